/*
 * Shows four fragment pages in a ViewPager under a row of four text tabs, with a thin bar beneath
 * the row that slides to the selected tab. onCreate first sizes the bar and works out each tab's x
 * position, then wires the tabs, then builds the pager. It uses that order because the page
 * listener reads both those positions and the tab views. Tapping a tab only moves the pager, and
 * the pager's page-selected callback alone recolours the tabs and animates the bar, so taps and
 * swipes take the same path. currIndex carries the last selected page from one callback to the
 * next, and the back image closes the activity.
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
import com.dalrerio.oasmart.fragment.CoKechengFragment;
import com.dalrerio.oasmart.fragment.CoNewsFragment;
import com.dalrerio.oasmart.fragment.CoQuanziFragment;
import com.dalrerio.oasmart.fragment.CoShangchengFragment;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;

public class CollectActivity extends FragmentActivity implements View.OnClickListener{
	private ImageView ivBottomLine;
	private TextView news,kecheng,shangcheng,quanzi;
	/**
	 * Page the bar currently rests under; onPageSelected reads it as the start of the slide and
	 * then overwrites it.
	 */
	private int currIndex = 0;//第一个界面
	private int offset = 0;//没有偏移量
	private int bottomLineWidth;//下边线的宽度
	/**
	 * X positions of tabs 1, 2 and 3, measured from the bar's laid-out place under tab 0; set in
	 * InitWidth.
	 */
	private int position_one;//位置
	private int position_two;//位置
	private int position_three;//位置
	/**
	 * Divides the screen width to give one tab's width, so it must equal the count of tabs and
	 * fragments.
	 */
	public static final int num = 4;//四个fragment页面
	private ViewPager mPager;//viewpager
	private ArrayList<Fragment> fragmentsList;//fragment页面的数组
	Fragment conewsfragment,cokechengfragment,coshangchengfragment,coquanzifragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectactivity);
		// Registers this activity with PgyCrashManager for crash reporting before any view is
		// built.
		PgyCrashManager.register(this);
		// InitWidth and InitTextView must both run before InitViewPager, since page selection
		// reads the positions computed here and recolours the text views found next.
		InitWidth();
		InitTextView();
		InitViewPager();
	}

	//初始化动画条
	private void InitWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		LinearLayout.LayoutParams imageview_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The bar is one tab wide: on a 1080-pixel screen that is 270.
		imageview_params.width = dm.widthPixels/num;
		imageview_params.height=4;
		ivBottomLine.setLayoutParams(imageview_params);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		// The bar width is already screenW / 4, so this difference is 0 and offset stays 0,
		// leaving the bar flush with the left of tab 0.
		offset = (screenW / 4 - bottomLineWidth) / 2;
		// One tab step is the bar width plus both side gaps; on 1080 pixels the steps are 270, 540
		// and 810.
		position_one = offset * 2 + bottomLineWidth;
		position_two = position_one * 2;
		position_three = position_one*3;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ivBottomLine.setImageMatrix(matrix);
	}

	//初始化文本控件
	private void InitTextView() {
		news = (TextView) findViewById(R.id.collect_news_text);
		kecheng = (TextView) findViewById(R.id.collect_kecheng_text);
		shangcheng=(TextView) findViewById(R.id.collect_shangcheng_text);
		quanzi=(TextView) findViewById(R.id.collect_quanzi_text);
		ImageView collect_back = (ImageView) findViewById(R.id.collect_back);
		collect_back.setOnClickListener(this);
		// Each tab passes its page index, which must follow the order fragments are added to
		// fragmentsList.
		news.setOnClickListener(new MyOnClickListener(0));
		kecheng.setOnClickListener(new MyOnClickListener(1));
		shangcheng.setOnClickListener(new MyOnClickListener(2));
		quanzi.setOnClickListener(new MyOnClickListener(3));
	}

	//初始化ViewPager
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		conewsfragment=new CoNewsFragment();
		cokechengfragment=new CoKechengFragment();
		coshangchengfragment=new CoShangchengFragment();
		coquanzifragment=new CoQuanziFragment();
		fragmentsList.add(conewsfragment);
		fragmentsList.add(cokechengfragment);
		fragmentsList.add(coshangchengfragment);
		fragmentsList.add(coquanzifragment);
		// The pager's page order is the list order: 0 news, 1 kecheng, 2 shangcheng, 3 quanzi.
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}
	
	//头标点击监听
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only moves the pager; the recolouring and bar movement follow from onPageSelected.
			mPager.setCurrentItem(index);
		}
	};

	//ViewPager切换监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Each case colours the selected tab green and the rest black, then slides the bar
			// from currIndex's position to the new page's. X values are offsets from tab 0, so 0
			// means the first tab.
			Animation animation = null;
			switch (arg0) {
			case 0:
				news.setTextColor(getResources().getColor(R.color.green));
				kecheng.setTextColor(getResources().getColor(R.color.black));
				shangcheng.setTextColor(getResources().getColor(R.color.black));
				quanzi.setTextColor(getResources().getColor(R.color.black));
				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
				} 
				else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
				}
				else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three, 0, 0, 0);
				}
				
				break;
			case 1:
				news.setTextColor(getResources().getColor(R.color.black));
				kecheng.setTextColor(getResources().getColor(R.color.green));
				shangcheng.setTextColor(getResources().getColor(R.color.black));
				quanzi.setTextColor(getResources().getColor(R.color.black));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,position_one, 0, 0);
				}
				else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,position_one, 0, 0);
				}
				break;
			case 2:
				news.setTextColor(getResources().getColor(R.color.black));
				kecheng.setTextColor(getResources().getColor(R.color.black));
				shangcheng.setTextColor(getResources().getColor(R.color.green));
				quanzi.setTextColor(getResources().getColor(R.color.black));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, position_two, 0, 0);
				}
				else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three,position_two, 0, 0);
				}

				break;
			case 3:
				news.setTextColor(getResources().getColor(R.color.black));
				kecheng.setTextColor(getResources().getColor(R.color.black));
				shangcheng.setTextColor(getResources().getColor(R.color.black));
				quanzi.setTextColor(getResources().getColor(R.color.green));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_three, 0, 0);
				} 
				else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, position_three, 0, 0);
				}
				else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,position_three, 0, 0);
				}
				break;


			}
			// Recorded before the animation starts so the next selection slides from this page.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			// TranslateAnimation moves only the drawing, not the layout, so fill-after is what
			// keeps the bar under the new tab. The layout place stays at tab 0, which is why every
			// x value is measured from there.
			ivBottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back image is the only view using the activity itself as its listener; the tabs use
		// MyOnClickListener.
		case R.id.collect_back:
			finish();
			break;
		}
	}	

}
