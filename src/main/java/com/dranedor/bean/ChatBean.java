package com.dranedor.bean;

public class ChatBean {}
