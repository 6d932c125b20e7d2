package com.dranedor.ui.print;

public class PrintDrawable {}
