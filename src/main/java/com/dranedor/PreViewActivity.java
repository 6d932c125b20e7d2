/*
 * Shows a web page in a progress web view with JavaScript enabled, and its one action-bar action
 * closes the activity.
 */
package com.dranedor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.base.util.ui.ProgressWebView;
import com.dalrerio.oasmart.R;
import com.dranedor.ui.ActionBar;

public class PreViewActivity extends Activity{
	private ActionBar actionBar;
	private ProgressWebView mywebview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_preview);
		actionBar=(ActionBar)this.findViewById(R.id.actionBar);
		mywebview=(ProgressWebView)this.findViewById(R.id.mywebview);
		mywebview.getSettings().setJavaScriptEnabled(true);
		// The page address is fixed in code; no intent extra is read to choose it.
		mywebview.loadUrl("http://www.baidu.com");
		actionBar.addAction(new ActionBar.Action() {			
			@Override
			public void performAction(View view) {	
				PreViewActivity.this.finish();
			}			
			@Override
			public int getDrawable() {
				return R.drawable.navigation_cancel;
			}
		});
	}
	
}
