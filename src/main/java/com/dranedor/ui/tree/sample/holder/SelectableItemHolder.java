package com.dranedor.ui.tree.sample.holder;

public class SelectableItemHolder {}
