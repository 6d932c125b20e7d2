package com.soltenor;

public class MessageBean {}
