/*
 * On screen-on, refreshes the network flags and push service state; all other actions are ignored.
 * With a network it reports the app's foreground state to PushBindService and starts the service
 * when NEEDRESTART allows and it is not running. Without a network it clears the flags and stops
 * the service.
 */
package com.dranedor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.application.GloabApplication;
import com.dranedor.utils.ServiceUtil;
import com.soltenor.PushBindService;

public class ScreenStatusReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {	
		
		//只处理亮屏广播
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobNetInfo =connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			
			if ((wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) 
					|| (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)){
				GloabApplication.isNetConnected=true;
				GloabApplication.isWiFiConnected=wifiNetInfo.getState() == NetworkInfo.State.CONNECTED?true:false;
				if(GloabApplication.ccb.isShow()){
					PushBindService.onForeground();
				}else{
					PushBindService.onLeave();
				}
				SharedPreferences sharedPre=context.getSharedPreferences("ChatSharedPreferences", Activity.MODE_PRIVATE);
				// NEEDRESTART defaults to true when it has never been stored.
				boolean needRestart=sharedPre.getBoolean("NEEDRESTART", true);//是否需要重启服务			
				if(needRestart){				
					boolean isWorked=ServiceUtil.isWorked(context, "com.soltenor.PushBindService");
					if(!isWorked){
						context.startService(new Intent(context,PushBindService.class));	
					}
				}
			}else {
				GloabApplication.isNetConnected=false;
				GloabApplication.isWiFiConnected=false;
				// stopService does nothing and returns false when the service is not running, so
				// this path skips the isWorked check.
				context.stopService(new Intent(context,PushBindService.class));
			}
		}
	}
}
