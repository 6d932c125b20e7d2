/*
 * Plays a live stream in a Vitamio video view and shows simulated load progress until the stream
 * is prepared or a timeout fires. onResume schedules a one-second timer task whose ticks post to
 * uihandler, which advances the bar. After 20 ticks a timeout message stops playback and shows a
 * dialog with the ERRORDESC text. When the player reports it is prepared, startVideoPlayback
 * cancels the task and fills the bar; a second later the loading UI hides and the layout button
 * appears. A share action sheet sends an invitation naming the user's unit and the live name.
 */
package com.dranedor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.task.WXShareTask;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.CustomDialog;
import com.dranedor.ui.NumberProgressBar;
import com.dranedor.utils.ObjectUtil;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoActivity extends FragmentActivity  implements ActionSheet.ActionSheetListener{
	private VideoView mPreview;
	/**
	 * Video layout mode from 0 to 3, passed to setVideoLayout and cycled by changeLayout.
	 */
	private int mVideoLayout = 0;
	private Bundle extras;
	private String url="";
	private String liveName;
	private String title="";
	private ActionBar actionBar;
	private View btn_change;
	private String errordesc="";
	private NumberProgressBar lprocessBar;
	
	/**
	 * One Timer for the activity; each resume schedules a new task on it after cancelling the
	 * previous one.
	 */
	private final Timer timer = new Timer();
	private TimerTask task;
	
	private UserInfo userinfo;
	private GloabApplication app;
	
	private void showLoading(){
		if(lprocessBar.getVisibility()==View.GONE){
			lprocessBar.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideLoading(){		
		// Also hides the action bar, so the title and back button disappear once playback starts
		// or times out.
		actionBar.setVisibility(View.GONE);
		lprocessBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		Vitamio.isInitialized(getApplicationContext());
		
		setContentView(R.layout.activity_live_video);
		
		app=(GloabApplication)getApplication();
		userinfo=app.loadLocalUser();
		
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			liveName = bundle.getString("LIVENAME","");
		}
		
		setTheme(R.style.ActionSheetStyle);
		
		btn_change = findViewById(R.id.btn_change);
		mPreview = (VideoView) findViewById(R.id.video);
		extras = getIntent().getExtras();
		lprocessBar=(NumberProgressBar)this.findViewById(R.id.lprocessBar);
		
		actionBar=(ActionBar)this.findViewById(R.id.actionBar);
		actionBar.setHomeAction(new ActionBar.Action() {			
			@Override
			public void performAction(View view) {	
				finish();
			}			
			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		if (extras != null) {
			// Reads the same LIVENAME extra as liveName, but this copy is used only for the action
			// bar title, while liveName feeds the share text.
			title = ObjectUtil.objToString(extras.getString("LIVENAME"));
			url = extras.getString("LIVEURL");
			errordesc = extras.getString("ERRORDESC");
			actionBar.setTitle(title);
		}
		
		// url keeps its empty default when the intent has no extras.
		mPreview.setVideoPath(url);
		mPreview.requestFocus();
		mPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				// Once preparation finishes, playback runs at normal speed and the loading
				// sequence is wound down.
				mediaPlayer.setPlaybackSpeed(1.0f);
				startVideoPlayback();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling stops timeout ticks while paused. onResume builds a new task whose count
		// starts again from zero.
		if(task!=null)task.cancel();		
		mPreview.stopPlayback();	
		btn_change.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPreview.stopPlayback();
	}
	
	// what: -1 播放开始, 0 加载超时, 其它为加载进度
	private Handler uihandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==-1){
				hideLoading();
				lprocessBar.setProgress(0);
				btn_change.setVisibility(View.VISIBLE);	
			}else if(msg.what==0){
				hideLoading();
				btn_change.setVisibility(View.GONE);
				if (mPreview != null) {
					mPreview.stopPlayback();
					mPreview.setKeepScreenOn(false);
				}
				// The builder is stored in a field and rebuilt on every timeout message.
				ibuilder=new CustomDialog.Builder(LiveVideoActivity.this);
				ibuilder.setTitle("温馨提示");
				// An empty or missing description falls back to a fixed message.
				if(ObjectUtil.objToString(errordesc).equals("")){
					ibuilder.setMessage("该频道暂无直播信息");
				}else{
					ibuilder.setMessage(errordesc);
				}
				
				ibuilder.setPositiveButton(R.string.iknow, new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Acknowledging the dialog closes the activity.
						finish();
					}
				});
				ibuilder.create().show();		
			}else{
				// Tick n sets the progress to n*5, so tick 20 reaches 100 just as the timeout
				// message 0 is also sent.
				lprocessBar.setProgress(msg.what*5);
			}
		};
	};
	
	private CustomDialog.Builder ibuilder;

	@Override
	protected void onResume() {
		super.onResume();
		// Cancelling before scheduling keeps a single counter running. The first tick comes after
		// 1 s, then one every second.
		if(task!=null)task.cancel();
		showLoading();
		btn_change.setVisibility(View.GONE);
		task=new MyTimeTask();	
    	timer.schedule(task, 1000,1000);
	};
	
	private class MyTimeTask extends TimerTask {
    	/**
    	 * count belongs to each task, so every resume restarts the 20-second timeout.
    	 */
    	private int count=0;
		@Override
		public void run(){
    		count++;
    		// run executes on the timer thread. Sending through uihandler moves the UI work onto
    		// the thread that created the handler, which for an activity field is the main thread.
    		uihandler.obtainMessage(count).sendToTarget();   		
    		if(count==20){
    			uihandler.obtainMessage(0).sendToTarget();
    		}
    	}
    }
	
	private void startVideoPlayback() {
		// Cancelling the task stops further ticks, so the bar stays at 100 instead of being
		// overwritten by n*5.
		lprocessBar.setProgress(100);
		if(task!=null)task.cancel();
		// The one-second delay leaves the full bar on screen briefly before message -1 hides it
		// and shows the layout button.
		uihandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				uihandler.obtainMessage(-1).sendToTarget();			
			}			
		}, 1000);
		
	}
	
	public void onShare(View v){		
		// The three buttons map to indexes 0, 1 and 2 in onOtherButtonClick; cancel goes to
		// onDismiss.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
		.setCancelableOnTouchOutside(false)
		.setCancelButtonTitle("取消")
		.setOtherButtonTitles("分享到微信朋友圈", "分享给微信好友", "其它分享方式")
		.setListener(this).show();
	}
	
	public void changeLayout(View view) {
		// Cycles 0→1→2→3→0; at 3 the increment gives 4, which wraps to 0. Each case sets the
		// button icon for the new mode.
		mVideoLayout++;
		if(mVideoLayout == 4)mVideoLayout = 0;
		switch (mVideoLayout) {
		case 0:
			mVideoLayout=0;
			view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_100);
			break;
		case 1:
			mVideoLayout=1;
			view.setBackgroundResource(R.drawable.mediacontroller_screen_fit);
			break;
		case 2:
			mVideoLayout=2;
			view.setBackgroundResource(R.drawable.mediacontroller_screen_size);
			break;
		case 3:
			mVideoLayout=3;
			view.setBackgroundResource(R.drawable.mediacontroller_sreen_size_crop);
			break;	
		}
		mPreview.setVideoLayout(mVideoLayout,0);
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Indexes 0 and 1 both run WXShareTask, with mode 1 and 0 respectively, and swap which
		// text is the title and which is the description. Any other index falls through to a
		// plain-text send via the system chooser.
		if(index==0){
			//分享到朋友圈			
			new WXShareTask(this,app,1).execute(
					"http://www.download.example/appdownload/appdownload.jsp",
					"邀请您安装体验智慧校园,我正在【"+userinfo.getUNITNAME()+"】里看"+(ObjectUtil.objToString(liveName).equals("")?"":"【"+liveName+"】"),
					"邀请您安装体验智慧校园",
					"");
		}else if(index==1){
			new WXShareTask(this,app,0).execute(
					"http://www.download.example/appdownload/appdownload.jsp",
					"邀请您安装体验智慧校园",
					"我正在【"+userinfo.getUNITNAME()+"】里看"+(ObjectUtil.objToString(liveName).equals("")?"":"【"+liveName+"】"),
					"");
		}else{
			// liveName is wrapped in brackets only when it is non-empty; otherwise nothing follows
			// the unit name.
			String stext="我正在【"+userinfo.getUNITNAME()+"】里看"+(ObjectUtil.objToString(liveName).equals("")?"":"【"+liveName+"】")+"，赶紧下载注册进来看噢，地址：http://www.download.example/appdownload/appdownload.jsp";
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, stext);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "邀请通过："));
		}
	}
}
