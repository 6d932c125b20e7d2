/*
 * Renders a homework ranking list in which each LISTBean supplies a count (NUM), a rank (RANK) and
 * a child name. Ranks 1 to 3 show a medal image and hide the numeric rank text. Every other rank
 * hides the image and shows the number. onBind does nothing when getData returns an empty list.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkRankEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class reankDapter extends BaseAdapter {
    private List<HomeworkRankEntity.DATABean.LISTBean> mlist;
    //区别是否是第一个
    private boolean isfirst = true;
    imgListerner listerner;

    public reankDapter(Context context, List mlist, int layout) {
        super(context, mlist, layout);
        this.mlist = mlist;
    }

    @Override
    public void onBind(BaseHolder holder, Object itemData, int position) {
        // Refreshed from getData on every bind, so the field follows the adapter's current data
        // rather than the list given to the constructor.
        mlist=getData();
        if(!UIUtils.isListEmpty(mlist)){
            final ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
            ImageView iv_three =  (ImageView) holder.getView(R.id.iv_cover_three);
            TextView tv_img =  (TextView)holder.getView(R.id.tv_img);
            TextView tv_number =  (TextView)holder.getView(R.id.tv_number);
            TextView tv_rank =  (TextView)holder.getView(R.id.tv_rank);
            ImageView img_runk =  (ImageView)holder.getView(R.id.img_runk);
            // Both avatar views get R.mipmap.default_head; no per-child image path is read from
            // the item.
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.default_head,iv_img);
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.default_head,iv_three);
            int num = mlist.get(position).getNUM();
            int rank = mlist.get(position).getRANK();
            String name =mlist.get(position).getCHILDNAME();
            // Appending "" turns the int into a String. TextView.setText(int) would treat the
            // number as a string resource id.
            tv_number.setText(num+"");
            tv_img.setText(name+"");
            // Each branch sets both views' visibility because rows are recycled. For example, a
            // row first bound to RANK 1 and later to RANK 5 must hide img_runk again.
            if(rank==1){
                // RANK 1 shows runkone, RANK 2 runktwo and RANK 3 runkthree, each in img_runk.
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.runkone,img_runk);
                tv_rank.setVisibility(View.GONE);
                img_runk.setVisibility(View.VISIBLE);
            }else if(rank==2){
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.runktwo,img_runk);
                tv_rank.setVisibility(View.GONE);
                img_runk.setVisibility(View.VISIBLE);
            }else if(rank==3){
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), "", R.mipmap.runkthree,img_runk);
                tv_rank.setVisibility(View.GONE);
                img_runk.setVisibility(View.VISIBLE);
            }else{
                img_runk.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText(rank+"");
            }



        }

    }

    /**
     * Callback that takes an image path.
     */
    public interface imgListerner{

        void setimgListerner(String imagePath);
    }
    public void setImgListerner(imgListerner listerner){
        this.listerner=listerner;
    }
}
