package com.dranedor.ui.bsf;

public class BSButton extends android.widget.Button { public BSButton(android.content.Context c){super(c);} }
