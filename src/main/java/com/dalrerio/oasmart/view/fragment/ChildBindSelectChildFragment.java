/*
 * Lets the user search students by text, pick a child from the result list and pick an entry in
 * the family grid, then hands both picks to the presenter to bind. Both the search tap and the
 * bind button reach onClick. Results come back through setChildList, and clearChildList, or
 * emptying the search box, clears them.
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
import android.widget.GridView;
import android.widget.ListView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.presenter.ChildBindSelectChildPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.ChildBindChildAdapter;
import com.dalrerio.oasmart.view.adapter.ChildBindFamilyAdapter;

import java.util.List;

public class ChildBindSelectChildFragment extends BaseFragment<ChildBindSelectChildPresenter> implements View.OnClickListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.lv_child)
    ListView lvChild;
    @BindView(R.id.gridview)
    GridView gvFamily;
    @BindView(R.id.btn_bind_child)
    Button btBindChild;

    private ChildBindChildAdapter adapter;
    private ChildBindFamilyAdapter familyAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_child_bind_select_child;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Both views route to this fragment's onClick through RxClickUtil, which tells them apart
        // by view id.
        RxClickUtil.handleViewClick(layoutSearch, this);
        RxClickUtil.handleViewClick(btBindChild, this);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        adapter = new ChildBindChildAdapter();

        lvChild.setAdapter(adapter);

        familyAdapter = new ChildBindFamilyAdapter(getActivity());
        gvFamily.setAdapter(familyAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box clears the results; typing itself never starts a search,
                // which happens only when the search area is tapped.
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.clearData();
                }
            }
        });

    }

    @Override
    public ChildBindSelectChildPresenter newPresenter() {
        return new ChildBindSelectChildPresenter();
    }

    public void setChildList(List<ChildEntity> childList) {
        adapter.setChildList(childList);
    }

    public void clearChildList() {
        adapter.clearData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_child: {
                // Passes the current picks from both adapters exactly as they report them.
                persenter.bindChild(adapter.getSelectedChild(), familyAdapter.getSelectedItem());
                break;
            }
            case R.id.layout_search: {
                // Sends the raw text, including an empty string.
                persenter.searchStudent(etSearch.getText().toString());
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
