/*
 * Runs a five-page swipeable intro that ends in a choice between logging in and registering.
 * initView fills a fragment list in display order, hands it to the pager adapter and wires the two
 * buttons to onClick. The inner listener keeps a RadioGroup of dots in step with the page being
 * scrolled. Crash reporting is registered once in onCreate, and shake feedback is registered again
 * on every onResume.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.MyFragmentPagerAdapter;
import com.dalrerio.oasmart.fragment.GuideFragment1;
import com.dalrerio.oasmart.fragment.GuideFragment2;
import com.dalrerio.oasmart.fragment.GuideFragment3;
import com.dalrerio.oasmart.fragment.GuideFragment4;
import com.dalrerio.oasmart.fragment.GuideFragment5;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity implements View.OnClickListener{
	private ViewPager viewPage;
	private RadioGroup dotLayout;
	private GuideFragment1 guideFragment1;
	private GuideFragment2 guideFragment2;
	private GuideFragment3 guideFragment3;
	private GuideFragment4 guideFragment4;
	private GuideFragment5 guideFragment5;
	private Button guide_loginbtn, guide_liaojie;
	private PagerAdapter mPgAdapter;
	/**
	 * Handed to the pager adapter in the order the pages are added in initView.
	 */
	private ArrayList<Fragment> mListFragment = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideactivity);
		PgyCrashManager.register(this);
		initView();
		// Attached only after initView, because viewPage stays null until initView looks it up.
		viewPage.setOnPageChangeListener(new MyPagerChangeListener());
	}

	private void initView() {
		dotLayout = (RadioGroup)findViewById(R.id.advertise_point_group);
		viewPage = (ViewPager)findViewById(R.id.viewpager);
		guideFragment1 = new GuideFragment1();
		guideFragment2 = new GuideFragment2();
		guideFragment3 = new GuideFragment3();
		guideFragment4 = new GuideFragment4();
		guideFragment5 = new GuideFragment5();
		mListFragment.add(guideFragment1);
		mListFragment.add(guideFragment2);
		mListFragment.add(guideFragment3);
		mListFragment.add(guideFragment4);
		mListFragment.add(guideFragment5);
		mPgAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mListFragment);
		viewPage.setAdapter(mPgAdapter);
		
		//account
		guide_loginbtn = (Button)findViewById(R.id.guide_login);
		guide_liaojie = (Button)findViewById(R.id.guide_liaojie);
		
		guide_loginbtn.setOnClickListener(this);
		guide_liaojie.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Login finishes this activity, so Back cannot return to the guide. Registration leaves
		// the guide on the back stack.
		if(v.getId()==R.id.guide_login){
			startActivity(new Intent(GuideActivity.this, LoginActivity.class));
			finish();
		}else if(v.getId()==R.id.guide_liaojie){
			Intent intent = new Intent(GuideActivity.this,UserRegisterActivity.class);
			startActivity(intent);
		}
	}
	
	public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Selection and scroll-state changes are ignored; the dots are moved only by
		 * onPageScrolled.
		 */
		@Override
		public void onPageSelected(int arg0) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			((RadioButton)dotLayout.getChildAt(position)).setChecked(true);
		}
	}

	@Override
    public void onResume() {
        super.onResume();

        //蒲公英显示摇一摇反馈界面
        PgyFeedbackShakeManager.unregister();
        PgyFeedbackShakeManager.register(this);
    }

	@Override
    public void onPause() {
        super.onPause();
    }

}
