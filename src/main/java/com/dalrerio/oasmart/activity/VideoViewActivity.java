/*
 * Plays a video from the url extra, either in full with playback controls or as a timed trial
 * without them. In trial mode (isbuy 0) a delayed runnable posts what==1, which closes the screen
 * when the trial ends. Separately, a Timer posts what==2 every 30 seconds to run
 * FaskCheckLoginTask with the user id and device id. When that task calls back, the activity
 * clears NEEDRESTART, stops the monitor and push services and finishes. onDestroy cancels the
 * timer and any pending trial runnable.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.MediaController;
import android.widget.VideoView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.task.CheckCallBackHandler;
import com.dalrerio.oasmart.task.FaskCheckLoginTask;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.UIUtil;
import com.pgyersdk.crash.PgyCrashManager;
import com.soltenor.MonitorService;
import com.soltenor.PushBindService;

import java.util.Timer;
import java.util.TimerTask;

public class VideoViewActivity extends Activity{
	
	private VideoView videoView;
	private String url;
	/**
	 * 1 means full playback; it also defaults to 1 when the extra is absent, so only an explicit 0
	 * starts trial mode.
	 */
	private int isbuy = 1;
	private int trytimeout = 0;
	private GloabApplication app = null;
	private UserInfo user;
	private Runnable myRunnable = null;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				UIUtil.showLongToast(VideoViewActivity.this, "试看时间到了");
				finish();
			}else if(msg.what==2){
				FaskCheckLoginTask tsk=new FaskCheckLoginTask(new CheckCallBackHandler(){
					 @Override
				        public void callBack(boolean checkresult) {
						 	SharedPreferences pref=VideoViewActivity.this.getSharedPreferences("ChatSharedPreferences",
					        		VideoViewActivity.this.MODE_PRIVATE);
					        SharedPreferences.Editor editor=pref.edit();
					        editor.putBoolean("NEEDRESTART", false);
							editor.commit();
							stopService(new Intent(VideoViewActivity.this, MonitorService.class));
							stopService(new Intent(VideoViewActivity.this, PushBindService.class));
							UIUtil.showShortToast(VideoViewActivity.this, "相同账号不能同时在线观看");
				        	finish();
				        }
				});
				// Relies on user loaded in onCreate; the first check runs 3 seconds after
				// creation.
				tsk.execute(String.valueOf(user.getID()),Util.loadDeviceId(VideoViewActivity.this));
			}
		}
	};
	private Timer timer=new Timer();
	private TimerTask task=new TimerTask(){
		@Override
		public void run() {
			handler.obtainMessage(2).sendToTarget();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video);
		PgyCrashManager.register(this);
		videoView = (VideoView) findViewById(R.id.vv);
		url = getIntent().getExtras().getString("url");
		isbuy = getIntent().getExtras().getInt("isbuy",1);
		// When the extra is absent this gives 1, which is 1000 ms; only an explicit 0 selects the
		// 300000 ms default.
		trytimeout = getIntent().getExtras().getInt("trytimeout",1);
		app = (GloabApplication) getApplication();
	    user = app.loadLocalUser();
		Uri uri = Uri.parse(url);
		if(isbuy==1){
			// The media controller is attached only for full playback, which is why trial playback
			// shows no progress bar.
			videoView.setMediaController(new MediaController(this));
		}
		videoView.setVideoURI(uri);
		videoView.requestFocus();
		if(isbuy==0){
			myRunnable = new Runnable() {
				public void run() {
					handler.obtainMessage(1).sendToTarget();
				}
			};
			// Example: trytimeout 120 gives 120000 ms, and trytimeout 0 gives 300000 ms.
			handler.postDelayed(myRunnable, 
					trytimeout==0 ? 300000 :trytimeout*1000);
			UIUtil.showLongToast(this, "试看中，试看期间将不会出现进度条");
		}else{
			UIUtil.showLongToast(this, "加载中，请稍后...");
		}
		
		// First check after 3 s, then every 30 s; the TimerTask only posts to handler, so the
		// login task starts from the main thread.
		timer.schedule(task,3000,30000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts playback each time the activity comes to the foreground, including the first
		// launch after setVideoURI.
		videoView.start();
	}
	
	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		// Cancelling the timer and removing the runnable stops later messages from acting on a
		// destroyed activity.
		timer.cancel();
		if (myRunnable != null) {
			handler.removeCallbacks(myRunnable);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		videoView.stopPlayback();
	}
}
