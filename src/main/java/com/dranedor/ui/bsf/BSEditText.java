package com.dranedor.ui.bsf;

public class BSEditText extends android.widget.EditText { public BSEditText(android.content.Context c){super(c);} }
