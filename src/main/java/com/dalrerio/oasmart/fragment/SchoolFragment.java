/*
 * A home screen of five tappable tiles, each opening another activity. onCreateView inflates the
 * layout and registers this fragment as the click listener of every tile. onClick routes by view
 * id, sometimes adding a title string or an int extra. The homework tile picks its target by the
 * login type in the UserInfo set through setUserInfo. startAnimation slides the tiles into place
 * and needs onCreateView to have run first.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.CommonLiveVideoActivity;
import com.dalrerio.oasmart.activity.OrationActivity;
import com.dalrerio.oasmart.activity.ParentHomeworkCorrectActivity;
import com.dalrerio.oasmart.activity.SpeakActivity;
import com.dalrerio.oasmart.activity.TeacherHomeworkCorrectActivity;
import com.dalrerio.oasmart.activity.UClassActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.DrawableCenterTextView;

import java.lang.reflect.Field;

public class SchoolFragment extends Fragment implements View.OnClickListener {
	private View view;
	/**
	 * Found by id in onCreateView and null before it, so startAnimation called earlier would
	 * throw.
	 */
	private LinearLayout msdjt,xbzy;
	private DrawableCenterTextView gksp,ysyyk,xwzx;
	private UserInfo userInfo;
	/**
	 * Stored on attach and used as the context of every Intent built in onClick.
	 */
	private Activity activity;

	/**
	 * Must be called before the homework tile is tapped, since onClick reads the login type from
	 * this object.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_comp, null);
		msdjt = (LinearLayout) view.findViewById(R.id.msdjt);
		msdjt.setOnClickListener(this);
		gksp = (DrawableCenterTextView) view.findViewById(R.id.gksp);
		gksp.setOnClickListener(this);
		ysyyk = (DrawableCenterTextView) view.findViewById(R.id.ysyyk);
		ysyyk.setOnClickListener(this);
		xwzx = (DrawableCenterTextView) view.findViewById(R.id.xwzx);
		xwzx.setOnClickListener(this);
		xbzy = (LinearLayout) view.findViewById(R.id.xbzy);
		xbzy.setOnClickListener(this);
		return view;
	}

	// Clears the support library's child fragment manager by reflection
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			// A missing field or denied access is rethrown unchecked, so detach fails if the
			// support library lacks this field.
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids not matched by any branch fall through and do nothing.
		if(v.getId() == R.id.msdjt){
			Intent i = new Intent(activity,SpeakActivity.class);
			startActivity(i);
		}else if(v.getId() == R.id.gksp){
			Intent i = new Intent(activity, CommonLiveVideoActivity.class);
			Bundle b = new Bundle();
			b.putString("TITLE",getString(R.string.gksp));
			i.putExtras(b);
			startActivity(i);
		}else if(v.getId() == R.id.ysyyk){
			Intent i = new Intent(activity,UClassActivity.class);
			Bundle b = new Bundle();
			// UClassActivity receives the key "ctype" with value 1.
			b.putInt("ctype",1);
			i.putExtras(b);
			startActivity(i);
		}else if(v.getId() == R.id.xwzx){
			Bundle b = new Bundle();
			b.putString("TITLE",getString(R.string.jyzx));
			Intent intent = new Intent(activity, OrationActivity.class);
			intent.putExtras(b);
			startActivity(intent);
		}else if(v.getId() == R.id.xbzy){
			//跳转到作业批改界面
			if(userInfo.getLOGINTYPE() == 2){
				// Login type 2 opens the teacher screen; any other value opens the parent screen.
				Intent intent = new Intent(activity,TeacherHomeworkCorrectActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(activity,ParentHomeworkCorrectActivity.class);
				startActivity(intent);
			}

		}
	}


	public void startAnimation(){
		// Arguments are fromX, toX, fromY, toY as fractions of the tile's own size, so -1.0f in
		// fromY starts the tile one full height above its place and ends at 0.
		TranslateAnimation animation1= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF,0);
		animation1.setDuration(1000);
		msdjt.setAnimation(animation1);
		animation1.start();
		// Starts one tile width to the left and slides right into place; animation3 does the same
		// for the other tile.
		TranslateAnimation animation2= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF,0);
		// Durations of 800, 1000 and 1100 ms let the tiles arrive at staggered times.
		animation2.setDuration(800);
		xwzx.setAnimation(animation2);
		animation2.start();
		TranslateAnimation animation3= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF,0);
		animation3.setDuration(1100);
		gksp.setAnimation(animation3);
		animation3.start();
		// A positive 1.0f fromX starts this tile one width to the right, mirroring the two left
		// entries.
		TranslateAnimation animation4= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF,0);
		animation4.setDuration(1000);
		ysyyk.setAnimation(animation4);
		animation4.start();
		// Starts one height below and rises into place.
		TranslateAnimation animation5= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF,0);
		animation5.setDuration(1000);
		xbzy.setAnimation(animation5);
		animation5.start();
	}



	
}
