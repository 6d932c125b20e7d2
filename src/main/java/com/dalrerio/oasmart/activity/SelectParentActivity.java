/*
 * Shows the parents passed in the "parentlist" extra as tappable text rows built in code. Tapping
 * one opens RegisteredAccountActivity with that row's PARENTID as "pid". One click listener serves
 * both the rows and the back image and tells them apart by view id. Every row shares the id
 * parentline and keeps its own data under the data1 tag key.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.ObjectUtil;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SelectParentActivity extends Activity implements View.OnClickListener{

	private List<Map<String, Object>> parentlist;
	private LinearLayout layout_parent;
	private ImageView selectparent_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectparentac);
		PgyCrashManager.register(this);
		Bundle bundle = this.getIntent().getExtras() ;
		layout_parent=(LinearLayout)findViewById(R.id.layout_parent);
		selectparent_back=(ImageView)findViewById(R.id.selectparent_back);
		selectparent_back.setOnClickListener(this);
		if(bundle != null){
			parentlist=(List)bundle.getParcelableArrayList("parentlist");
			// Old rows are removed first, so rebuilding the list does not stack duplicate rows.
			layout_parent.removeAllViews();
			for(int i=0; i<parentlist.size(); i++){
		        	  TextView tv = new TextView(SelectParentActivity.this);
		        	  tv.setBackgroundResource(R.drawable.aesthetic_content_bg);
		        	  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		        				LinearLayout.LayoutParams.MATCH_PARENT,
		        				LinearLayout.LayoutParams.WRAP_CONTENT);
		        	  lp.setMargins(90, 20, 90, 20);
		        	  tv.setLayoutParams(lp);
		        	  
		        	  tv.setGravity(Gravity.CENTER_HORIZONTAL);
		        	  tv.setTextSize(18);
		        	  tv.setPadding(0, 15, 0, 15);
		        	  // All rows share this id, so onClick recognises any row by id and finds
		        	  // which one was tapped from its data1 tag.
		        	  tv.setId(R.id.parentline);
		        	  tv.setClickable(true);
		        	  tv.setOnClickListener(this);
		        	  tv.setTag(R.id.data1,parentlist.get(i));
		        	  tv.setText(String.valueOf(parentlist.get(i).get("NAME")));
		        	  layout_parent.addView(tv);
		          }
			
		}
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.parentline){
			 Map<String, Object> map=(Map<String, Object>)v.getTag(R.id.data1);
			Intent intent = new Intent(new Intent(SelectParentActivity.this,RegisteredAccountActivity.class));
			Bundle bundle =new Bundle();
			// PARENTID may arrive as text or a decimal number; it is truncated to a long, so 42.0
			// is sent as 42.
			bundle.putLong("pid", new BigDecimal(ObjectUtil.objToString(map.get("PARENTID"))).longValue());
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(v.getId()==R.id.selectparent_back){
			this.finish();
		}
		
	}
}
