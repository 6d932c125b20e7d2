/*
 * Shows organisation names through the project's BaseAdapter and reports a tapped row's position
 * to a ClickCategoryListener. The list given to the constructor is stored here and also passed to
 * the base class. setDataList, addDataList and clearData therefore change that same list object in
 * place.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewSchoolEntity;

import java.util.List;

public class RegisterListAdapter extends BaseAdapter {
    private List<NewSchoolEntity.DATABean.OrganizaWsListBean> dataList;

    /**
     * Returns the stored list itself, so callers see and can change the adapter's live data.
     */
    public List<NewSchoolEntity.DATABean.OrganizaWsListBean> getDataList() {
        return dataList;
    }

    public RegisterListAdapter(Context context, List<NewSchoolEntity.DATABean.OrganizaWsListBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.dataList = dataList;
    }

    /**
     * Null or empty input is ignored; use clearData to empty the list.
     */
    public void setDataList(List<NewSchoolEntity.DATABean.OrganizaWsListBean> list) {
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addDataList(List<NewSchoolEntity.DATABean.OrganizaWsListBean> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (!dataList.isEmpty()) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBind(BaseHolder holder, Object o, final int position) {
        final TextView textView = (TextView) holder.getView(R.id.tv_title);
        textView.setText(dataList.get(position).getOrgName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. A listener must be registered through
                // setOnItemOnclick before any row can be tapped.
                mListener.itemOnclick(position);
            }
        });
    }

    public ClickCategoryListener mListener;

    public void setOnItemOnclick(ClickCategoryListener mListener) {
        this.mListener = mListener;
    }

    public interface ClickCategoryListener {
        void itemOnclick(int position);
    }
}
