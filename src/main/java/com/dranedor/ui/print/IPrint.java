package com.dranedor.ui.print;

public interface IPrint {}
