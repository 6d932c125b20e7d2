/*
 * Shows a paged, pull-to-refresh feed of community posts, each row with publisher, date, title,
 * text, an image grid, a star rating and inline comments, and lets the user rate a post, comment
 * on it and delete comments. Login type 2 first loads a class list into a spinner, and selecting a
 * class triggers the first page request; login type 3 requests the first page at once with gid 0.
 * All network calls run in AsyncTasks that post through HttpUtil. On success they change the post
 * maps held in aestheticlist in place and then call notifyDataSetChanged, so the adapter redraws
 * from those maps. Paging state (start, limit, loading, loadedAll) is shared by the scroll
 * listener, the refresh listener and CommunityListTask.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.AestheticGridAdapter;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.CommentBean;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshBase.OnLastItemVisibleListener;
import com.dranedor.ui.p2r.PullToRefreshBase.OnRefreshListener;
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
 * The activity itself is the click, grid-item and rating listener for views built by its adapter.
 * onClick tells the cases apart by view id and reads its data from view tags set during getView.
 */
public class AestheticCommunityActivity extends Activity implements OnClickListener,OnItemClickListener,OnRatingBarChangeListener {

	private PullToRefreshListView mPullRefreshListView;
	private CommuntityAdapter adapter;
	private TextView loadMoreView;
	private LinearLayout mLoadLayout;
	private GloabApplication app=null;
	/**
	 * Offset of the latest page request. It grows by limit when the last row becomes visible and
	 * steps back by limit when that request fails, e.g. 0 → 10 → 20, then back to 10 after a
	 * failed load.
	 */
	private int start=0;
	private int limit=10;
	/**
	 * True from CommunityListTask.onPreExecute until its onPostExecute, so onLastItemVisible
	 * cannot start a second page load meanwhile.
	 */
	private boolean loading=false;
	/**
	 * Set when a page returns fewer than limit rows. Only a successful request with offset 0
	 * clears it again.
	 */
	private boolean loadedAll=false;
	private PopupWindow popWindow;
	private UserInfo userinfo;
	private Spinner spinner;
	/**
	 * Class id sent as orgid. It stays 0 until a spinner item is picked, so type 3 users and the
	 * "全部" entry both send 0.
	 */
	private int gid;
	/**
	 * Feed rows as raw maps parsed from the server reply. The rate, comment and delete tasks edit
	 * these same map objects, so their changes show on the next redraw.
	 */
	private List<Map<String, Object>> aestheticlist=new ArrayList<Map<String, Object>>();
	/**
	 * Class entries filled by LoadUserGroupTask. It is null before then, which getCount treats as
	 * an empty spinner.
	 */
	private List<Map<String, Object>> list=null;
	/**
	 * Each spinner row is a TextView whose id is its position and whose tag is its class map.
	 * onItemSelected relies on both to find the chosen GID.
	 */
	private BaseAdapter spinneradapter=new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if(convertView==null){
				tv=new TextView(spinner.getContext());
			}else{
				tv=(TextView)convertView;
			}
			tv.setText(ObjectUtil.objToString(list.get(position).get("GNAME")));
			tv.setTag(list.get(position));
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}
	};
	private ProgressBar processbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aestheticcommunity);
		
		//注册崩溃信息收集
		PgyCrashManager.register(this);
		
		//获取gloabapplication对象
		app=(GloabApplication) getApplication();
		// LOGINTYPE of the stored user decides the whole flow. Only types 2 and 3 start a load;
		// any other type shows an empty list.
		userinfo=app.loadLocalUser();
		initview();
		start=0;
		// Type 2 cannot request posts yet, because the first request comes from the spinner
		// selection once classes have loaded.
		if(userinfo.getLOGINTYPE()==2){
			new LoadUserGroupTask().execute();
		}else if(userinfo.getLOGINTYPE()==3){
			start=0;
			new CommunityListTask().execute(start,limit,gid);
		}
		
	}
	
	private void initview() {
		
		
		processbar=(ProgressBar)findViewById(R.id.processbar);
		//标题栏名称
		TextView titlename=(TextView)findViewById(R.id.titlename);
		BigDecimal bigdecima=new BigDecimal(app.loadKINDID());
		int kindid=bigdecima.intValue();
		// The launching Intent must carry extras holding "title"; without extras getExtras returns
		// null and this line throws.
		String title=getIntent().getExtras().getString("title");
		
		titlename.setText(title);
		
		spinner=(Spinner)findViewById(R.id.select_class);
		// The class spinner is shown only to type 2 users. Type 3 users always browse with gid 0.
		if(userinfo.getLOGINTYPE()==2){
			spinner.setVisibility(View.VISIBLE);
		}else if(userinfo.getLOGINTYPE()==3){
			spinner.setVisibility(View.GONE);
		}
		ImageView communtity_back=(ImageView)findViewById(R.id.communtity_back);
		communtity_back.setOnClickListener(this);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row's id equals its position, so this lookup finds the row view itself, and
				// its tag holds the class map. GID goes through BigDecimal because Gson reads JSON
				// numbers into Object maps as doubles, e.g. 3.0 → 3.
				TextView tv=(TextView)view.findViewById(position);
				Map<String, Object> map=(Map<String, Object>) tv.getTag();
				gid=new BigDecimal(String.valueOf(map.get("GID"))).intValue();
				// a new class starts its list from the first page
				start=0;
				new CommunityListTask().execute(start,limit,gid);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_communtity);
		adapter = new CommuntityAdapter();
		
		mPullRefreshListView.setAdapter(adapter);
		// The footer row holds only the status text, which reads "加载中..." while loading and the
		// total count once all rows are loaded.
		mLoadLayout = new LinearLayout(this);
		mLoadLayout.setMinimumHeight(60);
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadMoreView = new TextView(this);
		loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
		mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ListView actualListView = mPullRefreshListView.getRefreshableView();

		// The footer is added before the adapter is set on the inner ListView, an order that older
		// platform versions require for footers.
		actualListView.addFooterView(mLoadLayout);
		actualListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Shows the time of this refresh as the pull header's last-updated label.
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Restarting at offset 0 makes CommunityListTask replace the list and clear
				// loadedAll when it succeeds.
				start = 0;
				new CommunityListTask().execute(start,limit,gid);
			}
		});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// This guard blocks overlapping loads and loads past the end. Example with
						// limit 10: after the first page, start becomes 10; if that page returns 4
						// rows, loadedAll stops further scrolling loads.
						if(loading || loadedAll){
							return;
						}
						start += limit;
						new CommunityListTask().execute(start,limit,gid);
					}
				});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.communtity_back){
			// Type 2 simply closes this screen. Type 3 opens AestheticActivity first and then
			// closes.
			if(userinfo.getLOGINTYPE()==2){
				finish();
			}else if(userinfo.getLOGINTYPE()==3){
				Intent intent=new Intent(this,AestheticActivity.class);
				startActivity(intent);
				finish();
			}
		}else if(v.getId()==R.id.commenttext){
			// The clicked comment label carries its post map as tag (set in getView), which
			// showPopup passes to the comment task. toggleSoftInput brings up the keyboard for the
			// popup's edit box.
			showPopup(v);
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
			
		}else if(v.getId()==R.id.commentline){
			// Views with the commentline id exist only for comments the viewer wrote or on posts
			// the viewer published. Tags data1 and data2 hold the comment and its post map.
			final CommentBean cb  = (CommentBean) v.getTag(R.id.data1);
			final Map<String, Object> community = (Map<String, Object>) v.getTag(R.id.data2);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认删除此评论？");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The delete request runs only after the user confirms "是". Choosing "否" just
					// closes the dialog.
					new DeleteCommentTask(cb,community).execute();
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
			
			
		}else if(v.getId()==R.id.ratingbar){
			
		}
	}
	
	/* 事件监听器对象 */  
    private OnDismissListener popDismiss=new OnDismissListener() {  
        @Override  
        public void onDismiss() {          
        }  
    };
    
    /* 弹出评论窗口的方法 */  
    private void showPopup(final View parent) {  
    	// 一个自定义的布局，作为显示的内容  
        View layout = LayoutInflater.from(this).inflate(R.layout.popwindow_pinglun, null);
        // The popup's edit box and send button come from the inflated popwindow_pinglun layout.
        final BSEditText edittext=(BSEditText)layout.findViewById(R.id.comment_edit);
        BSButton send=(BSButton)layout.findViewById(R.id.sendcomment);
        send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// parent is the tapped comment label, so its tag is the post map of that row.
				Map<String, Object> tag=(Map<String, Object>) parent.getTag();
				// Empty text only shows a toast and keeps the popup open. Text made only of spaces
				// is sent.
				if(!edittext.getText().toString().equals("")){
					// Argument order (action id, text, publisher id, kind id) must match the
					// indices read in CommuntityCommentTask.doInBackground. ACTIONID is normalised
					// through BigDecimal to a whole number, e.g. "125.0" → 125 → "125".
					new CommuntityCommentTask(edittext,tag).execute(String.valueOf(new BigDecimal(ObjectUtil.objToString(tag.get("ACTIONID"))).longValue()),
							edittext.getText().toString(),String.valueOf(tag.get("PUBLISHERID")),String.valueOf(tag.get("KINDID")));
					// The popup closes as soon as the request starts. A failure shows only as a
					// toast.
					popWindow.dismiss();
				}else{
					Toast.makeText(AestheticCommunityActivity.this, "评内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
        // Focusable, so the edit box can take input. It is full width and 100 pixels tall.
        popWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,100, true);  
         popWindow.setFocusable(true);
         popWindow.setOutsideTouchable(false);
        // 必须要给调用设置一个背景才能dismiss  
         popWindow.setBackgroundDrawable(new BitmapDrawable());
         // Resize mode keeps the popup above the soft keyboard.
         popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
         popWindow.setOnDismissListener(popDismiss);
         
         // The interceptor returns false, so touches go on to the popup's own views unchanged.
         popWindow.setTouchInterceptor(new OnTouchListener() { 
 			
 			@Override
 			public boolean onTouch(View v, MotionEvent event) {
 				return false;
 			} 
 		
 		}); 
    }
    
    
    
    
    
    

    /**
     * Builds each feed row from one post map in aestheticlist and rebuilds the image grid and
     * comment lines on every bind, because rows are reused.
     */
    class CommuntityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return aestheticlist==null?0:aestheticlist.size();
		}

		@Override
		public Object getItem(int position) {
			return aestheticlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewholder;
			final List<Map<String, Object>> imageurls;
			// Listeners are attached once per inflated row. They point at the activity, which
			// reads the current post from tags refreshed on every bind.
			if(convertView==null){
				viewholder=new ViewHolder();
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.aesthetic_list_item2, null);
				viewholder.communtity_gridview=(NoScrollGridView)convertView.findViewById(R.id.communtity_gridview);
				viewholder.communtity_name=(TextView)convertView.findViewById(R.id.communtity_name);
				viewholder.communtity_date=(TextView)convertView.findViewById(R.id.communtity_date);
				viewholder.communtity_title=(TextView)convertView.findViewById(R.id.communtity_title);
				viewholder.communtity_content=(TextView)convertView.findViewById(R.id.communtity_content);
				viewholder.commenttext=(TextView)convertView.findViewById(R.id.commenttext);
				viewholder.commenttext.setOnClickListener(AestheticCommunityActivity.this);
				viewholder.ratingbar=(RatingBar)convertView.findViewById(R.id.ratingbar);
				viewholder.ratingbar.setOnRatingBarChangeListener(AestheticCommunityActivity.this);
				viewholder.communtity_comment=(LinearLayout)convertView.findViewById(R.id.communtity_comment);
				convertView.setTag(viewholder);
			}else{
				viewholder=(ViewHolder) convertView.getTag();
			}
			
			final Map<String, Object> community=aestheticlist.get(position);
			viewholder.communtity_name.setText(ObjectUtil.objToString(community.get("PUBLISHERNAME")));
			viewholder.communtity_date.setText(ObjectUtil.objToString(community.get("PUBLISHDATE")));
			viewholder.communtity_title.setText(ObjectUtil.objToString(community.get("TITLE")));
			viewholder.communtity_content.setText(ObjectUtil.objToString(community.get("CONTENT")));
			
			// PICTLIST is a JSON string of image maps, parsed again on every bind.
			String pic=ObjectUtil.objToString(community.get("PICTLIST"));
			// A reused row keeps its grid adapter, which is updated in place rather than replaced.
			AestheticGridAdapter adapt = (AestheticGridAdapter) viewholder.communtity_gridview.getAdapter();
			if(pic!=null && !pic.isEmpty()){
				imageurls = new Gson().fromJson(ObjectUtil.objToString(community.get("PICTLIST")), new TypeToken<ArrayList<Map<String, Object>>>(){}.getType());
				if(imageurls==null || imageurls.size()==0){
					if(adapt!=null){
						adapt.clearImageurls();
						adapt.notifyDataSetChanged();
					}
					viewholder.communtity_gridview.setVisibility(View.GONE);
				}else{
					viewholder.communtity_gridview.setVisibility(View.VISIBLE);
					if(adapt==null){
						adapt=new AestheticGridAdapter(AestheticCommunityActivity.this,imageurls);
						viewholder.communtity_gridview.setAdapter(adapt);
					}else{
						adapt.setImageurls(imageurls);
						adapt.notifyDataSetChanged();
					}
				}
				
				// A new listener is set on every bind so that it captures this row's image list
				// and not one from an earlier post.
				viewholder.communtity_gridview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							imageBrower(position, (ArrayList) imageurls);
						}
				});
			}else{
				// No picture data: images left in a reused row's grid adapter are cleared.
				if(adapt!=null){
					adapt.clearImageurls();
					adapt.notifyDataSetChanged();
				}
			}
			
			//赞
			viewholder.ratingbar.setTag(community);
			// ISUP may come back as a number or text. BigDecimal reads either, e.g. "3.0" → 3.0f.
			// Setting it here is not a user change, so onRatingChanged sends nothing.
			float isup=new BigDecimal(ObjectUtil.objToString(community.get("ISUP"))).floatValue();
			viewholder.ratingbar.setRating(isup);
			
			//评论
			String comStr = ObjectUtil.objToString(community.get("COMMENTLIST"));
			// The publisher id, together with each comment's author, decides which comment lines
			// the viewer may tap to delete.
			long publisherid = new BigDecimal(ObjectUtil.objToString(community.get("PUBLISHERID"))).longValue();
			
			// A reused row may still hold the previous post's comment lines, so they are removed
			// first.
			viewholder.communtity_comment.removeAllViews();
			if(comStr!=null && !comStr.isEmpty()){
				
				List<CommentBean> commentlist = new Gson().fromJson(ObjectUtil.objToString(community.get("COMMENTLIST")), new TypeToken<ArrayList<CommentBean>>(){}.getType());
				for (int i = 0; i <commentlist.size(); i++) {
					// user text is escaped so it is shown as plain text inside the markup
					String a=TextUtils.htmlEncode(String.valueOf(ObjectUtil.objToString(commentlist.get(i).getUsername())))+":";
					String b= "<font color='#028623'>"+a+"</font>"+"<font color='#787878'>"+TextUtils.htmlEncode(String.valueOf(ObjectUtil.objToString(commentlist.get(i).getContent())))+"</font>";
					TextView tv = new TextView(mPullRefreshListView.getContext());
					tv.setBackgroundResource(R.drawable.btn_comment_item);
					LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					tv.setLayoutParams(lp);
					// The line becomes tappable only for the comment's author or the post's
					// publisher. Other lines keep no id or tags, so they never reach the delete
					// branch of onClick.
					if(userinfo.getID()==commentlist.get(i).getUserid() ||  userinfo.getID()==publisherid){
						tv.setId(R.id.commentline);
						tv.setClickable(true);
						tv.setOnClickListener(AestheticCommunityActivity.this);
						tv.setTag(R.id.data1, commentlist.get(i));
						tv.setTag(R.id.data2, community);
					}else{
						tv.setClickable(false);
					}
					tv.setText(Html.fromHtml(b));
	            	viewholder.communtity_comment.addView(tv);
				}
				viewholder.communtity_comment.setVisibility(View.VISIBLE);
			}else{
				viewholder.communtity_comment.setVisibility(View.GONE);
			}
			// Set on every bind so the comment popup always targets the post now shown in this
			// row.
			viewholder.commenttext.setTag(community);
			
			return convertView;
		}
    	/**
    	 * Opens ImagePagerActivity with the row's image list under image_urls and the tapped grid
    	 * index under image_index.
    	 */
    	protected void imageBrower(int position, ArrayList urls2) {
    		Intent intent = new Intent(AestheticCommunityActivity.this, ImagePagerActivity.class);
    		Bundle bundle=new Bundle();
    		bundle.putParcelableArrayList("image_urls", urls2);
    		bundle.putInt("image_index", position);
    		intent.putExtras(bundle);
    		startActivity(intent);
    	}
		/**
		 * Caches the row's child views so reused rows skip repeated findViewById lookups.
		 */
		class ViewHolder{
			private NoScrollGridView communtity_gridview;
			private TextView communtity_name;
			private TextView communtity_date;
			private TextView communtity_title;
			private TextView communtity_content;
			private TextView commenttext;
			private RatingBar ratingbar;
			private LinearLayout communtity_comment;
			
		}

    }
    
	
	
	/**
	 * Loads one page of posts. The params are start, limit and gid, in that order.
	 */
	class CommunityListTask extends AsyncTask<Integer, Void, Map<String, Object>>{
		/**
		 * Keeps the offset this task asked for, so onPostExecute can tell a first page (replace
		 * the list, end the refresh) from an appended page even if start changed meanwhile.
		 */
		private int reqStart=0;

		@Override
		protected void onPreExecute() {
			// While loading, the footer text changes, the progress bar shows and the spinner stops
			// taking clicks; onPostExecute undoes all of it.
			loading=true;
			loadMoreView.setText("加载中...");
			mLoadLayout.setEnabled(false);
			loadMoreView.setEnabled(false);
			processbar.setVisibility(View.VISIBLE);
			spinner.setClickable(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url="http://oa.school.example/mobile/communityListAction.action";
			Map<String, Object> para=new HashMap<>();
			para.put("unitid", userinfo.getUNITID());
			para.put("userid", userinfo.getID());
			para.put("loginType", userinfo.getLOGINTYPE());
			reqStart=params[0];
			para.put("start", String.valueOf(params[0]));
			para.put("limit", String.valueOf(params[1]));
			para.put("kindid", app.loadKINDID());
			para.put("publisherid", 0);
			para.put("excludepublisherid", userinfo.getID());
			// orgid carries the selected class id, which is 0 for "全部" and for type 3 users.
			para.put("orgid", new BigDecimal(params[2]).longValue());
			
			long b=new BigDecimal(params[2]).longValue();
			Log.i("sda", "sdad"+b);
			return HttpUtil.postForObject(url, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A failed page steps start back so the next scroll retries the same offset, e.g. 20 →
			// 10. A failed first page leaves start at 0.
			if(result==null){
				if(start>0){
					start-=limit;
				}
				Toast.makeText(AestheticCommunityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				boolean success=Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(success){
					// A first page replaces whatever was shown and allows paging again.
					if(reqStart==0){
						aestheticlist.clear();
						loadedAll=false;
					}
					ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
					if(currentList!=null && !currentList.isEmpty()){
						aestheticlist.addAll(currentList);
					}
					// A short page marks the end. With limit 10, a third page of 7 rows gives
					// "共加载27条" and sets loadedAll.
					if(currentList==null || currentList.isEmpty() || currentList.size()<limit){
						loadMoreView.setText("加载完毕，共加载"+aestheticlist.size()+"条..");
						loadedAll=true;
						mLoadLayout.setEnabled(false);
						loadMoreView.setEnabled(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					if(start>0){
						start-=limit;
					}
					Toast.makeText(AestheticCommunityActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Only offset-0 loads come from a pull refresh, the first load or a class change, so
			// only they end the refresh indicator.
			if(reqStart==0){
				mPullRefreshListView.onRefreshComplete();
			}
			processbar.setVisibility(View.GONE);
			spinner.setClickable(true);
			loading=false;
		}
		
	}
	
	/**
	 * Sends the user's star rating for one post. The params are action id, rating, publisher id
	 * and kind id.
	 */
	class CommuntityUpTask extends AsyncTask<String, Void, Map<String, Object>>{

		private RatingBar ratingbar;
		private float score;
		private Map<String,Object> tag=null;
		public CommuntityUpTask(RatingBar ratingbar) {
			// The post map is read when the task is built, which is the moment the user rates,
			// before the row can be reused.
			this.tag=(Map<String,Object>) ratingbar.getTag();
			this.ratingbar=ratingbar;
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url="http://oa.school.example/mobile/communityUpAction.action";
			Map<String, Object> para=new HashMap<>();
			para.put("userid", userinfo.getID());
			para.put("username", userinfo.getNAME());
			para.put("actionid", new BigDecimal(params[0]).longValue());
			para.put("usericon", userinfo.getIMGPATH());
			para.put("usertype", userinfo.getLOGINTYPE());
			// The server gets the score as a whole number while the local score keeps the
			// fraction, e.g. "3.5" sends 3 but stores 3.5.
			para.put("score", new BigDecimal(params[1]).intValue());
			para.put("publisher", new BigDecimal(params[2]).longValue());
			para.put("kindid", new BigDecimal(params[3]).intValue());
			
			score=new BigDecimal(params[1]).floatValue();
			
			return HttpUtil.postForObject(url, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(AestheticCommunityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				boolean success=Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(success){
					// Storing the score in the post map keeps the new rating when the row is
					// redrawn.
					tag.put("ISUP", score);
					float isup=new BigDecimal(ObjectUtil.objToString(tag.get("ISUP"))).floatValue();
					ratingbar.setRating(isup);
					
				}
			}
			// Redraws even on failure. Each row then reloads its rating from ISUP, so a rating the
			// server rejected goes back to its stored value.
			adapter.notifyDataSetChanged();
		}
		
	}
	
	
	
	/**
	 * Posts a new comment. On success it adds the comment to the post map's JSON list so the row
	 * shows it without reloading the page.
	 */
	class CommuntityCommentTask extends AsyncTask<String, Void, Map<String, Object>>{

		private BSEditText edittext=null;
		private Map<String,Object> tag=null;
		private String content;
		
		public CommuntityCommentTask(BSEditText edittext, Map<String, Object> tag) {
			this.edittext=edittext;
			this.tag=tag;
		}
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url="http://oa.school.example/mobile/communityCommentAction.action";
			Map<String, Object> para=new HashMap<>();
			para.put("userid", userinfo.getID());
			para.put("username", userinfo.getNAME());
			para.put("actionid", new BigDecimal(params[0]).longValue());
			para.put("content", params[1]);
			// The text is kept so onPostExecute can build the local copy of the comment.
			content = params[1];
			para.put("usericon", userinfo.getIMGPATH());
			para.put("usertype", userinfo.getLOGINTYPE());
			para.put("publisher", new BigDecimal(params[2]).longValue());
			para.put("kindid", new BigDecimal(params[3]).intValue());
			
			return HttpUtil.postForObject(url, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(AestheticCommunityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				boolean succ = Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")));
				if(succ){
					// The server's COMMENTID becomes the new comment's id, which DeleteCommentTask
					// later matches on.
					long cid = new BigDecimal(ObjectUtil.objToString(result.get("COMMENTID"))).longValue();
					
					List<CommentBean> upList = null;
					// COMMENTLIST is stored as a JSON string. It is parsed, appended to and
					// written back, which is the form getView reads.
					String currentCommentList = ObjectUtil.objToString(tag.get("COMMENTLIST"));
					if(currentCommentList!=null && !currentCommentList.isEmpty()){
						upList = new Gson().fromJson(currentCommentList,new TypeToken<ArrayList<CommentBean>>(){}.getType());
					}else{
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
					tag.put("COMMENTLIST", new Gson().toJson(upList));
					// COMMENTCOUNT is raised locally to match the added comment.
					int commentcount = new BigDecimal(tag.get("COMMENTCOUNT").toString()).intValue();
					tag.put("COMMENTCOUNT", commentcount+1);
					
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(AestheticCommunityActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
	

	
	/**
	 * Loads the teacher's classes for the spinner; it runs only for login type 2.
	 */
	class LoadUserGroupTask extends AsyncTask<Void, Void, Map<String,Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Map<String,Object> doInBackground(Void... params) {
			String url="http://oa.school.example/mobile/loadTeacherClassAction.action";
			Map<String,Object> para=new HashMap<>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Map<String, Object> result=HttpUtil.postForObject(url, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>(){}.getType(), para);
			// The reply list gets a "全部" entry with GID 0 at index 0 before being published to the
			// list field.
			if(result!=null && !result.isEmpty() && result.get("LIST")!=null){
				List<Map<String, Object>> grouplist=(List<Map<String, Object>>)result.get("LIST");
				Map<String, Object> map=new HashMap<>();
				map.put("GID", 0);
				map.put("GNAME", "全部");
				// Putting "全部" first makes it the spinner's initial selection, so its
				// onItemSelected fires the first page request with gid 0.
				grouplist.add(0, map);
				list=grouplist;
			}
			return result;
		}
		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(AestheticCommunityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				boolean success=Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(success){
					// The first successful load attaches the adapter; any later one only notifies
					// it.
					if(spinner.getAdapter()==null){
						spinner.setAdapter(spinneradapter);
					}else{
						spinneradapter.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(AestheticCommunityActivity.this,
							ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
							.show();
				}
			}
			
		}
		
		
		
		
	}
	
	
	/**
	 * Deletes one comment on the server, then removes it from the post map's JSON list and lowers
	 * COMMENTCOUNT.
	 */
	class DeleteCommentTask extends AsyncTask<Void, Void, Map<String, Object>>{
		private CommentBean cb;
		private Map<String, Object> community;
		public DeleteCommentTask(CommentBean cb, Map<String, Object> community) {
			this.cb = cb;
			this.community = community;
		}
		
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url="http://oa.school.example/mobile/deleteCommunityCommentAction.action";
			Map<String, Object> para=new HashMap<>();
			para.put("userid", userinfo.getID());
			para.put("actionid", new BigDecimal(ObjectUtil.objToString(community.get("ACTIONID"))).longValue());
			para.put("commentid", cb.getId());
			return HttpUtil.postForObject(url, new com.google.gson.reflect.TypeToken<HashMap<String, Object>>(){}.getType(), para);
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(AestheticCommunityActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))){
					String commentList = ObjectUtil.objToString(community.get("COMMENTLIST"));
					List<CommentBean> list = null;
					// An empty string is the stored form of "no comments", written below when the
					// last one is deleted.
					if(commentList.isEmpty()){
						list = new ArrayList<CommentBean>();
					}else{
						list = new Gson().fromJson(commentList, new TypeToken<List<CommentBean>>(){}.getType());
					}
					
					// Removes only the first comment whose id matches and then stops.
					for (int i = 0; i < list.size(); i++) {
						CommentBean item = list.get(i);
						if(item.getId()==cb.getId()){
							list.remove(i);
							break;
						}
					}
					int commentcount = new BigDecimal(community.get("COMMENTCOUNT").toString()).intValue();
					community.put("COMMENTCOUNT", commentcount-1);
					
					// An empty list is stored as "", which makes getView hide the comment area.
					if(list!=null && !list.isEmpty()){
						community.put("COMMENTLIST", new Gson().toJson(list));
					}else{
						community.put("COMMENTLIST", "");
					}
					adapter.notifyDataSetChanged();
					
					Toast.makeText(AestheticCommunityActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AestheticCommunityActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Only user-made changes send a request. Calls to setRating from getView and
		// CommuntityUpTask are ignored here.
		if(fromUser){
			Map<String, Object> tag=(Map<String, Object>) ratingBar.getTag();
			// The rating bar's tag is its row's post map. The argument order must match the
			// indices read in CommuntityUpTask.doInBackground.
			new CommuntityUpTask(ratingBar).execute(String.valueOf(tag.get("ACTIONID")),String.valueOf(rating),
					String.valueOf(tag.get("PUBLISHERID")),String.valueOf(tag.get("KINDID")));
		}
		
		
	}


	@Override
	public void onResume() {
	  super.onResume();
	  // The shake-feedback manager is unregistered and then registered again on every resume,
	  // tying it to this activity while it is in front.
	  PgyFeedbackShakeManager.unregister();
	  PgyFeedbackShakeManager.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
