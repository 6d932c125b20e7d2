/*
 * Displays NewHomeworkDetailEntity question file images, each loaded from FILEPATH with
 * ic_default_load as the default image. A tap hands only the tapped image's path, not its index,
 * to the registered listener.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class CorrectionResultImgAdapter extends BaseAdapter {

    private List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> slist;
    /**
     * Holds the tap callback; its type is the interface declared below with the same name.
     */
    listerner  listerner;

    public CorrectionResultImgAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        slist = list;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {

        final NewHomeworkDetailEntity.DATABean.QUESFILESBean bean = slist.get(position);
        ImageView iv_item = (ImageView) holder.getView(R.id.iv_item);

        // The shared loader is given the context of the row's own view.
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), bean.getFILEPATH(),
                R.mipmap.ic_default_load,
                iv_item);

        iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListerner must be called before the first tap.
                listerner.setlisterner(bean.getFILEPATH());
            }
        });

    }
    public  void setListerner(listerner listerner){
        this.listerner =listerner;
    }

    public interface  listerner{
        void  setlisterner(String filePath);
    }
}
