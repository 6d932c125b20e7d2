/*
 * Shows FileListEntity.FILELISTBean images as thumbnails loaded by Glide from FILEPATH, each with
 * a close button. Taps on the image and on the close button both go to one deleteimgListerner with
 * the row index and an action string: "prewimg" for the image and "delete" for the close button.
 * Removing the item is left to the listener, and setData swaps in a new list and redraws.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.FileListEntity;

import java.util.ArrayList;
import java.util.List;

public class CorrectImgItemAdapter extends BaseAdapter {

    private List<FileListEntity.FILELISTBean> mlist;
    private int layoutPosition = -1;
    private boolean isfirst = true;
    deleteimgListerner listerner;
    List<String> imgs;
    String[] pathsss;


    public CorrectImgItemAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        mlist = list;


    }

    public List<FileListEntity.FILELISTBean> getMlist() {
        // Creates an empty list when none is held, so callers get a non-null list even after
        // setData(null).
        if (mlist == null){
            mlist = new ArrayList<FileListEntity.FILELISTBean>();
        }
        return mlist;
    }

    @Override
    public void setData(List list) {
        // Keeps the caller's list itself and does not call the base setData, so later changes to
        // that list show up on the next rebind.
        mlist = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int currentPosition) {
        layoutPosition = currentPosition;
    }


    @Override
    public void onBind(final BaseHolder holder, Object o, final int position) {
        // Rows are read from mlist, so data must be given through the constructor or this setData.
        final FileListEntity.FILELISTBean entitys = mlist.get(position);

        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        ImageView iv_close_img = (ImageView) holder.getView(R.id.iv_close_img);

        Glide.with(holder.itemView.getContext()).load(entitys.getFILEPATH()).into(iv_img);

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setdeleteimgListerner must be called before the first tap. position is fixed at
                // bind, so after the listener deletes a row, the list must be refreshed for later
                // taps to report the right index.
                listerner.setimgListerner(position,"prewimg");


            }
        });
        iv_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listerner.setimgListerner(position,"delete");

            }
        });

    }


    public void setdeleteimgListerner(deleteimgListerner listerner){
        this.listerner =listerner;
    }

    public interface deleteimgListerner{

        void setimgListerner(int position,String type);
    }

}
