/*
 * Shows a pull-to-refresh, paged list of posts requested with kindid 4, and lets the local user
 * publish, set or clear the up flag, comment, delete, and open a post's video or images. Each row
 * is a server map held in communitylist. Background tasks post to the server and, on success,
 * change that same map in place (ISUP, UPCOUNT, UPLIST, COMMENTLIST, COMMENTCOUNT), then call
 * notifyDataSetChanged so getView rebuilds the row from it. Row controls carry their map as a view
 * tag, and the activity is their one click listener, routing by view id in onClick.
 * CommunityListTask replaces the list when its start is 0 and appends to it otherwise; the
 * footer's enabled flag decides whether another page may load.
 */
package com.dalrerio.oasmart.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.NoScrollGridAdapter;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.CommentBean;
import com.dalrerio.oasmart.vo.FindBean;
import com.dalrerio.oasmart.vo.UpBean;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionSheet;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.NewClassCirclePublishActivity;

public class WorksShowActivity extends FragmentActivity implements OnClickListener, ActionSheet.ActionSheetListener
{
	/**
	 * Comment popup. Each showPopup call replaces it, and its send button dismisses it.
	 */
	private PopupWindow popWindow;
	private LinearLayout mLoadLayout;
	private TextView loadMoreView;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Rows in display order. The adapter reads it, paging uses its size as the next offset, and
	 * the tasks change its maps or remove entries.
	 */
	private List<Map<String, Object>> communitylist = new ArrayList<Map<String, Object>>();
	/**
	 * Loaded in onCreate. Every task reads its ID, name, unit, icon or login type, so it has to be
	 * set before any task starts.
	 */
	private UserInfo user = null;
	private QuanziAdapter adapter = null;
	private ImageView camera;
	/**
	 * Offset for the next page request. It is set to 0 for a full reload or to
	 * communitylist.size() for the next page, and each CommunityListTask copies it when
	 * constructed.
	 */
	private int start = 0;
	/**
	 * Page size. A page that returns fewer rows than this marks the end of the list.
	 */
	private int limit = 10;
	/**
	 * Request code shared by both publish screens and checked in onActivityResult.
	 */
	private int publishcode = 1;
	private MyBallRotationProgressBar processbar;
	private ActionBar actionBar;
	private ListView actualListView = null;
	/**
	 * One animation instance, shared by every up task.
	 */
	private Animation animation;
	private GloabApplication app = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_work_show);
		setTheme(R.style.ActionSheetStyle);
		app = (GloabApplication)getApplication();
		// The user is loaded before the first CommunityListTask below, because that task's
		// doInBackground reads it.
		this.user = app.loadLocalUser();
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setHomeAction(new ActionBar.Action()
		{
			@Override
			public void performAction(View view)
			{
				finish();
			}
			@Override
			public int getDrawable()
			{
				return R.drawable.nav_left;
			}
		});
		actionBar.setTitle("幼儿作品秀");
		animation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
		this.initView();
		// Found before the first load, since CommunityListTask.onPostExecute hides it whatever the
		// outcome.
		processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
		// Reset so the task built next captures 0 and treats its result as a full reload.
		start = 0;
		new CommunityListTask().execute(start,limit);
		RemoteLog.dolog(user, "查看幼儿作品展");
	}
	/**
	 * Wires the list, its footer and the publish button. The adapter is created here but attached
	 * only when the first page succeeds.
	 */
	private void initView()
	{
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_quanzi);
		adapter = new QuanziAdapter();
		// Footer under the last row. loadMoreView's enabled flag blocks overlapping or pointless
		// page loads, and its text reports the total once the end is reached.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added here, before the adapter is set in onPostExecute; older platform
		// versions require that order.
		actualListView.addFooterView(mLoadLayout);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down always restarts from offset 0, so the result replaces the list.
				start = 0;
				new CommunityListTask().execute(start,limit);
			}
		});
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The flag is off while a load is running (set in onPreExecute) and after a short
				// page, so repeated scroll events start no extra requests.
				if (!loadMoreView.isEnabled())
				{
					return;
				}
				// The next offset equals the rows already held. For example, with 20 rows loaded
				// the request asks for start 20, limit 10.
				start = communitylist.size();
				new CommunityListTask().execute(start,limit);
			}
		});
		camera = (ImageView) findViewById(R.id.camera);
		camera.setVisibility(View.VISIBLE);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				// Only the camera id acts; any other view falls through to the empty default.
				switch (clickedView.getId()) {
				case R.id.camera:
					// Two choices. Their indexes 0 and 1 are handled in onOtherButtonClick.
					ActionSheet.createBuilder(WorksShowActivity.this,
							getSupportFragmentManager())
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles("视频圈子", "图文圈子")
							.setCancelableOnTouchOutside(true)
							.setListener(WorksShowActivity.this).show();
					break;
				default:
					break;

				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from either publish screen reloads the first page. A cancelled
		// return leaves the list as it is.
		if (requestCode == publishcode && resultCode == RESULT_OK) {
			start = 0;
			new CommunityListTask().execute(start,limit);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.quanzi_zan) {
			// findViewById returns the view itself when its own id matches, so text is v, and its
			// tag is the row map.
			TextView text = (TextView) v.findViewById(R.id.quanzi_zan);
			
			@SuppressWarnings("unchecked")
			Map<String, Object> tag = (Map<String, Object>) text.getTag();
			// ISUP is parsed through BigDecimal, so text such as "1" or "1.0" both give 1. A value
			// of 0 sends an up request; any other value sends a cancel.
			int isup = new BigDecimal(tag.get("ISUP").toString()).intValue();
			if (isup == 0) {
				new CommuntityUpTask(animation,text).execute(String.valueOf(tag
						.get("ACTIONID")), String.valueOf(tag.get("PUBLISHERID")),String.valueOf(tag.get("KINDID")));
			} else {
				new CommuntityCancelTask(text).execute(String.valueOf(tag
						.get("ACTIONID")));
			}
		} else if (v.getId() == R.id.quanzi_pinglun) {
			// The comment button's tag is the row map, which showPopup reads when the text is
			// sent.
			this.showPopup(v);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard so the popup's edit field can be typed into at once.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else if (v.getId() == R.id.deletecommunity) {
			// Its tag is the ACTIONID set in getView. getView only sets it, and only shows this
			// control, for the user's own posts.
			final TextView text = (TextView) v.findViewById(R.id.deletecommunity);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认删除？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The delete request starts only after the positive button is pressed.
					new DeleteCommuntityTask().execute(String.valueOf(text.getTag()));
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
		} else if (v.getId() == R.id.commentline) {
			// Comment rows are clickable only for the comment's author or the post's publisher.
			// data1 holds the CommentBean and data2 the post map it belongs to.
			final CommentBean cb = (CommentBean) v.getTag(R.id.data1);
			@SuppressWarnings("unchecked")
			final Map<String, Object> community = (Map<String, Object>) v.getTag(R.id.data2);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认删除此评论？");
			builder.setPositiveButton("是",new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					new DeleteCommentTask(cb,community).execute();
				}
			});
			builder.setNegativeButton("否",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}else if(v.getId()==R.id.videoframe)
		{
			// The frame's plain tag is the parsed VIDEOINFO map, and its playUrl is passed to the
			// player.
			View videoframe = v.findViewById(R.id.videoframe);
			@SuppressWarnings("unchecked")
			Map<String, Object> videomap = (Map<String, Object>) videoframe.getTag();
			Intent intent = new Intent(this,VideoViewActivity.class);
			intent.putExtra("url", ObjectUtil.objToString(videomap.get("playUrl")));
			startActivity(intent);
		}
	}

	/**
	 * Shows a comment box at the bottom for the post whose map is parent's tag. Sending starts the
	 * comment task and closes the box; empty text only raises a toast.
	 */
	private void showPopup(final View parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.popwindow_pinglun, null);
		final BSEditText edittext = (BSEditText) view.findViewById(R.id.comment_edit);
		BSButton send = (BSButton) view.findViewById(R.id.sendcomment);
		send.setOnClickListener(new OnClickListener() 
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View clickedView) 
			{
				Map<String,Object> tag = (Map<String, Object>) parent.getTag();
				// Only exactly empty text is refused here; text made only of spaces is still sent.
				if(!edittext.getText().toString().equals("")){
					// ACTIONID is normalized through BigDecimal, so "12.0" is sent as "12". The
					// argument order (actionid, content, publisher, kindid) must match the params
					// order in CommuntityCommentTask.doInBackground.
					new CommuntityCommentTask(edittext,tag).execute(
							String.valueOf(new BigDecimal(
									ObjectUtil.objToString(tag.get("ACTIONID"))).longValue()),
									edittext.getText().toString(),
							String.valueOf(tag.get("PUBLISHERID")),String.valueOf(tag.get("KINDID")));
					// Dismissed right after the task starts. The result arrives later and updates
					// the row map, not the popup.
					popWindow.dismiss();
				}else {
					Toast.makeText(WorksShowActivity.this, "评内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Full width and 100 pixels tall; the true flag makes it focusable so the edit field
		// receives key input.
		popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 100, true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// With resize mode, the keyboard resizes the popup's window instead of covering it.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		popWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes every touch on to the popup's normal handling.
				return false;
			}
		});
	}

	/**
	 * Loads one page of posts, using the offset and limit from its params, and merges it into
	 * communitylist.
	 */
	class CommunityListTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * Copied from the activity's start when the task is built, since start can change before
		 * onPostExecute runs. It decides whether this result replaces or extends the list.
		 */
		private final int requestStart = start;
		/**
		 * Runs off the main thread and posts unit, user, kindid 4, login type and the paging
		 * values, with start and limit sent as strings. A null return is treated later as a
		 * communication failure.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Integer... params) 
		{
			String url = "https://oa.schoolapp.example/mobile/communityListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", user.getUNITID());
			para.put("userid", user.getID());
			para.put("kindid", 4);
			para.put("loginType",user.getLOGINTYPE());
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>(){}.getType(),para);
		}

		/**
		 * Handles three outcomes: a null result, SUCCESS true, or a refusal whose DESC is shown.
		 * Both failure paths re-enable the footer so a retry can start, and only a reload
		 * (requestStart 0) ends the pull-to-refresh animation.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			if (result == null) 
			{
				Toast.makeText(WorksShowActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				if (requestStart == 0)
				{
					mPullRefreshListView.onRefreshComplete();
				}
				mLoadLayout.setEnabled(true);
				loadMoreView.setEnabled(true);
			} else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) 
			{
				if (requestStart == 0)
				{
					// Clearing after the response, not before the request, keeps the old rows on
					// screen while a refresh runs.
					communitylist.clear();
				}
				ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
				if(currentList!=null&&!currentList.isEmpty())
				{
					communitylist.addAll(currentList);
				}
				if (requestStart == 0)
				{
					mPullRefreshListView.onRefreshComplete();
					if(currentList!=null&&!currentList.isEmpty())
					{
						// On a fresh reload, the first row's ACTIONID is saved per unit; for unit
						// 5 the key is MAX_COMMUNITY_VERSION_5. Nothing is saved when the page is
						// empty.
						long id = new BigDecimal(currentList.get(0).get("ACTIONID").toString()).longValue();
						SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						editor.putLong("MAX_COMMUNITY_VERSION_"+ String.valueOf(user.getUNITID()), id);
						// commit writes synchronously, here on the main thread.
						editor.commit();
					}
				}
				// A short page ends paging. For example, after a page of 3 brings the list to 23
				// rows, the footer reports 23 and stays disabled until a later load returns a full
				// page of 10 or fails.
				if(currentList==null||currentList.isEmpty()||(currentList.size()<limit))
				{
					loadMoreView.setText("加载完毕，共加载"+ communitylist.size() + "条..");
					mLoadLayout.setEnabled(false);
					loadMoreView.setEnabled(false);
				}
				else
				{
					mLoadLayout.setEnabled(true);
					loadMoreView.setEnabled(true);
				}
				// The adapter is attached only on the first success; later results just notify it
				// of changes.
				if (actualListView.getAdapter() == null) 
				{
					actualListView.setAdapter(adapter);
				} else 
				{
					adapter.notifyDataSetChanged();
				}
			} else 
			{
				Toast.makeText( WorksShowActivity.this, ObjectUtil.objToString(result.get("DESC")),Toast.LENGTH_SHORT).show();
				if (requestStart == 0)
				{
					mPullRefreshListView.onRefreshComplete();
				}
				mLoadLayout.setEnabled(true);
				loadMoreView.setEnabled(true);
			}
			// Hidden on every outcome, including failures.
			processbar.setVisibility(View.GONE);
		}

		/**
		 * Disables the footer while the request runs, which is what stops onLastItemVisible from
		 * starting a second page load.
		 */
		@Override
		protected void onPreExecute() {
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}
	}

	/**
	 * Sets the up flag on the server and mirrors the change in the row map.
	 */
	class CommuntityUpTask extends AsyncTask<String, Void, Map<String, Object>> {

		private Map<String,Object> tag = null;
		private Animation animation;
		private TextView textview;
		/**
		 * The tag read here is the row map itself, so the changes made in onPostExecute appear
		 * directly in communitylist.
		 */
		@SuppressWarnings("unchecked")
		public CommuntityUpTask(Animation animation,TextView textview) {
			this.animation = animation;
			this.tag = (Map<String, Object>) textview.getTag();
			this.textview = textview;
		}
		/**
		 * Shows the set drawable and plays the animation before the request, so the change is
		 * visible at once. A refusal reverts it in onPostExecute.
		 */
		@Override
		protected void onPreExecute() {
			textview.setCompoundDrawablesWithIntrinsicBounds(textview
					.getContext().getResources()
					.getDrawable(R.drawable.zanle), null, null, null);
			textview.startAnimation(animation);
		}

		/**
		 * params are ACTIONID, PUBLISHERID and KINDID as strings, each parsed through BigDecimal
		 * so decimal text is accepted. The score is always sent as 1.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.schoolapp.example/mobile/communityUpAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("username", user.getNAME());
			para.put("actionid", new BigDecimal(params[0]).longValue());
			para.put("usericon", user.getIMGPATH());
			para.put("usertype", user.getLOGINTYPE());
			para.put("score", 1);
			para.put("publisher", new BigDecimal(params[1]).longValue());
			para.put("kindid", new BigDecimal(params[2]).intValue());
			return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(),para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(WorksShowActivity.this,"与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) 
				{
					// Mirrors the server state: ISUP becomes "1" and UPCOUNT goes up by one, for
					// example from 3 to 4.
					tag.put("ISUP", "1");
					long count = new BigDecimal(tag.get("UPCOUNT").toString()).longValue();
					tag.put("UPCOUNT", count+1);
					// UPLIST is JSON text; empty or missing text starts a new list. The user is
					// inserted at the head, so getView lists that name first.
					String currentUpList = ObjectUtil.objToString(tag.get("UPLIST"));
					LinkedList<UpBean> upList = null;
					if(currentUpList!=null&&!currentUpList.isEmpty())
					{
						upList = new Gson().fromJson(currentUpList,
								new TypeToken<LinkedList<UpBean>>() {}.getType());
					}
					else {
						upList = new LinkedList<UpBean>();
					}
					UpBean one = new UpBean();
					// The local entry carries score 0 although the request sent 1; getView reads
					// only the username.
					one.setScore(0);
					one.setUsericon(user.getIMGPATH());
					one.setUserid(user.getID());
					one.setUsername(user.getNAME());
					one.setUsertype(user.getLOGINTYPE());
					upList.add(0, one);
					
					tag.put("UPLIST", new Gson().toJson(upList));
				} else 
				{
					// A refusal restores the unset drawable and ISUP "0". A null result changes
					// nothing here, but the notify call below redraws the row from the unchanged
					// ISUP.
					textview.setCompoundDrawablesWithIntrinsicBounds(
							textview.getContext().getResources().
							getDrawable(R.drawable.zan), null, null, null);
					tag.put("ISUP", "0");
				}
			}
			// Runs for every outcome, so the row is always redrawn from its map.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the up flag on the server and removes the user from the row's UPLIST.
	 */
	class CommuntityCancelTask extends AsyncTask<String, Void, Map<String, Object>> {

		private Map<String,Object> tag = null;
		private TextView textview = null;
		/**
		 * Like the up task, it keeps the row map from the view's tag, so its edits land in
		 * communitylist.
		 */
		@SuppressWarnings("unchecked")
		public CommuntityCancelTask(TextView textview) {
			tag = (Map<String, Object>) textview.getTag();
			this.textview = textview;
		}

		/**
		 * Linear scan returning the index and entry of the first UpBean with this user ID. Returns
		 * null when the list is null, empty, or has no match.
		 */
		private FindBean useridInUpList(long userid,LinkedList<UpBean> up)
		{
			FindBean fb = null;
			if(null!=up&&!up.isEmpty())
			{
				UpBean u = null;
				int size = up.size();
				for(int i = 0 ; i<size ; i++)
				{
					u = up.get(i);
					if(u.getUserid()==userid)
					{
						//返回赞用户
						fb =new FindBean();
						fb.setIndex(i);
						fb.setData(u);
						return fb;
					}
				}
			}
			return fb;
		}
		
		/**
		 * Shows the unset drawable before the request; a refusal puts the set drawable back.
		 */
		@Override
		protected void onPreExecute() {
			textview.setCompoundDrawablesWithIntrinsicBounds(textview
					.getContext().getResources()
					.getDrawable(R.drawable.zan), null, null, null);
		}

		/**
		 * Only the user ID and the ACTIONID are sent.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.schoolapp.example/mobile/communityCancelUpAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("actionid", new BigDecimal(params[0]).longValue());
			return HttpUtil.postForObject(url,new TypeToken<HashMap<String, Object>>() {}.getType(),para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(WorksShowActivity.this, "与服务器通讯异常",Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) 
				{
					// ISUP becomes "0" and UPCOUNT goes down by one, for example from 4 to 3.
					tag.put("ISUP", "0");
					long count = new BigDecimal(tag.get("UPCOUNT").toString()).longValue();
					tag.put("UPCOUNT", count-1);
					//查看赞的列表中是否有当前用户，如果有则删除
					String currentUpList = ObjectUtil.objToString(tag.get("UPLIST"));
					LinkedList<UpBean> upList = null;
					if(currentUpList!=null&&!currentUpList.isEmpty())
					{
						upList = new Gson().fromJson(currentUpList,
								new TypeToken<LinkedList<UpBean>>() {}.getType());
					}
					else {
						upList = new LinkedList<UpBean>();
					}
					// If the user is not in UPLIST, the stored text is left unchanged. Removing
					// the last entry stores "" so getView hides the names line.
					FindBean fb = this.useridInUpList(user.getID(), upList);
					if(fb!=null)
					{
						upList.remove(fb.getIndex());
						if(!upList.isEmpty())
						{
							tag.put("UPLIST", new Gson().toJson(upList));
						}
						else {
							tag.put("UPLIST","");
						}
					}
							
				} else {
					// A refusal restores the set drawable and ISUP "1".
					textview.setCompoundDrawablesWithIntrinsicBounds(
							textview.getContext().getResources().
							getDrawable(R.drawable.zanle), null, null, null);
					tag.put("ISUP", "1");
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Posts a comment and, on success, appends it to the row's COMMENTLIST using the ID the server
	 * returns.
	 */
	class CommuntityCommentTask extends AsyncTask<String, Void, Map<String, Object>> {
		private BSEditText edittext = null;
		private String content;
		private Map<String,Object> tag = null;
		/**
		 * tag is the row map, so the appended comment shows up in communitylist.
		 */
		public CommuntityCommentTask(BSEditText edittext, Map<String,Object> tag) {
			this.edittext = edittext;
			this.tag = tag;
		}

		/**
		 * params are ACTIONID, content, PUBLISHERID and KINDID, in that order. The content is kept
		 * in a field because onPostExecute builds the local CommentBean from it.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "https://oa.schoolapp.example/mobile/communityCommentAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("username", user.getNAME());
			para.put("actionid", new BigDecimal(params[0]).longValue());
			para.put("content", params[1]);
			this.content = params[1];
			para.put("usericon", user.getIMGPATH());
			para.put("usertype", user.getLOGINTYPE());
			para.put("publisher", new BigDecimal(params[2]).longValue());
			para.put("kindid", new BigDecimal(params[3]).intValue());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(WorksShowActivity.this, "与服务器通讯异常",Toast.LENGTH_SHORT).show();

			} else {
				if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) 
				{
					// The server's COMMENTID becomes the local comment's id, which
					// DeleteCommentTask later matches against when deleting.
					long cid = new BigDecimal(ObjectUtil.objToString(result.get("COMMENTID"))).longValue();
					String currentCommentList = ObjectUtil.objToString(tag.get("COMMENTLIST"));
					ArrayList<CommentBean> upList = null;
					if(currentCommentList!=null&&!currentCommentList.isEmpty())
					{
						upList = new Gson().fromJson(
								currentCommentList,
								new TypeToken<ArrayList<CommentBean>>() {}.getType());
					}
					else {
						upList = new ArrayList<CommentBean>();
					}
					CommentBean one = new CommentBean();
					one.setId(cid);
					one.setContent(content);
					one.setUsericon(user.getIMGPATH());
					one.setUserid(user.getID());
					one.setUsername(user.getNAME());
					one.setUsertype(user.getLOGINTYPE());
					// Comments are appended at the end, whereas up entries are inserted at the
					// head.
					upList.add(one);
					
					tag.put("COMMENTLIST", new Gson().toJson(upList));
					// COMMENTCOUNT also decides, in getView, whether the names line gets its
					// bottom drawable.
					int commentcount = new BigDecimal(tag.get("COMMENTCOUNT").toString()).intValue();
					tag.put("COMMENTCOUNT", commentcount+1);
					// The row is redrawn only on success. Failures leave it untouched and just
					// show a toast.
					adapter.notifyDataSetChanged();
				} else 
				{
					Toast.makeText(WorksShowActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Deletes one comment on the server and removes it from the post's COMMENTLIST.
	 */
	class DeleteCommentTask extends AsyncTask<Void, Void, Map<String, Object>>
	{
		private CommentBean cb;
		private Map<String, Object> community;
		
		/**
		 * cb and community come from the comment row's data1 and data2 tags.
		 */
		public DeleteCommentTask(CommentBean cb,Map<String, Object> community)
		{
			this.cb = cb;
			this.community = community;
		}
		
		/**
		 * Sends the user ID, the post's ACTIONID and the comment id.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(Void... params) 
		{
			String url = "https://oa.schoolapp.example/mobile/deleteCommunityCommentAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("actionid", new BigDecimal(ObjectUtil.objToString(community.get("ACTIONID"))).longValue());
			para.put("commentid", cb.getId());
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {}.getType(), para);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result)
		{
			super.onPostExecute(result);
			if(result ==null) 
			{
				Toast.makeText(WorksShowActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else
			{
				if(Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS"))))
				{
					String commentList = ObjectUtil.objToString(community.get("COMMENTLIST"));
					List<CommentBean> list = null;
					if(commentList.isEmpty())
					{
						list = new ArrayList<CommentBean>();
					}
					else {
						list = new Gson().fromJson(commentList, new TypeToken<List<CommentBean>>(){}.getType());
					}
					// Removes only the first comment whose id equals cb's. If none matches, the
					// list is written back unchanged, but COMMENTCOUNT still drops by one.
					for (int i=0;i<list.size();i++) 
					{
						CommentBean item =list.get(i);
						if(item.getId() == cb.getId())
						{
							list.remove(i);
							break;
						}
					}
					int commentcount = new BigDecimal(community.get("COMMENTCOUNT").toString()).intValue();
					community.put("COMMENTCOUNT", commentcount-1);
					// An empty list is stored as "", which makes getView hide the comments block.
					if(list!=null&&!list.isEmpty())
					{
						community.put("COMMENTLIST", new Gson().toJson(list));
					}
					else {
						community.put("COMMENTLIST", "");
					}
					adapter.notifyDataSetChanged();
					// The server's DESC is shown on success as well as on a refusal.
					Toast.makeText(WorksShowActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}else
				{
					Toast.makeText(WorksShowActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Deletes a post on the server, then removes it from communitylist.
	 */
	class DeleteCommuntityTask extends AsyncTask<String,Void, Map<String, Object>>
	{
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible there.
		 */
		private long actionid = 0;
		public DeleteCommuntityTask() 
		{
			
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(String... params) 
		{
			// params[0] is the delete control's tag text, which holds the post's ACTIONID.
			actionid =  new BigDecimal(params[0]).longValue();
			String url = "https://oa.schoolapp.example/mobile/deleteCommunityAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", user.getID());
			para.put("actionid", actionid);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) 
		{
			super.onPostExecute(result);
			if(result==null)
			{
				Toast.makeText(WorksShowActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
			}
			else {
				if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) 
				{
					// The size is read once, and the loop breaks right after its single removal,
					// so the shrunken list is never indexed past its end.
					int communitycount = communitylist.size();
					Map<String, Object> community = null;
					for(int i = 0;i<communitycount;i++)
					{
						community = communitylist.get(i);
						// This local shadows the field, which is why the comparison uses
						// this.actionid.
						long actionid = new BigDecimal(ObjectUtil.objToString(community.get("ACTIONID"))).longValue();
						if(actionid==this.actionid){
							communitylist.remove(i);
							adapter.notifyDataSetChanged();
							break;
						}
					}
					Toast.makeText(WorksShowActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}else
				{
					Toast.makeText(WorksShowActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
		
	/**
	 * 群组适配器
	 */
	class QuanziAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list is counted as zero rows.
			return communitylist == null ? 0 : communitylist.size();
		}
		@Override
		public Object getItem(int position) {
			return communitylist.get(position);
		}
		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift whenever a row is removed or a reload
			// arrives.
			return position;
		}
		/**
		 * Rebinds a row entirely from its post map: media area, avatar, name, time, text, up count
		 * and state, delete control, up names and comments. Recycled views keep the listeners
		 * attached at creation; only contents and tags change on each bind.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null) 
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(WorksShowActivity.this).inflate(R.layout.quanzilistview_item, null);
				holder.touxiang_image = (ImageView) convertView.findViewById(R.id.touxiang_image);
				holder.send_name = (TextView) convertView.findViewById(R.id.send_name);
				holder.send_content = (TextView) convertView.findViewById(R.id.send_content);
				holder.send_time = (TextView) convertView.findViewById(R.id.send_time);
				holder.quanzi_gridview = (NoScrollGridView) convertView.findViewById(R.id.quanzi_gridview);
				holder.zan_name_list = (TextView) convertView.findViewById(R.id.zan_name_list);
				holder.pinglun_list = (LinearLayout) convertView.findViewById(R.id.pinglun_list);
				holder.quanzi_zan = (TextView) convertView.findViewById(R.id.quanzi_zan);
				// The activity is the listener for every row control, and onClick tells them apart
				// by id.
				holder.quanzi_zan.setOnClickListener(WorksShowActivity.this);
				holder.quanzi_pinglun = (TextView) convertView.findViewById(R.id.quanzi_pinglun);
				holder.quanzi_pinglun.setOnClickListener(WorksShowActivity.this);
				holder.deletecommunity = (TextView)convertView.findViewById(R.id.deletecommunity);
				holder.deletecommunity.setOnClickListener(WorksShowActivity.this);
				holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
				//加载视频布局
				holder.videoimg = (ImageView)convertView.findViewById(R.id.videoimg);
				holder.videoimg.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.videoframe = (FrameLayout)convertView.findViewById(R.id.videoframe);
				holder.videoframe.setOnClickListener(WorksShowActivity.this);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> community = communitylist.get(position);

			//需要判断是展示视频布局还是图片布局，视频优先
			String videoinfo = ObjectUtil.objToString(community.get("VIDEOINFO"));
			// A non-empty VIDEOINFO JSON shows the video frame with its cover image and hides the
			// grid.
			if(videoinfo!=null&&!videoinfo.isEmpty())
			{
				Map<String,Object> videomap = new Gson().fromJson(videoinfo, new TypeToken<Map<String,Object>>(){}.getType());
				//展示视频布局
				if(holder.videoframe.getVisibility()==View.GONE)
				{
					holder.videoframe.setVisibility(View.VISIBLE);
				}
				if(holder.quanzi_gridview.getVisibility()==View.VISIBLE)
				{
					holder.quanzi_gridview.setVisibility(View.GONE);
				}
				// The cover is reloaded only when imgUrl differs from the URL stored under
				// R.id.imgurl, so a recycled row showing the same post skips the load.
				if(!ObjectUtil.objToString(holder.videoframe.getTag(R.id.imgurl)).equals(ObjectUtil.objToString(videomap.get("imgUrl"))))
				{
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(videomap.get("imgUrl")), holder.videoimg,Options.getUserListOptions());
					holder.videoframe.setTag(R.id.imgurl, ObjectUtil.objToString(videomap.get("imgUrl")));
				}
				// The plain tag holds the whole video map read by onClick; the keyed tag above
				// holds only the URL.
				holder.videoframe.setTag(videomap);
			}else
			{
				//隐藏视频布局
				if(holder.videoframe.getVisibility()==View.VISIBLE)
				{
					holder.videoframe.setVisibility(View.GONE);
				}
			}
			
			// The avatar uses the same cache check, comparing against the URL stored under
			// R.id.image_url.
			if (!ObjectUtil.objToString(holder.touxiang_image.getTag(R.id.image_url)).equals(ObjectUtil.objToString(community.get("PUBLISHERICON")))) 
			{
				ImageLoader.getInstance().displayImage(ObjectUtil.objToString(community.get("PUBLISHERICON")),
						holder.touxiang_image, Options.getUserListOptions());
				holder.touxiang_image.setTag(R.id.image_url,ObjectUtil.objToString(community.get("PUBLISHERICON")));
			}
			holder.send_name.setText(ObjectUtil.objToString(community.get("PUBLISHERNAME")));
			// Two lines: DateTimeHelper's rendering of "PUBLISHDATE PUBLISHTIME" parsed with the
			// given pattern, then the raw date and time.
			holder.send_time.setText(ObjectUtil.objToString(DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(community.get("PUBLISHDATE"))+" "+ObjectUtil.objToString(community.get("PUBLISHTIME")), "yyyy-MM-dd HH:mm:ss")+"\n"+community.get("PUBLISHDATE"))+" "+ObjectUtil.objToString(community.get("PUBLISHTIME")));
			holder.send_content.setText(ObjectUtil.objToString(community.get("CONTENT")));
			// Parsed through BigDecimal, so "3" and "3.0" both display as 3.
			long count = new BigDecimal(ObjectUtil.objToString(community.get("UPCOUNT"))).longValue();
			holder.quanzi_zan.setText(String.valueOf(count));
			// This tag is the row map that CommuntityUpTask and CommuntityCancelTask change.
			holder.quanzi_zan.setTag(community);
			int isup = new BigDecimal(ObjectUtil.objToString(community.get("ISUP"))).intValue();
			if (isup == 0) {
				holder.quanzi_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan),null,null,null);
			} else 
			{
				holder.quanzi_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zanle),null,null,null);
			}
			long publisherid = new BigDecimal(ObjectUtil.objToString(community.get("PUBLISHERID"))).longValue();
			// Delete is shown only to the publisher. Its tag gets the ACTIONID that
			// DeleteCommuntityTask parses.
			if(publisherid==user.getID())
			{
				holder.deletecommunity.setVisibility(View.VISIBLE);
				holder.deletecommunity.setTag(community.get("ACTIONID"));
			}else 
			{
				holder.deletecommunity.setVisibility(View.GONE);
			}
			String upStr = ObjectUtil.objToString(community.get("UPLIST"));
			String comStr = ObjectUtil.objToString(community.get("COMMENTLIST"));
			
			// Names are joined with "；" and the trailing separator removed; users A and B give
			// "A；B".
			if (upStr != null&&!upStr.equals("")) 
			{
				List<UpBean> uplist = new Gson().fromJson(upStr,new TypeToken<ArrayList<UpBean>>() {}.getType());
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < uplist.size(); i++)
				{
					String b = ObjectUtil.objToString(uplist.get(i).getUsername());
					sb.append(b + "；");
				}
				if (sb.length() > 0) 
				{
					sb.deleteCharAt(sb.length() - 1);
				}
				// When comments exist, the line_comment drawable is added below the names.
				if(new BigDecimal(community.get("COMMENTCOUNT").toString()).intValue()>0)
				{
					holder.zan_name_list.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan),null,null,getResources().getDrawable(R.drawable.line_comment));
				}else 
				{
					holder.zan_name_list.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan),null,null,null);
				}
				holder.zan_name_list.setText(sb);
				holder.zan_name_list.setVisibility(View.VISIBLE);
			} else {
				holder.zan_name_list.setVisibility(View.GONE);
			}
			//评论内容
			holder.pinglun_list.removeAllViews();
			if(comStr!=null&&!comStr.isEmpty()){
				List<CommentBean> commentlist = new Gson().fromJson(ObjectUtil.objToString(community.get("COMMENTLIST")),new TypeToken<ArrayList<CommentBean>>() {}.getType());

				for(int i = 0 ; i < commentlist.size() ; i++){
					// htmlEncode escapes names and text so they display literally inside the font
					// markup passed to Html.fromHtml.
					String a = TextUtils.htmlEncode(ObjectUtil.objToString(commentlist.get(i).getUsername()))+":";
					String b = "<font color='#028623'>"+a+"</font>"+"<font color='#787878'>"+TextUtils.htmlEncode(ObjectUtil.objToString(commentlist.get(i).getContent()))+"</font>";
					TextView tv = new TextView(mPullRefreshListView.getContext());
					tv.setBackgroundResource(R.drawable.btn_comment_item);
					tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// Only a comment's author or the post's publisher gets the commentline id, the
					// listener and the two tags that onClick reads.
					if(user.getID()==commentlist.get(i).getUserid()||user.getID()==publisherid){
						tv.setId(R.id.commentline);
						tv.setClickable(true);
						tv.setOnClickListener(WorksShowActivity.this);
						tv.setTag(R.id.data1,commentlist.get(i));
						tv.setTag(R.id.data2, community);
					}else {
						tv.setClickable(false);
					}
					tv.setText(Html.fromHtml(b));
					holder.pinglun_list.addView(tv);
				}
				holder.pinglun_list.setVisibility(View.VISIBLE);
			}else {
				holder.pinglun_list.setVisibility(View.GONE);
			}
			holder.quanzi_pinglun.setTag(community);
			// The container for names and comments is hidden when both are hidden.
			if(holder.pinglun_list.getVisibility()==View.GONE&&holder.zan_name_list.getVisibility()==View.GONE){
				holder.linear.setVisibility(View.GONE);
			}else
			{
				holder.linear.setVisibility(View.VISIBLE);
			}
			String pic = ObjectUtil.objToString(community.get("PICTLIST"));
			// The grid keeps its adapter across binds. It is created once, then given new URLs on
			// later binds.
			NoScrollGridAdapter adapt = (NoScrollGridAdapter) holder.quanzi_gridview.getAdapter();
			if(pic!=null&&!pic.isEmpty()){
				final List<Map<String, Object>> imageurls = new Gson().fromJson(ObjectUtil.objToString(community.get("PICTLIST")),new TypeToken<ArrayList<Map<String, Object>>>() {}.getType());
				if(imageurls!=null&&imageurls.size()!=0)
				{
					if (adapt == null) 
					{
						adapt = new NoScrollGridAdapter( WorksShowActivity.this,imageurls);
						holder.quanzi_gridview.setAdapter(adapt);
					} else 
					{
						adapt.setImageurls(imageurls);
						adapt.notifyDataSetChanged();
					}
				}else
				{
					if(adapt!=null)
					{
						adapt.clearImageurls();
						adapt.notifyDataSetChanged();
					}
					holder.quanzi_gridview.setVisibility(View.GONE);
				}
				// The listener captures this bind's imageurls and is replaced on every bind, so a
				// recycled row opens its current post's images.
				holder.quanzi_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
					{
						ArrayList url = (ArrayList) imageurls;
						imageBrower(position, url);
					}
				});
				// This runs after the video block, so when a post has both VIDEOINFO and non-empty
				// PICTLIST text, the grid is shown and the video frame hidden.
				if(holder.videoframe.getVisibility()==View.VISIBLE)
				{
					holder.videoframe.setVisibility(View.GONE);
				}
				if(holder.quanzi_gridview.getVisibility()==View.GONE)
				{
					holder.quanzi_gridview.setVisibility(View.VISIBLE);
				}
			}else
			{
				if(adapt!=null)
				{
					adapt.clearImageurls();
					adapt.notifyDataSetChanged();
				}
			}
			return convertView;
		}

		/**
		 * Opens ImagePagerActivity with the image list and the index of the tapped image.
		 */
		protected void imageBrower(int position, ArrayList imageurls) 
		{
			Intent intent = new Intent(WorksShowActivity.this,ImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("image_urls", imageurls);
			bundle.putInt("image_index", position);
			intent.putExtras(bundle);
			WorksShowActivity.this.startActivity(intent);
		}

		/**
		 * Views of one inflated row, stored as the row's tag so recycled rows skip the
		 * findViewById lookups.
		 */
		class ViewHolder 
		{
			private ImageView touxiang_image;
			private TextView send_name;
			private TextView send_time;
			private TextView send_content;
			private NoScrollGridView quanzi_gridview;
			private TextView zan_name_list;
			private LinearLayout pinglun_list;
			private TextView lockmore;
			private TextView quanzi_zan;
			private TextView quanzi_pinglun;
			private TextView deletecommunity;
			private LinearLayout linear;
			private ImageView videoimg;
			private FrameLayout videoframe;
		}
	}

	/**
	 * Closing the action sheet needs no handling.
	 */
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}
	/**
	 * Index 0 opens PublishVideoActivity and index 1 opens NewClassCirclePublishActivity. Both get
	 * kindid 4 and publishcode, so onActivityResult reloads the list after a successful publish.
	 */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if (index == 0) {
			Intent i = new Intent(WorksShowActivity.this, PublishVideoActivity.class);
			Bundle b = new Bundle();
			b.putInt("kindid", 4);
			i.putExtras(b);
			startActivityForResult(i, publishcode);
		} else if (index == 1) {
			Intent i = new Intent(WorksShowActivity.this,NewClassCirclePublishActivity.class);
			Bundle b = new Bundle();
			b.putInt("kindid", 4);
			i.putExtras(b);
			startActivityForResult(i, publishcode);
		}
	}
}
