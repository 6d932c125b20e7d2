/*
 * Shows a paged, pull-to-refresh list of news items for the locally saved user, and lets the user
 * like, unlike, share or open each item. onCreate builds the list with a text footer, wires
 * pull-to-refresh (reset start to 0) and last-item-visible (advance start by limit) to
 * GetDataTask, then requests the first page. GetDataTask posts start and limit to the server, then
 * on the UI thread replaces or appends to newslist and sets loadedAll when a page comes back
 * short. The fields start, loading and loadedAll are shared by these overlapping requests.
 * NewsAdapter renders newslist and tags each row's like and share views with the row's map so
 * onClick can read it, while onItemClick first reports a view to the server and opens the page in
 * WebViewActivity only when that call succeeds.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.task.NewsCancelUpTask;
import com.dalrerio.oasmart.task.NewsUpTask;
import com.dalrerio.oasmart.task.WXShareTask;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class OrationActivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener { 
    private ActionBar actionBar;
    /**
     * Rows as maps from the server, read by NewsAdapter and changed only in
     * GetDataTask.onPostExecute on the UI thread; keys used include ID, TITLE, URL, ICON,
     * DESCRIBE, ISUP, UPCOUNT, READCOUNT, PUBLISHDATE and PUBLISHTIME.
     */
    private final List<Map<String, Object>> newslist = new ArrayList<Map<String, Object>>();
    private NewsAdapter adapter;
    private UserInfo  userInfo;
    private PullToRefreshListView mPullRefreshListView;
    private TextView loadMoreView;
    private LinearLayout mLoadLayout;
    /**
     * Offset of the most recently requested page: refresh sets it to 0, scrolling adds limit, and
     * a failed later page subtracts limit again. For example, with pages 0 and 10 loaded,
     * scrolling asks for 20; if that fails start returns to 10, so the next scroll asks for 20
     * again.
     */
    private int start = 0;
    private int limit = 10;
    /**
     * True from a task's onPreExecute until its onPostExecute; only the scroll trigger checks it,
     * while pull-to-refresh starts a task regardless.
     */
    private boolean loading = false;
    /**
     * Set once a successful page holds fewer than limit rows, and cleared only when a first page
     * (taskStart 0) succeeds.
     */
    private boolean loadedAll = false;
    private ListView actualListView  = null;
    private Animation animation;
    private GloabApplication app;
    private MyBallRotationProgressBar processbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_oration);
        PgyCrashManager.register(this);
        app = (GloabApplication)this.getApplication();
        // When this is null, GetDataTask returns no result, which takes the communication-error
        // toast path.
        userInfo = app.loadLocalUser();
        // Handed to NewsUpTask to play on the like view.
        animation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
        
        // setting actionbar
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        Bundle bundle = this.getIntent().getExtras();
        // The title is replaced only when the intent carries extras, falling back to the given
        // default when TITLE is absent.
        if (bundle != null) {
            String title = bundle.getString("TITLE", "资讯");
            actionBar.setTitle(title);
        }
        actionBar.setHomeAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                OrationActivity.this.finish();
            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_left;
            }

        });
        
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_news);
        adapter = new NewsAdapter();
        // Footer row holding loadMoreView, whose text later reports the total once every page has
        // loaded.
        mLoadLayout = new LinearLayout(this);
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadMoreView = new TextView(this);
        loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
        mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        actualListView  = mPullRefreshListView.getRefreshableView();
        // The footer is added here, before GetDataTask first sets the adapter, which older
        // ListView versions require.
        actualListView.addFooterView(mLoadLayout);
        mPullRefreshListView.setOnItemClickListener(this);
        
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(OrationActivity.this.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // A start of 0 makes GetDataTask clear the list on success, so a refresh replaces
                // rows instead of appending.
                start = 0;
                new GetDataTask().execute(start ,limit);
            }
            
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // no further page while one is loading or after the last one came.
                if (loading || loadedAll)
                    return;
                // Moves to the next page before the request; GetDataTask undoes this if that page
                // fails.
                start += limit;
                new GetDataTask().execute(start ,limit);
            }
        });
        processbar = (MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
        start = 0;
        // The initial load also counts as a first page, so it calls onRefreshComplete and attaches
        // the adapter.
        new GetDataTask().execute(start, limit);

    }

    @Override
    public void onClick(View v) {
        // The like and share views carry the row's map as their tag, set in getView.
        if (v.getId() == R.id.myUpPanel){
            TextView upview = (TextView)v.findViewById(R.id.myUpPanel);
            Map<String, Object> news = (Map<String, Object>)upview.getTag();
            // Gson parses JSON numbers into Double, so the value is read through BigDecimal: "1.0"
            // gives 1 and "0.0" gives 0.
            int isup = new BigDecimal(news.get("ISUP").toString()).intValue();
            // 0 means not yet liked, so the tap likes with the animation; any other value cancels
            // the like.
            if (isup == 0){
                new NewsUpTask(animation, upview, adapter).execute(String.valueOf(userInfo.getID()), String.valueOf(userInfo.getNAME()), String.valueOf(news.get("ID")), userInfo.getIMGPATH(), String.valueOf(userInfo.getLOGINTYPE()));
            }else{
                new NewsCancelUpTask(upview, adapter).execute(String.valueOf(userInfo.getID()), String.valueOf(news.get("ID")));
            }
        }else if (v.getId() == R.id.myShare){
            Map<String, Object> news = (Map<String, Object>)v.getTag();
            WXShareTask shareTask = new WXShareTask(this, app, 1);
            shareTask.execute(ObjectUtil.objToString(news.get("URL")), 
                    ObjectUtil.objToString(news.get("TITLE")),
                    ObjectUtil.objToString(news.get("DESCRIBE")),
                    ObjectUtil.objToString(news.get("ICON")));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // the list has a refresh header in front of the items
        final int po = position - 1;
        if (po < newslist.size()){
            new AsyncTask<Void, Void, Map<String, Object>>(){
                // A ProgressBar from the layout, separate from the activity's ball progress bar
                // field that this name hides.
                private ProgressBar processbar;
                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();
                    
                    processbar = (ProgressBar)OrationActivity.this.findViewById(R.id.processbar);
                    processbar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(Map<String, Object> result)
                {
                    super.onPostExecute(result);
                    processbar.setVisibility(View.GONE);
                    if (result == null) {
                        Toast.makeText(OrationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        // SUCCESS decides between opening the page and showing the server's DESC
                        // message.
                        boolean isSuccess = Boolean.parseBoolean(result.get("SUCCESS").toString());
                        if (isSuccess){
                            String url = ObjectUtil.objToString(newslist.get(po).get("URL"));
                            Intent intent = new Intent(OrationActivity.this, WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putBoolean("share", true);
                            bundle.putString("shareicon", ObjectUtil.objToString(newslist.get(po).get("ICON")));
                            bundle.putString("sharetitle", ObjectUtil.objToString(newslist.get(po).get("TITLE")));
                            bundle.putString("sharecontent", ObjectUtil.objToString(newslist.get(po).get("DESCRIBE")));
                            // ID arrives as a Double, so it goes through its string form into
                            // BigDecimal to get a whole long.
                            bundle.putLong("newsid", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
                            bundle.putBoolean("readed", true);
                            intent.putExtras(bundle);
                            OrationActivity.this.startActivity(intent);
                        } else {
                            Toast.makeText(OrationActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                protected Map<String, Object> doInBackground(Void... params)
                {
                    Map<String, Object> result = null;
                    String url = "http://news.example/mobile/addLookCountAction.action";
                    Map<String, Object> para = new HashMap<String, Object>();
                    // The view count is reported before the page opens, with the item id and the
                    // user's identity.
                    para.put("id", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
                    para.put("userid", userInfo.getID());
                    para.put("username", userInfo.getNAME());
                    para.put("usericon", userInfo.getIMGPATH());
                    para.put("usertype", userInfo.getLOGINTYPE());
                    result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>()
                    {}.getType(), para);
                    return result;
                }
            }.execute();
        }
    }
    
    private class GetDataTask extends AsyncTask<Integer ,Void, Map<String, Object>> {
        /**
         * Keeps the start this task ran with, because the start field may change while the request
         * is in flight.
         */
        private int taskStart;

        @Override
        protected void onPreExecute() {
           loading = true;
           mLoadLayout.setEnabled(false);
           loadMoreView.setEnabled(false);
        }

        @Override
        protected Map<String, Object> doInBackground(Integer... arg0) {
            // arg0 holds start then limit, as passed to execute.
            taskStart = arg0[0];
            // No user means no request; the null result is treated like a network failure.
            if (userInfo == null) 
                 return null;
            final String url = "http://news.example/mobile/onNewsListAction.action";
            
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("unitid", userInfo.getUNITID());
            para.put("isoration", "1");
            para.put("userid", userInfo.getID());
            para.put("start", String.valueOf(arg0[0]));
            para.put("limit", String.valueOf(arg0[1]));
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
        }
        
        @Override
        protected void onPostExecute(Map<String, Object> result){
            super.onPostExecute(result);
            loading = false;
            if (result == null){
                Toast.makeText(OrationActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
                // Rolls back only a later page, and only if no newer scroll has moved start since.
                // For example, taskStart 20 failing while start is still 20 resets start to 10; a
                // failed refresh (taskStart 0) leaves start alone.
                if (taskStart != 0 && start == taskStart)
                    start -= limit;
            } else {
                // whether to clear uses the start this task was run with, so a first page
                // replaces the list and later pages append to it.
                boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
                if (success){
                    // Clearing waits for a successful first page, so a failed refresh keeps the
                    // rows already shown.
                    if (taskStart == 0) {
                        newslist.clear();
                        loadedAll = false;
                    }
                    ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>)result.get("LIST");
                    if (null != list && !list.isEmpty()){
                        newslist.addAll(list);
                    }
                    // A short or empty page marks the end: with limit 10, a page of 7 rows after
                    // 20 loaded sets loadedAll and shows a total of 27.
                    if (list == null || list.isEmpty() || list.size() < limit){
                        loadMoreView.setText("加载完毕，共加载" + newslist.size() + "条..");  
                        loadedAll = true;
                        mLoadLayout.setEnabled(false);
                        loadMoreView.setEnabled(false);
                    }
                } else {
                    Toast.makeText(OrationActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                    if (taskStart != 0 && start == taskStart)
                        start -= limit;
                }
            }
            // Stops the pull-to-refresh indicator for any first-page task, whether it succeeded or
            // failed.
            if (taskStart == 0)
                mPullRefreshListView.onRefreshComplete();    
            // The adapter is attached on the first completion; after that only a change notice is
            // needed.
            if (actualListView.getAdapter() == null){
                actualListView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            // Hides the activity's ball progress bar after every page, success or not.
            processbar.setVisibility(View.GONE);
        }
    }
    
    class NewsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Counts the rows of newslist, so the footer and header are not included.
            return newslist == null ? 0 : newslist.size();
        }

        @Override
        public Object getItem(int position) {
            return newslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position serves as the id; onItemClick uses the position, not this value.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows look up their child views once and register the activity as click listener
            // on like and share; recycled rows reuse the holder stored in the tag.
            if ( convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(OrationActivity.this).inflate(R.layout.newslistview_item, null);
                
                holder.news_image = (ImageView) convertView.findViewById(R.id.news_image);
                holder.describe = (TextView) convertView.findViewById(R.id.describe);
                holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
                holder.myShare = (TextView) convertView.findViewById(R.id.myShare);
                holder.myUpPanel = (TextView) convertView.findViewById(R.id.myUpPanel);
                holder.news_readcnt = (TextView) convertView.findViewById(R.id.news_readcnt);
                convertView.findViewById(R.id.myUpPanel).setOnClickListener(OrationActivity.this);
                convertView.findViewById(R.id.myShare).setOnClickListener(OrationActivity.this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Map<String, Object> news = newslist.get(position);
            holder.news_title.setText(ObjectUtil.objToString(news.get("TITLE")));
            // Shows the raw date and time, then DateTimeHelper's display form of the same value
            // parsed with the pattern yyyy-MM-dd HH:mm:ss.
            holder.news_date.setText(ObjectUtil.objToString(news.get("PUBLISHDATE")) + " "
                    + ObjectUtil.objToString(news.get("PUBLISHTIME")) + "， "
                    + DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(news.get("PUBLISHDATE")) + " "
                            + ObjectUtil.objToString(news.get("PUBLISHTIME")), "yyyy-MM-dd HH:mm:ss"));
            holder.describe.setText(ObjectUtil.objToString(news.get("DESCRIBE")));
            // READCOUNT comes as a Double, so "12.0" becomes the text 12.
            holder.news_readcnt.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(news.get("READCOUNT"))).longValue()));
            long upcount = new BigDecimal(ObjectUtil.objToString(news.get("UPCOUNT"))).longValue();
            holder.myUpPanel.setText(String.valueOf(upcount));
            // Rows without an icon hide the image view, leaving its cached URL tag unchanged.
            if (!ObjectUtil.objToString(news.get("ICON")).equals("")) {
                holder.news_image.setVisibility(View.VISIBLE);
                // reload the image only when the recycled view shows a different icon
                if (ObjectUtil.objToString(holder.news_image.getTag(R.id.image_url)).equals("")){
                    ImageLoader.getInstance().displayImage(
                            ObjectUtil.objToString(news.get("ICON")), holder.news_image, Options.getListOptions());
                    holder.news_image.setTag(R.id.image_url, ObjectUtil.objToString(news.get("ICON")));
                }else{
                    if (!ObjectUtil.objToString(holder.news_image.getTag(R.id.image_url)).equals(ObjectUtil.objToString(news.get("ICON")))){
                        ImageLoader.getInstance()
                                .displayImage(ObjectUtil.objToString(news.get("ICON")), holder.news_image, Options.getListOptions());
                        holder.news_image.setTag(R.id.image_url, ObjectUtil.objToString(news.get("ICON")));
                    }
                }
            } else {
                holder.news_image.setVisibility(View.GONE);
            }
            // Rebinding moves the tags to the current row's map so onClick acts on the item shown,
            // not the one the view held before.
            holder.myUpPanel.setTag(news);
            // The icon reflects ISUP: zan when 0, zanle otherwise.
            int isup = new BigDecimal(ObjectUtil.objToString(news.get("ISUP"))).intValue();
            if (isup == 0){
                holder.myUpPanel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan),
                        null, null, null);
            }else{
                holder.myUpPanel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zanle),
                        null, null, null);  
            }
            // The share view's tag supplies URL, TITLE, DESCRIBE and ICON to WXShareTask in
            // onClick.
            holder.myShare.setTag(news);
            return convertView;
        } 

        /**
         * Cached child views of one row, stored as the row view's tag.
         */
        class ViewHolder {
            private ImageView news_image;
            private TextView news_title;
            private TextView describe;
            private TextView news_date;
            private TextView news_readcnt;
            private TextView myUpPanel;
            private TextView myShare;

        }

    }

}
