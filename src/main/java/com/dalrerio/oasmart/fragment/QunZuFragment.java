package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.RedPointView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.task.DownLoadBaseData;
import com.dalrerio.oasmart.task.DownLoadBaseDataCallBackHandler;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.MainActivity;
import com.dranedor.ui.NumberProgressBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.ServiceUtil;
import com.soltenor.PushBindService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QunZuFragment extends Fragment implements AdapterView.OnItemClickListener {
	private PullToRefreshListView mPullRefreshListView;
	private QunzuAdapter adapter;
	private List<Map<String, Object>> groupList = new ArrayList<Map<String, Object>>();
	private View view;
	private GloabApplication app = null;
	private ListView actualListView = null;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private NumberProgressBar downLoadProcessBar;
	private NotificationManager notiManager = null;
	private Activity activity;
	private UserInfo user;
	private EditText gname;
	private boolean firstload = true;
	public Handler textHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				new GetDataTask().execute(ObjectUtil.objToString(msg.obj));
			}
		}
	};
	private Runnable runnable = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.app = (GloabApplication) activity.getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is not attached here; the fragment manager adds the returned view.
		view = inflater.inflate(R.layout.qunzufragment, null);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The refresh broadcast is registered on the host activity, so it must be unregistered in
		// onDetach while that activity is still held.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dranedor.ChatList.refreshList");
		// Maximum priority only changes the order among receivers of an ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		activity.registerReceiver(myReceiver, filter);
		if (!ServiceUtil.isWorked(activity, "com.soltenor.PushBindService")) {
			Intent intent1 = new Intent(activity, PushBindService.class);
			activity.startService(intent1);
		}
	}

	/**
	 * The list is re-queried on every resume. notiManager is set in initView, which runs from
	 * onCreateView before this.
	 */
	@Override
	public void onResume() {
		super.onResume();
		new GetDataTask().execute("");
		notiManager.cancel(6);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity.unregisterReceiver(myReceiver);
	}

	/**
	 * Builds the list, search box and footer. The adapter is attached only after the first query
	 * finishes.
	 */
	private void initView(View view) {
		this.notiManager = GloabApplication.getNotiManager();
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_qunzu);
		gname = (EditText) view.findViewById(R.id.gname);
		gname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			// Debounces the search box: each edit cancels the pending runnable, so only text left
			// unchanged for 800 ms reaches textHandler as what=1.
			@Override
			public void afterTextChanged(final Editable s) {
				if (runnable != null) {
					textHandler.removeCallbacks(runnable);
				}
				runnable = new Runnable() {
					@Override
					public void run() {
						textHandler.obtainMessage(1, s.toString())
								.sendToTarget();
					}
				};
				textHandler.postDelayed(runnable, 800);
			}
		});
		adapter = new QunzuAdapter();
		downLoadProcessBar = (NumberProgressBar) view
				.findViewById(R.id.downLoadProcessBar);
		mLoadLayout = new LinearLayout(activity);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(activity);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added now, ahead of the setAdapter call in onPostExecute. Older ListView
		// versions reject addFooterView after an adapter is set.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setOnItemClickListener(this);
		// Pull-to-refresh downloads the base data again, then re-reads the group list from the
		// local database in the callback.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								activity.getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						new DownLoadBaseData(activity, user, app,
								downLoadProcessBar, new DownLoadBaseDataCallBackHandler() {
									@Override
									public void onCallBack(Map<String, Object> para) {
										new GetDataTask().execute("");
									}
								}, false).execute();
					}
				});

	}

	/**
	 * The row map comes from the view tag set in getView, not from position, because the list's
	 * header and footer shift positions. The footer has no tag and is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Map<String, Object> data = (Map<String, Object>) view.getTag();
		if (data != null) {
			Intent intent = new Intent(activity, MainActivity.class);
			Bundle bundle = new Bundle();
			// GID is parsed through BigDecimal so a decimal string such as "12.0" still gives 12.
			// Any fraction is dropped.
			bundle.putLong(
					"chatUserId",
					new BigDecimal(ObjectUtil.objToString(data.get("GID")))
							.longValue());
			bundle.putString("chatUserName",
					ObjectUtil.objToString(data.get("GNAME")));
			// 7 matches the CHATTYPE used in the group queries.
			bundle.putInt("chatType", 7);
			bundle.putString("userImage", user.getIMGPATH());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	/**
	 * Builds the group list for the logged-in user. Each row has GID, GNAME, MARK, a CNT count and
	 * the packed last message MSGCONTENT.
	 */
	class GetDataTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String name = params[0];
			name = name.trim();
			// The pattern \s* also matches the empty string, so every gap becomes "%". For
			// example, "ab" becomes "%a%b%", and the LIKE clause then matches names containing a
			// then b, with anything in between.
			Pattern p = Pattern
					.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(name);
			// quotes are doubled so the filter stays inside the SQL string literal
			String strNoBlank = m.replaceAll("%").replace("'", "''");
			// The name filter is inlined into the SQL text, so it adds no ? and does not shift the
			// positional arguments.
			StringBuffer sql = new StringBuffer("");
			// Login types other than 2 and 3 run no query and keep the previous groupList.
			if (user.getLOGINTYPE() == 2) {
				// 教师
				String sql_teacher_group = "select GID,GNAME,'TEACHER_GROUP' as MARK,(select count(*) from T_MESSAGE where GROUPID=t.GID and CHATTYPE=? and ATT7=? and ATT4=1) as CNT,(select SENDDATE||'〓'||SENDTIME||'〓'||CONTENT||'〓'||MSGTYPE||'〓'||SENDNAME from T_MESSAGE where GROUPID=t.GID and CHATTYPE=? and ATT7=? order by MSGID desc limit 0,1 ) as MSGCONTENT from T_TGROUP t where UNITID=? and RECORDSTATUS=1 and GID in (select GID from T_TEACHER_GROUP where TID=? and RECORDSTATUS=1 and UNITID=?) ";
				sql.append(sql_teacher_group);
				if (!ObjectUtil.objToString(name).equals("")) {
					sql.append(" and GNAME like '%" + strNoBlank + "%' ");
				}
				// UNION, not UNION ALL, so a group returned by both parts appears once.
				sql.append(" union ");
				String sql_teacher_class_group = "select ORGID GID,ORGNAME GNAME,'CLASS_GROUP' as MARK,(select count(*) from T_MESSAGE where GROUPID=t.ORGID and CHATTYPE=? and ATT7=? and ATT4=1 ) as CNT,(select SENDDATE||'〓'||SENDTIME||'〓'||CONTENT||'〓'||MSGTYPE||'〓'||SENDNAME from T_MESSAGE where GROUPID=t.ORGID and CHATTYPE=? and ATT7=? order by MSGID desc limit 0,1 ) as MSGCONTENT from T_ORG t where UNITID=? and RECORDSTATUS=1 and ORGID in (select ORGID from T_TEACHER_CLASS where UNITID=? and RECORDSTATUS=1 and TID=?)   ";
				sql.append(sql_teacher_class_group);
				if (!ObjectUtil.objToString(name).equals("")) {
					sql.append(" and ORGNAME like '%" + strNoBlank + "%' ");
				}
				// The arguments follow the ? order: CHATTYPE, ATT7, CHATTYPE, ATT7, UNITID, TID,
				// UNITID for the first part, then CHATTYPE, ATT7, CHATTYPE, ATT7, UNITID, UNITID,
				// TID for the second.
				groupList = app
						.db
						.queryForList(
								sql.toString(),
								new String[] { String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getID()) },
								new String[] { "GID", "GNAME", "MARK", "CNT",
										"MSGCONTENT" });
			} else if (user.getLOGINTYPE() == 3) {
				String sql_parent_child_group = "select ORGID GID,ORGNAME GNAME,'CLASS_GROUP' as MARK,(select count(*) from T_MESSAGE where GROUPID=t.ORGID and CHATTYPE=? and ATT7=? and ATT4=1) as CNT,(select SENDDATE||'〓'||SENDTIME||'〓'||CONTENT||'〓'||MSGTYPE||'〓'||SENDNAME from T_MESSAGE where GROUPID=t.ORGID and CHATTYPE=? and ATT7=? order by MSGID desc limit 0,1 ) as MSGCONTENT from T_ORG t where UNITID=? and RECORDSTATUS=1 and ORGID in (select ORGID from T_EMPLOYEE where EMPID in (select EMPID from T_CHILD_PARENT where UNITID=? and RECORDSTATUS=1 and PARENTID=?))   ";
				sql.append(sql_parent_child_group);
				if (!ObjectUtil.objToString(name).equals("")) {
					sql.append(" and ORGNAME like '%" + strNoBlank + "%' ");
				}
				sql.append(" union ");
				// Same columns as above, but class membership is read from T_ORG_EMP instead of
				// T_EMPLOYEE.
				String sql_parent_child_group_ext = "select ORGID GID,ORGNAME GNAME,'CLASS_GROUP' as MARK,(select count(*) from T_MESSAGE where GROUPID=t.ORGID and CHATTYPE=? and ATT7=? and ATT4=1) as CNT,(select SENDDATE||'〓'||SENDTIME||'〓'||CONTENT||'〓'||MSGTYPE||'〓'||SENDNAME from T_MESSAGE where GROUPID=t.ORGID and CHATTYPE=? and ATT7=? order by MSGID desc limit 0,1 ) as MSGCONTENT from T_ORG t where UNITID=? and RECORDSTATUS=1 and ORGID in (select ORGID from T_ORG_EMP where EMPID in (select EMPID from T_CHILD_PARENT where UNITID=? and RECORDSTATUS=1 and PARENTID=?))   ";
				sql.append(sql_parent_child_group_ext);
				if (!ObjectUtil.objToString(name).equals("")) {
					sql.append(" and ORGNAME like '%" + strNoBlank + "%' ");
				}
				// ? order for each part: CHATTYPE, ATT7, CHATTYPE, ATT7, UNITID, UNITID, PARENTID.
				groupList = app
						.db
						.queryForList(
								sql.toString(),
								new String[] { String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getID()),
										String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(7),
										String.valueOf(user.getID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getUNITID()),
										String.valueOf(user.getID()) },
								new String[] { "GID", "GNAME", "MARK", "CNT",
										"MSGCONTENT" });
			}
			// Descending by MSGCONTENT, which starts with SENDDATE then SENDTIME, so groups with
			// the latest message come first. Groups with an empty MSGCONTENT end up last.
			Collections.sort(groupList, new Comparator<Map<String, Object>>() {
				@Override
				public int compare(Map<String, Object> arg0,
						Map<String, Object> arg1) {
					return ObjectUtil.objToString(arg1.get("MSGCONTENT"))
							.compareToIgnoreCase(
									ObjectUtil.objToString(arg0
											.get("MSGCONTENT")));
				}
			});
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// The search box is revealed only on the first load, and only when there are more
				// than 10 groups. Once shown, it stays visible.
				if (firstload && groupList.size() > 10) {
					gname.setVisibility(View.VISIBLE);
				}
				firstload = false;
				mPullRefreshListView.onRefreshComplete();
				loadMoreView.setText("加载完毕，共加载" + groupList.size() + "条..");
				mLoadLayout.setEnabled(false);
				loadMoreView.setEnabled(false);
				// setAdapter runs once. Later loads replace groupList and only notify.
				if (actualListView.getAdapter() == null) {
					actualListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(getActivity(), "加载群组失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected void onPreExecute() {
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}
	}

	class QunzuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return groupList.size();
		}

		@Override
		public Object getItem(int position) {
			return groupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each inflated row gets one RedPointView, stored in the mytip tag and reused when the row
		 * is recycled.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.qunzulistview_item, null);
				TextView mytip = ((TextView) convertView
						.findViewById(R.id.mytip));
				RedPointView btnPoint = new RedPointView(activity, mytip);
				btnPoint.setContent(0);
				btnPoint.setSizeContent(13);
				btnPoint.setColorContent(Color.WHITE);
				btnPoint.setColorBg(Color.RED);
				btnPoint.setPosition(5, 80);
				btnPoint.hide();
				mytip.setTag(btnPoint);
			}
			// onItemClick reads this tag to find the tapped group.
			convertView.setTag(groupList.get(position));
			TextView title = (TextView) convertView
					.findViewById(R.id.qunzu_title);
			title.setText(ObjectUtil.objToString(groupList.get(position).get(
					"GNAME")));
			// CNT goes through BigDecimal so numeric text such as "3.0" is accepted.
			int msgcount = new BigDecimal(groupList.get(position).get("CNT")
					.toString()).intValue();
			TextView mytip = ((TextView) convertView.findViewById(R.id.mytip));
			RedPointView rpv = (RedPointView) mytip.getTag();
			if (msgcount == 0) {
				rpv.hide();
			} else {
				rpv.setContent(msgcount);
				rpv.show();
			}
			String contentInfo = ObjectUtil.objToString(groupList.get(position)
					.get("MSGCONTENT"));
			TextView qunzu_content = (TextView) convertView
					.findViewById(R.id.qunzu_content);
			TextView send_time = (TextView) convertView
					.findViewById(R.id.send_time);
			if (!contentInfo.equals("")) {
				// MSGCONTENT parts are date, time, content, message type and sender name, in that
				// order, joined by 〓 in the query.
				String[] parts = contentInfo.split("〓");
				String content = "";
				if (parts.length > 2) {
					content = parts[2];
				}
				String msgType = "";
				if (parts.length > 3) {
					msgType = parts[3];
				}
				String sendtime = (parts.length > 0 ? parts[0] : "")
						+ " "
						+ (parts.length > 1 ? parts[1] : "");

				String sendername = "";
				if (parts.length > 4) {
					sendername = parts[4];
				}

				// 5 = voice message, 4 = image message
				if (Integer.parseInt(msgType) == 5) {
					content = "【语音】";
				} else if (Integer.parseInt(msgType) == 4) {
					content = "【图片】";
				} else {
					// Plain text is cut to 20 characters plus "...". For example, a 25-character
					// message shows its first 20 characters.
					if (content.length() > 20) {
						content = content.substring(0, 20) + "...";
					}
				}
				qunzu_content.setText(sendername + "：" + content);
				send_time.setText(sendtime);
			} else {
				qunzu_content.setText("");
				send_time.setText("");
			}

			return convertView;
		}

	}

	/**
	 * Any component sending this action makes the list reload.
	 */
	private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dranedor.ChatList.refreshList")) {
				new GetDataTask().execute("");
			}
		}
	};

}
