/*
 * Lists class names in a vlayout RecyclerView and, in one mode, lets the user submit a selection.
 * The type argument picks the mode: it chooses which student list setSchoolClassNameInfo loads and
 * whether the submit button is shown. The fragment has no presenter of its own. The submit click
 * reads the selected ids and names from the adapter and hands them to the presenter of the hosting
 * SchoolClassNameActivity.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.SchoolClassNameEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.SchoolClassNameActivity;
import com.dalrerio.oasmart.view.adapter.SchoolClassNameAdapter;

public class SchoolClassNameFragment extends BaseFragment {

    @BindView(R.id.rv_class_name)
    RecyclerView rvClassName;
    @BindView(R.id.btn_submit)
    Button btSubmit;

    private SchoolClassNameAdapter adapter;

    /**
     * Defaults to 0 until initViewData reads the argument. initRecyclerView passes it to the
     * adapter, so it must be read first.
     */
    private int type = 0;


    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_school_class_name;
    }

    @Override
    public boolean isBindEventBus() {

        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        type = arguments.getInt("type", 0);

        initRecyclerView();
        // Only type 1 makes the button visible here; other types keep the visibility set in the
        // layout.
        if (type == 1) {
            btSubmit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(btSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = getActivity();
                // If the host is any other activity, the click does nothing.
                if (activity instanceof SchoolClassNameActivity) {
                    String reachUserIds = adapter.getReachUserIds();
                    String reachUserNames = adapter.getReachUserNames();
                    ((SchoolClassNameActivity) activity).getPresenter().submitClassName(reachUserIds,reachUserNames);
                }
            }
        });
    }

    private void initRecyclerView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        rvClassName.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool holds up to five recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 5);
        rvClassName.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        rvClassName.setAdapter(delegateAdapter);
        adapter = new SchoolClassNameAdapter(type);
        delegateAdapter.addAdapter(adapter);
    }

    public void setSchoolClassNameInfo(SchoolClassNameEntity.DATAEntity dataEntity) {
        // Type 0 loads getHavetoStudent; every other type, such as 1, loads getNottoStudent.
        if (type == 0) {
            adapter.setSchoolClassNameList(dataEntity.getHavetoStudent());
        } else {
            adapter.setSchoolClassNameList(dataEntity.getNottoStudent());
        }
    }

    public void clearSelectedList() {
        adapter.clearSelectedList();
    }
}
