/*
 * Binds rows of check-in figures through the shared BaseAdapter: each row shows a name plus the
 * PUNCHDATES, NP and PUNCHCNT values of one entry as text. The list given to the constructor is
 * kept as slist and read by position in onBind, and setDataList and addDataList change that list
 * and refresh.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.TimeSelectEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends BaseAdapter {
    private List<TimeSelectEntity.LISTBean>slist;

    public SelectTimeAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.slist=data;
    }

    public SelectTimeAdapter(Context context, List data, int[] layoutIds) {
        super(context, data, layoutIds);
        this.slist=data;
    }

    /**
     * Null or empty input returns early and keeps the current rows.
     */
    public void setDataList(List<TimeSelectEntity.LISTBean> slist) {
        if (slist == null || slist.isEmpty()) {
            return;
        }
        if (!this.slist.isEmpty()) {
            this.slist.clear();
        }else {
            this.slist=new ArrayList<>();
        }
        this.slist.addAll(slist);
        notifyDataSetChanged();
    }


    public void addDataList(List<TimeSelectEntity.LISTBean> slist) {
        if (slist == null || slist.isEmpty()) {
            return;
        }
        this.slist.addAll(slist);
        notifyDataSetChanged();
    }

    @Override
    public void onBind(BaseHolder holder, Object bean, int position) {
        // Reads the entry from slist by position instead of using the bean argument.
        TimeSelectEntity.LISTBean sinfo = slist.get(position);
        TextView name= (TextView) holder.getView(R.id.tv_name);
        TextView tv_num= (TextView) holder.getView(R.id.tv_num);
        TextView zaot_num= (TextView) holder.getView(R.id.tv_dongtai);//动态
        TextView zhoum_num= (TextView) holder.getView(R.id.tv_budaka);//不打卡
        TextView yuem_num= (TextView) holder.getView(R.id.tv_dakalv);//打卡

        // A CHILDID of 0 shows USERNAME; any other value shows CHILDNAME.
        if (sinfo.getCHILDID()==0) {
            name.setText(sinfo.getUSERNAME());
        }else{
            name.setText(sinfo.getCHILDNAME());
        }
        // Concatenating with "" makes each value a String, so an int value is not taken by setText
        // as a string resource id.
        tv_num.setText(sinfo.getPUNCHDATES()+"");

        zaot_num.setText(sinfo.getNP()+"");

        yuem_num.setText(sinfo.getPUNCHCNT()+"");
    }
}
