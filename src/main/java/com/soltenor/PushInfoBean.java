package com.soltenor;

public class PushInfoBean {}
