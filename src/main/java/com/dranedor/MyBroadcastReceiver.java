/*
 * Keeps the push service in step with app visibility and network state whenever one of its
 * registered broadcasts arrives. It first tells PushBindService whether the app's UI is showing,
 * then records connectivity in GloabApplication's static flags. With a network up, it starts the
 * service if NEEDRESTART allows and the service is not already running. With no network, it clears
 * the flags and stops a running service, except on a boot-completed broadcast.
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

public class MyBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {	
		if(GloabApplication.ccb.isShow()){
			PushBindService.onForeground();
		}else{
			PushBindService.onLeave();
		}		
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Mobile info can be null on devices without a cellular radio, hence its null check.
		NetworkInfo mobNetInfo =connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if ((wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) 
				|| (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED)){
			
			GloabApplication.isNetConnected=true;
			GloabApplication.isWiFiConnected=wifiNetInfo.getState() == NetworkInfo.State.CONNECTED?true:false;
			SharedPreferences sharedPre=context.getSharedPreferences("ChatSharedPreferences", Activity.MODE_PRIVATE);
			// NEEDRESTART defaults to true when it was never stored, so a restart happens unless
			// the flag was written as false.
			boolean needRestart=sharedPre.getBoolean("NEEDRESTART", true);//是否需要重启服务			
			if(needRestart){				
				// The lookup is by class name string, which must match PushBindService's full
				// name.
				boolean isWorked=ServiceUtil.isWorked(context, "com.soltenor.PushBindService");
				if(!isWorked){
					context.startService(new Intent(context,PushBindService.class));	
				}
			}
		}else {
			
			//不是开机广播时才处理
			if(!intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
				// A boot broadcast with no network leaves both flags and the service untouched.
				GloabApplication.isNetConnected=false;
				GloabApplication.isWiFiConnected=false;
				
				//网络断开后，停止直链服务
				boolean isWorked=ServiceUtil.isWorked(context, "com.soltenor.PushBindService");
				if(isWorked){
					context.stopService(new Intent(context,PushBindService.class));
				}
			}			
		}
	}
}
