/*
 * On each system time tick, about once a minute, restarts PushBindService if NEEDRESTART allows,
 * the service is not running, and the app's network flag says a connection is up.
 */
package com.dranedor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.application.GloabApplication;
import com.dranedor.utils.ServiceUtil;
import com.soltenor.PushBindService;

public class TimeCheckReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {	
      if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
    	  checkService(context);
      }
	}
	private synchronized void checkService(Context context){
		SharedPreferences sharedPre=context.getSharedPreferences("ChatSharedPreferences", Activity.MODE_PRIVATE);
		boolean needRestart=sharedPre.getBoolean("NEEDRESTART", true);//是否需要重启服务			
		if(needRestart){				
			boolean isWorked=ServiceUtil.isWorked(context, "com.soltenor.PushBindService");
			// Relies on isNetConnected, kept by the connectivity and screen receivers; while it is
			// false, no restart is attempted.
			if(!isWorked && GloabApplication.isNetConnected){
				context.startService(new Intent(context,PushBindService.class));	
			}
		}
	}
	
}
