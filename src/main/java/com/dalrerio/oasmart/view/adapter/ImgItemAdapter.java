/*
 * Shows each question file as an image loaded by Glide from its file path, with a text view beside
 * it. Tapping the image opens ImageGalleryActivity on that one path, and tapping the text hands
 * the path to the listener set through setImgListerner. The isRepeace flag given to the
 * constructor hides the text view for every row.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;

import java.util.List;

public class ImgItemAdapter extends BaseAdapter {
    private List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> mlist ;
    private int layoutPosition = -1 ;
    private boolean isfirst = true ;
     imgListerner listerner ;
    private boolean isRepeace;

    public ImgItemAdapter(Context context, List mlist, int layoutId,boolean isRepeace) {
        super(context, mlist, layoutId);
        this.mlist = mlist ;
        this.isRepeace = isRepeace;

    }

    public void setSelectedPosition(int position) {
        layoutPosition = position;
    }
    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        // Reads the list passed to the constructor, so rows reflect that list rather than anything
        // the base adapter holds.
        NewHomeworkDetailEntity.DATABean.QUESFILESBean enty = mlist.get(position);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_img = holder.getView(R.id.tv_img);
        // Visibility is set on both branches so a recycled view never keeps the state from an
        // earlier row.
        if(isRepeace){
            tv_img.setVisibility(View.GONE);
        }else {
            tv_img.setVisibility(View.VISIBLE);
        }
        Glide.with(holder.itemView.getContext()).load(enty.getFILEPATH()).into(iv_img);
        tv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setImgListerner must be called before the text is tapped, because the listener
                // is invoked directly.
                listerner.setimgListerner(enty.getFILEPATH());
            }
        });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery with a one-element array, so index 0 is the only valid start.
                ImageGalleryActivity.startImageGallery(context, new String[]{enty.getFILEPATH()}, 0, true);
            }
        });
    }

    public void  setImgListerner(imgListerner listerner){

        this.listerner = listerner ;

    }
    public interface imgListerner{

        public void setimgListerner(String address);
    }



}
