/*
 * Hosts a single ConcernFragment in the fl_container frame under the "我的关注" title. The fragment
 * gets a "type" argument of "myconcern". startMyConcernActivity is the entry point and also adds a
 * "jump_type" extra to the intent. The activity uses MyConcernPresenter and does not register for
 * the event bus.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.MyConcernPresenter;
import com.dalrerio.oasmart.view.fragment.ConcernFragment;

public class MyConcernActivity extends BaseActivity<MyConcernPresenter> {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * The context is used only to build the Intent. Blankj's ActivityUtils.startActivity does the
     * actual launch.
     */
    public static void startMyConcernActivity(Context context, String jumpType) {
        Intent intent = new Intent(context, MyConcernActivity.class);
        intent.putExtra("jump_type", jumpType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的关注");
        ConcernFragment fragment = new ConcernFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "myconcern");
        fragment.setArguments(bundle);
        // Adds the fragment only when the container is empty. When the activity is recreated, the
        // fragment manager has already restored a fragment there, so a second copy is not stacked
        // on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public MyConcernPresenter newPresenter() {
        return new MyConcernPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

}
