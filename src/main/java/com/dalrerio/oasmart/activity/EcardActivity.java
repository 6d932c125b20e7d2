/*
 * Shows a card's transaction history for one person picked from a spinner. onCreate loads the
 * locally stored user and fills the shared spinner list. A login type 2 user becomes its only
 * entry, while type 3 starts loadParentChildrenTask, which swaps in the server's list of children
 * and refreshes the spinner when it finishes. Each spinner selection reads the chosen row's map
 * back from its view tag and starts LoadEcardFlowData for that EMPID. Its reply replaces ecardlist
 * and redraws the transaction list through EcardAdapter.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionBar.Action;
import com.dranedor.ui.p2r.PullToRefreshListView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcardActivity extends Activity
{

    /**
     * Rows for the spinner, each a map with EMPNAME, EMPID and CLSNAME; either filled in onCreate
     * or replaced as a whole by loadParentChildrenTask.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Transactions for the selected person; null until the first reply, which EcardAdapter treats
     * as an empty list.
     */
    private List<Map<String, Object>> ecardlist = null;
    private ActionBar actionBar;
    private Spinner spinner;
    private UserInfo userinfo;
    private int empid;
    private ListView actualListView = null;
    private int start = 0;
    private int limit = 10;
    private GloabApplication app=null;
    private PullToRefreshListView mPullRefreshListView;
    private LinearLayout mLoadLayout;
    private TextView loadMoreView;
    private RadioGroup radioGroup;
    private RadioButton radionow,radiohis;
    private EcardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ecardac);
        PgyCrashManager.register(this);
        app=(GloabApplication)getApplication();
        userinfo = app.loadLocalUser();

    	actionBar = (ActionBar) findViewById(R.id.actionBar);
    	actionBar.setTitle("一卡通交易明细");
    	actionBar.setHomeAction(new Action() {  
     	   @Override  
     	   public void performAction(View view) { 
     		   EcardActivity.this.setResult(RESULT_CANCELED);
     		   EcardActivity.this.finish();
     	   }  

     	   @Override  
     	   public int getDrawable() { 
     		   return R.drawable.nav_left;
     	   	   
     	   }  
        }); 

        // Login type 2 shows the user's own record with a blank class name; any type other than 2
        // or 3 leaves the spinner empty, so no transaction request is ever made.
        if (userinfo.getLOGINTYPE() == 2)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("EMPNAME", userinfo.getNAME());
            map.put("EMPID", userinfo.getID());
            map.put("CLSNAME", "");
            list.add(map);

        }
        else if (userinfo.getLOGINTYPE() == 3)
        {

            // Runs asynchronously, so initView below sets up the spinner over a still-empty list,
            // and the children appear only when the task refreshes spinneradapter.
            new loadParentChildrenTask().execute();
        }

        initView();

    }

    public void initView()
    {
        spinner = (Spinner) findViewById(R.id.select_student);

        spinner.setOnItemSelectedListener(new OnItemSelectedListener()
        {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                // Works because spinneradapter gives each row TextView an id equal to its position
                // and tags it with that row's map.
                TextView tv = (TextView) view.findViewById(position);
                Map<String, Object> map = (Map<String, Object>) tv.getTag();

                // EMPID may arrive as a number parsed into a Double, so it goes through its string
                // form; for example 12.0 becomes "12.0" and then the int 12.
                empid = new BigDecimal(String.valueOf(map.get("EMPID"))).intValue();
                // The second task argument is the usertype sent to the server: 2 for a type 2
                // login, 1 for a type 3 login.
                if (userinfo.getLOGINTYPE() == 2)
                    new LoadEcardFlowData().execute(empid, 2);
                else if (userinfo.getLOGINTYPE() == 3)
                    new LoadEcardFlowData().execute(empid, 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                

            }
        });
        spinner.setAdapter(spinneradapter);
        
        
        mPullRefreshListView=(PullToRefreshListView) findViewById(R.id.listview_ecard);
        adapter=new EcardAdapter();
		mPullRefreshListView.setAdapter(adapter);

    }

    private class EcardAdapter extends BaseAdapter
    {

    	/**
    	 * Caches the row's four TextViews so recycled rows skip the findViewById lookups.
    	 */
    	class ViewHolder
    	{
    		private TextView typename;
    		private TextView time;
    		private TextView name;
    		private TextView price;
    	}
    	
		@Override
		public int getCount()
		{
			// Returns zero while ecardlist is still null, before any reply has arrived.
			return ecardlist==null?0:ecardlist.size();
		}

		@Override
		public Object getItem(int position) {
			return ecardlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder;
	            // A new row is inflated only when there is no view to recycle; otherwise the
	            // holder saved in its tag is reused.
	            if (convertView == null)
	            {
	                holder = new ViewHolder();
	                convertView = LayoutInflater.from(EcardActivity.this).inflate(R.layout.ecard_listitem, null);
	                holder.typename=(TextView) convertView.findViewById(R.id.typename);
	                holder.time = (TextView) convertView.findViewById(R.id.time);
	                holder.name = (TextView) convertView.findViewById(R.id.name);
	                holder.price = (TextView) convertView.findViewById(R.id.price);
	                

	                convertView.setTag(holder);
	            }
	            else
	            {
	                holder = (ViewHolder) convertView.getTag();
	            }
	            
	            Map<String, Object> map = ecardlist.get(position);
	           
                holder.time.setText(ObjectUtil.objToString(map.get("DATE")));
                holder.name.setText(ObjectUtil.objToString(map.get("NAME")));
                
                DecimalFormat df = new DecimalFormat("######0.00");
                // CONSUME is treated as a count of hundredths, so "1250" becomes 12.5 and the
                // format prints "12.50" before the 元 suffix.
                Double consume = new BigDecimal(ObjectUtil.objToString(map.get("CONSUME"))).doubleValue()/100.0;
                String str = df.format(consume);
                holder.price.setText(str+"元");
                // FLAG 1 labels the row as a purchase (消费) and 2 as a top-up (充值); any other value
                // sets no label.
                int flag=new BigDecimal(ObjectUtil.objToString(map.get("FLAG"))).intValue();
                if(flag==1)
                {
                	holder.typename.setText("消费");
                }
                else if(flag==2)
                {
                	holder.typename.setText("充值");
                }
	            return convertView;
		}
    	
    }
    
    /**
     * Spinner adapter that reads the list field on every call, so it sees whichever list object
     * the field currently holds.
     */
    private BaseAdapter spinneradapter = new BaseAdapter()
    {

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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView tv;
            // Reuses the TextView the spinner passes in for recycling, otherwise builds a plain
            // one in code.
            if (convertView == null)
            {
                tv = new TextView(spinner.getContext());
            }
            else
            {
                tv = (TextView) convertView;
            }

            tv.setText(ObjectUtil.objToString(list.get(position).get("EMPNAME"))
                    + "  "
                    + ObjectUtil.objToString(list.get(position).get("CLSNAME")));
            tv.setTag(list.get(position));
            // The id and tag set here are what onItemSelected reads to recover the chosen row.
            tv.setId(position);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(20, 10, 10, 10);
            tv.setGravity(Gravity.CENTER_VERTICAL);

            return tv;
        }

    };

    /**
     * Takes two Integer arguments, the person id and the usertype, and posts them to the server as
     * userid and usertype.
     */
    private class LoadEcardFlowData extends AsyncTask<Integer, Void, Map<String, Object>>
    {
        @Override
        protected Map<String, Object> doInBackground(Integer... params)
        {
            String url = "http://oa.example/mobile/loadEcardFlowDataAction.action";

            Map<String, Object> msg = new HashMap<String, Object>();
            msg.put("userid", params[0]);
            msg.put("usertype", params[1]);
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>()
            {
            }.getType(), msg);

        }

        @Override
        protected void onPostExecute(Map<String, Object> result)
        {
            super.onPostExecute(result);

            // A null result means the request failed outright; otherwise SUCCESS is read through
            // its string form, and a false value shows the server's DESC text.
            if (result == null)
                Toast.makeText(EcardActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            else if (Boolean.parseBoolean(result.get("SUCCESS").toString()))
            {

                // The reply's LIST replaces the whole transaction list rather than being appended.
                ecardlist = (List<Map<String, Object>>) result.get("LIST");
                adapter.notifyDataSetChanged();

            }
            else
            {
                Toast.makeText(EcardActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fetches the parent's children using the user's id and unit id; only started for login type
     * 3.
     */
    class loadParentChildrenTask extends AsyncTask<Void, Void, Map<String, Object>>
    {

        @Override
        protected Map<String, Object> doInBackground(Void... params)
        {

            String url = "http://oa.example/mobile/loadParentChildrenAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("userid", userinfo.getID());
            para.put("unitid", userinfo.getUNITID());
            Map<String, Object> result = HttpUtil.postForObject(url,
                    new TypeToken<HashMap<String, Object>>()
                    {
                    }.getType(), para);
            if (result != null)
            {
                // The list field is reassigned here on the background thread; the spinner is only
                // told about it in onPostExecute.
                List<Map<String, Object>> childlist = (List<Map<String, Object>>) result.get("LIST");
                if (result != null && !result.isEmpty())
                    list = childlist;
            }

            return result;

        }

        @Override
        protected void onPostExecute(Map<String, Object> result)
        {
            super.onPostExecute(result);
            if (result == null)
                Toast.makeText(EcardActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            else if (Boolean.parseBoolean(result.get("SUCCESS").toString()))
            {

                // Redraws the spinner with the new children; selecting one then triggers the
                // transaction request.
                spinneradapter.notifyDataSetChanged();
            }
            else
            {
                Toast.makeText(EcardActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
