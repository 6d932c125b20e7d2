package com.dranedor.ui.alert;

public class SAlertDialog extends android.app.Dialog { public SAlertDialog(android.content.Context c){super(c);} public interface OnSweetClickListener{} }
