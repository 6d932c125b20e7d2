/*
 * Lists the current user's groups for the permission-detail screen. onCreate reads the locally
 * stored user and starts LoadUserGroupTask, which posts the user id, unit id and login type. On
 * success it stores LIST and gives a new GroupAdapter to the CustomLinearLayout. The task starts
 * before initView assigns grouplistview, which is safe because onPostExecute runs on the main
 * thread after onCreate has returned.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.CustomLinearLayout;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  权限分配明细 界面
 */

public class AuthorityActivity extends Activity implements View.OnClickListener {

    private GloabApplication app = null;
    private UserInfo userinfo;
    private long unitid;

    private GroupAdapter adapter;
    private CustomLinearLayout grouplistview;
    private List<Map<String,Object>> grouplist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorityac);
        PgyCrashManager.register(this);
        app = (GloabApplication) getApplication();
        // loadLocalUser must return a user here, because its fields are read at once and again by
        // the task.
        userinfo = app.loadLocalUser();
        unitid=userinfo.getUNITID();

        new LoadUserGroupTask().execute();
        initView();
    }


    private void initView() {
        grouplistview = (CustomLinearLayout) findViewById(R.id.grouplistview);
        ImageView back = (ImageView) findViewById(R.id.atrt_back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atrt_back:
                this.finish();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first means each resume starts from a fresh registration for this
        // activity.
        PgyFeedbackShakeManager.unregister();
        PgyFeedbackShakeManager.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads 0 while grouplist is still null, before the first reply or when the reply has
            // no LIST.
            return grouplist==null?0:grouplist.size();
        }

        @Override
        public Object getItem(int position) {
            return grouplist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder=null;
            if (view == null) {
                holder=new ViewHolder();
                // Row views are inflated without a parent; the ViewHolder is stored as the view's
                // single tag and reused on recycling.
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.usergroup_list_item, null);
                holder.img=(ImageView)view.findViewById(R.id.selectimg);
                holder.gname=(TextView) view.findViewById(R.id.gname);
                view.setTag(holder);
            }else{
                holder=(ViewHolder) view.getTag();
            }

            Map<String,Object> group=grouplist.get(position);
            holder.gname.setText(ObjectUtil.objToString(group.get("GNAME")));
            // Every row shows the roll_off drawable, whatever is in the group map.
            holder.img.setBackgroundResource(R.drawable.roll_off);

            return view;
        }

        class ViewHolder{
            private ImageView img;
            private TextView  gname;
        }
    }

    class LoadUserGroupTask extends  AsyncTask<Void,Void,Map<String,Object>>{

        @Override
        protected Map<String,Object> doInBackground(Void... params) {
            String url = "http://oa.example/mobile/loadUserGroupAction.action";
            Map<String,Object> para=new HashMap<>();
            para.put("userid",userinfo.getID());
            para.put("unitid",userinfo.getUNITID());
            para.put("loginType",userinfo.getLOGINTYPE());

            return HttpUtil.postForObject(url,new TypeToken<HashMap<String,Object>>(){}.getType(),para);
        }

        @Override
        protected void onPostExecute(Map<String,Object> result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(AuthorityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            } else {
                // The reply must contain SUCCESS; only the string "true", in any letter case,
                // counts as success.
                boolean success = Boolean.parseBoolean(result.get("SUCCESS").toString());
                if (success) {
                    // Replaces the whole list with the server's LIST.
                    grouplist=(List<Map<String, Object>>) result.get("LIST");

                    // A new adapter is built on every successful reply and handed to the custom
                    // layout.
                    adapter=new GroupAdapter();
                    grouplistview.setCustomAdapter(adapter);

                } else {
                    Toast.makeText(AuthorityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
