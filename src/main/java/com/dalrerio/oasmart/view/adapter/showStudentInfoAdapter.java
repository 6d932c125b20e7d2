/*
 * Lists the students in UNSUBLISTBean entries, showing only each child's name. onBind reads the
 * item at the position from getData, writes CHILDNAME into tv_name and hides the level icon.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkSubDetail;

import java.util.List;

public class showStudentInfoAdapter extends BaseAdapter {
    private List<HomeworkSubDetail.DATABean.UNSUBLISTBean> mlist;

    public showStudentInfoAdapter(Context context, List mlist, int layout) {
        super(context, mlist, layout);
        this.mlist = mlist;
    }

    @Override
    public void onBind(BaseHolder holder, Object itemData, int position) {
        // Re-read on each bind, so the field tracks the adapter's current data.
        mlist = getData();
        HomeworkSubDetail.DATABean.UNSUBLISTBean p = mlist.get(position);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        FrameLayout root_root = (FrameLayout) holder.getView(R.id.item_root);
        TextView tv_card = (TextView) holder.getView(R.id.tv_card);
        ImageView iv_level = (ImageView) holder.getView(R.id.iv_level);
        // Hidden on every bind, so no recycled row keeps a visible level icon.
        iv_level.setVisibility(View.GONE);
        tv_name.setText(p.getCHILDNAME());

    }


}
