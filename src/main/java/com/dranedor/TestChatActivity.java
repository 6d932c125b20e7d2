/*
 * Test screen that shows the stored chat user name, or a fixed default when userName is unset. It
 * opens MainActivity for one of two hard-coded chat partners.
 */
package com.dranedor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

public class TestChatActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_test_chat);
		TextView tv=(TextView)this.findViewById(R.id.currentTip);
		SharedPreferences sharePreferences=getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);
		String currentName=sharePreferences.getString("userName", "未设定");
		tv.setText(currentName);
	}
	
	/**
	 * Both handlers send chatType 6 and differ only in the partner id (334 or 335) and the display
	 * name.
	 */
	public void on1on(View v){
		Intent intent=new Intent(this,MainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putLong("chatUserId",334);
		bundle.putString("chatUserName","测试用户甲");
		bundle.putInt("chatType", 6);
		intent.putExtras(bundle);	
		startActivity(intent);
	}
	
	public void on2on(View v){
		Intent intent=new Intent(this,MainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putLong("chatUserId",335);
		bundle.putString("chatUserName","测试用户乙");
		bundle.putInt("chatType", 6);
		intent.putExtras(bundle);	
		startActivity(intent);
	}
}
