package com.soltenor;

public class MonitorService extends android.app.Service { public android.os.IBinder onBind(android.content.Intent i){return null;} }
