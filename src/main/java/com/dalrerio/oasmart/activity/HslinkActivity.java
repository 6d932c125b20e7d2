/*
 * Lets the logged-in user pick a class and opens that class's page in WebViewActivity. onCreate
 * chooses the loader by login type: type 2 runs LoadTeacherClass and type 3 runs LoadUserGroup.
 * Any other type loads nothing and leaves the list empty. Both tasks post the user's unit and user
 * ids. On success, each replaces the contents of layout_class with one clickable TextView per
 * entry of the returned LIST. Each row carries its map as a tag, and onClick reads that map to
 * build the page address from the entry's GID.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class HslinkActivity  extends Activity implements View.OnClickListener {

		private ActionBar actionBar;
	    /**
	     * Entries of the last successful LIST; the code reads GNAME from each map for the label
	     * and GID for the link.
	     */
	    private List<Map<String, Object>> classlist;
	    private LinearLayout layout_class;
	    private UserInfo userinfo;
		private GloabApplication app = null;
		
			/** Called when the activity is first created. */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hslinkactivity);
			PgyCrashManager.register(this);
			app = (GloabApplication) getApplication();
			userinfo=app.loadLocalUser();
			
			actionBar = (ActionBar) findViewById(R.id.actionBar);
			actionBar.setTitle("选择班级");
			actionBar.setHomeAction(new ActionBar.Action() {
	                @Override
	                public void performAction(View view) {
	                	// Back finishes with RESULT_CANCELED; choosing a class only opens a page
	                	// and sets no result.
	                	setResult(RESULT_CANCELED);
	                    finish();
	                }
	 
	                @Override
	                public int getDrawable() {
	                    return R.drawable.nav_left;
	                }
	            });	
			if (userinfo.getLOGINTYPE() == 2) {
				new LoadTeacherClass().execute();
			} else if (userinfo.getLOGINTYPE() == 3) {
				new LoadUserGroup().execute();
			}
		}
	
		private class LoadTeacherClass extends AsyncTask<String, Void, Map<String, Object>> {
			@SuppressWarnings("unchecked")
			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = "http://oa.school-portal.example/mobile/loadTeacherClassAction.action";
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("unitid", userinfo.getUNITID());
				para.put("userid", userinfo.getID());
				return HttpUtil.postForObject(url,
						new TypeToken<HashMap<String, Object>>() {
						}.getType(), para);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				if (result == null) {
					Toast.makeText(HslinkActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT)
							.show();
				} else {
					boolean suc = Boolean.parseBoolean(result.get(
							"SUCCESS").toString());
					if (suc) {
						classlist = (List<Map<String, Object>>) result
								.get("LIST");
			            layout_class=(LinearLayout)findViewById(R.id.layout_class);
			            // Clearing first stops a repeated load from adding a second copy of the
			            // rows.
			            layout_class.removeAllViews();
			            for(int i=0;i<classlist.size();i++){
				            TextView tv=new TextView(HslinkActivity.this);
				            tv.setBackgroundResource(R.drawable.aesthetic_content_bg);
				            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					        // Margins and padding are plain pixel values, not dp.
					        lp.setMargins(90, 20, 90, 20);
				            tv.setLayoutParams(lp);
				            tv.setGravity(Gravity.CENTER_HORIZONTAL);
				            tv.setTextSize(18);
				            tv.setPadding(0, 15, 0, 15);
				            // Every row has the id clsline, which onClick uses to tell class rows
				            // from other clicked views; the row's own map is kept under the data1
				            // tag key.
				            tv.setId(R.id.clsline);
				            tv.setClickable(true);
				            tv.setOnClickListener(HslinkActivity.this);
				            tv.setTag(R.id.data1, classlist.get(i));
				            tv.setText(String.valueOf(classlist.get(i).get("GNAME")));
				            layout_class.addView(tv);
			            }
					} else {
						Toast.makeText(HslinkActivity.this,
								ObjectUtil.objToString(result.get("DESC")),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	
		private class LoadUserGroup extends AsyncTask<String, Void, Map<String, Object>> {
			@SuppressWarnings("unchecked")
			@Override
			protected Map<String, Object> doInBackground(String... params) {
				String url = "http://oa.school-portal.example/mobile/loadUserGroupAction.action";
				Map<String, Object> para = new HashMap<String, Object>();
				para.put("unitid", userinfo.getUNITID());
				para.put("userid", userinfo.getID());
				// Unlike the teacher request, this one also sends the login type.
				para.put("loginType", userinfo.getLOGINTYPE());
				return HttpUtil.postForObject(url,
						new TypeToken<HashMap<String, Object>>() {
						}.getType(), para);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				if (result == null) {
					Toast.makeText(HslinkActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT)
							.show();
				} else {
					boolean suc = Boolean.parseBoolean(result.get(
							"SUCCESS").toString());
					if (suc) {
						classlist = (List<Map<String, Object>>) result
								.get("LIST");
			            layout_class=(LinearLayout)findViewById(R.id.layout_class);
			            layout_class.removeAllViews();
			            // Builds rows exactly as LoadTeacherClass does, so rows from both sources
			            // look the same and go through the same onClick.
			            for(int i=0;i<classlist.size();i++){
				            TextView tv=new TextView(HslinkActivity.this);
				            tv.setBackgroundResource(R.drawable.aesthetic_content_bg);
				            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					        lp.setMargins(90, 20, 90, 20);
				            tv.setLayoutParams(lp);
				            tv.setGravity(Gravity.CENTER_HORIZONTAL);
				            tv.setTextSize(18);
				            tv.setPadding(0, 15, 0, 15);
				            tv.setId(R.id.clsline);
				            tv.setClickable(true);
				            tv.setOnClickListener(HslinkActivity.this);
				            tv.setTag(R.id.data1, classlist.get(i));
				            tv.setText(String.valueOf(classlist.get(i).get("GNAME")));
				            layout_class.addView(tv);
			            }
					} else {
						Toast.makeText(HslinkActivity.this,
								ObjectUtil.objToString(result.get("DESC")),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.clsline){
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) v.getTag(R.id.data1);
				// GID goes through BigDecimal so that a numeric string with a fractional part
				// still gives a whole id: "12.0" becomes 12. The long is then turned back into the
				// string used in the URL.
				long GID = new BigDecimal(ObjectUtil.objToString(map
						.get("GID"))).longValue();
				String gid = ObjectUtil.objToString(GID);
				String gname = ObjectUtil.objToString(map.get("GNAME"));
				// The chosen class id is passed as the clsid query parameter of the page opened in
				// WebViewActivity.
				String url = "http://oa.school-portal.example/mobile/entryHsAction.action?clsid="+gid;
				Intent intent = new Intent(HslinkActivity.this,WebViewActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("url",url);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
}
