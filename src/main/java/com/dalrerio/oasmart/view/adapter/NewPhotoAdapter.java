/*
 * Binds photo-album folders into rows through BaseAdapter's onBind: each row shows the first photo
 * as its cover, the folder name, an optional creator line and the photo count. dataBeans refers to
 * the same list object passed to the base constructor, so setDataBeans and AddDataBeans change
 * that shared list in place. A row tap hands its position and entry to OnItemListerner, and a type
 * badge shows depending on the cached login type and the album's user type.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.AlbumBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;

import java.util.List;


public class NewPhotoAdapter extends BaseAdapter {

    List<AlbumBean.DataBean> dataBeans;

    public List<AlbumBean.DataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * Clears and refills the shared list in place but does not notify, so the caller must refresh
     * afterwards.
     */
    public void setDataBeans(List<AlbumBean.DataBean> dataBeans) {
        if (!UIUtils.isListEmpty(this.dataBeans)) {
            this.dataBeans.clear();
        }
        this.dataBeans.addAll(dataBeans);
    }

    /**
     * Appends a further page of albums and refreshes only when the incoming list has entries.
     */
    public void AddDataBeans(List<AlbumBean.DataBean> dataBeans) {
        if (!UIUtils.isListEmpty(dataBeans)) {
            this.dataBeans.addAll(dataBeans);
            notifyDataSetChanged();
        }
    }

    public NewPhotoAdapter(Context context, List datas, int mLayoutId) {
        super(context, datas, mLayoutId);

        this.dataBeans = datas;


    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        CustomRoundImageView iv_cover = (CustomRoundImageView) holder.getView(R.id.iv_cover);
        TextView tv_nname = (TextView) holder.getView(R.id.tv_nname);
        TextView tv_create_name = (TextView) holder.getView(R.id.tv_create_name);
        TextView tv_sum = (TextView) holder.getView(R.id.tv_sum);
        ImageView img_type = (ImageView) holder.getView(R.id.img_type);
        RelativeLayout root = (RelativeLayout) holder.getView(R.id.root);


        // Rows read dataBeans by position, so dataBeans and the list given to the base class must
        // remain the same object.
        final AlbumBean.DataBean dataBean = dataBeans.get(position);
        String firstPhoto = dataBean.getFirstPhoto();
        Glide.with(context).load(firstPhoto).into(iv_cover);

        tv_nname.setText(dataBean.getFolderName());

        String editor = dataBean.getEditor();

        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // An empty editor hides the creator line; both branches set visibility so each row gets
        // its own state.
        if (TextUtils.isEmpty(editor)) {
            tv_create_name.setVisibility(View.GONE);
        } else {
            tv_create_name.setVisibility(View.VISIBLE);
            tv_create_name.setText("创建人: " + dataBean.getEditor());
        }


        // For example, a Photos value of 12 shows "共12张".
        tv_sum.setText("共" + dataBean.getPhotos() + "张");

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listerner is called without a check, so setItemListerner must be called before
                // any row is tapped.
                listerner.setItemListerner(position,dataBean);
            }
        });
        // Login type 2 never shows the badge; other users see it only for albums whose userType is
        // "2".
        if (userInfo.getLOGINTYPE() == 2) {
            img_type.setVisibility(View.GONE);
        } else {
            if ("2".equals(dataBean.getUserType())) {
                img_type.setVisibility(View.VISIBLE);
            } else {
                img_type.setVisibility(View.GONE);
            }
        }


    }


    OnItemListerner listerner;

    public void setItemListerner(OnItemListerner listerner) {
        this.listerner = listerner;
    }

    public interface OnItemListerner {
        void setItemListerner(int position, AlbumBean.DataBean dataBean);
    }



}
