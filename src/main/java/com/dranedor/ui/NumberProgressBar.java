package com.dranedor.ui;

public class NumberProgressBar extends android.view.View { public NumberProgressBar(android.content.Context c){super(c);} }
