/*
 * Shows a paged list of stored homework items fetched from the server and lets the user claim one
 * to correct. The first page loads in onCreate, pull-to-refresh reloads from offset 0, and
 * reaching the last row fetches the next page. An action-bar button opens a department and subject
 * panel whose cell taps set the filter and reload the list. Each row's button asks for
 * confirmation, posts a take-order request and, once the user confirms success, removes that row
 * and marks the activity result RESULT_OK. The tasks share start, limit, loading, list, deptid,
 * subjectid and currentTakePosition, and all of them update the UI on the main thread.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.application.GloabApplication;
import com.base.util.date.DateTimeHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待批改作业列表页面
 */
public class HomeWorkInStoreActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Inner ListView of the pull-to-refresh widget. Its adapter is attached only when the first
     * list request finishes, in LoadHomeWorkInStoreListTask.onPostExecute.
     */
    private ListView actualListView = null;
    /**
     * Reads straight from the shared list field, so every change to list must be followed by
     * notifyDataSetChanged.
     */
    private StoreHomeworkAdapter adapter;
    private PullToRefreshListView mPullRefreshListView;

    private ActionBar actionBar;

    private GloabApplication app;
    private UserInfo userInfo;


    //底部加载提示界面
    private LinearLayout mLoadLayout;
    //加载提示文字
    private TextView loadMoreView;
    //加载更多监听
    private PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener;


    //每次加载的条目
    private int start = 0;
    /**
     * Page size sent with each request. A page with fewer rows than this is also taken to mean
     * there is no more data.
     */
    private int limit = 10;
    /**
     * Set in onPreExecute and cleared in onPostExecute of the list task. Only the load-more
     * listener checks it, so a refresh or a filter reload can still start while another request is
     * running.
     */
    private boolean loading = false;
    /**
     * Rows gathered across all loaded pages. A successful response for offset 0 clears it first,
     * and later pages append to it.
     */
    private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    /**
     * Returned by both the home action and the back key. It changes to RESULT_OK only after the
     * user confirms a successful take-order.
     */
    private int activityResult = RESULT_CANCELED;
    /**
     * Adapter position of the row being claimed. It is set when the user confirms and read when
     * the success dialog is confirmed, to remove that row.
     */
    private int currentTakePosition = -1;
    private ToggleButton tz_hwtip;
    private ListView listview_grid;
    /**
     * Stays null until LoadDept succeeds. The search action loads it only while it is null, so a
     * failed load is retried the next time the panel opens.
     */
    private List<Map<String, Object>> deptlist;
    private ListAdapter listAdapter;

    /**
     * Together with deptid, this is sent with every list request. Tapping the highlighted subject
     * cell resets both to 0.
     */
    private int subjectid = 0;
    private int deptid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hw_in_store);

        PgyCrashManager.register(this);

        tz_hwtip = (ToggleButton) findViewById(R.id.tz_hwtip);
        // The toggle defaults to on when the key has never been written.
        SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
        boolean mytip = pref.getBoolean("HWSTORE_TIP_VOICE", true);
        tz_hwtip.setChecked(mytip);
        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back or show a toast.
        tz_hwtip.setOnCheckedChangeListener(this);

        listview_grid = (ListView) findViewById(R.id.listview_grid);
        listAdapter = new ListAdapter();
        listview_grid.setAdapter(listAdapter);

        app = (GloabApplication) getApplication();

        // Later supplies the ID and NAME sent with a take-order request.
        userInfo = app.loadLocalUser();

        //设定标题栏
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle("作业库");

        //返回键
        actionBar.setHomeAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                // Returns the same result as the hardware back key.
                setResult(activityResult);
                finish();
            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_left;
            }
        });
        actionBar.addAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                // Toggles the filter panel. On the first open it starts LoadDept and shows the
                // panel at once; the panel stays empty until the data arrives, because ListAdapter
                // counts 0 rows while deptlist is null.
                if (listview_grid.getVisibility() == View.VISIBLE) {
                    listview_grid.setVisibility(View.GONE);
                } else {
                    if (deptlist == null) {
                        new LoadDept().execute();
                    }
                    listview_grid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_action_search;
            }
        });


        //实例化
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_correcthomework);
        // Not attached here; the first list response attaches it, so the list shows nothing until
        // a request completes.
        adapter = new StoreHomeworkAdapter();


        //添加“正在加载..”作为底部
        mLoadLayout = new LinearLayout(this);
        mLoadLayout.setMinimumHeight(60);
        mLoadLayout.setGravity(Gravity.CENTER);
        mLoadLayout.setOrientation(LinearLayout.HORIZONTAL);

        loadMoreView = new TextView(this);
        loadMoreView.setGravity(Gravity.CENTER_VERTICAL);

        mLoadLayout.addView(loadMoreView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        actualListView = mPullRefreshListView.getRefreshableView();
        // The footer is added before any adapter is set, which ListView required on older Android
        // versions.
        actualListView.addFooterView(mLoadLayout);



        //设置监听
        mPullRefreshListView.setOnItemClickListener(this);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // Resetting to 0 makes the new task capture reqStart 0, so its response replaces
                // the list instead of appending.
                start = 0;
                new LoadHomeWorkInStoreListTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
            }
        });

        lastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Skips the call while a request is running; otherwise repeated callbacks would
                // advance start by several pages.
                if (loading) {
                    return;
                }
                // Example: with start 0 and limit 10, the next request asks for offset 10, the
                // rows after the ten already shown.
                start = start + limit;
                new LoadHomeWorkInStoreListTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
            }
        };
        mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);

        // Initial load: first page with no department or subject filter.
        start = 0;
        new LoadHomeWorkInStoreListTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
    }


    /**
     * 作业列表ListView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header is row 0, so items sit at 1..n and the footer at n+1. For the footer po
        // equals list.size(), which fails the check, so footer taps are ignored.
        final int po = position - 1;//列表带有下拉刷新头部，位置需减一
        if (po < list.size()) {
            String url = ObjectUtil.objToString(list.get(po).get("URL"));
            // Parsed through BigDecimal so that a decimal form such as 12.0 still yields 12.
            long hid = new BigDecimal(ObjectUtil.objToString(list.get(po).get("HID"))).longValue();
            Bundle bundle = new Bundle();
            //设定传值
            bundle.putString("url", url);
            bundle.putLong("hid", hid);
            // These extras open the reply screen read-only, without publish or look-over rights.
            bundle.putInt("kid", 1);
            bundle.putBoolean("canpublish", false);
            bundle.putBoolean("canLookOver", false);
            //实例化Intent
            Intent intent = new Intent(this, HomeWorkReplyActivity.class);
            intent.putExtras(bundle);
            //跳转到作业回复详情页面 查看回复
            startActivity(intent);
        }
    }

    /**
     * 手机返回键按了做的事。
     */
    @Override
    public void onBackPressed() {
        // Hands activityResult back so the caller knows whether an order was taken.
        setResult(activityResult);
        finish();
    }


    /**
     * 异步加载作业库列表
     */
    private class LoadHomeWorkInStoreListTask extends AsyncTask<String, Void, Map<String, Object>> {
        /**
         * Captures start when the task is constructed. Each response therefore knows whether it
         * was a first-page load, even if start changes before it returns.
         */
        private final int reqStart = start;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks further load-more triggers until this response arrives.
            loading = true;
            actionBar.setProgressBarVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {

            String url = "http://oa.school.example/mobile/loadCanOrderHListAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            // The parameters arrive in the order start, limit, deptid, subjectid, all as strings.
            para.put("start", params[0]);
            para.put("limit", params[1]);
            para.put("deptid", params[2]);
            para.put("subjectid", params[3]);
            // onPostExecute treats a null return as a communication failure.
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            loading = false;
            if (result == null) {
                Toast.makeText(HomeWorkInStoreActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
                // Rolls start back so the next scroll asks for the same page again. Example: a
                // failed request at offset 20 leaves start at 10, and the next load-more adds 10
                // to return to 20. A failed refresh keeps start at 0.
                if (start > 0) {
                    start -= limit;
                }
            } else {
                // Only the text "true", in any letter case, counts as success.
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    // The list is cleared only after a successful first-page response, so a failed
                    // refresh keeps the old rows on screen.
                    if (reqStart == 0) {//更新
                        list.clear();
                    }


                    ArrayList<Map<String, Object>> currentList = (ArrayList) result.get("LIST");
                    if (currentList != null && !currentList.isEmpty()) {
                        list.addAll(currentList);
                    }

                    // A short page ends paging. Example: limit 10 and 7 rows returned shows the
                    // total and detaches the load-more listener. A full page reattaches the
                    // listener, which is needed after a refresh that follows an earlier end.
                    if (currentList == null || currentList.isEmpty() || currentList.size() < limit) {
                        loadMoreView.setText("加载完毕，共加载" + list.size() + "条..");
                        mLoadLayout.setEnabled(false);
                        loadMoreView.setEnabled(false);
                        mPullRefreshListView.setOnLastItemVisibleListener(null);
                    } else {
                        loadMoreView.setText("");
                        mLoadLayout.setEnabled(true);
                        loadMoreView.setEnabled(true);
                        mPullRefreshListView.setOnLastItemVisibleListener(lastItemVisibleListener);
                    }


                } else {
                    Toast.makeText(HomeWorkInStoreActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                    if (start > 0) {
                        start -= limit;
                    }
                }
            }
            // Only first-page requests close the pull indicator; load-more requests do not open
            // it.
            if (reqStart == 0) {
                mPullRefreshListView.onRefreshComplete();
            }

            // The first completed request attaches the adapter, even when it failed; later
            // requests just redraw the list.
            if (actualListView.getAdapter() == null) {
                actualListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }


            actionBar.setProgressBarVisibility(View.GONE);
        }
    }


    /**
     * 作业库列表ListView适配器
     */
    private class StoreHomeworkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView subjectname;
            TextView hname;
            TextView publishdate;
            TextView unitname;
            TextView hprice;
            ImageView himg;
            BSButton takeorder;
            LinearLayout view;

            if (convertView == null) {
                view = (LinearLayout) LayoutInflater.from(HomeWorkInStoreActivity.this).inflate(R.layout.layout_hwork_in_store_item, null);
                subjectname = (TextView) view.findViewById(R.id.subjectname);
                hname = (TextView) view.findViewById(R.id.hname);
                publishdate = (TextView) view.findViewById(R.id.publishdate);
                unitname = (TextView) view.findViewById(R.id.unitname);
                hprice = (TextView) view.findViewById(R.id.hprice);
                himg = (ImageView) view.findViewById(R.id.himg);
                takeorder = (BSButton) view.findViewById(R.id.takeorder);

                hprice.setTextColor(getResources().getColor(R.color.red));
                // Every row's button routes to this activity's onClick, which reads the row data
                // from the button's tags.
                takeorder.setOnClickListener(HomeWorkInStoreActivity.this);
            } else {
                view = (LinearLayout) convertView;
                subjectname = (TextView) view.findViewById(R.id.subjectname);
                hname = (TextView) view.findViewById(R.id.hname);
                publishdate = (TextView) view.findViewById(R.id.publishdate);
                unitname = (TextView) view.findViewById(R.id.unitname);
                hprice = (TextView) view.findViewById(R.id.hprice);
                himg = (ImageView) view.findViewById(R.id.himg);
                takeorder = (BSButton) view.findViewById(R.id.takeorder);
            }

            Map<String, Object> map = list.get(position);

            unitname.setText(ObjectUtil.objToString(map.get("PUNITNAME")));

            StringBuffer sb = new StringBuffer();
            // Builds "department->subject", and appends "->book" only when a book name is present.
            sb.append(ObjectUtil.objToString(map.get("DEPTNAME")) + "->" + ObjectUtil.objToString(map.get("SUBJECTNAME")));
            if (!ObjectUtil.objToString(map.get("BOOKNAME")).equals("")) {
                sb.append("->" + map.get("BOOKNAME").toString());
            }
            subjectname.setText(sb.toString());


            String sectionName = ObjectUtil.objToString(map.get("SECTIONNAME"));
            // Rows with no section name hide that line. Both branches set visibility because
            // recycled rows may carry the other state.
            if (sectionName.isEmpty()) {
                hname.setVisibility(View.GONE);
            } else {
                hname.setVisibility(View.VISIBLE);
                hname.setText(sectionName);
            }

            // An empty TID counts as 0. Any positive value marks the homework as already taken,
            // which disables the button and changes its label and style.
            long tid = 0;
            String tids = ObjectUtil.objToString(map.get("TID"));
            if (!tids.isEmpty()) {
                tid = new BigDecimal(tids).longValue();
            }
            if (tid > 0) {
                takeorder.setBSButtonEnabled(false);
                takeorder.setText("已被抢掉");
                takeorder.setBSType("inverse");
            } else {
                takeorder.setBSButtonEnabled(true);
                takeorder.setText("抢单回答");
                takeorder.setBSType("danger");
            }

            // Line text is the child name, the formatted publish date and time joined from two
            // fields, and the homework type name.
            publishdate.setText(ObjectUtil.objToString(map.get("CHILDNAME")) + " " + DateTimeHelper.getShowFormatDateTime(ObjectUtil.objToString(map.get("PUBLISHDATE")) + " " + ObjectUtil.objToString(map.get("PUBLISHTIME")), "yyyy-MM-dd HH:mm:ss") + " 提交的 " + ObjectUtil.objToString(map.get("HWTYPENAME")));
            // HPRICE is divided by 100 for display. Example: 1250 shows as 12.5元.
            hprice.setText("金额：" + new BigDecimal(ObjectUtil.objToString(map.get("HPRICE"))).divide(new BigDecimal(100)).floatValue() + "元");
            //如果缓存地址为空 或者 缓存地址不等于当前地址 就重新加载图片
            if (ObjectUtil.objToString(himg.getTag(R.id.image_url)).equals("") || !ObjectUtil.objToString(himg.getTag(R.id.image_url)).equals(ObjectUtil.objToString(map.get("HIMAGE")))) {
                ImageLoader.getInstance().displayImage(ObjectUtil.objToString(map.get("HIMAGE")),
                        himg,
                        Options.getListOptions());
                //加载好图片之后 缓存添加加载后的网址
                himg.setTag(R.id.image_url, ObjectUtil.objToString(map.get("HIMAGE")));
            }
            // The row map and its position ride on the button. onClick uses the map for HID and
            // the position to remove the row after a successful claim.
            takeorder.setTag(map);
            takeorder.setTag(R.id.data1, position);


            return view;
        }
    }

    /**
     * 抢单任务
     *
     */
    private class TakeOrderTask extends AsyncTask<String, Void, Map<String, Object>> {
        /**
         * Progress dialog that is turned into the result dialog when the request finishes, rather
         * than being replaced by a new one.
         */
        private SAlertDialog salert;

        private TakeOrderTask() {
            salert = new SAlertDialog(HomeWorkInStoreActivity.this, 5);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            salert.setTitleText("抢单中...");
            // Not cancelable, so the user cannot leave the dialog while the request is in flight.
            salert.setCancelable(false);
            salert.show();
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            String url = "http://oa.school.example/mobile/takeHomeWorkOrderAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            // params are the user ID, the homework HID and the user name, in the order onClick
            // passes them.
            para.put("tid", new BigDecimal(params[0]).longValue());
            para.put("hid", new BigDecimal(params[1]).longValue());
            para.put("tname", params[2]);
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(HomeWorkInStoreActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
                salert.dismiss();
            } else {
                if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
                    // On success the dialog changes to a confirmation. The row is removed only
                    // when the user taps confirm, not when the response arrives.
                    salert.setTitleText("接单成功")
                            .setContentText("请尽快在“未批改”的作业里进行批改")
                            .setConfirmText("好的").setConfirmClickListener(new SAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SAlertDialog sweetAlertDialog) {
                            activityResult = RESULT_OK;
                            // currentTakePosition was set when the user confirmed, before the
                            // request was sent.
                            list.remove(currentTakePosition);
                            adapter.notifyDataSetChanged();
                            salert.dismiss();
                        }
                    })
                            .changeAlertType(2);
                } else {
                    // CODE 1 turns the dialog into a prompt that opens SavantAuditActivity. Any
                    // other code, or no code at all, closes the dialog and toasts DESC.
                    if (result.containsKey("CODE")) {
                        int code = new BigDecimal(ObjectUtil.objToString(result.get("CODE"))).intValue();
                        if (code == 1) {
                            salert.setTitleText("请先备案登记")
                                    .setContentText("需在平台备案登记后，才可抢单")
                                    .setConfirmText("马上备案")
                                    .setConfirmClickListener(new SAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SAlertDialog sweetAlertDialog) {
                                            Intent intent = new Intent(HomeWorkInStoreActivity.this, SavantAuditActivity.class);
                                            startActivity(intent);
                                            salert.dismiss();
                                        }
                                    })
                                    .setCancelText("稍后")
                                    .changeAlertType(3);
                        } else {
                            salert.dismiss();
                            Toast.makeText(HomeWorkInStoreActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        salert.dismiss();
                        Toast.makeText(HomeWorkInStoreActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }

    }

    /**
     * 抢单按钮点击
     */
    @Override
    public void onClick(final View v) {
        // Only the row buttons are handled; clicks from other views fall through.
        if (v.getId() == R.id.takeorder) {
            // The map placed on the button by StoreHomeworkAdapter.getView. Nothing happens if a
            // row has not been bound yet.
            final Map<String, Object> data = (Map<String, Object>) v.getTag();
            if (data != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeWorkInStoreActivity.this);
                builder.setTitle("确定接单并批改此作业？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is read from the button tag when the user confirms, so it
                        // matches the row that was tapped.
                        currentTakePosition = new BigDecimal(ObjectUtil.objToString(v.getTag(R.id.data1))).intValue();
                        dialog.dismiss();
                        // The argument order must match TakeOrderTask.doInBackground: user ID,
                        // HID, user name.
                        new TakeOrderTask().execute(String.valueOf(userInfo.getID()), ObjectUtil.objToString(data.get("HID")), userInfo.getNAME());
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the toggle to the same preferences file and key that onCreate reads. commit
        // writes synchronously before the toast shows.
        SharedPreferences pref = getSharedPreferences("ChatSharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("HWSTORE_TIP_VOICE", isChecked);
        editor.commit();
        if (isChecked) {
            UIUtil.showShortToast(this, "开启成功");
        } else {
            UIUtil.showShortToast(this, "关闭成功");
        }
    }


    /**
     * Fetches the department list with its nested subjects for the filter panel. It sends no
     * parameters and shows the action-bar progress while running.
     */
    private class LoadDept extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            actionBar.setProgressBarVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {

            String url = "http://www.portal.example/heistudy/mobile/loadDeptAndSubjectAction.action";
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), null);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(HomeWorkInStoreActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    // Replaces deptlist entirely and redraws the panel. On failure deptlist keeps
                    // its previous value.
                    deptlist = (List<Map<String, Object>>) result.get("LIST");
                    listAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(HomeWorkInStoreActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                }
            }
            actionBar.setProgressBarVisibility(View.GONE);
        }
    }


    /**
     * One row per department. Each row holds a grid of that department's subjects taken from its
     * ITEMS list.
     */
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Map<String, Object> map = deptlist.get(position);

            List<Map<String, Object>> subjectlist = (List<Map<String, Object>>) map.get("ITEMS");

            LinearLayout view = null;
            if (convertView == null) {
                view = (LinearLayout) LayoutInflater.from(HomeWorkInStoreActivity.this).inflate(R.layout.grade_list_item, null);
            } else {
                view = (LinearLayout) convertView;
            }

            TextView deptname = (TextView) view.findViewById(R.id.deptname);
            deptname.setText(ObjectUtil.objToString(map.get("NAME")));
            NoScrollGridView sbjtgridview = (NoScrollGridView) view.findViewById(R.id.sbjtgridview);
            // The grid adapter and its click listener are created once per row view. A recycled
            // row keeps them and only rebinds them to the new department through refershData.
            SbjtGridAdapter gridadapter = (SbjtGridAdapter) sbjtgridview.getAdapter();
            if (gridadapter == null) {

                gridadapter = new SbjtGridAdapter(HomeWorkInStoreActivity.this, subjectlist, map);
                sbjtgridview.setAdapter(gridadapter);
                sbjtgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the subject and department maps that SbjtGridAdapter.getView put
                        // on the tapped cell.
                        Map<String, Object> subject = (Map<String, Object>) view.getTag(R.id.data1);
                        Map<String, Object> dept = (Map<String, Object>) view.getTag(R.id.data2);

                        // Tapping the cell that is already selected clears both ids to 0. Any
                        // other cell selects its own pair. Example: with dept 3 and subject 5
                        // selected, tapping that cell again clears the filter.
                        if (subjectid == new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue() && deptid == new BigDecimal(ObjectUtil.objToString(dept.get("DEPTID"))).intValue()) {
                            subjectid = 0;
                            deptid = 0;
                        } else {
                            subjectid = new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
                            deptid = new BigDecimal(ObjectUtil.objToString(dept.get("DEPTID"))).intValue();
                        }

                        // Redraws the panel so the highlight moves, hides it, and reloads from
                        // offset 0 with the new filter.
                        listAdapter.notifyDataSetChanged();
                        listview_grid.setVisibility(View.GONE);
                        start = 0;
                        new LoadHomeWorkInStoreListTask().execute(String.valueOf(start), String.valueOf(limit), String.valueOf(deptid), String.valueOf(subjectid));
                    }
                });
            } else {
                gridadapter.refershData(subjectlist, map);
            }

            return view;
        }

    }

    /**
     * Subject cells for one department. map is that department's entry and is needed for DEPTID
     * when highlighting a cell and when handling a tap.
     */
    private class SbjtGridAdapter extends BaseAdapter {
        private Context context;
        private List<Map<String, Object>> subjectlist;

        private Map<String, Object> map;

        private SbjtGridAdapter(Context context, List<Map<String, Object>> subjectlist, Map<String, Object> map) {
            this.context = context;
            this.subjectlist = subjectlist;
            this.map = map;
        }

        /**
         * Called when ListAdapter recycles a row for another department, so the same grid shows
         * the new subjects.
         */
        public void refershData(List<Map<String, Object>> subjectlist, Map<String, Object> map) {
            this.subjectlist = subjectlist;
            this.map = map;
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
                convertView = LayoutInflater.from(HomeWorkInStoreActivity.this).inflate(R.layout.subject_grid_item, null);
            }

            View tip = convertView.findViewById(R.id.tipselected);
            TextView subjectname = (TextView) convertView.findViewById(R.id.subjectname);
            Map<String, Object> subject = subjectlist.get(position);
            subjectname.setText(ObjectUtil.objToString(subject.get("text")));
            // These tags are the only source of data for the grid click handler in ListAdapter.
            convertView.setTag(R.id.data1, subject);
            convertView.setTag(R.id.data2, map);

            // A cell is highlighted only when both its subject key and its department's DEPTID
            // match the current selection.
            int sid = new BigDecimal(ObjectUtil.objToString(subject.get("key"))).intValue();
            int did = new BigDecimal(ObjectUtil.objToString(map.get("DEPTID"))).intValue();
            if (sid == subjectid && did == deptid) {
                tip.setVisibility(View.VISIBLE);
            } else {
                tip.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


}
