/*
 * Shows the exam periods from the server and lets the user pick one exam batch from a chosen
 * period, which is handed back to the calling screen. LoadPeriodTask runs from onCreate and builds
 * one clickable row per period inside linear_period, storing each period's map as the row's tag. A
 * tap on a row sends that PERIODID, with the user's unit id, to LoadExamListByPeriodTask, which
 * opens a dialog listing the batch titles. Choosing a title returns batchid and periodid with
 * RESULT_OK and closes the screen, while the back icon returns RESULT_CANCELED with no data.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识能力历史
 */
public class LearnAbilityHistoryActivity extends Activity implements View.OnClickListener{

	// 租户登陆用户信息
	private UserInfo userinfo;

	private GloabApplication app = null;

	private List<Map<String, Object>> periodlist;					// 考试期列表
	private List<Map<String, Object>> examlist;						// 考试批次列表
	
	private LinearLayout linear_period;								// 考试期区域

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.learnabilityhistoryac);

		PgyCrashManager.register(this);

		app = (GloabApplication) this.getApplication();
		// The unit id in userinfo is read later by LoadExamListByPeriodTask on its worker thread,
		// so the user has to be loaded here before any period row can exist.
		userinfo = app.loadLocalUser();

		initview();
		
		// The period rows are only built in onPostExecute, so nothing can be tapped until this
		// request comes back.
		new LoadPeriodTask().execute();

	}

	/**
	 * 容器初始化
	 */
	public void initview() {
		// 返回
		ImageView learnhistory_back = (ImageView) findViewById(R.id.learnhistory_back);
		learnhistory_back.setOnClickListener(this);

	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.learnhistory_back){

			setResult(RESULT_CANCELED);
			finish();

		}else if(v.getId() == R.id.periodline){
			
			// The tag set when the row was built holds that period's whole server map under the
			// key R.id.data1.
			Map<String,Object> map = (Map<String,Object>)v.getTag(R.id.data1);
			
			// Going through BigDecimal accepts both integer and decimal text, so for example "3"
			// and "3.0" both give 3.
			int period = new BigDecimal(ObjectUtil.objToString(map.get("PERIODID"))).intValue();
			
			new LoadExamListByPeriodTask().execute(period);
			
		}
	}
	
	/**
	 * 对话框
	 */
	public void alertdialog(final List<Map<String,Object>> examlist){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		 // These three arrays are filled in the same order as examlist, so the dialog's which
		 // index selects the matching title, batch and period. They are final so the anonymous
		 // listener can use them.
		 final String [] titles = new String[examlist.size()];
		 final int [] batchid = new int[examlist.size()];
		 final int [] periodid=new int[examlist.size()];
		 
		for(int i=0;i<examlist.size();i++){
			
			titles[i] = ObjectUtil.objToString(examlist.get(i).get("TITLE"));
			
			batchid[i] = new BigDecimal(ObjectUtil.objToString(examlist.get(i).get("BATCHID"))).intValue();
			
			periodid[i] = new BigDecimal(ObjectUtil.objToString(examlist.get(i).get("PERIODID"))).intValue();

		}
		
		builder.setItems(titles, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent=new Intent();
				
				intent.putExtra("batchid", batchid[which]);
				
				intent.putExtra("periodid", periodid[which]);
				
				// The caller reads the two int extras from this result, and finish then returns
				// control to it.
				setResult(RESULT_OK,intent);
				
				finish();
			}
		});
		
		builder.show();
		
	}

	/**
	 * 加载考试期列表
	 */
	class LoadPeriodTask extends AsyncTask<Void, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Void... params) {

			// No parameters are posted, so the period list does not depend on the user.
			String url = "http://oa.example/mobile/loadPeriodListAction.action";

			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), null);

			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result == null) {
				Toast.makeText(LearnAbilityHistoryActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				// Only a SUCCESS value whose text is "true", in any case, counts as success. Any
				// other value shows the server's DESC text as a toast.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {

					periodlist=(List<Map<String, Object>>)result.get("LIST");
					
					linear_period=(LinearLayout)findViewById(R.id.linear_period);
					
					// The old rows are cleared first so that reloading rebuilds the list instead
					// of adding a second copy.
					linear_period.removeAllViews();
					
					for(int i=0;i<periodlist.size();i++){
						
						TextView tv = new TextView(LearnAbilityHistoryActivity.this);

						tv.setBackgroundResource(R.drawable.aesthetic_content_bg);

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						// setMargins and setPadding take pixel values, so the gaps change with
						// screen density. setTextSize(18) is in sp.
						lp.setMargins(90, 20, 90, 20);
						tv.setLayoutParams(lp);
						tv.setGravity(Gravity.CENTER_HORIZONTAL);
						tv.setTextSize(18);
						tv.setPadding(0, 15, 0, 15);
						// Every row shares the id R.id.periodline so onClick can recognise it, and
						// the tag tells the rows apart.
						tv.setId(R.id.periodline);
						tv.setClickable(true);
						tv.setOnClickListener(LearnAbilityHistoryActivity.this);
						tv.setTag(R.id.data1, periodlist.get(i));
						
						
						tv.setText(String.valueOf(periodlist.get(i).get("PERIODNAME")));
		
						linear_period.addView(tv);
						
					}

				} else {
					Toast.makeText(
							LearnAbilityHistoryActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
	
	/**
	 * 加载某期的考试数据
	 */
	class LoadExamListByPeriodTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {

			String url = "http://oa.example/mobile/loadExamListByPeriodAction.action";
			
			Map<String, Object> para = new HashMap<String, Object>();
			
			para.put("unitid", userinfo.getUNITID());
			
			para.put("periodid", params[0]);

			Map<String, Object> result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);

			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result == null) {
				Toast.makeText(LearnAbilityHistoryActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {

					examlist=(List<Map<String, Object>>)result.get("LIST");
					
					// A missing or empty LIST shows a toast rather than an empty dialog.
					if(examlist!=null&&!examlist.isEmpty()){
						
						alertdialog(examlist);
						
					}else{
						Toast.makeText(LearnAbilityHistoryActivity.this,"无考试数据",Toast.LENGTH_SHORT).show();
					}
					
				} else {
					Toast.makeText(
							LearnAbilityHistoryActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

}
