/*
 * Shows one homework item as a list that HomeWorkDetailAdapter builds from a HomeworkEntity. The
 * static starter puts the entity in the intent under "homework_info", and initViewData hands the
 * whole intent to the presenter. setHomeWorkInfo then installs the adapter, or closes the page
 * with a toast when there is no entity. The title bar's right button opens the feedback flow
 * through the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.presenter.HomeWorkDetailPresenter;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.adapter.HomeWorkDetailAdapter;

/**
 * 作业详情：标题和作业网页内容，标题栏右侧进入作业反馈
 */
public class HomeWorkDetailActivity extends BaseActivity<HomeWorkDetailPresenter> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static void startHomeWorkDetailActivity(Context context, HomeworkEntity homeworkEntity) {
        Intent intent = new Intent(context, HomeWorkDetailActivity.class);
        intent.putExtra("homework_info", homeworkEntity);
        // The context only builds the intent; ActivityUtils performs the actual start.
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public HomeWorkDetailPresenter newPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业详情");
        titleBar.setRightText("反馈");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The layout manager must already be set when the adapter arrives through setHomeWorkInfo.
        persenter.getHomeWorkInfo(intent);
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the homework has loaded are ignored, so the feedback flow never
                // starts without an entity.
                if (persenter.getHomeworkEntity() != null) {
                    persenter.startHomeworkReplay();
                }
            }
        });
    }

    public void setHomeWorkInfo(HomeworkEntity homeworkEntity) {
        // A missing entity closes the page instead of leaving an empty list on screen.
        if (homeworkEntity == null) {
            ToastUtil.toastMessage(this, "作业信息不存在");
            finish();
            return;
        }
        recyclerView.setAdapter(new HomeWorkDetailAdapter(homeworkEntity, getSupportFragmentManager()));
    }
}
