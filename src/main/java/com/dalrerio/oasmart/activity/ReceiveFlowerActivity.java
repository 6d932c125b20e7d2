/*
 * Shows one received flower whose details arrive as launching-intent extras (image, name, send
 * date and time, sender, memo) and lets the user post a reply. onCreate copies the extras into
 * fields before calling initView, so initView must run after that copy because it only reads those
 * fields. A non-empty reply starts FlowerReplay, which posts the id and text off the main thread.
 * If the response reports success, it opens FlowersActivity and closes this screen; otherwise it
 * toasts the response's DESC text.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.date.DateTimeHelper;
import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * name: ReceiveFlowerActivity
 * description: 我收到的鲜花页面
 */
public class ReceiveFlowerActivity extends Activity {
	
	private ActionBar actionBar;
	/**
	 * Filled with Bundle.getLong, so a missing "ID" extra becomes 0 rather than null.
	 */
	private Long ID;//魔法值编号
	private String REPLAY;//回复内容
	private String REPLAYTIME;//回复时间
	private String REPLAYDATE;//回复日期
	private String MEMO;//内容
	private String NAME;//魔法值名称
	private String SENDNAME;//送魔法值者
	
	private String SENDDATE;//送魔法值日期
	private String SENDTIME;//送魔法值时间
	
	private String IMGPATH;//图片地址
	
	private ImageView flowerimg;//魔法值图片
	private TextView flowername;//魔法值名称
	
	private TextView time;//魔法值的送出时间
	
	private TextView content;// 魔法值内容
	private EditText edittext_content;//回复的内容
	private TextView sendbutton;//回复按钮
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.receiveflowerac);
		
		PgyCrashManager.register(this);
		
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("查看我收到的花");
		actionBar.setHomeAction(new ActionBar.Action() {
			public void performAction(View view) {
				// The back arrow reports RESULT_CANCELED to the caller before closing.
				setResult(RESULT_CANCELED);
				finish();
			}
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		// The launching intent must carry extras; every field below is read from them by key.
		Bundle b = getIntent().getExtras();//获取传递过来的数据
		IMGPATH = b.getString("IMGPATH");
		SENDDATE = b.getString("SENDDATE");
		SENDTIME = b.getString("SENDTIME");
		MEMO = b.getString("MEMO");
		REPLAYDATE = b.getString("REPLAYDATE");
		REPLAYTIME = b.getString("REPLAYTIME");
		REPLAY = b.getString("REPLAY");
		NAME = b.getString("NAME");
		SENDNAME = b.getString("SENDNAME");
		ID = b.getLong("ID");
		
		initView();
		
	}
	

	
	/**
	 * Binds the views and fills them from the fields set in onCreate. The send time is SENDDATE
	 * and SENDTIME joined by a space and parsed as yyyy-MM-dd HH:mm:ss, so the date part must come
	 * in SENDDATE and the time part in SENDTIME. The content line is shown as SENDNAME:MEMO.
	 */
	public void initView() {
		
		flowerimg = (ImageView) findViewById(R.id.flowerimg);
		flowername = (TextView) findViewById(R.id.flowername);
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);
		edittext_content = (EditText) findViewById(R.id.edittext_content);
		
		//加载魔法值图片
		ImageLoader.getInstance().displayImage(IMGPATH, flowerimg, Options.getListOptions());
		//赋值魔法值名称
		flowername.setText(NAME);
		//赋值魔法值时间
		time.setText(ObjectUtil.objToString(DateTimeHelper.getShowFormatDateTime(SENDDATE+" "+SENDTIME,"yyyy-MM-dd HH:mm:ss")));
		//赋值魔法值内容
		content.setText(SENDNAME + ":" + MEMO);
		
		//回复按钮
		sendbutton = (TextView) findViewById(R.id.sendbutton);
		sendbutton.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				String content = edittext_content.getText().toString();
				// An empty reply is ignored without any message.
				if(content!=null&&!content.isEmpty()){
					FlowerReplay flowerReplay=new FlowerReplay();
					// The id travels as a string because the task's parameters are Strings;
					// doInBackground parses it back into a long.
					flowerReplay.execute(String.valueOf(ID),content);
				}
			}
		});//回复按钮
		
		
	}
	
	//回复魔法值内部类
		private class FlowerReplay extends AsyncTask<String, Void, Map<String, Object>> {
			
			@Override
			protected Map<String, Object> doInBackground(String... params) {
				
				String url= "http://office.campus-portal.example/mobile/onFlowerReplayAction.action";
				Map<String, Object> para = new HashMap<String, Object>();
				// The string came from String.valueOf of a Long, so BigDecimal always parses a
				// plain integer here and longValue returns the same id.
				para.put("id", new BigDecimal(params[0]).longValue());
				para.put("replay", params[1]);
				Type mapType = new TypeToken<HashMap<String, Object>>(){}.getType();
				// The JSON reply is read into a HashMap, and onPostExecute treats a null return as
				// a communication failure.
				return HttpUtil.postForObject(url, mapType, para);
			}
			
			@Override
			protected void onPostExecute(Map<String, Object> result) {
				super.onPostExecute(result);
				if(result == null){
					Toast.makeText(ReceiveFlowerActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT)
					.show();
				}else {
					// The value of SUCCESS goes through toString and parseBoolean, so both a
					// Boolean true and the text "true" in any case count as success, and any other
					// value counts as failure.
					if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
						Toast.makeText(ReceiveFlowerActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
						.show();
						// On success the flower list is opened and this screen finishes, so it is
						// not left on the back stack.
						Intent intent = new Intent(ReceiveFlowerActivity.this,FlowersActivity.class);
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(ReceiveFlowerActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT)
						.show();
					}
				}
			}
		}
	
}
