package com.dranedor.ui.tree.view;

public class AndroidTreeView {}
