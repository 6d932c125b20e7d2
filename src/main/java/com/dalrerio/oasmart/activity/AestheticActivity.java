/*
 * Shows a paged, pull-to-refresh list of community activity entries fetched from a server as maps,
 * and lets the user delete an entry or a comment. Each row shows its pictures, score and comments.
 * CommunityListTask fills the shared aestheticlist from the start/limit window: offset 0 replaces
 * the list, a larger offset appends to it, and a short page ends paging. The delete tasks post to
 * the server and, on success, edit aestheticlist or the row's own map in place before notifying
 * the adapter, so getView redraws from that shared state. Clicks on rows and on comment lines
 * reach onClick through view ids and tags that getView sets.
 */
package com.dalrerio.oasmart.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.AestheticGridAdapter;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.view.TitlePopup;
import com.dalrerio.oasmart.vo.ActionItem;
import com.dalrerio.oasmart.vo.CommentBean;
import com.dalrerio.oasmart.vo.UserInfo;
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

public class AestheticActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private GloabApplication app = null;
	private LinearLayout mLoadLayout;
	private MyBallRotationProgressBar processbar;
	private UserInfo userinfo;
	private PullToRefreshListView mPullRefreshListView;
	private TextView loadMoreView;
	private AestheticAdapter adapter;
	/**
	 * Offset of the next page request. It is reset to 0 on create and on pull-down, raised by
	 * limit when the last row shows, and lowered by limit again when a later-page request fails.
	 */
	private int start = 0;
	/**
	 * Page size sent to the server; a page that comes back shorter than this means there is
	 * nothing more to load.
	 */
	private int limit = 10;// 显示的数据
	/**
	 * Only the scroll listener sets this, before a later-page request, and onPostExecute clears it
	 * only for requests with an offset above 0, so a refresh never holds it.
	 */
	private boolean loading = false;
	/**
	 * Blocks further page loads once a page comes back short or empty; a successful request at
	 * offset 0 clears it again.
	 */
	private boolean loadedAll = false;
	private TitlePopup titlePopup;
	/**
	 * Row data shared by the adapter and all three tasks: one map per entry, keyed by upper-case
	 * server field names such as TITLE, SCORE, PICTLIST and COMMENTLIST. It is changed only in
	 * onPostExecute, which runs on the UI thread.
	 */
	private List<Map<String, Object>> aestheticlist = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aestheticac);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		// Every task and getView read userinfo, so it must be loaded before initview and before
		// the first request.
		userinfo = app.loadLocalUser();
		initview();
		start = 0;
		// The first page loads at offset 0, so the task clears the list and then ends the refresh
		// state.
		new CommunityListTask().execute(start, limit);
	}

	/**
	 * Builds the title bar, the popup menu, the footer and the list, and wires the pull-down and
	 * end-of-list listeners that start CommunityListTask.
	 */
	private void initview() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		BigDecimal bdkinid = new BigDecimal(app.loadKINDID());
		int kindid = bdkinid.intValue();
		// The title comes from the launching intent's "title" extra; when there are no extras, a
		// fixed default title is shown.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String title = bundle.getString("title");
			title_name.setText(title);
		} else {
			title_name.setText("同学活动");
		}
		ImageView aesthetic_back = (ImageView) findViewById(R.id.aesthetic_back);
		aesthetic_back.setOnClickListener(this);
		processbar = (MyBallRotationProgressBar) findViewById(R.id.processbar);
		// 实例化标题栏弹窗
		titlePopup = new TitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These three entries fill the popup that onClick shows when the pop icon is tapped.
		titlePopup.addAction(new ActionItem(this, "发布活动", R.drawable.pop_photo));
		titlePopup.addAction(new ActionItem(this, "同学活动", R.drawable.pop_quanzi));
		titlePopup.addAction(new ActionItem(this, "我的积分", R.drawable.pop_user));
		ImageView popimg = (ImageView) findViewById(R.id.pop);
		popimg.setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_aesthetic);
		// 绑定数据适配器
		adapter = new AestheticAdapter();
		// Footer row below the list; CommunityListTask writes its loading and all-loaded text into
		// loadMoreView.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		// The footer is added before setAdapter on the inner ListView, which addFooterView
		// requires on older platform releases.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);

		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// Pull-down always reloads from offset 0, which replaces the list instead of
				// appending to it.
				start = 0;
				new CommunityListTask().execute(start, limit);
			}
		});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Prevents a second request while a page is still loading, and prevents
						// paging after the end has been reached.
						if (loading || loadedAll) {
							return;
						}
						loading = true;
						// With limit 10, the first time the end is reached the request uses offset
						// 10, and the next time it uses 20.
						start += limit;
						new CommunityListTask().execute(start, limit);
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@SuppressLint("InflateParams")
	class AestheticAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return aestheticlist == null ? 0 : aestheticlist.size();
		}

		@Override
		public Object getItem(int position) {
			return aestheticlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the item layout once and caches its child views in a ViewHolder
			// stored as the tag; a recycled row reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.aesthetic_list_item, null);
				holder.aesthetic_gridview = (NoScrollGridView) convertView
						.findViewById(R.id.aesthetic_gridview);
				holder.aesthetic_date = (TextView) convertView
						.findViewById(R.id.aesthetic_date);
				holder.aesthetic_title = (TextView) convertView
						.findViewById(R.id.aesthetic_title);
				holder.aesthetic_content = (TextView) convertView
						.findViewById(R.id.aesthetic_content);
				holder.integral = (TextView) convertView
						.findViewById(R.id.integral);
				holder.aesthetic_cancel = (TextView) convertView
						.findViewById(R.id.aesthetic_cancel);
				// Taps on the delete text go to the activity's onClick, which reads ACTIONID back
				// from this view's tag.
				holder.aesthetic_cancel.setOnClickListener(AestheticActivity.this);
				holder.aesthetic_comment = (LinearLayout) convertView
						.findViewById(R.id.aesthetic_comment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> community = aestheticlist.get(position);
			holder.aesthetic_date.setText(ObjectUtil.objToString(community.get("PUBLISHDATE")));
			holder.aesthetic_title.setText(ObjectUtil.objToString(community.get("TITLE")));
			holder.aesthetic_content.setText(ObjectUtil.objToString(community.get("CONTENT")));
			// SCORE arrives as numeric text; BigDecimal parses it and intValue drops any fraction,
			// so "12.0" shows as 12.
			String score = ObjectUtil.objToString(community.get("SCORE"));
			holder.integral.setText("积分："+new BigDecimal(score).intValue());
			// ACTIONID is kept on the delete text so onClick can pass it to DeleteCommuntityTask.
			holder.aesthetic_cancel.setTag(community.get("ACTIONID"));
			// PICTLIST holds a JSON array of maps; an empty value means the entry has no pictures.
			String pic = ObjectUtil.objToString(community.get("PICTLIST"));
			// A recycled row may already carry a grid adapter from an earlier position, so that
			// adapter is updated instead of being replaced.
			AestheticGridAdapter adapt = (AestheticGridAdapter) holder.aesthetic_gridview.getAdapter();
			if (pic != null && !pic.isEmpty()) {
				 final ArrayList<Map<String, Object>> imageurls = new Gson()
							.fromJson(ObjectUtil.objToString(community.get("PICTLIST")),
									new TypeToken<ArrayList<Map<String, Object>>>() {
									}.getType());
				// A JSON array with no items clears any old images and hides the grid.
				if (imageurls==null||imageurls.size()==0) {
					if (adapt!=null) {
						adapt.clearImageurls();
						adapt.notifyDataSetChanged();
					}
					holder.aesthetic_gridview.setVisibility(View.GONE);
				} else {
					// 复用的行可能之前被隐藏
					holder.aesthetic_gridview.setVisibility(View.VISIBLE);
					if (adapt == null) {
						adapt = new AestheticGridAdapter(AestheticActivity.this,
								imageurls);
						holder.aesthetic_gridview.setAdapter(adapt);
					} else {
						adapt.setImageurls(imageurls);
						adapt.notifyDataSetChanged();
					} 
				}
				 // The listener is replaced on every bind so it captures this row's image list
				 // rather than one from a previous position.
				 holder.aesthetic_gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							imageBrower(position, imageurls);
						}
					});
			} else {
				// Without PICTLIST, images left over from a recycled row are cleared from the grid
				// adapter.
				if (adapt!=null) {
					adapt.clearImageurls();
					adapt.notifyDataSetChanged();
				}
			}
			String comStr = ObjectUtil.objToString(community.get("COMMENTLIST"));
			// PUBLISHERID is parsed through BigDecimal so numeric text such as "5.0" becomes 5 for
			// the ownership test below.
			final long publisherid = new BigDecimal(ObjectUtil.objToString(community.get("PUBLISHERID"))).longValue();
			// Comment lines are rebuilt on every bind, so lines left from a recycled row must be
			// removed first.
			holder.aesthetic_comment.removeAllViews();
			if (comStr != null && !comStr.isEmpty()) {
				final List<CommentBean> commentlist = new Gson().fromJson(
						ObjectUtil.objToString(community.get("COMMENTLIST")),
						new TypeToken<ArrayList<CommentBean>>() {
						}.getType());
				for (int i = 0; i < commentlist.size(); i++) {
					String name = ObjectUtil.objToString(commentlist.get(i)
							.getUsername()) + ":";
					// 用户输入需转义后再作为HTML显示
					String html = "<font color='#028623'>" + TextUtils.htmlEncode(name) + "</font>"
							+ "<font color='#787878'>"
							+ TextUtils.htmlEncode(String.valueOf(ObjectUtil.objToString(commentlist.get(i).getContent())))
							+ "</font>";
					final TextView tv = new TextView(
							mPullRefreshListView.getContext());
					tv.setBackgroundResource(R.drawable.btn_comment_item);
					tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					// Only the comment's author or the entry's publisher gets a clickable line.
					// For example, if user 3 published the entry, user 7 can tap only comments
					// whose userid is 7, while user 3 can tap all of them.
					if (userinfo.getID() != commentlist.get(i).getUserid()
							&& userinfo.getID() != publisherid) {
						tv.setClickable(false);
					} else {
						// The shared commentline id sends the tap to onClick, and the two tags
						// carry the comment and its row map for DeleteCommentTask.
						tv.setId(R.id.commentline);
						tv.setClickable(true);
						tv.setOnClickListener(AestheticActivity.this);
						tv.setTag(R.id.data1, commentlist.get(i));
						tv.setTag(R.id.data2, community);
					}
					tv.setText(Html.fromHtml(html));
					holder.aesthetic_comment.addView(tv);
				}
				holder.aesthetic_comment.setVisibility(View.VISIBLE);
			} else {
				holder.aesthetic_comment.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Opens ImagePagerActivity at the tapped picture, passing the row's whole image list under
		 * "image_urls" and the tapped index under "image_index".
		 */
		protected void imageBrower(int position,
				ArrayList imageurls) {
			Intent intent = new Intent(AestheticActivity.this,
					ImagePagerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("image_urls", imageurls);
			bundle.putInt("image_index", position);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		class ViewHolder {
			private NoScrollGridView aesthetic_gridview;
			private TextView aesthetic_date;
			private TextView aesthetic_title;
			private TextView aesthetic_content;
			private TextView aesthetic_cancel;
			private TextView integral;
			private LinearLayout aesthetic_comment;
		}
	}

	/**
	 * Dispatches on the view id: popup icon, back, delete an entry, or delete a comment. Both
	 * deletes ask for confirmation before any request is sent.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pop) {
			titlePopup.show(v);
		} else if (v.getId() == R.id.aesthetic_back) {
			 finish();
		}else if (v.getId() == R.id.aesthetic_cancel) {
			// findViewById on v with its own id returns v itself, whose tag holds the row's
			// ACTIONID.
			final TextView text = (TextView) v.findViewById(R.id.aesthetic_cancel);
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认删除？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Object tag = text.getTag();
					// The tag is turned into a string here, and DeleteCommuntityTask parses it
					// back into a long.
					new DeleteCommuntityTask().execute(String.valueOf(tag));
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				 
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            dialog.cancel();
		        }
	    	});
	    android.app.AlertDialog alertDialog = builder.create();
	    alertDialog.show();
		}else if (v.getId() == R.id.commentline) {
			// These tags are set in getView; community is the live map inside aestheticlist, so
			// DeleteCommentTask edits the list data in place.
			final CommentBean cb = (CommentBean) v.getTag(R.id.data1);
			final Map<String,Object> community = (Map<String, Object>) v.getTag(R.id.data2);
			android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认删除此评论？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new DeleteCommentTask(cb,community).execute();
				}
			});
			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
				 
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            dialog.cancel();
		        }
	    	});
	    android.app.AlertDialog alertDialog = builder.create();
	    alertDialog.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.aestheticac, menu);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unregistering before registering leaves this activity with a single registration,
		// however many times it resumes.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Fetches one page; the parameters are (start, limit).
	 */
	class CommunityListTask extends AsyncTask<Integer, Void, Map<String, Object>> {
		/**
		 * Offset this request was made with, saved in the background step so onPostExecute can
		 * tell a refresh (0) from a later page even if start has changed since.
		 */
		private int reqStart = 0;

		@Override
		protected void onPreExecute() {
			// The footer is disabled while the request runs.
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/communityListAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", userinfo.getUNITID());
			para.put("userid", userinfo.getID());
			para.put("loginType", userinfo.getLOGINTYPE());
			reqStart = params[0];
			// The page window is sent as strings, and publisherid repeats the user's own id.
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			para.put("kindid", app.loadKINDID());
			para.put("publisherid", userinfo.getID());
			para.put("excludepublisherid", 0);
			para.put("orgid", 0);
			// onPostExecute treats a null result as a communication error.
			return HttpUtil
					.postForObject(url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result==null) {
				// When a later page fails, start moves back by limit so the next scroll asks for
				// the same offset again. For example, a failed request at 20 leaves start at 10,
				// and the next scroll asks for 20 again.
				if (reqStart > 0 && start > 0) {
					start -= limit;
				}
				Toast.makeText(AestheticActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
			}else {
				// SUCCESS is read as text, and anything other than "true" (ignoring case) counts
				// as failure.
				boolean b= Boolean.parseBoolean(result.get("SUCCESS")
						.toString());
				if(b) {
					// A successful request at offset 0 replaces the data and allows paging again.
					if (reqStart == 0) {
						aestheticlist.clear();
						loadedAll = false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result
							.get("LIST");
					if (currentList != null && !currentList.isEmpty()) {
						aestheticlist.addAll(currentList);
					}
					// A page shorter than limit ends paging. With limit 10, pages of 10, 10 and 7
					// set loadedAll on the third, and the footer then reports 27 rows.
					if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
						loadMoreView.setText("加载完毕，共加载"
								+ aestheticlist.size() + "条..");
						loadedAll = true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					adapter.notifyDataSetChanged();
				}else {
					if (reqStart > 0 && start > 0) {
						start -= limit;
					}
					Toast.makeText(AestheticActivity.this, ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}  
			// Only offset-0 requests come from onCreate or a pull-down, so only they end the
			// refresh animation.
			if (reqStart == 0) {
				mPullRefreshListView.onRefreshComplete();
			}
			processbar.setVisibility(View.GONE);
			// The scroll listener sets loading only for later pages, so only those requests clear
			// it.
			if (reqStart > 0) {
				loading = false;
			}
		}
	}
	/**
	 * Deletes one entry by its ACTIONID and, on success, removes the matching row from
	 * aestheticlist.
	 */
	class DeleteCommuntityTask extends AsyncTask<String, Void, Map<String, Object>>{
		/**
		 * Saved in the background step so onPostExecute knows which row to remove.
		 */
		private long actionid = 0;
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			// The tag string is parsed through BigDecimal so forms such as "15.0" become 15.
			BigDecimal bdacid = new BigDecimal(params[0]);
			actionid = bdacid.longValue();
			String url = "http://oa.example/mobile/deleteCommunityAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("actionid", actionid);
			return HttpUtil
					.postForObject(url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result==null) {
				Toast.makeText(AestheticActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				String sucess = ObjectUtil.objToString(result.get("SUCCESS"));
				boolean b =Boolean.parseBoolean(sucess);
				if (b) {
					// Linear search for the first row whose ACTIONID matches. The loop stops right
					// after the removal, so the shifted indices never matter.
					int communitycount = aestheticlist.size();
						for (int i = 0; i < communitycount; i++) {
							Map<String, Object> community = aestheticlist.get(i);
							BigDecimal bdID = new BigDecimal(ObjectUtil.objToString(community.get("ACTIONID")));
							long ID = bdID.longValue();
							if (ID == actionid) {
								aestheticlist.remove(i);
								adapter.notifyDataSetChanged();
								break;
							}
						}
					// The server's DESC text is shown for success and failure alike.
					Toast.makeText(AestheticActivity.this, ObjectUtil.objToString(result.get("DESC")), 
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AestheticActivity.this, ObjectUtil.objToString(result.get("DESC")), 
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * 删除活动评论
	 */
	class DeleteCommentTask extends AsyncTask<Void, Void, Map<String, Object>> {
		/**
		 * Both fields come from the tapped comment line's tags; community is the same map object
		 * held in aestheticlist.
		 */
		private CommentBean cb;
		private Map<String,Object> community;
		public DeleteCommentTask(CommentBean cb,Map<String,Object> community){
			this.cb = cb;
			this.community = community;
		}
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://oa.example/mobile/deleteCommunityCommentAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			// The entry id is taken from the row map and the comment id from the bean.
			para.put("actionid", new BigDecimal(ObjectUtil.objToString(community.get("ACTIONID"))).longValue());
			para.put("commentid",cb.getId());
			return HttpUtil
					.postForObject(url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
		}
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(AestheticActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else {
				// As with the other tasks, only a SUCCESS of "true" counts as success.
				boolean b = Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")));
					if (b) {
							// On success, the row's COMMENTLIST JSON is parsed, the first comment
							// with a matching id is removed, and the JSON is written back, so the
							// next getView draws the row without that comment.
							String commentList = ObjectUtil.objToString(community.get("COMMENTLIST"));
							List<CommentBean> list;
							// An empty COMMENTLIST gives an empty list, so only the count changes.
							if (commentList.isEmpty()) {
								list = new ArrayList<CommentBean>();
							}else {
							list = new Gson().fromJson(commentList, new TypeToken<List<CommentBean>>() {
							}.getType()); 
							}
							for (int i = 0; i < list.size(); i++) {
								CommentBean item = list.get(i);
								if (item.getId() == cb.getId()) {
									list.remove(i);
									break;
								}
							}
							// COMMENTCOUNT drops by one; for example "3" becomes 2, stored as an
							// Integer rather than as text.
							int commentcount = new BigDecimal(community.get("COMMENTCOUNT").toString()).intValue();
							community.put("COMMENTCOUNT", commentcount-1);
							// An emptied list is stored as an empty string, which getView treats
							// as no comments and hides the comment area.
							if (list == null || list.isEmpty()) {
								community.put("COMMENTLIST", "");
							}else {
							community.put("COMMENTLIST", new Gson().toJson(list));
							}
						// The row map was changed in place, so a notify is all the list needs to
						// redraw.
						adapter.notifyDataSetChanged();
						Toast.makeText(AestheticActivity.this, ObjectUtil.objToString(result.get("DESC")),
								Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(AestheticActivity.this, ObjectUtil.objToString(result.get("DESC")),
								Toast.LENGTH_SHORT).show();
					}
			}
			// The progress bar is hidden whatever the outcome.
			processbar.setVisibility(View.GONE);
		}
	}
}
