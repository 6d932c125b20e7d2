package com.dranedor.ui.bsf;

public class FAText extends android.widget.TextView { public FAText(android.content.Context c){super(c);} }
