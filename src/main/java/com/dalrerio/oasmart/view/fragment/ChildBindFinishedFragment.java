/*
 * Shows a fixed layout whose only action is a return button that finishes the host activity. It
 * has no presenter, subscribes to no events and loads no data.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.util.RxClickUtil;

public class ChildBindFinishedFragment extends BaseFragment {
    @BindView(R.id.btn_return)
    Button btReturn;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_finished;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The click goes through RxClickUtil instead of a plain listener; super is called first so
        // the base class keeps its own listeners.
        RxClickUtil.handleViewClick(btReturn, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

    }

    /**
     * Returns null, so this fragment runs without a presenter.
     */
    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
