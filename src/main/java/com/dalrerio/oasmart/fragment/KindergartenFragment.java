/*
 * Shows a grid of four tiles and opens a different activity for each one tapped. The fragment
 * keeps the host activity from onAttach, because onClick uses it to build every Intent.
 * onCreateView inflates the layout and makes the fragment the click listener of all four tiles.
 * onClick then picks the target activity by view id. onDetach clears the support library's child
 * fragment manager by reflection.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.AlbumActivity;
import com.dalrerio.oasmart.activity.CommonLiveVideoActivity;
import com.dalrerio.oasmart.activity.OrationActivity;
import com.dalrerio.oasmart.activity.WorksShowActivity;
import com.dranedor.ui.DrawableCenterTextView;

import java.lang.reflect.Field;

/**
 * 幼儿园
 */
public class KindergartenFragment extends Fragment implements OnClickListener {

    /**
     * Set in onAttach and used as the Intent context in onClick, so taps are only handled while
     * the fragment is attached.
     */
    private Activity activity;
    private View view;
    private DrawableCenterTextView yedbk,bbcgz,zghbm,yezpx;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the XML root are not applied
        // against the container.
        view = inflater.inflate(R.layout.layout_kindergarten, null);
        yedbk=(DrawableCenterTextView) view.findViewById(R.id.yedbk);
        yedbk.setOnClickListener(this);
        zghbm=(DrawableCenterTextView) view.findViewById(R.id.zghbm);
        zghbm.setOnClickListener(this);
        bbcgz=(DrawableCenterTextView) view.findViewById(R.id.bbcgz);
        bbcgz.setOnClickListener(this);
        yezpx=(DrawableCenterTextView) view.findViewById(R.id.yezpx);
        yezpx.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulls the private mChildFragmentManager field of the support Fragment class, so that a
        // later attach builds a new child manager instead of reusing the one from this attachment.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing or inaccessible field is turned into an unchecked exception, so detaching
            // fails loudly rather than being silently skipped.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one of the four ids wired up in onCreateView. Two targets receive a
        // TITLE extra taken from a string resource, and the other two are started without extras.
        if(v.getId()==R.id.yedbk){
            Intent intent = new Intent(activity,
                    CommonLiveVideoActivity.class);
            Bundle b = new Bundle();
            b.putString("TITLE", getString(R.string.yjsp));
            intent.putExtras(b);
            startActivity(intent);
        }else if(v.getId()==R.id.zghbm){
            Intent intent = new Intent(activity,
                    OrationActivity.class);
            Bundle b = new Bundle();
            b.putString("TITLE", getString(R.string.zghbm));
            intent.putExtras(b);
            startActivity(intent);
        }else if(v.getId()==R.id.bbcgz){
           //跳到相册
           Intent i=new Intent(activity,AlbumActivity.class);
           startActivity(i);
        }else if(v.getId()==R.id.yezpx){
            //宝贝作品秀界面
            Intent i=new Intent(activity,WorksShowActivity.class);
            startActivity(i);
        }
    }
}
