/*
 * Shows a paged news list with pull-to-refresh and automatic loading of the next page when the
 * last row becomes visible. Every page request runs through GetDataTask, which posts the current
 * offset and page size to the server and either replaces or extends the shared newslist that
 * NewsAdapter renders. onClick handles the like, share, enrollment and tip controls by view id,
 * while onItemClick first reports a view to the server and then opens the article in
 * WebViewActivity. onAttach must run before onCreateView, and setUserInfo must be called before
 * any load, because without a user every request ends in the error toast.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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
import com.dalrerio.oasmart.activity.EnrollmentActivity;
import com.dalrerio.oasmart.task.NewsCancelUpTask;
import com.dalrerio.oasmart.task.NewsUpTask;
import com.dalrerio.oasmart.task.WXShareTask;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener, android.view.View.OnClickListener {
    private View tipimg;
    private PullToRefreshListView mPullRefreshListView;
    private NewsAdapter adapter;
    private MyBallRotationProgressBar processbar;
    private Activity activity;
    /**
     * The one list read by NewsAdapter and written by GetDataTask; a successful first-page
     * response clears it, and every other successful page is appended to it.
     */
    private final List<Map<String, Object>> newslist = new ArrayList<Map<String, Object>>();
    private LinearLayout mLoadLayout;
    private TextView loadMoreView;
    /**
     * Row offset of the page most recently requested; it grows by limit per load-more, so with
     * limit 6 the pages start at 0, 6, 12 and so on.
     */
    private int start = 0;
    private int limit = 6;
    /**
     * Set in onPreExecute and cleared as the last step of onPostExecute, so only one load-more
     * request can be in flight at a time.
     */
    private boolean loading = false;
    /**
     * Becomes true when a page returns fewer than limit rows; only a successful first-page
     * response resets it.
     */
    private boolean loadedAll = false;
    private ListView actualListView = null;
    private GloabApplication app;
    private Animation animation;
    private UserInfo userInfo;
    /**
     * Enrollment banner, shown only when a first-page response carries ISENROL true.
     */
    private View onEnroll;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        app = (GloabApplication) activity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newsfagment, null);
        // The same animation instance is handed to NewsUpTask on every like and is also started
        // when the enrollment banner appears.
        animation = AnimationUtils.loadAnimation(activity, R.anim.dianzan_anim);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processbar = (MyBallRotationProgressBar) view.findViewById(R.id.myprocessbar);
        // Resetting to 0 gives the task a requestStart of 0, so its response replaces the list
        // instead of appending.
        start = 0;
        new GetDataTask().execute(start, limit);
    }

    private void initView(View view) {
        onEnroll = view.findViewById(R.id.onEnroll);
        onEnroll.setOnClickListener(this);
        tipimg = view.findViewById(R.id.tipimg);
        tipimg.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listview_news);
        adapter = new NewsAdapter();

        // The load-more footer is built in code and added before any adapter is set; the adapter
        // is attached only in GetDataTask.onPostExecute.
        mLoadLayout = new LinearLayout(activity);
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadMoreView = new TextView(activity);
        loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
        mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.addFooterView(mLoadLayout);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Labels the pull-to-refresh header with the time of this refresh.
                String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull always reloads from the first page, whatever offset load-more had
                // reached.
                start = 0;
                new GetDataTask().execute(start, limit);
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Skipping here keeps start from advancing twice for one page, or past the end of
                // the data.
                if (loading || loadedAll) {
                    return;
                }
                // For example start 6 with limit 6 requests rows 12 to 17.
                start = start + limit;
                new GetDataTask().execute(start, limit);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the like TextView itself, so findViewById returns v, and its tag is
        // the row's news map set in getView.
        if (v.getId() == R.id.myUpPanel) {
            final TextView text = (TextView) v.findViewById(R.id.myUpPanel);
            final Map<String, Object> tag = (Map<String, Object>) text.getTag();
            // Gson parses JSON numbers as doubles, so ISUP may arrive as "1.0"; BigDecimal accepts
            // that form, and intValue turns it into 1.
            int isup = new BigDecimal(tag.get("ISUP").toString()).intValue();
            // ISUP 0 sends a like together with the user's name, icon and login type; any other
            // value sends a cancel that carries only the user id and news id.
            if (isup == 0) {
                NewsUpTask task = new NewsUpTask(animation, text, adapter);
                task.execute(String.valueOf(userInfo.getID()), String.valueOf(userInfo.getNAME()),
                        String.valueOf(tag.get("ID")), userInfo.getIMGPATH(), String.valueOf(userInfo.getLOGINTYPE()));
            } else {
                NewsCancelUpTask cancleup = new NewsCancelUpTask(text, adapter);
                cancleup.execute(String.valueOf(userInfo.getID()), String.valueOf(tag.get("ID")));
            }
        } else if (v.getId() == R.id.myShare) {
            // The share view's tag is also the row's news map, from which the link, title,
            // description and icon are passed to WXShareTask.
            final Map<String, Object> tag = (Map<String, Object>) v.getTag();
            WXShareTask task = new WXShareTask(activity, app, 1);
            task.execute(ObjectUtil.objToString(tag.get("URL")), ObjectUtil.objToString(tag.get("TITLE")),
                    ObjectUtil.objToString(tag.get("DESCRIBE")), ObjectUtil.objToString(tag.get("ICON")));
        } else if (v.getId() == R.id.onEnroll) {
            // 跳转到报名处
            Intent intent = new Intent(activity, EnrollmentActivity.class);
            // The enrollment screen receives the user's unit name and unit id.
            Bundle bundle = new Bundle();
            bundle.putString("unitname", userInfo.getUNITNAME());
            bundle.putLong("unitid", userInfo.getUNITID());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.tipimg) {
            // Tapping the tip image only hides the banner; nothing is sent to the server.
            onEnroll.setVisibility(View.GONE);
        }
    }

    class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return newslist == null ? 0 : newslist.size();
        }

        @Override
        public Object getItem(int position) {
            return newslist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, because the rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views and click listeners are set up only when a row is first inflated; recycled
            // rows reuse the holder, and the listeners find their data through the tags that are
            // reset on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.newslistview_item, null);
                holder.news_image = (ImageView) convertView.findViewById(R.id.news_image);
                holder.describe = (TextView) convertView.findViewById(R.id.describe);
                holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
                holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
                holder.myShare = (TextView) convertView.findViewById(R.id.myShare);
                holder.myUpPanel = (TextView) convertView.findViewById(R.id.myUpPanel);
                holder.news_readcnt = (TextView) convertView.findViewById(R.id.news_readcnt);
                convertView.findViewById(R.id.myUpPanel).setOnClickListener(NewsFragment.this);
                convertView.findViewById(R.id.myShare).setOnClickListener(NewsFragment.this);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> news = newslist.get(position);
            holder.news_title.setText(ObjectUtil.objToString(news.get("TITLE")));
            // Shows the publish date and time joined by a space, then a comma, then the text
            // DateTimeHelper builds from that same value parsed with the pattern yyyy-MM-dd
            // HH:mm:ss.
            holder.news_date.setText(ObjectUtil.objToString(news.get("PUBLISHDATE")) + " "
                    + ObjectUtil.objToString(news.get("PUBLISHTIME"))
                    + "， "
                    + DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(news.get("PUBLISHDATE")) + " "
                            + ObjectUtil.objToString(news.get("PUBLISHTIME")), "yyyy-MM-dd HH:mm:ss"));
            holder.describe.setText(ObjectUtil.objToString(news.get("DESCRIBE")));
            // READCOUNT goes through BigDecimal so that a Gson value such as "12.0" is shown as
            // "12".
            holder.news_readcnt.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(news.get("READCOUNT")))
                    .longValue()));
            long count = new BigDecimal(ObjectUtil.objToString(news.get("UPCOUNT"))).longValue();
            holder.myUpPanel.setText(String.valueOf(count));
            if (!ObjectUtil.objToString(news.get("ICON")).equals("")) {
                holder.news_image.setVisibility(View.VISIBLE);
                // The URL last loaded into this ImageView is kept under R.id.image_url, so a
                // recycled row showing the same icon does not request the image again.
                if (!ObjectUtil.objToString(holder.news_image.getTag(R.id.image_url)).equals(
                        ObjectUtil.objToString(news.get("ICON")))) {
                    ImageLoader.getInstance().displayImage(ObjectUtil.objToString(news.get("ICON")), holder.news_image,
                            Options.getListOptions());
                    holder.news_image.setTag(R.id.image_url, ObjectUtil.objToString(news.get("ICON")));
                }
            } else {
                holder.news_image.setVisibility(View.GONE);
            }
            // Both buttons carry the whole news map, which is what onClick reads to build its
            // requests.
            holder.myUpPanel.setTag(news);
            int isup = new BigDecimal(ObjectUtil.objToString(news.get("ISUP"))).intValue();
            // ISUP picks the icon: zan when the user has not liked the news, zanle when they have.
            if (isup == 0) {
                holder.myUpPanel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan),
                        null, null, null);
            } else {
                holder.myUpPanel.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zanle),
                        null, null, null);
            }
            holder.myShare.setTag(news);
            return convertView;
        }

        class ViewHolder {
            private ImageView news_image;
            private TextView describe;
            private TextView news_title;
            private TextView news_date;
            private TextView myShare;
            private TextView myUpPanel;
            private TextView news_readcnt;
        }
    }

    private class GetDataTask extends AsyncTask<Integer, Void, Map<String, Object>> {
        /**
         * The offset is captured when the task is built, and it equals the value passed to
         * execute. onPostExecute tests it to choose between replacing and appending, even if start
         * has changed in the meantime.
         */
        private final int requestStart = start;

        @Override
        protected void onPreExecute() {
            // Disables the footer while the request runs; onPostExecute re-enables nothing and
            // only disables it again when the data runs out.
            loading = true;
            mLoadLayout.setEnabled(false);
            loadMoreView.setEnabled(false);
        }

        @Override
        protected Map<String, Object> doInBackground(Integer... params) {
            // Without a user the task returns null, which onPostExecute treats like a network
            // failure.
            if (userInfo == null) {
                return null;
            }
            String url = "http://oa-server.example/mobile/onNewsListAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("unitid", userInfo.getUNITID());
            para.put("isoration", "0");
            para.put("userid", userInfo.getID());
            // Offset and page size are sent as strings, for example start "6" and limit "6".
            para.put("start", String.valueOf(params[0]));
            para.put("limit", String.valueOf(params[1]));
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result == null) {
                if (activity != null)
                    Toast.makeText(activity, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
                // Rolls the offset back so the next scroll to the end asks for the same page
                // again; for example a failed request at 12 resets start to 6, and the next
                // load-more requests 12 again.
                if (start > 0) {
                    start -= limit;
                }
            } else {
                boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
                if (success) {
                    // Only a first-page response clears the list, clears loadedAll and decides
                    // whether the enrollment banner is shown.
                    if (requestStart == 0) {
                        newslist.clear();
                        loadedAll = false;
                        boolean isEnroll = false;
                        if (result.containsKey("ISENROL")) {
                            isEnroll = Boolean.parseBoolean(result.get("ISENROL").toString());
                        }
                        if (isEnroll) {
                            onEnroll.setVisibility(View.VISIBLE);
                            // 从自身宽度的右侧平移到原位置（坐标均相对自身）
                            TranslateAnimation translateAni = new TranslateAnimation(
                                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                            // 设置动画的执行完成时间
                            translateAni.setDuration(1000);
                            // 为组建加上动画
                            onEnroll.setAnimation(translateAni);
                            // 启动动画
                            animation.start();
                        } else {
                            onEnroll.setVisibility(View.GONE);
                        }
                    }
                    // The LIST rows are deserialized maps of the same shape that getView and
                    // onItemClick read.
                    @SuppressWarnings("unchecked")
                    ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) result.get("LIST");
                    if (list != null && !list.isEmpty())
                        newslist.addAll(list);
                    // A short or empty page marks the end; for example with limit 6 a page of 4
                    // rows sets loadedAll, and the footer reports the total count.
                    if (list == null || list.isEmpty() || list.size() < limit) {
                        loadMoreView.setText("加载完毕，共加载" + newslist.size() + "条..");
                        loadedAll = true;
                        mLoadLayout.setEnabled(false);
                        loadMoreView.setEnabled(false);
                    }
                } else {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                    // On a server-reported failure the offset is rolled back the same way as on a
                    // network failure.
                    if (start > 0) {
                        start -= limit;
                    }
                }
            }
            // Only first-page requests, which come from the initial load or a pull, close the
            // refresh header.
            if (requestStart == 0)
                mPullRefreshListView.onRefreshComplete();
            // The adapter is attached on the first response, after the footer was added in
            // initView.
            if (actualListView.getAdapter() == null) {
                actualListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Hides the initial progress bar; after the first response later calls leave it
            // hidden.
            processbar.setVisibility(View.GONE);
            // Cleared last, so load-more cannot start another request before this response is
            // fully applied.
            loading = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // List positions are one ahead of newslist indices, so position 1 maps to news 0. The
        // footer row maps to po equal to newslist.size() and is ignored.
        final int po = position - 1;
        if (po < newslist.size()) {
            new AsyncTask<Void, Void, Map<String, Object>>() {
                private ProgressBar processbar;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The spinner is looked up inside the clicked row, so it spins only on that
                    // item while the view is recorded.
                    processbar = (ProgressBar) view.findViewById(R.id.processbar);
                    processbar.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onPostExecute(Map<String, Object> result) {
                    super.onPostExecute(result);
                    processbar.setVisibility(View.GONE);
                    if (result == null) {
                        if (activity != null)
                            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
                        // The article opens only after the server accepts the view, with its URL,
                        // its share data and its id passed on to WebViewActivity.
                        if (success) {
                            String url = ObjectUtil.objToString(newslist.get(po).get("URL"));
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putBoolean("share", true);
                            bundle.putString("shareicon",
                                    ObjectUtil.objToString(newslist.get(po).get(("ICON"))));
                            bundle.putString("sharetitle",
                                    ObjectUtil.objToString(newslist.get(po).get(("TITLE"))));
                            bundle.putString("sharecontent",
                                    ObjectUtil.objToString(newslist.get(po).get(("DESCRIBE"))));
                            bundle.putLong("newsid", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID")))
                                    .longValue());
                            // The item is marked as already read, so the view is not counted a
                            // second time.
                            bundle.putBoolean("readed", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(activity, ObjectUtil.objToString(result.get("DESC")),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                protected Map<String, Object> doInBackground(Void... params) {
                    String url = "http://oa-server.example/mobile/addLookCountAction.action";
                    Map<String, Object> para = new HashMap<String, Object>();
                    // The news ID is normalized through BigDecimal, so a value such as "42.0" is
                    // sent as the long 42.
                    para.put("id", new BigDecimal(ObjectUtil.objToString(newslist.get(po).get("ID"))).longValue());
                    para.put("userid", userInfo.getID());
                    para.put("username", userInfo.getNAME());
                    para.put("usericon", userInfo.getIMGPATH());
                    para.put("usertype", userInfo.getLOGINTYPE());
                    return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
                    }.getType(), para);
                }

            }.execute();

        }
    }

    /**
     * Must be called before the first load and before any click, because the tasks and click
     * handlers read userInfo directly.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
