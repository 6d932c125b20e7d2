/*
 * Asks the server whether a newer app version exists and offers to download it. The caller passes
 * the current version code to execute, and doInBackground posts it. onPostExecute shows a
 * non-cancellable dialog when SUCCESS and UPDATE are both true, and its confirm button starts
 * UpdateService with the download URL. showDiv decides whether the progress dialog and the
 * "already latest" or error toasts appear, so with showDiv false the check stays silent unless an
 * update is found.
 */
package com.dalrerio.oasmart.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dranedor.UpdateService;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class CheckUpgradeTask extends AsyncTask<Integer, Void, Map<String, Object>> {
	private ProgressDialog mProgress;
	/**
	 * Controls only the progress dialog and the toasts; the update dialog appears either way.
	 */
	private boolean showDiv = false;
	private Context context;
	public CheckUpgradeTask(boolean showDiv,Context context){
		this.showDiv = showDiv;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(showDiv){
			mProgress = ProgressDialog.show(context, "请稍等", "检查中...");
		}

	}

	@Override
	protected Map<String, Object> doInBackground(Integer... params) {
		String url = "http://server.example/mobile/onUpgradeAction.action";

		Map<String, Object> para = new HashMap<String, Object>();
		// params[0] is the current version code, so execute must be given at least one Integer or
		// this line throws.
		para.put("currentversioncode", params[0]);
		return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(), para);
	}

	@Override
	protected void onPostExecute(final Map<String, Object> result) {
		super.onPostExecute(result);

		// mProgress exists only when showDiv is true, hence the null check.
		if(mProgress != null){
			mProgress.dismiss();
		}
		// The update dialog appears only when SUCCESS and UPDATE are both the string "true".
		if(result != null && Boolean.parseBoolean(result.get("SUCCESS").toString())){
			boolean b =  Boolean.parseBoolean(result.get("UPDATE").toString());
			if (b) {
				String text = ObjectUtil.objToString(result.get("UPDATETEXT"));
				final String url = ObjectUtil.objToString(result.get("URL"));
				SAlertDialog salert = new SAlertDialog(context, 3).setTitleText("发现新版本").setContentText(text)
						.setConfirmText("马上升级").setConfirmClickListener(new SAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SAlertDialog sDialog) {
								// An empty URL only closes the dialog, without starting a
								// download.
								if(!url.isEmpty()){
									String appName = "智慧教育新版本";
									Intent intent = new Intent(context,UpdateService.class);
					                intent.putExtra("Key_App_Name", appName);
					                intent.putExtra("Key_Down_Url", url);
					                context.startService(intent);
								}
								sDialog.dismiss();
							}
						}).showCancelButton(true).setCancelText("再看看").setCancelClickListener(new SAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SAlertDialog sDialog) {
								sDialog.dismiss();
							}
						});
				// With the back key and outside taps disabled, only the two buttons can close the
				// dialog.
				salert.setCancelable(false);
				salert.setCanceledOnTouchOutside(false);//外面点击无效
				salert.show();
			}else {
				if (showDiv) {
					UIUtil.showShortToast(context,"已是最新版本");
				}
			}
		}else {
			if (showDiv) {
				if (result == null) {
					UIUtil.showShortToast(context,"连接服务器异常，请确保网络畅通");
				} else {
					UIUtil.showShortToast(context, ObjectUtil.objToString(result.get("DESC")));
				}
			}
		}
	}
}
