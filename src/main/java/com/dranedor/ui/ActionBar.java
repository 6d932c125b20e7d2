package com.dranedor.ui;

public class ActionBar extends android.widget.RelativeLayout { public ActionBar(android.content.Context c){super(c);} public interface Action{} }
