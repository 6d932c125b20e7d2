/*
 * Shows a paged list of salary records for the locally stored user, fetched from a server and
 * displayed in a pull-to-refresh list. onCreate and a pull-down request the page at offset 0, and
 * reaching the last item requests the next offset. Each request runs in a SalaryTask, whose
 * onPostExecute either replaces or appends to the shared salarylist and then notifies
 * SalaryAdapter. The fields start, loading and loadedAll are shared by the scroll listener and the
 * task, so scrolling never starts a page load while one is in flight. SalaryAdapter turns each
 * record into a row and expands its detail text into one child view per entry.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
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

public class SalaryQueryActivity extends Activity {
    private MyBallRotationProgressBar processbar;
    private UserInfo userinfo;
    private GloabApplication app = null;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Rows exactly as the server returned them, keyed by TITLE, REALSALARY, PUBLISHDATE,
     * PUBLISHTIME and DETAILCONTENT; read by the adapter and filled only in onPostExecute.
     */
    private List<Map<String, Object>> salarylist = new ArrayList<Map<String, Object>>();
    private SalaryAdapter adapter;
    /**
     * Offset of the most recently requested page: 0 for a refresh, advanced by limit for each
     * scroll load.
     */
    private int start = 0;
    /**
     * True from onPreExecute to onPostExecute; the last-item listener checks it so it does not
     * start a second scroll load.
     */
    private boolean loading = false;
    /**
     * Set once a page returns fewer than limit rows, stopping further scroll loads until a
     * first-page refresh clears it.
     */
    private boolean loadedAll = false;
    private int limit = 10;
    private LinearLayout mLoadLayout;
    private TextView loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salaryqueryac);
        PgyCrashManager.register(this);
        app = (GloabApplication) getApplication();
        // The user must be loaded before the first task runs, because doInBackground reads its
        // unit id and id.
        userinfo = app.loadLocalUser();
        // initview must come first because onPreExecute writes to loadMoreView and mLoadLayout,
        // which are created there.
        initview();
        start = 0;
        new SalaryTask().execute(start, limit);
    }

    public void initview() {
        ImageView salaryquery_back = (ImageView) findViewById(R.id.salaryquery_back);
        salaryquery_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        processbar = (MyBallRotationProgressBar) findViewById(R.id.processbar);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_salaryquery);
        adapter = new SalaryAdapter();
        // The footer is built in code and holds only the status label that SalaryTask updates.
        mLoadLayout = new LinearLayout(this);
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadMoreView = new TextView(this);
        loadMoreView.setGravity(Gravity.CENTER_VERTICAL);
        mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.addFooterView(mLoadLayout);
        actualListView.setAdapter(adapter);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down always reloads from offset 0; onPostExecute then clears the old rows
                // instead of appending.
                start = 0;
                new SalaryTask().execute(start, limit);
            }
        });

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (loading || loadedAll) {
                    return;
                }
                // With limit 10, the offsets requested are 0, 10, 20 and so on; a failed load
                // moves start back by limit so the same offset is requested again.
                start = start + limit;
                new SalaryTask().execute(start, limit);
            }
        });
    }

    /**
     * Binds each salary map to a recycled row view; holds no data of its own and reads salarylist
     * directly.
     */
    class SalaryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return salarylist == null ? 0 : salarylist.size();
        }

        @Override
        public Object getItem(int position) {
            return salarylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used.
            return position;
        }

        private View[] view = null;
        private int index = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SalaryQueryActivity.this.getApplicationContext()).inflate(
                        R.layout.salary_list_item, null);
                holder.salarytitle = (TextView) convertView.findViewById(R.id.salarytitle);
                holder.realsalary = (TextView) convertView.findViewById(R.id.realsalary);
                holder.salarydate = (TextView) convertView.findViewById(R.id.salarydate);
                holder.salarytime = (TextView) convertView.findViewById(R.id.salarytime);
                holder.salary_layout = (LinearLayout) convertView.findViewById(R.id.salary_layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> map = salarylist.get(position);
            holder.salarytitle.setText(ObjectUtil.objToString(map.get("TITLE")));
            // REALSALARY is a whole number of hundredths, so "123456" becomes 1234.56, which is
            // then rounded half-up to two decimal places for display.
            Double f = new BigDecimal(ObjectUtil.objToString(map.get("REALSALARY"))).doubleValue() / 100;
            Double f1 = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.realsalary.setText(ObjectUtil.objToString(f1));
            holder.salarydate.setText(ObjectUtil.objToString(map.get("PUBLISHDATE")));
            holder.salarytime.setText(ObjectUtil.objToString(map.get("PUBLISHTIME")));

            // Detail entries are "name:value" pairs separated by ';' (ASCII or full-width)
            String str = ObjectUtil.objToString(map.get("DETAILCONTENT"));
            // Both separators are normalised to their full-width forms so that one split handles
            // either style, e.g. "Base:3000;Bonus:500" gives "Base：3000" and "Bonus：500".
            String str1 = str.replaceAll(";", "；");
            String str11 = str1.replaceAll(":", "：");
            String[] array = str11.split("；");

            // A recycled row still holds the detail views of the record it showed before, so they
            // are removed before the new ones are added.
            if (holder.salary_layout.getChildCount() > 0) {
                holder.salary_layout.removeAllViews();
            }
            // Each piece becomes its own inflated row; String.split drops trailing empty pieces,
            // so a final separator adds no blank row.
            for (int i = 0; i < array.length; i++) {
                view = new View[array.length];
                view[i] = LayoutInflater.from(SalaryQueryActivity.this.getApplicationContext()).inflate(
                        R.layout.layout_salary, null);
                TextView salaryname = (TextView) view[i].findViewById(R.id.salaryname);
                TextView salarydetal = (TextView) view[i].findViewById(R.id.salarydetal);
                // A piece with no colon yields one element, so only the name is set and the value
                // keeps the layout's default text.
                String[] str2 = array[i].split("：");
                if (str2[0] != null && !str2[0].isEmpty()) {
                    salaryname.setText(str2[0]);
                }
                if (str2.length > 1 && str2[1] != null && !str2[1].isEmpty()) {
                    salarydetal.setText(str2[1]);
                }
                index = i;
                // Each detail view gets its index within this record's detail list as its id.
                view[i].setId(index);
                holder.salary_layout.addView(view[i]);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            private TextView salarytitle;
            private TextView realsalary;
            private TextView salarydate;
            private TextView salarytime;
            private LinearLayout salary_layout;
        }
    }

    /**
     * Loads one page of records in the background and merges it into salarylist on the UI thread.
     * requestStart is captured when the task is constructed, after start has been set, so it
     * records which offset this task asked for even if start changes before it finishes. Offset 0
     * means a refresh: the list is replaced and the pull-to-refresh indicator is closed. Other
     * offsets append rows, and on failure the shared offset is rolled back.
     */
    class SalaryTask extends AsyncTask<Integer, Void, Map<String, Object>> {
        private final int requestStart = start;

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the request runs, so the scroll listener sees it at
            // once.
            loading = true;
            loadMoreView.setText("加载中...");
            mLoadLayout.setEnabled(false);
            loadMoreView.setEnabled(false);
        }

        @Override
        protected Map<String, Object> doInBackground(Integer... params) {
            String url = "https://school.example/mobile/salaryListAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("unitid", userinfo.getUNITID());
            para.put("tid", userinfo.getID());
            // Paging values are sent as strings, together with the user's unit id and id.
            para.put("start", String.valueOf(params[0]));
            para.put("limit", String.valueOf(params[1]));
            // The response body is parsed as a string-keyed map; a null result is handled in
            // onPostExecute as a communication failure.
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            loading = false;
            if (result == null) {
                Toast.makeText(SalaryQueryActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
                if (requestStart == 0) {
                    mPullRefreshListView.onRefreshComplete();
                } else if (start > 0) {
                    start = start - limit;
                }
            } else {
                // The server reports its own success flag; on false, its DESC text is shown
                // instead.
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    if (requestStart == 0) {
                        salarylist.clear();
                        loadedAll = false;
                    }
                    List<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
                    if (currentList != null && !currentList.isEmpty()) {
                        salarylist.addAll(currentList);
                    }
                    if (requestStart == 0) {
                        mPullRefreshListView.onRefreshComplete();
                    }
                    // A short page marks the end, e.g. with limit 10 a page of 7 rows sets
                    // loadedAll and the footer shows the total row count.
                    if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
                        loadMoreView.setText("加载完毕，共加载" + salarylist.size() + "条..");
                        loadedAll = true;
                        mLoadLayout.setEnabled(false);
                        loadMoreView.setEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SalaryQueryActivity.this, ObjectUtil.objToString(result.get("DESC")),
                            Toast.LENGTH_SHORT).show();
                    if (requestStart == 0) {
                        mPullRefreshListView.onRefreshComplete();
                    } else if (start > 0) {
                        start = start - limit;
                    }
                }
            }
            // The initial progress indicator is hidden after every outcome, both success and
            // failure.
            processbar.setVisibility(View.GONE);
        }
    }
}
