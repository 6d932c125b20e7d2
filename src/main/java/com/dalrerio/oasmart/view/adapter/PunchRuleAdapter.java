/*
 * Binds rows of message-center entries through the shared base adapter. It keeps its own reference
 * to the entry list, which callers can read or replace through getSlist and setSlist, and holds a
 * presenter passed in at construction.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

public class PunchRuleAdapter extends BaseAdapter {
    public static final String KEY_TOP_TITLE = "title";
    private List<MessCenterListEntity.DATABean>slist;
    private BasePresenter presenter;

    public List<MessCenterListEntity.DATABean> getSlist() {
        return slist;
    }

    /**
     * Replacing slist changes only this class's field, not the list that was handed to the base
     * constructor.
     */
    public void setSlist(List<MessCenterListEntity.DATABean> slist) {
        this.slist = slist;
    }

    public PunchRuleAdapter(Context context, List slist, int layoutId, BasePresenter presenter) {
        super(context, slist, layoutId);
        this.slist=slist;
        this.presenter=presenter;
    }

    @Override
    public void onBind(BaseHolder holder, Object data, int position) {
    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
    ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
    TextView tv_content= (TextView) holder.getView(R.id.tv_content);
    }
}
