/*
 * Lets the user mark department and subject pairs in a list of departments, each with a nested
 * grid of its subjects. LoadDept fetches the departments with their ITEMS lists into deptlist, and
 * ListAdapter renders one row per department, giving that row's grid a SbjtGridAdapter. The
 * selection lives in the static SavantAuditActivity.subjectMap, keyed by a deptid,subjectid;
 * string whose value is the same string. Tapping a subject toggles its key and redraws the list,
 * which pushes fresh data into each visible grid and updates its selected markers.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectActivity extends Activity {
	private ActionBar actionBar;
	/**
	 * Null until LoadDept succeeds; getCount reports zero meanwhile, so getView is not reached for
	 * a null list.
	 */
	private List<Map<String, Object>> deptlist;
	private ListView listview_grid;
	private ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subject);
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("选择科目");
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
		listview_grid = (ListView) findViewById(R.id.listview_grid);
		adapter = new ListAdapter();
		listview_grid.setAdapter(adapter);
		new LoadDept().execute();
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return deptlist == null ? 0 : deptlist.size();
		}

		@Override
		public Object getItem(int position) {
			return deptlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String, Object> map = deptlist.get(position);
			// The subjects of this department, handed to the row's grid adapter.
			List<Map<String, Object>> subjectlist = (List<Map<String, Object>>) map.get("ITEMS");
			LinearLayout view;
			if (convertView == null) {
				view = (LinearLayout) LayoutInflater.from(SubjectActivity.this).inflate(R.layout.grade_list_item, null);
			} else {
				view = (LinearLayout) convertView;
			}
			TextView deptname = (TextView) view.findViewById(R.id.deptname);
			deptname.setText(ObjectUtil.objToString(map.get("NAME")));
			NoScrollGridView sbjtgridview = (NoScrollGridView) view.findViewById(R.id.sbjtgridview);
			// A recycled row already has a grid adapter, which refershData reuses with this
			// department's subjects; only a freshly inflated row gets a new adapter and listener.
			SbjtGridAdapter gridadapter = (SbjtGridAdapter) sbjtgridview.getAdapter();
			if (gridadapter == null) {
				SbjtGridAdapter gridadapter1 = new SbjtGridAdapter(SubjectActivity.this, subjectlist, map);
				sbjtgridview.setAdapter(gridadapter1);
				// The listener reads the subject and department from the tapped cell's tags, not
				// from this row's map, so it stays correct after the row is recycled for another
				// department.
				sbjtgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long id) {
						Map<String, Object> subject = (Map<String, Object>) itemView.getTag(R.id.data1);
						Map<String, Object> dept = (Map<String, Object>) itemView.getTag(R.id.data2);
						String subjectid = ObjectUtil.objToString(subject.get("key"));
						String deptid = ObjectUtil.objToString(dept.get("DEPTID"));
						// Builds the same key as SbjtGridAdapter.getView: DEPTID 3 and subject key
						// 7 give 3,7;.
						String text = new StringBuilder(String.valueOf(deptid)).append(",").append(subjectid).append(";").toString();
						// A selected pair is stored with its own key as value, so equality with
						// the key marks it as selected.
						String id2 = ObjectUtil.objToString(SavantAuditActivity.subjectMap.get(text));
						// Toggle the selection of this department/subject pair
						if (id2.equals(text)) {
							SavantAuditActivity.subjectMap.remove(text);
						} else {
							SavantAuditActivity.subjectMap.put(text, text);
						}
						// Redrawing the outer list re-runs getView for each visible row, which
						// calls refershData on its grid and so refreshes the markers.
						adapter.notifyDataSetChanged();
					}
				});
			} else {
				gridadapter.refershData(subjectlist, map);
			}
			return view;
		}

	}

	private class LoadDept extends AsyncTask<Void, Void, Map<String, Object>> {

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://www.portal-one.example/heistudy/mobile/loadDeptAndSubjectAction.action";
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), null);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(SubjectActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// Replaces the whole department list with the response's LIST.
					deptlist = (List<Map<String, Object>>) result.get("LIST");
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(SubjectActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Adapter for one department's subjects; map is that department's entry, used for the
	 * selection key and stored on each cell for the click listener.
	 */
	private class SbjtGridAdapter extends BaseAdapter {
		private List<Map<String, Object>> subjectlist;
		private Map<String, Object> map;
		private Context context;

		private SbjtGridAdapter(Context context, List<Map<String, Object>> subjectlist, Map<String, Object> map) {
			super();
			this.context = context;
			this.subjectlist = subjectlist;
			this.map = map;
		}

		public void refershData(List<Map<String, Object>> subjectlist, Map<String, Object> map) {
			this.subjectlist = subjectlist;
			this.map = map;
			// Redraws this grid at once with the new department's subjects.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return subjectlist == null ? 0 : subjectlist.size();
		}

		@Override
		public Object getItem(int position) {
			return subjectlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SubjectActivity.this).inflate(R.layout.subject_grid_item, null);
			}
			View tip = convertView.findViewById(R.id.tipselected);
			TextView subjectname = (TextView) convertView.findViewById(R.id.subjectname);
			Map<String, Object> subject = subjectlist.get(position);
			subjectname.setText(ObjectUtil.objToString(subject.get("text")));
			// Both tags are read back by the click listener attached in ListAdapter.getView.
			convertView.setTag(R.id.data1, subject);
			convertView.setTag(R.id.data2, map);
			String sid = ObjectUtil.objToString(subject.get("key"));
			String did = ObjectUtil.objToString(map.get("DEPTID"));
			String text = new StringBuilder(String.valueOf(did)).append(",").append(sid).append(";").toString();
			String id = ObjectUtil.objToString(SavantAuditActivity.subjectMap.get(text));
			// Set on both branches because cells are recycled; the marker shows only when
			// subjectMap holds this cell's key.
			if (text.equals(id)) {
				tip.setVisibility(View.VISIBLE);
			} else {
				tip.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

}
