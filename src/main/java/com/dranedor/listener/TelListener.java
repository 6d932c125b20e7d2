package com.dranedor.listener;

public class TelListener {}
