/*
 * Teacher-side score lookup screen: on start it loads the teacher's classes, and only when that
 * succeeds does it load the subject list, each filling a spinner. Picking a class or subject
 * updates orgid or subjectid, and once both are nonzero the scores for that class, subject and
 * batch are fetched into the list view. The history screen can return a batchid, which clears the
 * list and reloads with it. The background tasks write the shared classlist, subjectlist and
 * scorelist fields, which the three adapters read; the adapters are refreshed only in
 * onPostExecute when the server reports SUCCESS.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师端成绩查询
 */
public class ScoreQueryTeacherActivity extends Activity implements View.OnClickListener{
	private UserInfo userinfo;
	private TextView teacher_history;
	private Spinner spinnerclass, spinnersubject;
	private MyBallRotationProgressBar processbar;
	private List<Map<String, Object>> classlist = null, subjectlist = null;
	private GloabApplication app = null;
	/**
	 * batchid starts at 0 and changes only when the history screen returns one. History is the
	 * request code shared by onClick and onActivityResult. orgid and subjectid stay 0 until a
	 * selection is made, and score loading is skipped while either is 0.
	 */
	private int batchid = 0, History = 3, subjectid = 0, orgid = 0;
	private ListView mListView;
	private TeacherScoreAdapter adapter;
	/**
	 * Holds the rows shown by TeacherScoreAdapter; LoadTeacherScoreTask may swap this reference
	 * for the server's ITEMS list.
	 */
	private List<Map<String, Object>> scorelist = new ArrayList<Map<String, Object>>();// 数据
	private Map<String, Object> scoreinfo = new HashMap<String, Object>();
	/**
	 * Remembers the last picked subject position, so that after the subject list loads, subjectid
	 * can be read from that same position.
	 */
	private int selectsubjectIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scorequeryteacherac);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		userinfo = app.loadLocalUser();
		initview();
		// Starts the load chain: class task first, and its success then launches the subject task.
		new LoadTeacherClassTask().execute();
		RemoteLog.dolog(userinfo, "教师成绩查询");
	}

	/**
	 * 初始化
	 */
	public void initview() {
		ImageView scoreteacher_back = (ImageView) findViewById(R.id.scoreteacher_back);
		scoreteacher_back.setOnClickListener(new View.OnClickListener() {// 返回
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		teacher_history = (TextView) findViewById(R.id.teacher_history);//获取成绩历史版本
		teacher_history.setOnClickListener(this);
		processbar = (MyBallRotationProgressBar) findViewById(R.id.processbar);
		spinnerclass = (Spinner) findViewById(R.id.chooseclass);//选择班级
		spinnerclass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Works only because the spinner adapters set each row TextView's id to its
				// position, so findViewById returns the row view itself; its tag is that row's
				// class map.
				TextView tv = (TextView) view.findViewById(position);
				Map<String, Object> map = (Map<String, Object>) tv.getTag();
				// Gson-style parsing gives numbers as doubles, so GID 12 arrives as 12.0;
				// String.valueOf gives "12.0", and BigDecimal.intValue turns that into 12.
				orgid = new BigDecimal(String.valueOf(map.get("GID"))).intValue();
				if (orgid != 0 && subjectid != 0) {
					// A class change with no subject chosen yet (subjectid 0) fetches nothing.
					new LoadTeacherScoreTask().execute(orgid, subjectid, batchid);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spinnerclass.setAdapter(spinnerclassadapter);
		spinnersubject = (Spinner) findViewById(R.id.spinnersubject);//选择科目
		spinnersubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stored before parsing so a later subject list reload can restore subjectid from
				// this position.
				selectsubjectIndex = position;
				TextView tv = (TextView) view.findViewById(position);
				Map<String, Object> map = (Map<String, Object>) tv.getTag();
				subjectid = new BigDecimal(String.valueOf(map.get("ID"))).intValue();
				if (orgid != 0 && subjectid != 0) {
					new LoadTeacherScoreTask().execute(orgid, subjectid, batchid);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Selection listeners are attached before the adapters, so the first selection made after
		// the data arrives also goes through them.
		spinnersubject.setAdapter(spinnersubjectadapter);
		mListView = (ListView) findViewById(R.id.listview_teacherscore);
		adapter = new TeacherScoreAdapter();
		mListView.setAdapter(adapter);
	}

	/**
	 * Renders each class as a plain TextView showing GNAME. The row map is kept as the tag and the
	 * position as the id, which is the contract the class selection listener depends on.
	 */
	private BaseAdapter spinnerclassadapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return classlist == null ? 0 : classlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return classlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(spinnerclass.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(classlist.get(position).get("GNAME")));
			tv.setTag(classlist.get(position));
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}

	};
	/**
	 * Same pattern as the class adapter, showing TEXT; the subject listener reads ID from the
	 * tagged map.
	 */
	private BaseAdapter spinnersubjectadapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return subjectlist == null ? 0 : subjectlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return subjectlist.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(spinnersubject.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(subjectlist.get(position).get("TEXT")));
			tv.setTag(subjectlist.get(position));
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}

	};

	@Override
	public void onClick(android.view.View v) {
		if (v.getId() == R.id.teacher_history) {//点击历史版本
			Intent intent = new Intent(this, ScoreHistoryActivity.class);
			Bundle b = new Bundle();
			// Passes the current class and subject, which may still be 0 if nothing has been
			// picked yet.
			b.putInt("orgid", orgid);
			b.putInt("subjectid", subjectid);
			intent.putExtras(b);
			startActivityForResult(intent, History);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled returns; a missing batchid extra falls back to 0.
		if (resultCode == Activity.RESULT_OK && requestCode == History) {
			this.batchid = data.getIntExtra("batchid", 0);
			// Emptying the list before reloading keeps the previous batch's rows from showing
			// while the new request runs.
			this.scorelist.clear();
			adapter.notifyDataSetChanged();
			new LoadTeacherScoreTask().execute(orgid, subjectid, batchid);
		}
	}
	/**
	 * 获取科目列表
	 */
	class LoadSubjectListTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "https://oa.campus.example/mobile/loadSubjectListAction.action";
			// Posts with no parameters, so the subject list does not depend on the user.
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), null);
			if (result != null && !result.isEmpty()) {
				// Replaces subjectlist with the server's LIST; if that key is absent, subjectlist
				// becomes null and the spinner shows no rows.
				List<Map<String, Object>> loadsubjectList = (List<Map<String, Object>>) result.get("LIST");
				subjectlist = loadsubjectList;
			}
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null result from HttpUtil is reported as a communication error, and nothing else
			// changes.
			if (result == null) {
				Toast.makeText(ScoreQueryTeacherActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				// Guards the remembered index: with 3 subjects and selectsubjectIndex 5, subjectid
				// is left as it was.
				if (subjectlist != null && selectsubjectIndex < subjectlist.size()) {
					subjectid = new BigDecimal(String.valueOf(subjectlist.get(selectsubjectIndex).get("ID"))).intValue();
				}
				spinnersubjectadapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ScoreQueryTeacherActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
						.show();
			}
			// The progress bar is hidden in every branch, including failure.
			processbar.setVisibility(View.GONE);
		};
	}

	/**
	 * 获取老师班级数据
	 */
	class LoadTeacherClassTask extends AsyncTask<Void, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "https://oa.campus.example/mobile/loadTeacherClassAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// The class list is scoped to the logged-in user's ID and unit.
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			if (result != null && !result.isEmpty()) {
				List<Map<String, Object>> teacherclasslist = (List<Map<String, Object>>) result.get("LIST");
				classlist = teacherclasslist;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ScoreQueryTeacherActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				spinnerclassadapter.notifyDataSetChanged();
				// Subjects are requested only after classes load successfully, so a failed class
				// request leaves the subject spinner empty.
				new LoadSubjectListTask().execute();
			} else {
				Toast.makeText(ScoreQueryTeacherActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
						.show();
			}
			processbar.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取老师成绩
	 */
	class LoadTeacherScoreTask extends AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			// This task does not call super.onPreExecute, unlike the other two tasks.
			processbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "https://oa.campus.example/mobile/loadStudentBatchScoresByTeacherAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// Callers must pass the varargs in the order orgid, subjectid, batchid; they map
			// positionally to these request keys.
			para.put("orgid", params[0]);
			para.put("unitid", userinfo.getUNITID());
			para.put("subjectid", params[1]);
			para.put("batchid", params[2]);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(),para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(ScoreQueryTeacherActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
				
				// INFO carries the exam header and its student rows; a missing or empty INFO is
				// treated as "no scores".
				scoreinfo = (Map<String, Object>) result.get("INFO");
				TextView periodname = (TextView) findViewById(R.id.periodname);
				TextView testtime = (TextView) findViewById(R.id.testtime);
				LinearLayout linearname = (LinearLayout) findViewById(R.id.linearname);
				if (scoreinfo == null || scoreinfo.isEmpty()) {
					periodname.setText("");
					testtime.setText("");
					scorelist.clear();
					// Hides the header row and clears both labels so nothing from the previous
					// query stays visible.
					linearname.setVisibility(View.GONE);
					Toast.makeText(ScoreQueryTeacherActivity.this, "暂无成绩", Toast.LENGTH_SHORT).show();
				}else{
					linearname.setVisibility(View.VISIBLE);
					String PERIODNAME = ObjectUtil.objToString(scoreinfo.get("PERIODNAME"));
					String TITLE = ObjectUtil.objToString(scoreinfo.get("TITLE"));
					// Empty or missing PERIODNAME and TITLE each show as blank text; the two
					// labels are handled independently.
					if (PERIODNAME == null || PERIODNAME.isEmpty()) {
						periodname.setText("");
					}else{
						periodname.setText(ObjectUtil.objToString(scoreinfo.get("PERIODNAME")));
					}
					if (TITLE == null || TITLE.isEmpty()) {
						testtime.setText("");
					}else{
						testtime.setText(ObjectUtil.objToString(scoreinfo.get("TITLE")));
					}
					if (scoreinfo.get("ITEMS") == null) {
						scorelist.clear();
					} else {
						// Adopts the server's list directly instead of copying it, so a later
						// clear() in onActivityResult empties this list.
						scorelist = (List<Map<String, Object>>) scoreinfo.get("ITEMS");
					}
				}
				// Refreshes the list in both the empty and filled cases, so cleared rows disappear
				// too.
				adapter.notifyDataSetChanged();
			} else {
				// On server-side failure, the DESC message is shown and the previous rows stay on
				// screen.
				Toast.makeText(ScoreQueryTeacherActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
						.show();
			}
			processbar.setVisibility(View.GONE);
		}

	}

	/**
	 * 老师成绩适配器
	 */
	class TeacherScoreAdapter extends BaseAdapter {

		/**
		 * Reads the outer scorelist field on every call, so it follows the reference swap made in
		 * LoadTeacherScoreTask.
		 */
		@Override
		public int getCount() {
			return scorelist == null ? 0 : scorelist.size();
		}

		@Override
		public Object getItem(int position) {
			return scorelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflates the row layout only for new rows; recycled rows reuse the ViewHolder
				// stored in the tag, which avoids repeated findViewById calls.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_teacherscore, null);
				holder.studentname = (TextView) convertView.findViewById(R.id.studentname);
				holder.studentscore = (TextView) convertView.findViewById(R.id.studentscore);
				holder.studentcode = (TextView) convertView.findViewById(R.id.studentcode);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row shows the student's name, score and code; missing values are passed through
			// ObjectUtil.objToString.
			Map<String, Object> map = scorelist.get(position);
			holder.studentname.setText(ObjectUtil.objToString(map.get("STUDENTNAME")));
			holder.studentscore.setText(ObjectUtil.objToString(map.get("SCORE")));
			holder.studentcode.setText(ObjectUtil.objToString(map.get("STUDENTCODE")));
			return convertView;
		}

		/**
		 * Caches the three TextViews of one inflated row.
		 */
		class ViewHolder {
			private TextView studentname, studentscore, studentcode;
		}

	}

}
