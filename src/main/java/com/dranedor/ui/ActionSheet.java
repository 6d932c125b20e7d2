package com.dranedor.ui;

public class ActionSheet extends android.support.v4.app.Fragment { public interface ActionSheetListener{} }
