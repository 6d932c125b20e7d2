/*
 * Shows a unit's staff list in the R.id.infoPanel container and swaps it for a name-search
 * fragment while the user types in the search box. The unit id comes from the launching intent's
 * UNITID extra. Each fragment receives it in its arguments: the list fragment under ORGID, and the
 * search fragment under UNITID along with the typed NAME. The action bar's refresh action runs a
 * base-data download that reports progress on the number progress bar. When the download's
 * callback fires, the search box is cleared, which puts the full list back.
 */
package com.dranedor;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.task.DownLoadBaseData;
import com.dalrerio.oasmart.task.DownLoadBaseDataCallBackHandler;
import com.dalrerio.oasmart.util.RemoteLog;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.fragment.ListFragment;
import com.dranedor.fragment.SerachResultFragment;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.NumberProgressBar;
import com.dranedor.ui.bsf.BSEditText;
import com.dranedor.utils.UIUtil;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.Map;

/**
 * The activity acts as the TextWatcher for its own search box, so every edit there rebuilds the
 * panel's fragment.
 */
public class EmpListActivity extends FragmentActivity implements TextWatcher{
    
	private long unitid;
	private ActionBar actionBar2=null;	
	private BSEditText editText1;
	
	private NumberProgressBar downLoadProcessBar;
	private GloabApplication app=null;
	private UserInfo user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_emp_list);		
		
		downLoadProcessBar=(NumberProgressBar)this.findViewById(R.id.downLoadProcessBar);		
		app=(GloabApplication)getApplication();
		user=app.loadLocalUser();
		RemoteLog.dolog(user, "教师通讯录");
		// Requires the starting intent to carry extras. getLong returns 0 when UNITID is absent,
		// and that 0 would then be passed on to both fragments.
		unitid=this.getIntent().getExtras().getLong("UNITID"); 
		editText1=(BSEditText)this.findViewById(R.id.editText1);
		editText1.addTextChangedListener(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//进入页面时隐藏软键盘
		
		actionBar2=(ActionBar)this.findViewById(R.id.actionBar2);
    	actionBar2.setHomeAction(new ActionBar.Action() {			
			@Override
			public void performAction(View view) {	
				EmpListActivity.this.finish();
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
    	actionBar2.addAction(new ActionBar.Action() {			
			@Override
			public void performAction(final View view) {
				// Disables the refresh button so a second download cannot start while one is
				// running; the success callback turns it back on.
				view.setEnabled(false);
				DownLoadBaseData download=new DownLoadBaseData(
					    EmpListActivity.this,
					    user,
					    app,
					    downLoadProcessBar,
					    new DownLoadBaseDataCallBackHandler(){
							@Override
							public void onCallBack(Map<String, Object> para) {
								view.setEnabled(true);
								// Clearing the text fires onTextChanged with an empty string,
								// which commits a new list fragment so the panel reloads after the
								// download.
								editText1.setText("");
								UIUtil.showShortToast(EmpListActivity.this, "更新成功，本地已是最新的了");
							}
						},
					    false
		            );
			    download.execute();				
			}			
			@Override
			public int getDrawable() {
				return R.drawable.ic_action_refresh;
			}
		});  
    	
		onInitFragment();
	}
	
	/**
	 * 初始化碎片
	 */
	private void onInitFragment(){
		// replace, not add, so the panel holds a single fragment at a time.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Bundle bundle=new Bundle();
    	bundle.putLong("ORGID", unitid);
		ListFragment listFragment=new ListFragment();
		listFragment.setArguments(bundle);
    	ft.replace(R.id.infoPanel, listFragment);
    	ft.commit();	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	
	public ActionBar getActionBar2() {
		return actionBar2;
	}	
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke commits a fresh transaction. Empty text rebuilds the list with the same
		// ORGID bundle that onInitFragment uses, and any other text builds a new search fragment.
		// For example, typing "ab" and then deleting both characters commits search(a),
		// search(ab), search(a) and then the list.
		if(s.toString().equals("")){
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Bundle bundle=new Bundle();
	    	bundle.putLong("ORGID", unitid);
			ListFragment listFragment=new ListFragment();
			listFragment.setArguments(bundle);
	    	ft.replace(R.id.infoPanel, listFragment);
	    	ft.commit();
		}else{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Bundle bundle=new Bundle();
	    	bundle.putString("NAME", s.toString());
	    	bundle.putLong("UNITID", unitid);
	    	SerachResultFragment searchFragment=new SerachResultFragment();
	    	searchFragment.setArguments(bundle);
	    	ft.replace(R.id.infoPanel, searchFragment);
	    	ft.commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unregistering first drops any shake registration still held, before it is bound to this
		// activity on each resume.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	
}
