/*
 * Shows, in a pull-to-refresh grid, the people who have answered one questionnaire, whose id comes
 * from the "paperid" intent extra. Pages of 70 rows are fetched by GetDataTask using the shared
 * start offset: a pull resets it to 0, and reaching the last visible item advances it by limit.
 * The loading and hasMore flags keep scrolling from starting overlapping or useless requests. Each
 * row keeps its data map as a view tag, so a tap can open that person's answers in
 * WebViewActivity.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshBase;
import com.dranedor.ui.p2r.PullToRefreshGridView;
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

/**
 * 已填写问卷的用户
 */
public class AskpaperLookUpActivity extends Activity implements AdapterView.OnItemClickListener {
    private PullToRefreshGridView mPullRefreshGridView;
    private PersonAdapter adapter;
    /**
     * Holds every page loaded so far, in server order; page 0 replaces it and later pages append
     * to it.
     */
    private List<Map<String,Object>> personlist=new ArrayList<>();
    private int paperid;
    /**
     * Offset of the most recently requested page, moving in steps of limit: 0, 70, 140. A failed
     * request steps it back, for example from 140 to 70, so the next scroll asks for the same page
     * again.
     */
    private int start=0;
    private int limit=70;
    /**
     * True from a task's onPreExecute until its onPostExecute, so the last-item listener skips
     * while a request is in flight.
     */
    private boolean loading=false;
    /**
     * Cleared when a page comes back empty; only a pull-to-refresh sets it again.
     */
    private boolean hasMore=true;
    private ActionBar actionBar;
    private MyBallRotationProgressBar processbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_askpaper_lookup);
        PgyCrashManager.register(this);
        processbar=(MyBallRotationProgressBar)findViewById(R.id.myprocessbar);
        // Defaults to 0 when the extra is missing, but getExtras() itself must return a bundle.
        paperid= getIntent().getExtras().getInt("paperid",0);//获得问卷id

        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle("已填报了的人员列表");
        actionBar.setHomeAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                AskpaperLookUpActivity.this.finish();
            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_left;
            }
        });

        mPullRefreshGridView = (PullToRefreshGridView)findViewById(R.id.listview_askpaperlookup);
        adapter = new PersonAdapter();
        mPullRefreshGridView.setAdapter(adapter);
        mPullRefreshGridView.setOnItemClickListener(this);
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A refresh restarts from the first page; GetDataTask sees reqStart 0 and clears
                // the list before adding the new rows.
                start=0;
                hasMore=true;
                new GetDataTask().execute(start,limit,paperid);
            }
        });
        mPullRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Without this guard, every scroll event near the end would advance start again
                // and request pages out of order.
                if (loading || !hasMore) {
                    return;
                }
                start=start+limit;
                new GetDataTask().execute(start,limit,paperid);
            }
        });
        start=0;
        new GetDataTask().execute(start,limit,paperid);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The map is the one that PersonAdapter.getView stored on this row view, so it matches
        // what the row shows.
        Map<String,Object> obj=(Map<String,Object>)view.getTag(R.id.data_tag);
        if(obj!=null){
            Intent intent=new Intent(this,WebViewActivity.class);
            Bundle b=new Bundle();
            b.putString("title", "问卷详情");
            b.putString("url", "http://oa.example/loadUserPaperInfoAction.action" +
                    "?id=" + ObjectUtil.objToString(obj.get("PAPERID")) +
                    "&userid=" + ObjectUtil.objToString(new BigDecimal(String.valueOf(obj.get("PERSONID"))).intValue()));
            intent.putExtras(b);
            AskpaperLookUpActivity.this.startActivity(intent);
        }
    }


    private class PersonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return personlist==null?0:personlist.size();
        }

        @Override
        public Object getItem(int position) {
            return personlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each row view carries two tags: its ViewHolder under view_tag, and the row's data
            // map under data_tag for onItemClick.
            ViewHolder holder=null;
            if (view == null) {
                holder=new ViewHolder();
                view = LayoutInflater.from(AskpaperLookUpActivity.this).inflate(R.layout.layout_person_item, null);
                holder.person_name=(TextView)view.findViewById(R.id.person_name);
                holder.person_img=(ImageView)view.findViewById(R.id.person_img);
                holder.person_data=(TextView)view.findViewById(R.id.person_data);
                view.setTag(R.id.view_tag, holder);
            } else {
                holder = (ViewHolder) view.getTag(R.id.view_tag);
            }

            Map<String,Object> obj=personlist.get(position);
            String iconurl=ObjectUtil.objToString(obj.get("PERSONICON"));     //头像
            String name=ObjectUtil.objToString(obj.get("PERSONNAME"));     //用户
            String date=ObjectUtil.objToString(obj.get("ANSWERDATE"));     //回复日期
            String moth=ObjectUtil.objToString(obj.get("ANSWERTIME"));     //回复时间
            String data=ObjectUtil.objToString(obj.get("BEFORE"));     //几天前
            holder.person_name.setText(name);
            //图片下载,如果是重用的就不再加载新图片
            if (!ObjectUtil.objToString(holder.person_img.getTag(R.id.image_url))
                    .equals("")
                    && ObjectUtil.objToString(holder.person_img.getTag(R.id.image_url))
                    .equals(iconurl)) {
            } else {
                ImageLoader.getInstance().displayImage(iconurl,holder.person_img, Options.getUserListOptions());
                holder.person_img.setTag(R.id.image_url, iconurl);
            }

            holder.person_data.setText(data);
            view.setTag(R.id.data_tag,obj);
            return view;
        }

        class ViewHolder{
            private ImageView person_img;
            private TextView person_name;
            private TextView person_data;

        }
    }

    private class GetDataTask extends AsyncTask<Integer, Void, Map<String,Object>> {
        /**
         * Records the offset this task asked for, because the shared start field can change before
         * onPostExecute runs.
         */
        private int reqStart=0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading=true;
        }

        @Override
        protected Map<String,Object> doInBackground(Integer... params) {
            // Sends start and limit as strings and paperid as an Integer, and asks for the JSON
            // reply as a generic map.
            String url = "http://oa.example/mobile/loadAskPaperAnsweredListAction.action";
            Map<String, Object> msg = new HashMap<>();
            reqStart=params[0];
            msg.put("start",String.valueOf(params[0]));
            msg.put("limit", String.valueOf(params[1]));
            msg.put("paperid", params[2]);
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), msg);
        }

        @Override
        protected void onPostExecute(Map<String,Object> result) {
            super.onPostExecute(result);
            loading=false;

            if (result == null) {
                Toast.makeText(AskpaperLookUpActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
                // Steps start back only past the first page, so a failed first page leaves it at
                // 0.
                if (start>0) {
                    start=start-limit;
                }
            } else {
                // The reply must contain SUCCESS; its string form is parsed, so only "true" in any
                // letter case counts as success.
                boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
                if (success) {
                    // Clears the list only for first-page replies, so a refresh replaces old rows
                    // while later pages append to them.
                    if (reqStart==0){
                        personlist.clear();
                    }
                    ArrayList<Map<String,Object>> temp = (ArrayList<Map<String,Object>>) result.get("LIST");
                    if (temp != null && !temp.isEmpty()) {
                        personlist.addAll(temp);
                    } else {
                        // An empty or missing LIST marks the end of the data, and the last-item
                        // listener stops requesting.
                        hasMore=false;
                    }
                } else {
                    Toast.makeText(AskpaperLookUpActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                    if (start>0) {
                        start=start-limit;
                    }
                }
            }
            // Only first-page requests come from a pull or from onCreate, so only they end the
            // refresh animation.
            if (reqStart==0) {
                mPullRefreshGridView.onRefreshComplete();
            }
            adapter.notifyDataSetChanged();
            // Hidden after every reply, whether it succeeded or failed.
            processbar.setVisibility(View.GONE);
        }
    }

}
