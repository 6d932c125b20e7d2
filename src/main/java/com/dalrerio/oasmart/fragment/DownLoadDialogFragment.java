/*
 * Shows a dialog that cannot be cancelled, with a progress bar, while DownLoadBaseData runs on
 * first use. When the download finishes, it saves the user's identity to shared preferences,
 * starts PushBindService if it is not running, and closes the dialog. setApp and setUser must be
 * called before the fragment resumes, because the task is built in onResume from those fields.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.task.DownLoadBaseData;
import com.dalrerio.oasmart.task.DownLoadBaseDataCallBackHandler;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.NumberProgressBar;
import com.dranedor.utils.ServiceUtil;
import com.soltenor.PushBindService;

import java.util.Map;

public class DownLoadDialogFragment extends DialogFragment{
	
	private Activity activity;
	private View view;
	private NumberProgressBar downLoadProcessBar;
	private GloabApplication app=null;
	private UserInfo user;
	private DownLoadBaseData dld;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateDialog and onResume, both of which rely on this activity.
		this.activity=activity;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		this.view=activity.getLayoutInflater().inflate(R.layout.layout_dialog_download, null);
		// The bar is handed to DownLoadBaseData so the task can report progress on it.
		downLoadProcessBar=(NumberProgressBar)view.findViewById(R.id.downLoadProcessBar);
		builder.setView(view);
		builder.setTitle("初次使用，稍等片刻...");
		return builder.create();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Swallow every key so the dialog cannot be dismissed while downloading
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
			@ Override 
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) { 
                return true;
            } 
			}); 
		getDialog().setCanceledOnTouchOutside(false);
		// The download starts at the first resume only; a later one (the user back in the app)
		// leaves the running download alone.
		if(dld != null){
			return;
		}
		dld=new DownLoadBaseData(activity, user, app, downLoadProcessBar, new DownLoadBaseDataCallBackHandler() {
			@Override
			public void onCallBack(Map<String, Object> para) {
				// Runs when the download completes; commit writes the values synchronously, before
				// the service is started.
				SharedPreferences pref = activity.getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("userName", user.getNAME());
				editor.putLong("userId", user.getID());
				editor.putInt("userType", user.getLOGINTYPE());
				editor.putBoolean("NEEDRESTART", true);
				editor.commit();
				
				// The service is matched by its class name string, so it is started only when no
				// running instance is found.
				if(!ServiceUtil.isWorked(activity, "com.soltenor.PushBindService")){
					Intent intent = new Intent(activity, PushBindService.class);
					activity.startService(intent);
				}
               
				// The callback may arrive after the activity has saved its state, where a plain
				// dismiss would throw.
				dismissAllowingStateLoss();
			}

        },false);
		
		// Keeping the task in the field is what lets the resume guard above skip a second start.
		dld.execute();
	}
	
	public void setApp(GloabApplication app) {
		this.app = app;
	}
	
	public void setUser(UserInfo user) {
		this.user = user;
	}
	
}
