package com.base.util.observer;

public class SmsObserver extends android.database.ContentObserver { public SmsObserver(){super(null);} }
