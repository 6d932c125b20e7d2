/*
 * Lists the reporting periods fetched from the server as clickable rows and hands the chosen one
 * back to the caller. LoadPeriodTask posts without parameters and, on SUCCESS, builds one TextView
 * per entry of LIST, each carrying its period map as a tag under R.id.data1. A row click returns
 * PERIODID as an int and PERIODNAME with RESULT_OK. The back button returns RESULT_CANCELED, which
 * HealthActivity ignores.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthHistoryActivity extends Activity implements View.OnClickListener{

	private LinearLayout layout_period;
	/**
	 * Entries of the LIST reply, each map holding PERIODID and PERIODNAME.
	 */
	private List<Map<String, Object>> periodlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthhistoryac);
		PgyCrashManager.register(this);
		initview();//布局
		new LoadPeriodTask().execute();//时间段
	}
	
	public void initview(){
		ImageView healthhistory_back = (ImageView) findViewById(R.id.healthhistory_back);//返回
		healthhistory_back.setOnClickListener(this);
	}

	//点击事件
	public void onClick(View v) {
		if(v.getId() == R.id.healthhistory_back){//返回
			setResult(RESULT_CANCELED);
			finish();
		}else if (v.getId() == R.id.periodline ) {//时间段
			@SuppressWarnings("unchecked")
			Map<String,Object>map = (Map<String, Object>) v.getTag(R.id.data1);
			// PERIODID goes through BigDecimal so that text like "3.0" becomes 3.
			int period = new BigDecimal(ObjectUtil.objToString(map.get("PERIODID"))).intValue();
			String PERIODNAME = ObjectUtil.objToString(map.get("PERIODNAME"));
			Intent intent = new Intent();//点击哪一条把id返回
			intent.putExtra("periodid",period);
			intent.putExtra("periodname",PERIODNAME);
			setResult(RESULT_OK,intent);
			finish();
		}
	}

	class LoadPeriodTask extends AsyncTask<Void, Void, Map<String, Object>> {

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> result = null;
			String url = "http://oa.school.example/mobile/loadPeriodListAction.action";
			result = HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), null);
			return result;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthHistoryActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				boolean success = Boolean.parseBoolean(result.get("SUCCESS")
						.toString());
				if (success) {
					periodlist = (List<Map<String, Object>>) result.get("LIST");
					layout_period = (LinearLayout) findViewById(R.id.layout_period);
					// Clears earlier rows so the layout shows only the periods from this reply.
					layout_period.removeAllViews();
					for(int i=0;i<periodlist.size();i++){
						TextView tv = new TextView(HealthHistoryActivity.this);
						tv.setBackgroundResource(R.drawable.aesthetic_content_bg);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Margins and padding are raw pixel values as passed to LayoutParams and
						// setPadding.
						lp.setMargins(90,20,90,20);
						tv.setLayoutParams(lp);
						tv.setGravity(Gravity.CENTER_HORIZONTAL);
						tv.setTextSize(18);
						tv.setPadding(0, 15, 0, 15);
						tv.setId(R.id.periodline);
						tv.setClickable(true);
						tv.setOnClickListener(HealthHistoryActivity.this);
						tv.setTag(R.id.data1, periodlist.get(i));
						tv.setText(String.valueOf(periodlist.get(i).get("PERIODNAME")));
						layout_period.addView(tv);
					}
				} else {
					// On failure the server's DESC text is shown and no rows are built.
					Toast.makeText(HealthHistoryActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

}
