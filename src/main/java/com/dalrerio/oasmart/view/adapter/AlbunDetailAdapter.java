/*
 * Shows photos grouped into sections. photoListData holds one entry per section, each with a
 * header title and a list of photo beans. SimpleSectionedAdapter turns the flat scroll position
 * into a section and an in-section index through getSectionCount, getItemCountForSection and
 * getSectionHeaderTitle, then calls onBindItemViewHolder with that pair. The item layout comes
 * from type and isShowSelect. In select mode a tap is reported to the check listener; otherwise
 * the tap gathers the section's image paths and reports them to the item listener. A long press
 * goes to the long-press listener. Selection state lives on each bean's selected flag; the adapter
 * only reads it when binding and writes it in setSelectedAll.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.ResizeImageView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbunDetailAdapter extends SimpleSectionedAdapter<AlbunDetailAdapter.NewPhotoViewHolder> {

    private Object data;
    private BasePresenter presenter;
    private View.OnClickListener onClickModifyAvatarListener;
    private int viewType;
    private String itemTitlle;
    private int viewCount;
    private OnItemListerner listerner;
    private  OnCheckItemListerner checkItemListerner;
    private OnLongItemListerner checkLongItemListerner;
    /**
     * Read when a holder is created, to choose the layout, and on every tap, to choose what a tap
     * does. setShowSelect does not notify, and holders that already exist keep the layout they
     * were inflated with.
     */
    private boolean isShowSelect = false;
    private String type;
    private Context context;
    /**
     * The list passed to the list constructor is stored by reference, so addDataList and
     * setDataList add into the caller's own list. It must be set before any count or bind call.
     */
    List<PhotoListRespon> photoListData;
    List<PhotoListRespon> photoListDataNew = new ArrayList<PhotoListRespon>();

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }
    public static final int TYPE_TOP_INFO = 1;
    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_DIVIDER_LINE = 4;
    public static final int TYPE_PHOTO_ITEM_TITLE = 5;
    public static final int TYPE_ITEM_INFO = 6;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets only the view type, title and count. photoListData and context stay unset, so the
     * section, count and bind methods need an adapter built with the list constructor.
     */
    public AlbunDetailAdapter(LayoutHelper layoutHelper, String itemTitlle) {
        this.viewType = TYPE_PHOTO_ITEM_TITLE;
        this.itemTitlle = itemTitlle;
        this.viewCount = 1;
    }

    public AlbunDetailAdapter( Context context, List<PhotoListRespon> photoListData, String type) {
        this.viewType = TYPE_ITEM_INFO;
        this.photoListData = photoListData;
        this.context = context;
        this.type=type;
    }

    public List<PhotoListRespon> getPhotoListData() {
        return photoListData;
    }


    /**
     * Returns the stored bean itself, so a caller can flip its selected flag and then refresh the
     * row with updateLinkUserItem.
     */
    public PhotoListRespon.DataBean getLinkPhoto(int section,int pos){
       List<PhotoListRespon.DataBean> dataBeanList = photoListData.get(section).getData();
       return dataBeanList.get(pos);
    }
    /**
     * pos goes to notifyItemChanged unchanged, so it must be the adapter position, which counts
     * the section header rows. It is not the in-section index that getLinkPhoto takes.
     */
    public void updateLinkUserItem(int pos) {
        notifyItemChanged(pos);
    }

    /**
     * Sets the flag on every photo in every section, then rebinds everything so each checkbox
     * reflects the new state.
     */
    public void setSelectedAll(boolean isSelect){
        for(int i=0;i<photoListData.size();i++){
            List<PhotoListRespon.DataBean> dataBeanList = photoListData.get(i).getData();
            for (PhotoListRespon.DataBean dataBean:dataBeanList){
                dataBean.setSelected(isSelect);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    /**
     * Appends the given sections after the existing ones and notifies. A null or empty argument
     * does nothing.
     */
    public void addDataList(List<PhotoListRespon > dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            photoListData.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces, and does not notify; the caller must refresh the view after
     * calling it.
     */
    public void setDataList(List<PhotoListRespon > dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            photoListData.addAll(dataList);
        }
    }
    @Override
    protected String getSectionHeaderTitle(int section) {
        return photoListData.get(section).getHeader();
    }

    public interface OnItemListerner {
        void setItemListerner(String photoId, String itemData, int pos,List<String> photoList);
    }
    public interface OnCheckItemListerner {
        void setItemCheckListerner(String photoId,int section,int pos);
    }
    public interface OnLongItemListerner {
        void setItemLong(boolean isLoang);
    }

    public void setItemListerner(OnItemListerner onItemListerner) {
        this.listerner = onItemListerner;
    }
    public void setLongItemListerner(OnItemListerner onItemListerner) {
        this.listerner = onItemListerner;
    }

    public void setItemCheckListerner(OnCheckItemListerner onCheckItemListerner){
        this.checkItemListerner = onCheckItemListerner;
    }

    public void setLongItemCheckListerner(OnLongItemListerner onLongItemListerner){
        this.checkLongItemListerner = onLongItemListerner;
    }


    /**
     * Logs the section count each time it is asked for, which happens on every layout pass.
     */
    @Override
    protected int getSectionCount() {
        Log.i("photoListD",photoListData.size()+"");
        return photoListData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        Log.i("photoListD",photoListData.get(section).getData().size()+"");
        return photoListData.get(section ).getData().size();
    }

    /**
     * With an empty or null type, the layout is photo_list_item in select mode and
     * photo_list_unselectitem otherwise. "year" gives photo_list_yaer_item, and any other type
     * gives photo_list_mouth_item. Inflation uses the stored context rather than the parent's.
     */
    @Override
    protected NewPhotoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(TextUtils.isEmpty(type)){
            if(isShowSelect){
                itemView = LayoutInflater.from(context).inflate(R.layout.photo_list_item, parent, false);
            }else{
                itemView = LayoutInflater.from(context).inflate(R.layout.photo_list_unselectitem, parent, false);
            }
        }else if("year".equals(type)){
            itemView = LayoutInflater.from(context).inflate(R.layout.photo_list_yaer_item, parent, false);
        }else {
            itemView = LayoutInflater.from(context).inflate(R.layout.photo_list_mouth_item, parent, false);
        }

        return new NewPhotoViewHolder(itemView);
    }


    /**
     * section and position are the section index and the index within that section, not the flat
     * adapter position.
     */
    @Override
    protected void onBindItemViewHolder(NewPhotoViewHolder viewHolder, final int section, final int position) {

            final PhotoListRespon photoListRespon = photoListData.get(section);
            final String storePath = photoListRespon.getData().get(position).getStorePath();
            final String photoId = photoListRespon.getData().get(position).getPhotoId();

        GlideImageLoader.loadImage(Glide.with(viewHolder.itemView), storePath, R.mipmap.ic_default_load, viewHolder.ivCover);
        // The checkbox only mirrors the bean. The adapter does not change the flag on a checkbox
        // tap; the check listener has to update the bean and refresh the row.
        viewHolder.checkBox.setChecked(photoListRespon.getData().get(position).isSelected());
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkItemListerner.setItemCheckListerner(photoId,section,position);
                }
            });

        // Outside select mode the listener receives every store path in the tapped section, plus
        // the index of the tap within that list. For example, tapping the third photo of a
        // five-photo section passes pos 2 and a five-path list.
        RxClickUtil.handleViewClick(viewHolder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowSelect){
                    if(null!=checkItemListerner){
                        checkItemListerner.setItemCheckListerner(photoId,section,position);
                    }
                }else{
                    List<String> photoList = new ArrayList<>();
                    for(int i=0;i<photoListData.get(section).getData().size();i++){
                        photoList.add(photoListData.get(section).getData().get(i).getStorePath());
                    }
                    listerner.setItemListerner(photoId, storePath, position, photoList);
                }
            }
        });

        // Returning true consumes the long press, so the normal click handler does not also fire
        // when the finger is lifted.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                checkLongItemListerner.setItemLong(true);
                return true;
            }
        });

    }


    public static final class NewPhotoViewHolder extends RecyclerView.ViewHolder {
        ResizeImageView ivCover;
        CheckBox checkBox;

        public NewPhotoViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            checkBox = itemView.findViewById(R.id.mycheck);

        }
    }
}
