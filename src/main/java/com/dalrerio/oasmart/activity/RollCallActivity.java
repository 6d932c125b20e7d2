/*
 * Lets a teacher pick one of their classes, tap students in a grid to mark them, and submit a
 * titled roll call to the school server. On create the class list loads first; once the spinner
 * has classes it selects one, and its listener loads that class's students into the grid. Taps
 * toggle entries in selectedMap, which getView reads to highlight rows and getId turns into the id
 * list sent by AddCallTask. All three network calls run as AsyncTasks that post a parameter map
 * and read SUCCESS, DESC and LIST from the JSON reply; the shared progress bar is shown before
 * each call and hidden afterwards.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.ui.MyBallRotationProgressBar;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.p2r.PullToRefreshGridView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RollCallActivity extends Activity implements AdapterView.OnItemClickListener {
    private ActionBar actionBar;
    private Spinner spinner;
    /**
     * Class rows from the server, each read for GNAME and GID; the whole reference is replaced on
     * load, so spinneradapter always reads this field instead of holding its own copy.
     */
    private List<Map<String, Object>> classlist = new ArrayList<Map<String, Object>>();
    /**
     * Students of the chosen class, each read for EMPNAME and EMPID; cleared and refilled in place
     * so the grid adapter keeps pointing at the same list.
     */
    private List<Map<String, Object>> studentlist = new ArrayList<Map<String, Object>>();
    private RollCallAdapter adapter;
    private GloabApplication app;
    private UserInfo userInfo;
    /**
     * GID of the class picked in the spinner, 0 until a pick is made; sent as clsid with the roll
     * call.
     */
    public long orgid = 0;
    private String gname;
    private EditText calltext;
    private MyBallRotationProgressBar processbar;
    private PullToRefreshGridView mPullRefreshGridView;
    /**
     * Tapped students keyed by the employee id written as a whole number (for example "42"), with
     * its int value; the keys drive both the row highlight and the list built by getId.
     */
    private Map<String, Object> selectedMap = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_rollcall);
        app = (GloabApplication) getApplication();
        // Loaded before any task starts, because every request reads the user's id or unit from
        // it.
        userInfo = app.loadLocalUser();
        processbar = (MyBallRotationProgressBar) findViewById(R.id.myprocessbar);
        calltext = (EditText) findViewById(R.id.calltext);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle("课堂点名");
        actionBar.setHomeAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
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
                Intent intent = new Intent(RollCallActivity.this,HisRollCallActivity.class);
                startActivity(intent);
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_action_time;
            }
        });

        actionBar.addAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                // Only the topic is required; with no students tapped, getId returns an empty
                // string and that is sent as the absence list.
                if (!calltext.getText().toString().isEmpty()) {
                    String str = getId();
                    new AddCallTask().execute(str);
                } else {
                    UIUtil.showLongToast(RollCallActivity.this, "请输入本次点名的主题");
                }
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_action_send_now;
            }
        });
        spinner = (Spinner) findViewById(R.id.spinnerclass);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes classlist directly, since spinneradapter shows classlist
                // rows in the same order.
                Map<String, Object> map = classlist.get(position);
                gname = ObjectUtil.objToString(map.get("GNAME"));
                // GID goes through BigDecimal of its text because Gson reads JSON numbers into an
                // Object map as Double: 15 arrives as 15.0, prints "15.0" and ends as 15.
                orgid = new BigDecimal(String.valueOf(map.get("GID"))).longValue();
                // A class id of 0 or less loads nothing and leaves the current grid as it is.
                if (orgid > 0) {
                    new loadClassStudentsTask().execute(new BigDecimal(orgid).intValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gridview_rollcall);
        adapter = new RollCallAdapter();
        mPullRefreshGridView.setAdapter(adapter);
        mPullRefreshGridView.setOnItemClickListener(this);
        // Only the class list is requested here; students follow from the spinner's selection once
        // its adapter is set.
        new LoadTeacherClassTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The student comes from the data_tag that getView stores on each row, not from the click
        // position.
        Map<String, Object> map = (Map<String, Object>) arg1.getTag(R.id.data_tag);
        // Positions up to studentlist.size() pass this check (arg2 - 1 < size); the position is
        // not used to pick the student.
        if (arg2 - 1 < studentlist.size()) {
            // The id is normalised through BigDecimal to a long so "42" and "42.0" become the same
            // key "42", matching the key getView builds.
            String idemp = String.valueOf(new BigDecimal(ObjectUtil.objToString(map.get("EMPID"))).longValue());
            if (selectedMap.containsKey(idemp)) {
                selectedMap.remove(idemp);
            } else {
                selectedMap.put(idemp, new BigDecimal(idemp).intValue());
            }
            // Redrawing makes getView re-read selectedMap and flip the tapped row's highlight.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds studentlist to the grid; a row's look depends only on whether its student's id is a
     * key in selectedMap.
     */
    private class RollCallAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return studentlist == null ? 0 : studentlist.size();
        }

        @Override
        public Object getItem(int position) {
            return studentlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row gets its ViewHolder under view_tag, keeping that tag separate from
                // data_tag, which onItemClick reads.
                convertView = LayoutInflater.from(RollCallActivity.this).inflate(R.layout.layout_rollcall_item, null);
                holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
                holder.person_img = (ImageView) convertView.findViewById(R.id.person_img);
                holder.redimg = (ImageView) convertView.findViewById(R.id.redimg);
                convertView.setTag(R.id.view_tag, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.view_tag);
            }
            Map<String, Object> map = studentlist.get(position);
            holder.person_name.setText(ObjectUtil.objToString(map.get("EMPNAME")));
            // Set on every bind, so a recycled row always carries the student it currently shows.
            convertView.setTag(R.id.data_tag, map);
            String idemp = String.valueOf(new BigDecimal(ObjectUtil.objToString(map.get("EMPID"))).longValue());
            // Selected rows show redimg and a gray name; others hide redimg and use a black name.
            if (selectedMap.containsKey(idemp)) {
                holder.redimg.setVisibility(View.VISIBLE);
                holder.person_name.setTextColor(getResources().getColor(R.color.gray));
                holder.redimg.setBackground(getResources().getDrawable(R.drawable.userimg));
            } else {
                holder.redimg.setVisibility(View.GONE);
                holder.person_name.setTextColor(getResources().getColor(R.color.black));
                holder.redimg.setBackground(getResources().getDrawable(R.drawable.studentlightgreen));
            }
            return convertView;
        }

        class ViewHolder {
            private TextView person_name;
            private ImageView person_img;
            private ImageView redimg;
        }
    }

    /**
     * Submits the typed topic, the chosen class and the tapped ids; on success it resets the
     * selection and the topic so the next roll call starts fresh.
     */
    private class AddCallTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            Map<String, Object> result = null;
            String url = "http://school.example/mobile/addCallAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("userid", userInfo.getID());
            para.put("username", userInfo.getNAME());
            para.put("usericon", userInfo.getIMGPATH());
            // Fixed value 2, sent as-is.
            para.put("usertype", 2);
            para.put("calltext", calltext.getText().toString());
            para.put("unitid", userInfo.getUNITID());
            para.put("unitname", userInfo.getUNITNAME());
            para.put("clsid", orgid);
            para.put("clsname", gname);
            // The comma-separated id string built by getId when the send action fired.
            para.put("absence", params[0]);
            result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            processbar.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(RollCallActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                // Boolean.parseBoolean is true only for the text "true" in any case; any other
                // SUCCESS value counts as failure and only DESC is shown.
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    // The class and its student grid stay loaded; only the marks and the topic are
                    // cleared.
                    selectedMap.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(RollCallActivity.this, ObjectUtil.objToString(result.get("DESC")),
                            Toast.LENGTH_SHORT).show();
                    calltext.setText("");
                } else {
                    Toast.makeText(RollCallActivity.this, ObjectUtil.objToString(result.get("DESC")),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Comma-separated ids of the selected students
    public String getId() {
        // Order follows HashMap key iteration, not grid order, and every id is followed by a
        // comma: keys "12" and "7" give "12,7," or "7,12,", and no selection gives an empty
        // string.
        Iterator<String> it = selectedMap.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            long empid = new BigDecimal(it.next()).longValue();
            sb.append(ObjectUtil.objToString(empid) + ",");
        }
        return sb.toString();
    }

    /**
     * Fetches the classes for the user's id and unit and hands them to the spinner.
     */
    private class LoadTeacherClassTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            String url = "http://school.example/mobile/loadTeacherClassAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("userid", userInfo.getID());
            para.put("unitid", userInfo.getUNITID());
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(RollCallActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    // The field is replaced rather than filled; if LIST is absent it becomes null
                    // and spinneradapter then reports zero items.
                    classlist = (List<Map<String, Object>>) result.get("LIST");
                    // The first load attaches the adapter, which lets the spinner select a class
                    // and trigger the student load; later loads only refresh it.
                    if (spinner.getAdapter() == null) {
                        spinner.setAdapter(spinneradapter);
                    } else {
                        spinneradapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(RollCallActivity.this, ObjectUtil.objToString(result.get("DESC")),
                            Toast.LENGTH_SHORT).show();
                }
            }
            // Hidden after success and failure alike.
            processbar.setVisibility(View.GONE);
        }
    }

    /**
     * Built as a field initializer, so it exists before onCreate runs; each row is a plain
     * TextView showing GNAME.
     */
    private BaseAdapter spinneradapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return classlist == null ? 0 : classlist.size();
        }

        @Override
        public Object getItem(int arg0) {
            return classlist.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            TextView tv;
            if (convertView == null) {
                tv = new TextView(spinner.getContext());
            } else {
                tv = (TextView) convertView;
            }
            tv.setText(ObjectUtil.objToString(classlist.get(position).get("GNAME")));
            tv.setTag(classlist.get(position));
            // Each row view's id is set to its position.
            tv.setId(position);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(20, 10, 10, 10);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            return tv;
        }
    };

    /**
     * Loads the students of one class by its id; on success it replaces the grid contents and
     * drops any marks made for the previous class.
     */
    public class loadClassStudentsTask extends AsyncTask<Integer, Void, Map<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            processbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<String, Object> doInBackground(Integer... params) {
            String url = "http://school.example/mobile/loadClassStudentsAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            // The class id is sent as decimal text.
            para.put("orgid", String.valueOf(params[0]));
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            processbar.setVisibility(View.GONE);
            if (result == null) {
                Toast.makeText(RollCallActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                    // The selection is cleared first because its ids belong to the class shown
                    // before.
                    selectedMap.clear();
                    studentlist.clear();
                    List<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>) result.get("LIST");
                    // A null or empty LIST leaves the grid empty rather than keeping the previous
                    // class's students.
                    if (currentList != null && !currentList.isEmpty()) {
                        studentlist.addAll(currentList);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(RollCallActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
