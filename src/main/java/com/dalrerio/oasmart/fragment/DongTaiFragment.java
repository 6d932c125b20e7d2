/*
 * Hosts three tabbed child pages in a ViewPager, with a thin line under the tab labels that slides
 * to the selected tab. onAttach reads the user from the host activity, and this must happen before
 * onCreateView because the label texts and every child page depend on it. onCreateView first works
 * out the line geometry, then wires the labels, then builds the pager. After that,
 * MyOnPageChangeListener recolours the labels and animates the line between the positions computed
 * in InitWidth, using currIndex as the start point. onDetach clears the support Fragment's private
 * child manager through reflection.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.MyFragmentPagerAdapter;
import com.dalrerio.oasmart.bridge.LoadUserInfoInFragment;
import com.dalrerio.oasmart.vo.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DongTaiFragment extends Fragment{

	/**
	 * Number of tabs; it sets the line width as a share of the screen and must match the three
	 * pages and the click indices 0 to 2.
	 */
	public static final int num=3;
	private View view;
	
	private TextView news,fengcai,zhibo;
	private ImageView ivBottomLine;
	private int bottomLineWidth;
	private int offset = 0;
	private int position_one;
	private int position_two; 
	/**
	 * Last selected page, used as the start point of the next line animation; it starts at 0 to
	 * match setCurrentItem(0).
	 */
	private int currIndex = 0;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentsList;
    private NewsFragment newsfragment;
    private FengCaiFragment fencaifragment;
    private ZhiBoFragment zhibofragment;
    private FragmentManager mChildFragmentManager;
    
    private LoadUserInfoInFragment loaduserInterface;
    private UserInfo user;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// LoadUserInfoInFragment.
		loaduserInterface=(LoadUserInfoInFragment)activity;
		user=loaduserInterface.loadUser();
	}

	@Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
         view = inflater.inflate(R.layout.dongtaifragment,null);
         
         // InitTextView must run before any page can be selected, because the page listener
         // recolours news, fengcai and zhibo.
         InitWidth(view);
         InitTextView(view);
         InitViewPager(view);
         
         return view;         
    }
	
	
	private void InitTextView(View view) {
		news = (TextView) view.findViewById(R.id.news_text); 
		fengcai = (TextView) view.findViewById(R.id.fengcai_text); 
		zhibo = (TextView) view.findViewById(R.id.zhibo_text); 
		
		// A value of 1 selects the yq label strings; any other value selects the xy ones.
		if(user.getKINDERGARTEN()==1){
			fengcai.setText(getString(R.string.yqfengcai));
			zhibo.setText(getString(R.string.yqzhibo));
		}
		else{
			fengcai.setText(getString(R.string.xyfengcai));
			zhibo.setText(getString(R.string.xyzhibo));
		}
		
		// Click indices match the order in which the pages are added to fragmentsList.
		news.setOnClickListener(new MyOnClickListener(0));
		fengcai.setOnClickListener(new MyOnClickListener(1));
		zhibo.setOnClickListener(new MyOnClickListener(2));
	}
	private void InitViewPager(View view) {
		mPager=(ViewPager) view.findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		
		// Each page receives the same user before it is handed to the adapter.
		newsfragment =new NewsFragment();
		newsfragment.setUserInfo(user);
		fencaifragment = new FengCaiFragment();
		fencaifragment.setUserInfo(user);
		zhibofragment = new ZhiBoFragment();
		zhibofragment.setUserInfo(user);
		
		fragmentsList.add(newsfragment);
		fragmentsList.add(fencaifragment);
		fragmentsList.add(zhibofragment);
		
		// The child manager nests the pages in this fragment's lifecycle rather than the
		// activity's.
		mChildFragmentManager = getChildFragmentManager();
		mPager.setAdapter(new MyFragmentPagerAdapter(mChildFragmentManager, fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}
	
	
	private void InitWidth(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		LinearLayout.LayoutParams imageview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // Integer division: a 1080 px screen gives a 360 px line, 4 px high.
	    imageview_params.width=dm.widthPixels/num;
	    imageview_params.height=4;
	    ivBottomLine.setLayoutParams(imageview_params);
		
		// Reads back the width just set, so bottomLineWidth equals screenW / num.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		// Because the width is exactly screenW / num, offset works out to 0, so position_one is
		// one tab width (360 on 1080 px) and position_two is 720.
		offset = (screenW / num - bottomLineWidth) / 2;
		position_one = offset + bottomLineWidth + offset;
		position_two = position_one*2;
		// The matrix shifts only how the image is drawn inside the view; the slide between tabs
		// comes from the TranslateAnimation.
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ivBottomLine.setImageMatrix(matrix);
	}
	
	/**
	 * Holds a fixed tab index; a click moves the pager, which then fires onPageSelected to
	 * recolour the labels and move the line.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index=0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int arg0) {
            // The animation is chosen by the pair of new page and currIndex. For example, going
            // from page 0 to page 2 on a 1080 px screen moves from offset 0 to position_two 720.
            Animation animation = null;
            switch (arg0) {
            case 0:
            	news.setTextColor(getResources().getColor(R.color.green)) ;
                fengcai.setTextColor(getResources().getColor(R.color.black));
                zhibo.setTextColor(getResources().getColor(R.color.black)); 
                if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one, 0, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two, 0, 0, 0);
                }
                break;
            case 1:
            	news.setTextColor(getResources().getColor(R.color.black)); 
                fengcai.setTextColor(getResources().getColor(R.color.green));
                zhibo.setTextColor(getResources().getColor(R.color.black)); 
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, position_one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two, position_one, 0, 0);
                }
                break;
            case 2:
            	news.setTextColor(getResources().getColor(R.color.black)); 
                fengcai.setTextColor(getResources().getColor(R.color.black));
                zhibo.setTextColor(getResources().getColor(R.color.green)); 
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, position_two, 0, 0);
                } 
                else if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one, position_two, 0, 0);
                }
                
                break;
            }
            // Updated after the animation is picked, so the next selection starts from this page's
            // position.
            currIndex = arg0;
            // FillAfter keeps the line at its end position once the 100 ms slide finishes, since
            // the view itself never moves.
            animation.setFillAfter(true);
            animation.setDuration(100);
            ivBottomLine.startAnimation(animation);
        }
 
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

	@Override
	public void onDetach() {
		super.onDetach();
		// Clear the support library's child fragment manager so it is not reused after detach
		 try {
	            // getDeclaredField throws NoSuchFieldException if the support Fragment class has
	            // no field of this name; that is rethrown unchecked, so detach fails visibly.
	            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
	            childFragmentManager.setAccessible(true);  
	            childFragmentManager.set(this, null);
	        } catch (NoSuchFieldException e) {
	            throw new RuntimeException(e);
	        } catch (IllegalAccessException e) {
	            throw new RuntimeException(e);
	        }  
	}
	

}
