/*
 * Shows an order screen with four swipeable fragment pages and a tab strip of four text labels
 * above a thin indicator line. InitWidth sizes the line to one quarter of the screen and computes
 * the x positions of the four tab slots; InitTextView wires each label to jump the pager to its
 * page; InitViewPager fills the pager. Page changes, whether by swipe or label tap, end in
 * MyOnPageChangeListener, which recolours the labels and slides the line from the last tab
 * (currIndex) to the new one. The back icon finishes the activity.
 */
package com.dalrerio.oasmart.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.MyFragmentPagerAdapter;
import com.dalrerio.oasmart.fragment.OrAllFragment;
import com.dalrerio.oasmart.fragment.OrDaifuFragment;
import com.dalrerio.oasmart.fragment.OrDaipingjiaFragment;
import com.dalrerio.oasmart.fragment.OrDaishouFragment;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;

public class OrderActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Tab and page count, used as the divisor for the indicator width.
	 */
	public static final int  num = 4;
	private ImageView ivBottomLine;
	private TextView all,daifu,daishou,daipingjia;
	private ViewPager mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;
	private int bottomLineWidth;//动画图片宽度
	private int offset = 0;//动画图片偏移量
	private int currIndex = 0;//当前页卡编号
	Fragment orallfragment,ordaifufragment,ordaishoufragment,ordaipingjiafragment;
	/**
	 * X positions of tabs 1, 2 and 3 relative to tab 0, computed once in InitWidth and read by
	 * every page change.
	 */
	private int position_one,position_two,position_three;//图片滚动点位置
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.orderactivity);
		PgyCrashManager.register(this);
		// InitWidth must run first so the tab positions exist before any page-change callback uses
		// them.
		InitWidth();
		InitTextView();
		// Runs after InitTextView because the page listener it installs recolours those labels.
		InitViewPager();
	}

	private void InitTextView(){
		all = (TextView) findViewById(R.id.order_all_text);
		daifu = (TextView) findViewById(R.id.order_daifu_text);
		daishou = (TextView) findViewById(R.id.order_daishou_text);
		daipingjia = (TextView) findViewById(R.id.order_daipingjia_text);
		ImageView order_back = (ImageView) findViewById(R.id.order_back);
		order_back.setOnClickListener(this);
		// Each listener only moves the pager; recolouring and the line animation happen in
		// onPageSelected.
		all.setOnClickListener(new MyOnClickListener(0));
		daifu.setOnClickListener(new MyOnClickListener(1));
		daishou.setOnClickListener(new MyOnClickListener(2));
		daipingjia.setOnClickListener(new MyOnClickListener(3));
	}
	
	private void InitViewPager() {
		mPager = (ViewPager)findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		orallfragment = new OrAllFragment();
		ordaifufragment = new OrDaifuFragment();
		ordaishoufragment = new OrDaishouFragment();
		ordaipingjiafragment = new OrDaipingjiaFragment();
		// Insertion order fixes page indices 0 to 3, which must match the label indices and the
		// cases in onPageSelected.
		fragmentsList.add(orallfragment);
		fragmentsList.add(ordaifufragment);
		fragmentsList.add(ordaishoufragment);
		fragmentsList.add(ordaipingjiafragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}
	
	/**
	 * 设置动画效果所需的
	 * 设置指针图片宽度
	 * */
	private void InitWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;//获取分辨率宽度
		ivBottomLine = (ImageView)findViewById(R.id.iv_bottom_line);
		LinearLayout.LayoutParams imageview_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The line is one tab wide; for a 1080-pixel screen and num 4 it is 270 pixels.
		imageview_params.width = dm.widthPixels / num;
		imageview_params.height = 4;
		ivBottomLine.setLayoutParams(imageview_params);
		
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		// Because bottomLineWidth was just set to screenW / num, this always evaluates to 0, so
		// the line starts flush with the left edge.
		offset = (screenW / num - bottomLineWidth) / 2;	
		// One tab step is the line width plus the margins on both sides; with 1080 pixels this
		// gives 270, then 540 and 810 for the next two.
		position_one = offset*2 + bottomLineWidth;
		position_two = position_one * 2;
		position_three = position_one * 3;
		
		Matrix matrix = new Matrix();
		// Shifts the image within its view by the left margin so tab 0 starts in its slot.
		matrix.postTranslate(offset, 0);//从左边到起始位置
		ivBottomLine.setImageMatrix(matrix);
	}
	/**
	 * 左上角返回按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_back:
			finish();
			break;
		}
		
	}
	/**
	 *点击页卡按钮时图标的动画效果
	 * */
	public class MyOnClickListener implements View.OnClickListener{
		/**
		 * Page index this label selects, 0 to 3.
		 */
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}
	
	/**
	 * 页卡切换监听
	 * */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int arg0) {
			// Each branch builds a translation from the previous tab's x (currIndex) to the
			// selected tab's x; for example moving from page 1 to 3 slides from 270 to 810 on a
			// 1080-pixel screen.
			Animation animation = null;
			switch (arg0) {
			case 0:
				all.setTextColor(getResources().getColor(R.color.green));
				daifu.setTextColor(getResources().getColor(R.color.black));
				daishou.setTextColor(getResources().getColor(R.color.black));
				daipingjia.setTextColor(getResources().getColor(R.color.black));
				
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);					
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);					
				}else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three, 0, 0, 0);					
				}
				break;
			case 1:
				all.setTextColor(getResources().getColor(R.color.black));
				daifu.setTextColor(getResources().getColor(R.color.green));
				daishou.setTextColor(getResources().getColor(R.color.black));
				daipingjia.setTextColor(getResources().getColor(R.color.black));
				
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_one, 0, 0);				
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,position_one, 0, 0);					
				}else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,position_one, 0, 0);					
				}
				break;
			case 2:
				all.setTextColor(getResources().getColor(R.color.black));
				daifu.setTextColor(getResources().getColor(R.color.black));
				daishou.setTextColor(getResources().getColor(R.color.green));
				daipingjia.setTextColor(getResources().getColor(R.color.black));
				
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_two, 0, 0);				
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,position_two, 0, 0);					
				}else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,position_two, 0, 0);					
				}
				break;
			case 3:
				all.setTextColor(getResources().getColor(R.color.black));
				daifu.setTextColor(getResources().getColor(R.color.black));
				daishou.setTextColor(getResources().getColor(R.color.black));
				daipingjia.setTextColor(getResources().getColor(R.color.green));
				
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_three, 0, 0);				
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,position_three, 0, 0);					
				}else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,position_three, 0, 0);					
				}
				break;
			}
			
			// Stored only after the animation is built, so the next change starts from this tab's
			// position.
			currIndex = arg0;
			// Without fill-after the line would snap back to x 0 when the 100 ms animation ends,
			// since the view itself is never moved.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageScrollStateChanged(int arg0) {}	
	}	
}
