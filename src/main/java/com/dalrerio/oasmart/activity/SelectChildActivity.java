/*
 * Shows the students passed in the `studentlist` extra as tappable cards, one per child. Tapping a
 * card asks the server for that student's parents. When several parents come back, the list goes
 * to `SelectParentActivity` to choose from. When exactly one comes back, its PARENTID goes
 * straight to `RegisteredAccountActivity`. This screen stays open behind whichever activity is
 * launched.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectChildActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	private List<Map<String,Object>> studentlist;
	private LinearLayout layout_child;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectchildac);
		PgyCrashManager.register(this);
		Bundle bundle = this.getIntent().getExtras();
		// Each entry is a map carrying EMPID, EMPNAME, ORGNAME and EMPCODE.
		studentlist = (List) bundle.getParcelableArrayList("studentlist");
		
		back = (ImageView)this.findViewById(R.id.selectchild_back);
		back.setOnClickListener(this);
		layout_child = (LinearLayout)this.findViewById(R.id.layout_child);
		// Cleared first so only the cards built below are shown.
		layout_child.removeAllViews();
		for ( int i = 0; i < studentlist.size(); i++){
			LinearLayout mLinearLayout = new LinearLayout(SelectChildActivity.this);  
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins and padding here are raw pixel values, not density-scaled units.
			lp.setMargins(50, 20, 50, 20);  
			mLinearLayout.setLayoutParams(lp); 
			mLinearLayout.setOrientation(LinearLayout.VERTICAL);
			mLinearLayout.setBackgroundResource(R.drawable.aesthetic_content_bg);
			// Every card shares the id `childline`, which is how `onClick` recognises a card.
			// Which student was tapped is carried in the `data1` tag.
			mLinearLayout.setId(R.id.childline);
			mLinearLayout.setClickable(true);
			mLinearLayout.setOnClickListener(this);
			mLinearLayout.setTag(R.id.data1, studentlist.get(i));

			TextView tv1 = new TextView(SelectChildActivity.this); 
			tv1.setTextSize(16);
			tv1.setPadding(10, 15, 10, 5);
			tv1.setText("姓名："+studentlist.get(i).get("EMPNAME")+"    班级："+studentlist.get(i).get("ORGNAME"));
			mLinearLayout.addView(tv1);

			TextView tv2 = new TextView(SelectChildActivity.this); 
			tv2.setTextSize(16);
			tv2.setPadding(10, 5, 10, 15);
			tv2.setText("学号："+studentlist.get(i).get("EMPCODE"));
			mLinearLayout.addView(tv2);
			
			layout_child.addView(mLinearLayout);

		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.childline){
			Map<String,Object> map = (Map<String,Object>)v.getTag(R.id.data1);
			// Parsed through `BigDecimal` so a numeric value rendered as text like 123.0 still
			// gives 123.
			int EMPID = new BigDecimal(ObjectUtil.objToString(map.get("EMPID"))).intValue();
			new LoadParentsByStudentIdTask().execute(EMPID);
		}else if(v.getId() == R.id.selectchild_back){
			finish();
		}
	}
	
    private class LoadParentsByStudentIdTask extends AsyncTask<Integer,Void,Map<String,Object>> {

		@Override
		protected Map<String,Object> doInBackground(Integer... params) {
			Map<String,Object> para = new HashMap<String,Object>();
			// The tapped student's id is posted under the `childid` parameter.
			para.put("childid", params[0]);
			return HttpUtil.postForObject("http://oa.campus-portal.example/mobile/loadParentsByStudentIdAction.action",
					new TypeToken<HashMap<String,Object>>(){}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String,Object> result) {
			super.onPostExecute(result);
			if( result == null ){
				Toast.makeText(SelectChildActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			}else if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
				ArrayList<Map<String,Object>> parentlist = (ArrayList<Map<String,Object>>)result.get("LIST");
				// More than one parent opens a chooser, exactly one goes straight to the account
				// screen, and zero parents leads to no navigation and no message.
				if(parentlist.size() > 1){
					Intent intent = new Intent(new Intent(SelectChildActivity.this,SelectParentActivity.class));
					Bundle bundle = new Bundle();  
					bundle.putParcelableArrayList("parentlist", (ArrayList) parentlist);  
					intent.putExtras(bundle);
					SelectChildActivity.this.startActivity(intent);
				}else if(parentlist.size() == 1 ){
					Intent intent = new Intent(new Intent(SelectChildActivity.this,RegisteredAccountActivity.class));
					Bundle bundle = new Bundle();  
					// PARENTID is converted the same way as EMPID, but kept as a long.
					bundle.putLong("pid", new BigDecimal(ObjectUtil.objToString(parentlist.get(0).get("PARENTID"))).longValue());  
					intent.putExtras(bundle);
					SelectChildActivity.this.startActivity(intent);
				}
			}else{
				// A failed request shows the server's DESC text.
				Toast.makeText(SelectChildActivity.this, 
				ObjectUtil.objToString(result.get("DESC")),
				Toast.LENGTH_SHORT).show();
			}	
		}
	}
}
