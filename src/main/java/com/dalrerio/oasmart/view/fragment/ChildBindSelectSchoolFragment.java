/*
 * Lets the user find a school and pick one from a list. Tapping the search area sends the current
 * text to the presenter's searchSchool. The presenter side fills or empties the list through
 * setSchoolList and clearSchoolList. Clearing the text empties the results. The next-step button
 * hands the adapter's selected item to goToSelectClass.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.SchoolEntity;
import com.dalrerio.oasmart.presenter.ChildBindSelectSchoolPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.ChildBindSchoolAdapter;

import java.util.List;

/**
 * 选择学校界面fragment
 */
public class ChildBindSelectSchoolFragment extends BaseFragment<ChildBindSelectSchoolPresenter>
                implements View.OnClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.rv_school)
    RecyclerView rvSchool;
    @BindView(R.id.btn_next_step)
    Button btnNext;

    private ChildBindSchoolAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        rvSchool.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChildBindSchoolAdapter();
        rvSchool.setAdapter(adapter);
        // Typing does not search by itself; only emptying the field acts, clearing stale results
        // at once.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.clearData();
                }
            }
        });
    }

    @Override
    public ChildBindSelectSchoolPresenter newPresenter() {
        return new ChildBindSelectSchoolPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutSearch, this);
        RxClickUtil.handleViewClick(btnNext, this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_school;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                // The raw text is sent as typed, including an empty string.
                persenter.searchSchool(etSearch.getText().toString());
                break;

            case R.id.btn_next_step:
                // The selected item goes to the presenter unchecked, so any check for no selection
                // happens there.
                persenter.goToSelectClass(adapter.getSelectedItem());
                break;
        }
    }

    /**
     * Replaces the list shown in the adapter with the given schools.
     */
    public void setSchoolList(List<SchoolEntity> list) {
        adapter.setSchoolList(list);
    }

    public void clearSchoolList() {
        adapter.clearData();
    }

}
