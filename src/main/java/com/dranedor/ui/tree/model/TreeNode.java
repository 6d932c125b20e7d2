package com.dranedor.ui.tree.model;

public class TreeNode {}
