/*
 * Builds an exploration screen with two three-page image pagers that show dot indicators, a header
 * block of up to five labels, and a list where each row holds a pager of up to five labels.
 * onAttach takes the host activity as a LoadUserInfoInFragment, and onCreateView builds the pagers
 * and reads the unit id from the loaded user. onViewCreated then starts TanSuoAsyncTask, which
 * posts that id and stores the returned LIST in tansuolist. Entry 0 of that list fills the header,
 * and the adapter renders the entries from index 1 on. A Handler advances the top pager every
 * AD_TIME ms while isRunning is true; onResume sets the flag and onDestroy clears it.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.AestheticActivity;
import com.dalrerio.oasmart.activity.AestheticCommunityActivity;
import com.dalrerio.oasmart.adapter.MyViewPagerAdapter;
import com.dalrerio.oasmart.bridge.LoadUserInfoInFragment;
import com.dalrerio.oasmart.view.ListViewForScrollView;
import com.dalrerio.oasmart.view.LoopViewPager;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TanSuoFragmentBak extends Fragment implements View.OnClickListener{
	
	/**
	 * Delay in milliseconds for both the first auto-advance message posted in onResume and every
	 * later re-post from the handler.
	 */
	private static final int AD_TIME=4000;
	private TextView tansuo_jiaoyu;//顶部审美教育名
	private Activity activity;//宿主activity
	/*两个viewpager*/
	private LoopViewPager topVpager;
	private LoopViewPager mildVpager;
	/*两个点的容器*/
	private LinearLayout pointGroup1;
	private LinearLayout pointGroup2;
	/*用来记录上一个是哪个点，主页面滑动到哪里@param lastPosition*/
	protected int lastPosition;
	/**
	 * Like lastPosition, this holds a dot index from 0 to 2 found by modulo, and it starts at 0 to
	 * match the dot enabled during setup.
	 */
	protected int lastPosition2;//第二个viewpager点记录的不是当前是该改成哪个点，而是从初始化到滑动到一个新页面lastPosition2都记着
	/*广告循环器的判断标注，第一个viewpager广告时用的*/
	private boolean isRunning = false;
	/*这个是图片集合*/
	private ArrayList<ImageView> imageList;
	private ArrayList<ImageView> imageList2;
	/**
	 * Root view inflated in onCreateView and returned to the fragment manager.
	 */
	private View view;
	private FragmentManager mChildFragmentManager;
	/**
	 * Set in onAttach from the host activity and used once in onCreateView to load the user.
	 */
	private LoadUserInfoInFragment loaduserInterface;
	private UserInfo userInfo;
	/*获取探索列表*/
	private List<Map<String,Object>> tansuolist;//tansuolist.get(0) 用作顶部的精品教育
	/*发送的*/
	private long unitid;
	/**
	 * List under the header; it shows one row per tansuolist entry after the first.
	 */
	private ListViewForScrollView tansuoListview;
	private ProgressDialog mProgress;
	private TansuoAdapter adapter;
	
	@Override
	public void onAttach(Activity activity1) {
		super.onAttach(activity1);
		// The cast throws ClassCastException if the host does not implement the interface, and
		// onCreateView relies on this field being set before it runs.
		loaduserInterface = (LoadUserInfoInFragment) activity1;
		activity = activity1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null parent means the inflated view is not attached here; the fragment manager adds
		// the returned view itself.
		view = inflater.inflate(R.layout.tansuofragment, null);
		mChildFragmentManager = getChildFragmentManager();
		topVpager = (LoopViewPager) view.findViewById(R.id.topvpager);
		pointGroup1 = (LinearLayout) view.findViewById(R.id.tstop_point_group);
		mildVpager = (LoopViewPager) view.findViewById(R.id.mildvpager);
		pointGroup2 = (LinearLayout) view.findViewById(R.id.mild_point_group);
		initViewPager();
		initMildVpager();
		// userInfo must not be null here; the unitid read now is the value the async task posts,
		// so a later setUserInfo call does not change it.
		userInfo = loaduserInterface.loadUser();
		unitid = userInfo.getUNITID();
		initView(view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The task starts only once the view exists, because onPostExecute writes to tv0..tv4,
		// tansuo_jiaoyu and the adapter that initView created.
		super.onViewCreated(view, savedInstanceState);
		/*启动异步任务  初始化listview*/
		new TanSuoAsyncTask().execute();
		
	}
	
	@Override
	public void onDestroy() {
		// A message already queued still fires once, but with the flag false it does not re-post,
		// so the advance chain ends.
		isRunning = false;
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		isRunning = true;
		// Removing pending messages first stops repeated resumes from stacking several parallel
		// timers.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, AD_TIME);
		super.onResume();
	}
	
	private Handler handler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Steps to the next page and wraps at 3, the number of images built in initViewPager;
			// for example, item 2 becomes 3, which resets to 0.
			int p = topVpager.getCurrentItem()+1;
			System.out.println("p=="+p);
			if(p==3){
				p=0;
			}
			topVpager.setCurrentItem(p);
			// The handler re-posts itself only while the fragment is running, which keeps the loop
			// going one AD_TIME step at a time.
			if(isRunning){
				handler.sendEmptyMessageDelayed(0, AD_TIME);
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 主页面轮展viewpager
	 */
	private void initViewPager() {
		// Three pages with the same drawable, each paired with one indicator dot added to
		// pointGroup1.
		imageList = new ArrayList<ImageView>();
		/*假设有三个图片*/
			for (int i = 0; i < 3; i++){

				ImageView image = new ImageView(getActivity());
				image.setBackgroundResource(R.drawable.test_tansuoimage1);
				imageList.add(image);
				
				/*不论广告有几个界面都要显示与界面数量对应的点
				 * 在每次循环中创建一个以LayoutParams为参数的点
				 * 并设置点的布局样式
				 */
				ImageView point = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The 10px margins on each side space out the dots within the group.
				params.rightMargin = 10;
				params.leftMargin = 10;
				point.setLayoutParams(params);
				point.setBackgroundResource(R.drawable.point_bg);
		
				// Only the first dot starts enabled, matching the pager's initial item 0 and
				// lastPosition's initial 0.
				if (i == 0) {
					point.setEnabled(true);
				} else {
					point.setEnabled(false);
				}
				/*总之要有几个界面，在界面的下面就要显示几个代表界面的点位*/
				pointGroup1.addView(point);

				// This runs on each loop pass; because the adapter reads imageList directly, the
				// final pass leaves it counting all three images.
				topVpager.setAdapter(new MyPagerAdapter());
				/*如果不设置当前的页数，那么初始的页数就是0*/
				topVpager.setCurrentItem(0);
				/*通过实现当页面滑动时候的监听来实现点的改变*/
				topVpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {

						// The modulo maps any pager position into a dot index; for example,
						// position 4 with 3 images gives dot 1.
						int i = position % imageList.size();
						/* 将当前的点置为true */
						pointGroup1.getChildAt(i).setEnabled(true);
						/* 将前一个导航点置为false */
						pointGroup1.getChildAt(lastPosition).setEnabled(false);
						/* 记录上一个点的位置 */
						lastPosition = i;
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {
						

					}
				});
			}
	}
	/**
	 * 中间推送查询viewpager
	 */
	
	private void initMildVpager() {
		// Mirrors initViewPager for the middle pager with a second drawable and pointGroup2; no
		// handler auto-advances this pager.
		imageList2 = new ArrayList<ImageView>();
	
		
		/*假设有三个图片*/
			for (int i = 0; i < 3; i++){

				ImageView image2 = new ImageView(getActivity());
				image2.setBackgroundResource(R.drawable.test_tansuoimage2);
				imageList2.add(image2);
				
				/*不论广告有几个界面都要显示与界面数量对应的点
				 * 在每次循环中创建一个以LayoutParams为参数的点
				 * 并设置点的布局样式
				 */
				ImageView point2 = new ImageView(getActivity());
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.rightMargin = 10;
				params2.leftMargin = 10;
				point2.setLayoutParams(params2);
				point2.setBackgroundResource(R.drawable.point_bg);
		
				if (i == 0) {
					point2.setEnabled(true);
				} else {
					point2.setEnabled(false);
				}
				/*总之要有几个界面，在界面的下面就要显示几个代表界面的点位*/
				pointGroup2.addView(point2);

				mildVpager.setAdapter(new MildVpageAdapter());
				/*如果不设置当前的页数，那么初始的页数就是0*/
				mildVpager.setCurrentItem(0);
				/*通过实现当页面滑动时候的监听来实现点的改变*/
				mildVpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int position) {

						// Same modulo mapping as the top pager; lastPosition2 tracks the dot to
						// disable on the next change.
						int i = position % imageList2.size();
						/* 将当前的点置为true */
						pointGroup2.getChildAt(i).setEnabled(true);
						/* 将前一个导航点置为false */
						pointGroup2.getChildAt(lastPosition2).setEnabled(false);
						/* 记录上一个点的位置 */
						lastPosition2 = i;
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {
						

					}
				});
			}
	}

	private void initView(View view) {
		// The adapter is attached while tansuolist is still null, so the list shows 0 rows until
		// the task finishes and calls notifyDataSetChanged.
		tansuoListview = (ListViewForScrollView) view.findViewById(R.id.listview_tansuo);
		adapter = new TansuoAdapter();
		tansuoListview.setAdapter(adapter);
		tv0 = (TextView) view.findViewById(R.id.tv_0);
		tv1 = (TextView) view.findViewById(R.id.tv_1);
		tv2 = (TextView) view.findViewById(R.id.tv_2);
		tv3 = (TextView) view.findViewById(R.id.tv_3);
		tv4 = (TextView) view.findViewById(R.id.tv_4);
		tansuo_jiaoyu = (TextView) view.findViewById(R.id.tansuo_jiaoyu);
		// Only tv0 gets a click listener, and onClick handles only that id.
		tv0.setOnClickListener(this);
	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		/*清除子FragmentManager的引用*/
		try {
			// Reflection sets the support Fragment's private child manager field to null after
			// detach. A missing field or denied access is rethrown as a RuntimeException.
			Field childFragment =
				Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragment.setAccessible(true);
			childFragment.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Replaces the user that onClick checks for LOGINTYPE; it does not touch unitid.
	 */
	public void setUserInfo(UserInfo userInfo){
		this.userInfo = userInfo;
	}

	private TextView tv0;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	
	/**
	 * 异步任务，用来获取推送内容
	 */
	 class TanSuoAsyncTask extends AsyncTask<String, Void, Map<String, Object>>{

		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
			 // The dialog is shown on the activity from onAttach and dismissed at the end of
			 // onPostExecute on every path.
			 mProgress = ProgressDialog.show(activity,"请稍等","获取中...");
		 }
		@Override
		protected Map<String, Object> doInBackground(String... params) {
			// Posts unitid and parses the response into a HashMap through the TypeToken; a null
			// result reaches onPostExecute as a connection failure.
			String url="http://oa.school.example/mobile/onMainListAction.action";
			Map<String,Object> msg=new HashMap<String , Object>();
			msg.put("unitid", unitid);
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), msg);
		} 
		 
		/**
		 * 主UI线程
		 */
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null result only shows a toast; any non-null result is then judged by its SUCCESS
			// value, read through toString and parseBoolean, so anything other than "true" in any
			// letter case takes the DESC branch.
			if(result==null){
				/*判空之后再吐司*/
				if(activity!=null){
					Toast.makeText(activity, "连接失败:请确认网络已连接", Toast.LENGTH_SHORT).show();
					
				}
			}else{
			/*调取成功*/
			if(Boolean.parseBoolean(result.get("SUCCESS").toString())){//成功
				//先保存数据
				tansuolist = (ArrayList<Map<String, Object>>) result.get("LIST");
				// Entry 0 feeds the header block, and every later entry becomes a list row through
				// TansuoAdapter.
				if(tansuolist!=null&&!tansuolist.isEmpty()){
					// Up to five ITEMS names from entry 0 are shown; any items past the fifth are
					// ignored.
					List<Map<String,Object>> li = (List<Map<String, Object>>) tansuolist.get(0).get("ITEMS");
					/*给控件设置名字*/
					tansuo_jiaoyu.setText(ObjectUtil.objToString(tansuolist.get(0).get("GNAME")));
					// COLOR must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
					// it throws IllegalArgumentException.
					tansuo_jiaoyu.setTextColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(0).get("COLOR"))));
					// Each label is filled only if the list reaches its index; with 3 items,
					// tv0..tv2 are set and tv3 and tv4 keep their layout text.
					if(li.size()>0){
						tv0.setText(ObjectUtil.objToString(li.get(0).get("NAME")));
						tv0.setBackgroundColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(0).get("COLOR"))));
					}if(li.size()>1){
						tv1.setText(ObjectUtil.objToString(li.get(1).get("NAME")));
						tv1.setBackgroundColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(0).get("COLOR"))));
					}if(li.size()>2){
						tv2.setText(ObjectUtil.objToString(li.get(2).get("NAME")));
						tv2.setBackgroundColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(0).get("COLOR"))));
					}if(li.size()>3){
						tv3.setText(ObjectUtil.objToString(li.get(3).get("NAME")));
						tv3.setBackgroundColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(0).get("COLOR"))));
					}
					if(li.size()>4){
						tv4.setText(ObjectUtil.objToString(li.get(4).get("NAME")));
						tv4.setBackgroundColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(0).get("COLOR"))));
					}

				}
				
				
				
			}else{//不成功，吐司说明
				// On failure the server's DESC text is shown, and the list is still refreshed with
				// whatever tansuolist already holds.
				Toast.makeText(activity, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
			}
			/*更新集合中的数据*/
			adapter.notifyDataSetChanged();
			}
			// Reached on both the null and non-null paths, so the dialog from onPreExecute always
			// closes.
			mProgress.dismiss();
		}
	 }
	 
	 /**
		 * listview相对应的adapter
		 */
		class TansuoAdapter extends BaseAdapter{

			private ViewPager mViewPager;
			private View view1;
			private View view2;
			private List<View> viewList;

			@Override
			public int getCount() {
					// One row fewer than the entries because entry 0 is the header; for example, 4
					// entries give 3 rows, and null or empty gives 0.
					return tansuolist==null||tansuolist.isEmpty()?0:tansuolist.size()-1;
			}

			@Override
			public Object getItem(int position) {
				
				// Row positions are offset by one to skip the header entry.
				return tansuolist.get(position+1);
				
			}

			@Override
			public long getItemId(int position) {
				
				return position;
				
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				// Recycled rows reuse their inflated layout, while the title and pager contents
				// are rewritten on every call.
				if(convertView==null){
					 
					 convertView=LayoutInflater.from(getActivity()).inflate(R.layout.tansuolistview_item, null);
				}
				// mViewPager, view1 and viewList are adapter fields overwritten on each getView
				// call, so they hold only the row built most recently.
				mViewPager = (ViewPager) convertView.findViewById(R.id.tansuovpager);
				TextView titletv= (TextView) convertView.findViewById(R.id.titletv);//标题名
					String gname = ObjectUtil.objToString(tansuolist.get(position+1).get("GNAME"));
					System.out.println(gname);
					titletv.setText(ObjectUtil.objToString(tansuolist.get(position+1).get("GNAME")));
					titletv.setTextColor(Color.parseColor(ObjectUtil.objToString(tansuolist.get(position+1).get("COLOR"))));
				LayoutInflater lf = getActivity().getLayoutInflater().from(getActivity());
				/*实现链表垂直方向ListView，每个ListView可以滑动的ViewPager*/
				
				if(tansuolist.size()>position+1){//添加布局
				view1 = lf.inflate(R.layout.tansuolist_item1, null);
				viewList = new ArrayList<View>();
				viewList.add(view1);
				TextView text0 = (TextView) view1.findViewById(R.id.text0);
				TextView text1 = (TextView) view1.findViewById(R.id.text1);
				TextView text2 = (TextView) view1.findViewById(R.id.text2);
				TextView text3 = (TextView) view1.findViewById(R.id.text3);
				TextView text4 = (TextView) view1.findViewById(R.id.text4);
				// The entry's ITEMS list gives up to five names, each drawn on the entry's COLOR,
				// which must parse as a color string.
				List<Map<String, Object>> itemlist = (ArrayList<Map<String, Object>>) tansuolist.get(position+1).get("ITEMS");
				String color = ObjectUtil.objToString(tansuolist.get(position+1).get("COLOR"));
				/*根据返回的集合size动态改变*/
				if(itemlist.size()>0){
					String itemName = ObjectUtil.objToString(itemlist.get(0).get("NAME"));
					System.out.println(itemName);
					text0.setText(ObjectUtil.objToString(itemlist.get(0).get("NAME")));
					text0.setBackgroundColor(Color.parseColor(color));
				}
				if(itemlist.size()>1){
					text1.setText(ObjectUtil.objToString(itemlist.get(1).get("NAME")));
					text1.setBackgroundColor(Color.parseColor(color));
				}
				if(itemlist.size()>2){
					text2.setText(ObjectUtil.objToString(itemlist.get(2).get("NAME")));
					text2.setBackgroundColor(Color.parseColor(color));
				}
				if(itemlist.size()>3){
					text3.setText(ObjectUtil.objToString(itemlist.get(3).get("NAME")));
					text3.setBackgroundColor(Color.parseColor(color));
				}
				if(itemlist.size()>4){
					text4.setText(ObjectUtil.objToString(itemlist.get(4).get("NAME")));
					text4.setBackgroundColor(Color.parseColor(color));
				}
		
				
				}
				// Each row's pager gets a new adapter over a one-page list holding the freshly
				// inflated view1.
				mViewPager.setAdapter(new MyViewPagerAdapter(viewList));
				return convertView;
			}
			
		}

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.tv_0){
				// LOGINTYPE 2 opens the community screen with tv0's current text as its title, 3
				// opens AestheticActivity, and any other value does nothing.
				if(userInfo.getLOGINTYPE()==2){
					startActivity(new Intent(getActivity(), AestheticCommunityActivity.class).putExtra("title", tv0.getText().toString()));
				}else if(userInfo.getLOGINTYPE()==3){
					startActivity(new Intent(getActivity(), AestheticActivity.class));
				}
					
				}
		}
		
		/**
		 * 主页面广告viewpager的适配器,封装到内部类，保证方法的紧密
		 */
		private class MyPagerAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				
				// The page count is the image list size, which is 3 after initViewPager.
				return imageList.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {

				// Each page's key is the ImageView itself, so the view and its key match by
				// identity.
				return arg0 == arg1;
			}

			/**
			 * Pages are never removed from the container, so they stay attached after scrolling
			 * away.
			 */
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				/*因为是view页面，所以，不用特别的设定每次滑动的item所占比例*/
				try{
					// If the view already has a parent, addView throws; the catch logs it and the
					// same view is still returned as the page key.
					container.addView(imageList.get(position % imageList.size()));
				}catch (Exception e){
					e.printStackTrace();
				}

				return imageList.get(position % imageList.size());
			}

		}
		/**
		 * 主页面推荐viewpager内嵌,封装到内部类，保证方法的紧密
		 */
		private class MildVpageAdapter extends PagerAdapter{

			@Override
			public int getCount() {
				
				// The page count is the size of imageList2, which is 3 after initMildVpager.
				return imageList2.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {

				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				/*因为是view页面，所以，不用特别的设定每次滑动的item所占比例*/
				try{
					// Same modulo indexing and caught addView failure as MyPagerAdapter, here over
					// imageList2.
					container.addView(imageList2.get(position % imageList2.size()));
				}catch (Exception e){
					e.printStackTrace();
				}

				return imageList2.get(position % imageList2.size());
			}
		}
	
}
