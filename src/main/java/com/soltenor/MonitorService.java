/*
 * Runs one repeating check on the main thread: onStartCommand schedules it afresh, each run either
 * stops the service or starts the push service when it is absent and schedules the next run, and
 * onDestroy cancels it.
 */
package com.soltenor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dranedor.utils.ServiceUtil;

/**
 * 守护服务：每分钟查看一次推送服务 PushBindService，需要常驻（ChatSharedPreferences 的 NEEDRESTART，
 * 默认为真）而它没在运行时把它拉起来。退出登录等处先把 NEEDRESTART 置假再停掉两个服务。
 */
public class MonitorService extends Service {

    private static final long CHECK_INTERVAL = 60 * 1000L;

    /**
     * Created along with the service on the main thread, so check runs there too.
     */
    private final Handler handler = new Handler();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            boolean needRestart = getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE)
                    .getBoolean("NEEDRESTART", true);
            if (!needRestart) {
                stopSelf();
                return;
            }
            // The name must match PushBindService's full class name exactly, or this check never
            // sees it running.
            if (!ServiceUtil.isWorked(MonitorService.this, "com.soltenor.PushBindService")) {
                startService(new Intent(MonitorService.this, PushBindService.class));
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dropping any pending check first keeps repeated starts from running several loops at
        // once.
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL);
        // START_STICKY asks the system to recreate the service after it is killed, which schedules
        // the check again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }
}
