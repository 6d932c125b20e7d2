/*
 * Shows album style choices as rows with a cover image loaded by Glide and a style name, and
 * passes taps by position to an OnItemListerner. The adapter holds the list it gave the base
 * constructor and edits it in place through setDataBeans and AddDataBeans.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.AlbumStyleEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;

import java.util.List;

public class FragmenStyleAdapter extends BaseAdapter {

    List<AlbumStyleEntity.DataBean> dataBeans;

    public List<AlbumStyleEntity.DataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<AlbumStyleEntity.DataBean> dataBeans) {
        // Replaces the contents in place; unlike AddDataBeans it calls no notifyDataSetChanged,
        // and a null argument fails at addAll.
        if (!UIUtils.isListEmpty(this.dataBeans)) this.dataBeans.clear();
        this.dataBeans.addAll(dataBeans);
    }

    public void AddDataBeans(List<AlbumStyleEntity.DataBean> dataBeans) {
        // Empty or null input, as judged by UIUtils.isListEmpty, is skipped and no redraw is
        // requested.
        if (!UIUtils.isListEmpty(dataBeans)) {
            this.dataBeans.addAll(dataBeans);
            notifyDataSetChanged();
        }
    }

    public FragmenStyleAdapter(Context context, List list, int layoutResourceId) {
        super(context, list, layoutResourceId);
        dataBeans = list;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        CustomRoundImageView ivCover = (CustomRoundImageView) holder.getView(R.id.iv_cover);
        TextView tvName = (TextView) holder.getView(R.id.tv_nname);
        RelativeLayout root = (RelativeLayout) holder.getView(R.id.root);

        AlbumStyleEntity.DataBean dataBean = dataBeans.get(position);
        String style_img = dataBean.getListThumbPath();

        // The thumbnail path comes straight from the bean; Glide fetches it into the rounded image
        // view.
        Glide.with(context).load(style_img).into(ivCover);

        tvName.setText(dataBean.getStyleName());

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listerner must have been set through setItemListerner before a row is tapped.
                listerner.setItemListerner(position);
            }
        });

    }

    public interface OnItemListerner {
        void setItemListerner(int position);
    }

    OnItemListerner listerner;

    public void setItemListerner(OnItemListerner listerner) {
        this.listerner = listerner;
    }
}
