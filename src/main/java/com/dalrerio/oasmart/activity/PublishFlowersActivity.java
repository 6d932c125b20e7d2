/*
 * Screen where the user picks a flower, a teacher and a message, and sends the flower through a
 * server call. onCreate loads the local user, wires the views in initView, and then starts two
 * background loads: the free flowers for the horizontal grid and the teachers for the spinner.
 * Taps on the grid and the spinner store the chosen flower and teacher ids in fields. The send
 * button reads those fields to start SendFlower. All three tasks post a form and read back a map
 * whose SUCCESS and DESC entries decide whether to update views or show a toast.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要送花界面
 * @model 送花功能
 */
public class PublishFlowersActivity extends Activity { 

	private ActionBar actionBar;
	private RadioGroup radioGroup;
	private RadioButton freeButton,chargeButton;
	private GridView gridview_flowers;
    private EditText editText;
    private Spinner spinner;//老师下拉列表控件
    private TextView sendbutton;//发送按钮
    private List<Map<String, Object>> teacherlist=null;//老师数据集合
    private GloabApplication app=null;
    private UserInfo userinfo;//用户信息
    private FlowersAdapter adapter;//花流适配器
    /**
     * Zero means no flower has been picked, and the send button refuses to send while it stays
     * zero.
     */
    private int flowerid=0;//选择的花流标识
    /**
     * Set from the TID of the spinner's selected teacher; it stays 0 until the spinner reports a
     * selection.
     */
    private int receiveid;//标识接收者
    private List<Map<String, Object>> flowerslist;//花流集合
    private SAlertDialog pDialog = null;//进度条提示框
    /**
     * Spinner adapter over teacherlist that builds plain TextViews showing NAME, each tagged with
     * the whole teacher map, which the selection listener reads back.
     */
    private BaseAdapter spinneradapter=new BaseAdapter(){

		@Override
		public int getCount() {
			// Reports zero rows while the teacher list has not loaded, so the spinner can be bound
			// before data arrives.
			return  (teacherlist==null?0:teacherlist.size());
		}

		@Override
		public Object getItem(int position) {
			return teacherlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				 // Uses the spinner's context; spinner is assigned in initView before this adapter
				 // is set on it, so it is non-null here.
				 tv = new TextView(spinner.getContext());
			}
			else
			{
				tv=(TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(teacherlist.get(position).get("NAME")));
			tv.setTag(teacherlist.get(position));
			// 以位置作为控件id，选中时据此取回对应的老师数据
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
    	
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publishflowers);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
        userinfo = app.loadLocalUser();
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("我要送花");
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				PublishFlowersActivity.this.setResult(RESULT_CANCELED);
				PublishFlowersActivity.this.finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
			
		});
		// initView must run before the tasks below, because their onPostExecute uses adapter,
		// gridview_flowers and the spinner that are bound there.
		initView();
		new LoadAllFlowers().execute(1);//加载isfree为1的花
		new LoadParentTeacher().execute();//加载老师数据
		
	}
	
	public void initView(){
		radioGroup=(RadioGroup) findViewById(R.id.radiogroup);
		freeButton=(RadioButton) findViewById(R.id.free);
		chargeButton=(RadioButton) findViewById(R.id.charge);
		this.editText=(EditText) findViewById(R.id.edittext_content);
		gridview_flowers=(GridView) findViewById(R.id.gridview_flowers);
		adapter=new FlowersAdapter();
        gridview_flowers.setAdapter(adapter);
        gridview_flowers.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each grid cell carries its flower map under data_tag, set in
				// FlowersAdapter.getView.
				Map<String, Object> map=(Map<String, Object>) view.getTag(R.id.data_tag);
				// The flower's MEMO fills the message box and replaces whatever was typed.
				String content=ObjectUtil.objToString(map.get("MEMO"));
				editText.setText(content);
				// Going through a string and BigDecimal accepts both integer and decimal forms, so
				// a FLOWERID of 3.0 becomes 3.
				flowerid = new BigDecimal(String.valueOf(map.get("FLOWERID"))).intValue();
			}});
        spinner=(Spinner) findViewById(R.id.select_teacher);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 // The row is found by the id getView gave it, and its tag gives the teacher map.
				 TextView  tv= (TextView) view.findViewById(position);
				 Map<String, Object> map = (Map<String, Object>) tv.getTag();
				 receiveid=new BigDecimal(String.valueOf(map.get("TID"))).intValue();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}});
        spinner.setAdapter(spinneradapter);
        sendbutton=(TextView) findViewById(R.id.sendbutton);
        sendbutton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String text=editText.getText().toString();
				// An empty message stops the send silently, with no toast.
				if(text==null||text.isEmpty()){
					return;
				}
				if(flowerid!=0)
				{
					// Arguments go in the order SendFlower reads them: receiver, flower, memo.
					// Both ids travel as strings and are parsed back to longs.
					new SendFlower().execute(String.valueOf(receiveid),String.valueOf(flowerid),editText.getText().toString());
				}else
				{
					UIUtil.showShortToast(PublishFlowersActivity.this, "请选择需要送的花");
				}
			}});
        
	}
	
	/**
	 * Grid adapter over flowerslist; each cell shows IMGPATH through the shared image loader plus
	 * NAME, and keeps the map as a tag for the click listener.
	 */
	class FlowersAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return (flowerslist==null?0:flowerslist.size());
		}

		@Override
		public Object getItem(int position) {
			return flowerslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null)
			{
				convertView=LayoutInflater.from(PublishFlowersActivity.this).inflate(R.layout.listitem_flowers, null);
			}
			ImageView image=(ImageView) convertView.findViewById(R.id.image);
			TextView flowername=(TextView) convertView.findViewById(R.id.flowername);
			Map<String, Object> map=flowerslist.get(position);
			ImageLoader.getInstance().displayImage(ObjectUtil.objToString(map.get("IMGPATH")), 
					image,
					Options.getListOptions()
					);
			flowername.setText(ObjectUtil.objToString(map.get("NAME")));
			convertView.setTag(R.id.data_tag, map);
			return convertView;
		}}
	
	/**
	 * Fetches flowers filtered by the isfree value passed to execute, then replaces flowerslist
	 * and resizes the grid so all of them fit in one row.
	 */
	private class LoadAllFlowers extends AsyncTask<Integer, Void, Map<String, Object>>{

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url = "http://oa.example/mobile/loadAllFlowersAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("isfree", params[0]);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(PublishFlowersActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				// SUCCESS may arrive as a boolean or a string; converting through toString lets
				// parseBoolean handle both, and anything other than "true" (case ignored) counts
				// as failure.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					flowerslist=(List<Map<String, Object>>) result.get("LIST");
					DisplayMetrics dm = new DisplayMetrics();
			    	getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenW = dm.widthPixels;
					// 所有花排成一行，宽度按列数和间隔计算，以便横向滚动
					int length= (int) (screenW / 3.8);
					// Read after flowerslist is replaced, so this is the new number of flowers.
					int columnCount = adapter.getCount();
					// Total width is one column per flower plus 10 px between neighbours. With
					// screenW 1080, length is 284, and 5 flowers give (284 + 10) * 5 - 10 = 1460
					// px.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((length + 10) * columnCount - 10, LinearLayout.LayoutParams.WRAP_CONTENT);
					gridview_flowers.setLayoutParams(params);
					gridview_flowers.setColumnWidth(length);
					gridview_flowers.setHorizontalSpacing(10);
					gridview_flowers.setStretchMode(GridView.NO_STRETCH);
					gridview_flowers.setNumColumns(columnCount);
				} else {
					Toast.makeText(PublishFlowersActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
				// Runs on both branches, so a failed load still refreshes the grid with whatever
				// flowerslist holds.
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Fetches the teachers for the current user and unit. The list is stored on the background
	 * thread, and the spinner is refreshed in onPostExecute on the UI thread.
	 */
	private class LoadParentTeacher extends AsyncTask<String, Void, Map<String, Object>>{

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.example/mobile/loadParentTeacherAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// userinfo comes from loadLocalUser in onCreate, which runs before this task starts.
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Map<String, Object>	map = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
			if(map!=null)
			{
				List<Map<String, Object>> list=(List<Map<String, Object>>) map.get("LIST");
				if(map!=null&&!map.isEmpty())
				{
					teacherlist=list;
				}
			}
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(PublishFlowersActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
			        // The spinner only shows the loaded teachers once it is notified here.
			        spinneradapter.notifyDataSetChanged();
				} else {
					Toast.makeText(PublishFlowersActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Posts the chosen flower to the receiver while a modal progress dialog is shown. On success
	 * it opens FlowersActivity and closes this screen.
	 */
	private class SendFlower extends AsyncTask<String, Void, Map<String, Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Disabling the button keeps a second tap from starting another send while this one
			// runs; onPostExecute enables it again on every outcome.
			sendbutton.setEnabled(false);
			pDialog = new SAlertDialog(PublishFlowersActivity.this, 5);
	        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			pDialog.setTitleText("操作中，请稍后...");
			// Non-cancelable, so the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://oa.example/mobile/sendFlowerAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			// sendid is the logged-in user's ID; receiveid and flowerid are parsed from the string
			// arguments as longs.
			para.put("sendid", userinfo.getID());
			para.put("receiveid",new BigDecimal(params[0]).longValue());
			para.put("flowerid",new BigDecimal(params[1]).longValue());
			para.put("memo", params[2]);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
			}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			sendbutton.setEnabled(true);
			if (result == null) {
				Toast.makeText(PublishFlowersActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				// Each of the three outcome branches dismisses the dialog itself.
				if (pDialog != null) {
					pDialog.dismiss();
				}
			} else {
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					// On success, the server's DESC text is shown as the confirmation message.
					Toast.makeText(PublishFlowersActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			        if (pDialog != null) {
						pDialog.dismiss();
					}
			        Intent intent=new Intent(PublishFlowersActivity.this,FlowersActivity.class);
			        startActivity(intent);
			        // Finishing after starting FlowersActivity removes this form from the back
			        // stack, so Back does not return to it.
			        PublishFlowersActivity.this.finish();
				} else {
					Toast.makeText(PublishFlowersActivity.this,ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					if (pDialog != null) {
						pDialog.dismiss();
					}
				}
			}
		}
	}
}
