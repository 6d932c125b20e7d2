/*
 * Shows a teacher a paged list of student health records, filtered by class and period, and lets
 * the teacher add comments to each record and delete their own. On create, a task loads the
 * teacher's classes into the spinner. A page load starts when a class is picked, on pull to
 * refresh, when the history screen returns a period, or when the last row scrolls into view; each
 * load runs healthyListTask with the shared start, limit, gid and periodid. Pages build up in
 * healthyList, which HealthTeacherAdapter draws. The comment tasks edit the COMMENTLIST JSON
 * string inside a record map in place and then refresh the adapter. The loading and loadedAll
 * flags gate paging, and start is stepped back when a load fails.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.CommentBean;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the back button, the history button, each row's comment button
 * and the user's own comment lines, and onClick tells them apart by view id.
 */
public class HealthTeacherActivity extends Activity implements View.OnClickListener {
	private GloabApplication app = null;
	/**
	 * Class rows from the server, with an added first entry whose GID is 0. It stays null until
	 * LoadUserGroupTask succeeds, and it is assigned on that task's background thread.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * Cleared only when a successful response arrives for a request sent with offset 0. Later
	 * pages are appended.
	 */
	private List<Map<String, Object>> healthyList = new ArrayList<Map<String, Object>>();// 查询到的健康数据
	private Spinner spinner;
	private PullToRefreshListView mPullRefreshListView;
	private HealthTeacherAdapter adapter;
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	private TextView healthteacher_history;
	private UserInfo userinfo; // 用户信息
	/**
	 * Offset of the most recent page request. It moves forward by limit on load-more and back by
	 * limit when that request fails: with limit 10, 0 becomes 10, then returns to 0 on failure.
	 */
	private int start = 0;
	private int limit = 10;
	/**
	 * True from a list task's onPreExecute until its onPostExecute. While true, load-more requests
	 * are skipped.
	 */
	private boolean loading = false;
	/**
	 * Set once a page comes back with fewer than limit rows. It is cleared only by a successful
	 * first-page load.
	 */
	private boolean loadedAll = false;
	/**
	 * Request code used when opening the history screen and checked again in onActivityResult.
	 */
	private int History = 3;
	private int gid; // 选中的班级的ID
	/**
	 * Stays 0 until the history screen returns a period. It is always sent to the server narrowed
	 * to an int.
	 */
	private long periodid = 0; // 選中的屆數的ID
	private String periodname; // 選中的屆數的名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.healthteacherac);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		// The user is loaded before any task starts, because every request reads userinfo.
		userinfo = app.loadLocalUser();
		initview();
		new LoadUserGroupTask().execute();
	}

	private void initview() {
		ImageView healthteacher_back = (ImageView) findViewById(R.id.healthteacher_back);
		healthteacher_back.setOnClickListener(this);
		healthteacher_history = (TextView) findViewById(R.id.healthteacher_history);
		healthteacher_history.setOnClickListener(this);
		spinner = (Spinner) findViewById(R.id.selectclass);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View v,
					int position, long id) {
				// getView sets each spinner row's id to its position, so looking up that id on the
				// selected row finds the row's own TextView, whose tag is the class map. Position
				// 0, for example, yields the first entry, whose GID is 0.
				TextView kootext = (TextView) v.findViewById(position);
				Map<String, Object> root = (Map<String, Object>) kootext
						.getTag();
				// GID goes through its string form and BigDecimal, so a parsed number such as 12.0
				// and a literal 0 both give an int.
				gid = new BigDecimal(String.valueOf(root.get("GID")))
						.intValue();
				// Picking a class restarts at offset 0, so the response replaces the list instead
				// of adding to it.
				start = 0;
				new healthyListTask().execute(start, limit, gid,
						Integer.valueOf(BigDecimal.valueOf(periodid).intValue()));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// spinneradapter is a field initializer, so it already exists when initview runs.
		spinner.setAdapter(spinneradapter);
		// 设置数据
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_healthteacher);
		adapter = new HealthTeacherAdapter();
		// Footer row whose text reports the loading state. It is added to the list before the
		// adapter is set.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		// 下拉刷新设置监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Current date and time, shown as the pull-to-refresh last-updated label.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting to offset 0 makes onPostExecute clear the old rows and end the refresh
				// indicator.
				start = 0;
				new healthyListTask().execute(start, limit, gid,
						Integer.valueOf(BigDecimal.valueOf(periodid).intValue()));
			}
		});
		// 设置加载更多
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// 加载更多
						if (loading || loadedAll) {
							return;
						}
						// With limit 10, a start of 0 becomes 10, which asks for the second page.
						start = start + limit;
						new healthyListTask().execute(start, limit, gid, Integer.valueOf(BigDecimal.valueOf(periodid).intValue()));
					}
				});
	}

	private BaseAdapter spinneradapter = new BaseAdapter() {
		@Override
		public int getCount() {
			// Returning 0 while list is null keeps the spinner empty until the classes arrive.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(spinner.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(list.get(position).get("GNAME")));
			tv.setTag(list.get(position));
			// onItemSelected depends on this id equalling the position. The tag carries the class
			// map it reads GID from.
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
	};

	/**
	 * Loads one page of health records. Its parameters are, in order: start, limit, class id and
	 * period id.
	 */
	class healthyListTask extends
			AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * The offset this request was sent with. The start field may change while the request
		 * runs, so onPostExecute uses this copy to decide between replacing and appending, and
		 * whether to finish the refresh.
		 */
		private int reqStart = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading = true;
			// The spinner is locked while loading, so a class change cannot start a second request
			// over this one.
			spinner.setClickable(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "https://oa.school.example/mobile/healthyListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			reqStart = params[0];
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			para.put("childid", 0);
			// Class id 0 is the all-classes entry added by LoadUserGroupTask.
			para.put("clsid", Long.valueOf(BigDecimal.valueOf(params[2])
					.intValue()));
			para.put("periodid", params[3]);
			para.put("userid", userinfo.getID());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthTeacherActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				// A failed request undoes the load-more step, so the next scroll asks for the same
				// page again. At 0 there is nothing to undo.
				if (start > 0) {
					start -= limit;
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// A first-page response replaces the rows and re-enables paging.
					if (reqStart == 0) {
						healthyList.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						healthyList.addAll(currentList);
					}
					// A page shorter than limit means the data has run out. For example, 7 rows
					// with limit 10 ends paging, and the footer shows the total loaded.
					if (currentList == null || currentList.isEmpty()
							|| currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载" + healthyList.size()
								+ "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(HealthTeacherActivity.this,
							ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
							.show();
					if (start > 0) {
						start -= limit;
					}
				}
			}
			// Only offset-0 requests come from a refresh, a class change or the history result, so
			// only they end the pull-to-refresh indicator.
			if (reqStart == 0) {
				// 完成刷新
				mPullRefreshListView.onRefreshComplete();
			}
			// Runs for every outcome, so the spinner and load-more are unlocked even after an
			// error.
			spinner.setClickable(true);
			loading = false;
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.healthteacher_back) {
			this.finish();
		} else if (v.getId() == R.id.healthteacher_pinglun) {
			showPopup(v);
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (v.getId() == R.id.commentline) {
			// Only the user's own comment lines get this id. Their tags carry the comment bean and
			// the record map it belongs to.
			final CommentBean cb = (CommentBean) v.getTag(R.id.data1);
			final Map<String, Object> health = (Map<String, Object>) v
					.getTag(R.id.data2);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认删除此评论？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Deleting runs only after the user confirms in the dialog.
					new cancelHealthyCommentTask(cb, health).execute();
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (v.getId() == R.id.healthteacher_history) {
			Intent intent = new Intent(this, HealthHistoryActivity.class);
			startActivityForResult(intent, History);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the history request is handled. A missing periodid extra reads as
		// 0, and the list reloads from offset 0 with the current class.
		if (resultCode == RESULT_OK) {
			if (requestCode == History) {
				periodid = BigDecimal.valueOf(data.getIntExtra("periodid", 0)).longValue();
				start = 0;
				new healthyListTask().execute(start, limit, gid, Integer.valueOf(BigDecimal.valueOf(periodid).intValue()));
			}
		}
	}

	/**
	 * 
	 * 健康评论
	 * 
	 * 
	 */
	class addHealthyCommentTask extends
			AsyncTask<String, Void, Map<String, Object>> {
		private BSEditText edittext = null;
		/**
		 * The record map from healthyList. It is changed in place, so the adapter sees the new
		 * comment at once.
		 */
		private Map<String, Object> tag = null;
		/**
		 * Saved from the request parameters so onPostExecute can build the local comment.
		 */
		private String content;

		public addHealthyCommentTask(BSEditText edittext,
				Map<String, Object> tag) {
			super();
			this.edittext = edittext;
			this.tag = tag;
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.school.example/mobile/addHealthyCommentAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("username", userinfo.getNAME());
			// params[0] is the record's HID as a decimal string, and params[1] is the comment
			// text.
			para.put("hid", new BigDecimal(params[0]).longValue());
			para.put("content", params[1]);
			content = params[1];
			para.put("usericon", userinfo.getIMGPATH());
			para.put("usertype", userinfo.getLOGINTYPE());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthTeacherActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
					// COMMENTID goes through BigDecimal, so a numeric form such as 57.0 becomes
					// 57.
					long cid = new BigDecimal(ObjectUtil.objToString(result.get("COMMENTID"))).longValue();
					// COMMENTLIST is a JSON array string of comment beans. An empty value starts a
					// new list.
					String currentCommentList = ObjectUtil.objToString(tag.get("COMMENTLIST"));
					ArrayList<CommentBean> upList;
					if (currentCommentList != null
							&& !currentCommentList.isEmpty()) {
						upList = new Gson().fromJson(currentCommentList,
								new TypeToken<ArrayList<CommentBean>>() {
								}.getType());
					} else {
						upList = new ArrayList<CommentBean>();
					}
					CommentBean one = new CommentBean();
					one.setId(cid);
					one.setContent(content);
					one.setUsericon(userinfo.getIMGPATH());
					one.setUserid(userinfo.getID());
					one.setUsername(userinfo.getNAME());
					one.setUsertype(userinfo.getLOGINTYPE());
					upList.add(one);
					// The list is serialized back into the map, which is where getView reads
					// comments from.
					tag.put("COMMENTLIST", new Gson().toJson(upList));
					int commentcount = upList.size();
					tag.put("COMMENTCOUNT", commentcount + 1);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(HealthTeacherActivity.this,
							ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 
	 * 删除评论
	 * 
	 * 
	 */
	class cancelHealthyCommentTask extends
			AsyncTask<Void, Void, Map<String, Object>> {

		private CommentBean cb;
		private Map<String, Object> health;

		public cancelHealthyCommentTask(CommentBean cb,
				Map<String, Object> health) {
			this.cb = cb;
			this.health = health;
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "https://oa.school.example/mobile/cancelHealthyCommentAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// HID goes through its string form and BigDecimal to get a long for the request.
			para.put("hid",
					new BigDecimal(ObjectUtil.objToString(health.get("HID")))
							.longValue());
			para.put("cid", cb.getId());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthTeacherActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
					String commentList = ObjectUtil.objToString(health.get("COMMENTLIST"));
					List<CommentBean> list;
					if (commentList != null && !commentList.isEmpty()) {
						list = new Gson().fromJson(commentList,
								new TypeToken<List<CommentBean>>() {
								}.getType());
					} else {
						list = new ArrayList<CommentBean>();
					}
					// Removes only the first comment whose id matches, then stops.
					for (int i = 0; i < list.size(); i++) {
						CommentBean item = list.get(i);
						if (item.getId() == cb.getId()) {
							list.remove(i);
							break;
						}
					}
					int commentcount = list.size();
					health.put("COMMENTCOUNT", commentcount - 1);
					// When no comments are left, an empty string is stored, so getView hides the
					// comment area.
					if (list != null && !list.isEmpty()) {
						health.put("COMMENTLIST", new Gson().toJson(list));
					} else {
						health.put("COMMENTLIST", "");
					}
					adapter.notifyDataSetChanged();
					Toast.makeText(HealthTeacherActivity.this,
							ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(HealthTeacherActivity.this,
							ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Draws one row per health record in healthyList, including its comment lines.
	 */
	class HealthTeacherAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return healthyList == null ? 0 : healthyList.size();
		}

		@Override
		public Object getItem(int position) {
			return healthyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated once and their child views cached in a holder. The
			// comment-button listener is also attached once here.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.healthteacher_listview_item, null);
				holder.studentname = (TextView) convertView
						.findViewById(R.id.studentname);
				holder.student_height = (TextView) convertView
						.findViewById(R.id.student_height);
				holder.student_leftvision = (TextView) convertView
						.findViewById(R.id.student_leftvision);
				holder.student_weight = (TextView) convertView
						.findViewById(R.id.student_weight);
				holder.student_rightvision = (TextView) convertView
						.findViewById(R.id.student_rightvision);
				holder.student_run = (TextView) convertView
						.findViewById(R.id.student_run);
				holder.student_vitalcapacity = (TextView) convertView
						.findViewById(R.id.student_vitalcapacity);
				holder.student_flexion = (TextView) convertView
						.findViewById(R.id.student_flexion);
				holder.student_shuttlerun = (TextView) convertView
						.findViewById(R.id.student_shuttlerun);
				holder.student_skip = (TextView) convertView
						.findViewById(R.id.student_skip);
				holder.student_sitbackdo = (TextView) convertView
						.findViewById(R.id.student_sitbackdo);
				holder.healthteacher_pinglun = (TextView) convertView
						.findViewById(R.id.healthteacher_pinglun);
				holder.healthteacher_pinglun.setOnClickListener(HealthTeacherActivity.this);
				holder.healthteacher_comment = (LinearLayout) convertView
						.findViewById(R.id.healthteacher_comment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> health = healthyList.get(position);
			// Rope-skip and sit-up counts go through BigDecimal to an int, so a value such as 45.0
			// shows as 45. The other fields show as text with units added.
			int skip = new BigDecimal(ObjectUtil.objToString(health.get("ROPESKIPPING1MIN"))).intValue();
			int situps1min = new BigDecimal(ObjectUtil.objToString(health.get("SITUPS1MIN"))).intValue();
			holder.studentname.setText(ObjectUtil.objToString(health.get("CHILDNAME")));
			holder.student_height.setText(ObjectUtil.objToString(health.get("MYHEIGHT"))+ "cm");
			holder.student_leftvision.setText(ObjectUtil.objToString(health.get("LEFTEYE")));
			holder.student_weight.setText(ObjectUtil.objToString(health.get("MYWEIGHT"))+ "kg");
			holder.student_rightvision.setText(ObjectUtil.objToString(health.get("RIGHTEYE")));
			holder.student_run.setText(ObjectUtil.objToString(health.get("RUN50")) + "s");
			holder.student_vitalcapacity.setText(ObjectUtil.objToString(health.get("VITALCAPACITY")) + "ml");
			holder.student_flexion.setText(ObjectUtil.objToString(health.get("FRONTSEATBODY")) + "cm");
			holder.student_shuttlerun.setText(ObjectUtil.objToString(health.get("RUN50M8")) + "s");
			holder.student_skip.setText(ObjectUtil.objToString(skip));
			holder.student_sitbackdo.setText(ObjectUtil.objToString(situps1min));
			// 获取评论
			String comStr = ObjectUtil.objToString(health.get("COMMENTLIST"));
			// Recycled rows may still hold another record's comment lines, so the container is
			// emptied on every bind.
			holder.healthteacher_comment.removeAllViews();
			if (comStr != null && !comStr.isEmpty()) {
				List<CommentBean> commentlist = new Gson().fromJson(
						ObjectUtil.objToString(health.get("COMMENTLIST")),
						new TypeToken<ArrayList<CommentBean>>() {
						}.getType());
				for (int i = 0; i < commentlist.size(); i++) {
					String nameLabel = ObjectUtil.objToString(commentlist.get(i)
							.getUsername()) + ":";
					// The name and content are HTML-escaped before being placed in the font tags,
					// so any markup in a comment shows as plain text. Names are green and content
					// is grey.
					String html = "<font color='#028623'>" + htmlText(nameLabel)
							+ "</font>" + "<font color='#787878'>"
							+ htmlText(ObjectUtil.objToString(commentlist.get(i).getContent())) + "</font>";

					TextView tv = new TextView(
							mPullRefreshListView.getContext());
					tv.setBackgroundResource(R.drawable.btn_comment_item);
					tv.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// Only comments by the current user get the delete id, the click listener and
					// the two tags. All others are left unclickable.
					if (userinfo.getID() == commentlist.get(i).getUserid()) {
						tv.setId(R.id.commentline);
						tv.setClickable(true);
						tv.setOnClickListener(HealthTeacherActivity.this);
						tv.setTag(R.id.data1, commentlist.get(i));
						tv.setTag(R.id.data2, health);
					} else {
						tv.setClickable(false);
					}
					tv.setText(Html.fromHtml(html));
					holder.healthteacher_comment.addView(tv);
				}
				holder.healthteacher_comment.setVisibility(View.VISIBLE);
			} else {
				holder.healthteacher_comment.setVisibility(View.GONE);
			}
			// Tags the comment button with this row's record, so the popup's send handler knows
			// which record to post to.
			holder.healthteacher_pinglun.setTag(health);
			return convertView;
		}

		class ViewHolder {
			private TextView studentname;
			private TextView student_height;
			private TextView student_leftvision;
			private TextView student_weight;// 体重
			private TextView student_rightvision;
			private TextView student_run;
			private TextView student_vitalcapacity;// 肺活量
			private TextView student_flexion;// 前屈
			private TextView student_shuttlerun;// 往返跑
			private TextView student_skip;// 跳绳
			private TextView student_sitbackdo;// 仰起坐
			private TextView healthteacher_pinglun;// 评论
			private LinearLayout healthteacher_comment;// 评论
		}
	}

	/**
	 * String.valueOf turns null into the text null, so htmlEncode always receives a string.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}

	private PopupWindow popWindow;

	/**
	 * Shows a bottom popup with a text box and a send button. parent is the comment button, whose
	 * tag is the target record map.
	 */
	private void showPopup(final View parent) {
		View view = LayoutInflater.from(HealthTeacherActivity.this).inflate(
				R.layout.popwindow_pinglun, null);
		final BSEditText edittext = (BSEditText) view
				.findViewById(R.id.comment_edit);
		BSButton send = (BSButton) view.findViewById(R.id.sendcomment);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> tag = (Map<String, Object>) parent.getTag();
				// Empty text is rejected with a message. Any other text starts the add task with
				// the record's HID as a whole-number string, then closes the popup.
				if (!edittext.getText().toString().equals("")) {
					new addHealthyCommentTask(edittext, tag).execute(String
							.valueOf(new BigDecimal(ObjectUtil.objToString(tag
									.get("HID"))).longValue()), edittext
							.getText().toString());
					popWindow.dismiss();
				} else {
					Toast.makeText(HealthTeacherActivity.this, "评内容不能为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Full width, 100 pixels tall and focusable, so the text box can take keyboard input.
		popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 100, true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// The window resizes for the soft keyboard instead of being covered by it.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});

		popWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the popup's normal handling.
				return false;
			}
		});
	}

	/**
	 * Loads the teacher's classes for the user and unit. It puts an all-classes entry first and
	 * refreshes the spinner on success.
	 */
	class LoadUserGroupTask extends
			AsyncTask<Void, Void, Map<String, Object>> {

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "https://oa.school.example/mobile/loadTeacherClassAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Map<String, Object> result = HttpUtil
					.postForObject(url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
			if (result != null && !result.isEmpty()) {
				List<Map<String, Object>> grouplist = (List<Map<String, Object>>) result
						.get("LIST");
				// When there is no LIST, list keeps its old value and the result is passed on
				// unchanged.
				if (grouplist == null) {
					return result;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("GID", 0);
				map.put("GNAME", "全部");
				// Index 0 makes the all-classes entry, with GID 0, the spinner's first item.
				grouplist.add(0, map);
				list = grouplist;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(HealthTeacherActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					spinneradapter.notifyDataSetChanged();
				} else {
					Toast.makeText(HealthTeacherActivity.this,
							ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    //解除注册
	    PgyFeedbackShakeManager.unregister();

	    PgyFeedbackShakeManager.register(this);
	}
}
