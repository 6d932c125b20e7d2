/*
 * Shows the current user's entries in a grid with sticky group headers and opens a teacher,
 * resource or class screen on tap. onCreate loads the locally stored user before it starts
 * GetDataTask, because the background request posts that user's ID and login type. onPostExecute
 * flattens the returned groups into datalist, tagging each entry with its group name and index.
 * SpeakGridAdapter renders cells and headers from that list, and its getView stores TID, RID and
 * TYPE on each cell for onItemClick to route on.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.headergrdview.StickyGridHeadersGridView;
import com.base.util.ui.headergrdview.StickyGridHeadersSimpleAdapter;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeakResActivity extends Activity implements AdapterView.OnItemClickListener {
	private ActionBar actionBar;
	private StickyGridHeadersGridView mGridView;
	private BaseAdapter adapter;
	private final List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
	/**
	 * Set once in onCreate and then read on the background thread by GetDataTask.doInBackground.
	 */
	private UserInfo userinfo;
	private GloabApplication app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_speak);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		// Must run before the task is started below, since doInBackground dereferences userinfo.
		userinfo = app.loadLocalUser();
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle(getResources().getString(R.string.kczy));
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
		mGridView = (StickyGridHeadersGridView) findViewById(R.id.spkgrd);
		adapter = new SpeakGridAdapter();
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
		new GetDataTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tags come from the latest getView bind of this cell, so they match the entry on
		// screen.
		String type = ObjectUtil.objToString(view.getTag(R.id.data3));
		if (type.equals("TEACHER")) {
			String tid = ObjectUtil.objToString(view.getTag(R.id.data1));
			Intent intent = new Intent(this, TStoreActivity.class);
			intent.putExtra("tid", tid);
			startActivity(intent);
		} else if (type.equals("RESOURCES")) {
			String rid = ObjectUtil.objToString(view.getTag(R.id.data2));
			Intent intent = new Intent(this, ResDetailActivity.class);
			intent.putExtra("id", rid);
			startActivity(intent);
		} else if (type.equals("UCLASS")) {
			String rid = ObjectUtil.objToString(view.getTag(R.id.data2));
			Intent intent = new Intent(this, UClsDetailActivity.class);
			intent.putExtra("id", rid);
			startActivity(intent);
		}
	}

	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.portal-two.example/mobile/loadChangluListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// Scopes the request to the current user through the user's ID and login type.
			para.put("userid", userinfo.getID());
			para.put("type", userinfo.getLOGINTYPE());
			Type type = new TypeToken<Map<String, Object>>() {
			}.getType();
			return HttpUtil.postForObject(url, type, para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(SpeakResActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				// Only a SUCCESS whose text equals true, ignoring case, takes this branch; any
				// other value shows DESC from the response.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("LIST");
					if (list != null) {
						// Group counter used as each entry's HEADID and so as its sticky header
						// id.
						int headid = 0;
						for (Map<String, Object> m : list) {
							String head = ObjectUtil.objToString(m.get("groupName"));
							List<Map<String, Object>> detailList = (List<Map<String, Object>>) m.get("list");
							if (detailList != null) {
								for (int i = 0; i < detailList.size(); i++) {
									Map<String, Object> detail = detailList.get(i);
									// Entries are changed in place so that getHeaderView and
									// getHeaderId can rebuild grouping from the flat list.
									detail.put("HEAD", head);
									detail.put("HEADID", headid);
									datalist.add(detail);
								}
							}
							// Advances even for a group with no list, so groups of sizes 2, none
							// and 1 produce HEADID 0, 0, 2 and no header for the middle group.
							headid++;
						}
					}
					// Runs for any successful response, even one whose LIST is missing, so the
					// grid redraws from datalist.
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(SpeakResActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			// Ends the progress indicator that onPreExecute showed.
			actionBar.setProgressBarVisibility(View.GONE);
		}

	}

	/**
	 * Adapter over datalist for both cells and headers; consecutive positions with the same header
	 * id share one header view.
	 */
	private class SpeakGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

		@Override
		public int getCount() {
			return datalist.size();
		}

		@Override
		public Object getItem(int position) {
			return datalist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout view;
			// Inflates only when there is no recycled cell; the texts and tags below are rebound
			// on every call.
			if (convertView == null) {
				view = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_speak_item, parent, false);
			} else {
				view = (FrameLayout) convertView;
			}
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView title1 = (TextView) view.findViewById(R.id.title1);
			TextView title2 = (TextView) view.findViewById(R.id.title2);
			Map<String, Object> map = datalist.get(position);
			title.setText(ObjectUtil.objToString(map.get("TITLE")));
			title1.setText(ObjectUtil.objToString(map.get("TITLE1")));
			title2.setText(ObjectUtil.objToString(map.get("TITLE2")));
			view.setTag(R.id.data1, ObjectUtil.objToString(map.get("TID")));
			view.setTag(R.id.data2, ObjectUtil.objToString(map.get("RID")));
			view.setTag(R.id.data3, ObjectUtil.objToString(map.get("TYPE")));
			return view;
		}

		@Override
		public long getHeaderId(int position) {
			Map<String, Object> map = datalist.get(position);
			// HEADID holds an int, read back through its string form and BigDecimal, so 0 gives
			// header id 0L.
			return new BigDecimal(ObjectUtil.objToString(map.get("HEADID"))).longValue();
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			TextView view;
			if (convertView == null) {
				view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_speak_head, parent, false);
			} else {
				view = (TextView) convertView;
			}
			// The header text is the HEAD of the entry at this position, which is the same for all
			// entries of its group.
			view.setText(ObjectUtil.objToString(datalist.get(position).get("HEAD")));
			return view;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// 反馈取消注册
		PgyFeedbackShakeManager.unregister();
		// 反馈注册
		PgyFeedbackShakeManager.register(this);
	}
}
