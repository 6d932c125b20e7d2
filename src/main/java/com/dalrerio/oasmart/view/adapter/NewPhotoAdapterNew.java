/*
 * Shows photos grouped into sections in a sectioned grid: each PhotoListRespon is one section, its
 * getHeader() text is the section header, and each entry of its getData() list is one photo cell.
 * The item layout is picked from type and isShowSelect when a holder is created. Binding loads the
 * image with Glide and sets the checkbox from the DataBean's selected flag. Taps, checkbox clicks
 * and long presses are handed to the listener fields set through the setters. The adapter keeps a
 * reference to the caller's list, not a copy, so any change to that list shows only after a notify
 * call.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class NewPhotoAdapterNew extends SimpleSectionedAdapter<NewPhotoAdapterNew.NewPhotoViewHolder> {

    private Context context;
    /**
     * Section n of the grid is photoListData.get(n), so list order is display order.
     */
    List<PhotoListRespon> photoListData;
    private BasePresenter presenter;
    private Object data;
    /**
     * A null or empty value picks a layout by isShowSelect. "year" picks the year layout, and any
     * other value picks the month layout.
     */
    private String type;
    private OnItemListerner listerner;
    private OnCheckItemListerner checkItemListerner;
    private OnLongItemListerner checkLongItemListerner;
    /**
     * Read only in onCreateItemViewHolder, and only when type is empty, so a change affects only
     * holders created after it.
     */
    private boolean isShowSelect=true;
    /**圈内顶部人物 */
    public static final int TYPE_TOP_INFO = 1;
    /**靠谱推荐人物*/
    public static final int TYPE_RECOMMEND_LIST = 2;
    /**圈内人物*/
    public static final int TYPE_GROUP_TITLE = 3;

    public static final int TYPE_DIVIDER_LINE = 4;
    /**列表标题*/
    public static final int TYPE_PHOTO_ITEM_TITLE = 5;

    public static final int TYPE_ITEM_INFO = 6;
    private int viewCount;
    private int viewType = TYPE_ITEM_INFO;
    private View.OnClickListener onClickModifyAvatarListener;
    private String itemTitlle;


    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NewPhotoAdapterNew(Context context, List<PhotoListRespon> photoListData,String type) {
        this.photoListData = photoListData;
        this.context = context;
        this.type=type;
    }

    public List<PhotoListRespon> getPhotoListData() {
        return photoListData;
    }

    /**
     * List.get throws IndexOutOfBoundsException if either index is outside its section or that
     * section's data list.
     */
    public PhotoListRespon.DataBean getLinkPhoto(int groupPosition, int childPosition){
        return photoListData.get(groupPosition).getData().get(childPosition);
    }

    /**
     * notifyItemChanged takes a flat adapter position, and in this sectioned list the section
     * header rows also take positions.
     */
    public void updateLinkUserItem(int groupPosition) {
        notifyItemChanged(groupPosition);
    }

    /**
     * Sets the flag on every photo in every section, then redraws everything, because the
     * checkboxes read that flag only during binding.
     */
    public void setSelectedAll(boolean isAll){
        for (int i = 0; i <photoListData.size() ; i++) {
            for (PhotoListRespon.DataBean datum : photoListData.get(i).getData()) {
                datum.setSelected(isAll);
            }
        }


        notifyDataSetChanged();
    }

    /**
     * Sets only the title fields; context, type and photoListData stay null on an instance built
     * this way.
     */
    public NewPhotoAdapterNew(LayoutHelper layoutHelper, String title){
        this.viewType = TYPE_PHOTO_ITEM_TITLE;
        this.itemTitlle = title;
        viewCount = 1;
    }

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    /**
     * Appends sections to the shared list and redraws. Null or empty input is ignored and nothing
     * is refreshed.
     */
    public void addDataList(List<PhotoListRespon> list){
        if(list != null && !list.isEmpty()){
            photoListData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Same append as addDataList but with no notify call, so the new sections appear only after
     * the caller notifies the adapter.
     */
    public void  setDataList(List<PhotoListRespon> list){
        if(list != null && !list.isEmpty()){
            photoListData.addAll(list);
        }
    }

    @Override
    protected String getSectionHeaderTitle(int section) {
        return photoListData.get(section).getHeader();
    }

    public void setItemListerner(OnItemListerner listerner){
        this.listerner = listerner;

    }
    /**
     * Writes the same listerner field as setItemListerner, so whichever of the two is called last
     * supplies both the tap and the long-press callbacks.
     */
    public void setLongItemListerner(OnItemListerner listerner){
        this.listerner = listerner;
    }
    public void setItemCheckListerner (OnCheckItemListerner checkItemListerner){
        this.checkItemListerner = checkItemListerner;
    }
    public void setLongItemCheckListerner (OnLongItemListerner checkLongItemListerner){
        this.checkLongItemListerner = checkLongItemListerner;
    }

    @Override
    protected int getSectionCount() {
        return photoListData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each section has one cell per entry of its getData() list.
        return photoListData.get(section).getData().size();
    }

    @Override
    protected NewPhotoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is fixed per holder at creation. A later setType or setShowSelect affects
        // only holders created afterwards, not recycled ones.
        if (TextUtils.isEmpty(type)) {
            if (isShowSelect) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_check_yes, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.photo_list_unselectitem, parent, false);
            }
        }else{
            if ("year".equals(type)) {
                view = LayoutInflater.from(context).inflate(R.layout.photo_list_yaer_item, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.photo_list_mouth_item, parent, false);
            }
        }
        return new NewPhotoViewHolder(view);
    }

    /**
     * Here section selects the PhotoListRespon and position selects the item inside its getData().
     */
    @Override
    protected void onBindItemViewHolder(NewPhotoViewHolder holder, final int section, final int position) {
        // These values are captured as finals by the listeners below, so a click reports the
        // values from the latest bind of this holder.
        final PhotoListRespon bean = photoListData.get(section);
        final String storePath = bean.getData().get(position).getStorePath();
        final String photoId = bean.getData().get(position).getPhotoId();
        final String editId = bean.getData().get(position).getEditId();
        GlideImageLoader.loadImage(Glide.with(holder.itemView),storePath,R.mipmap.ic_default_load,holder.ivCover);
        // The checkbox shows only DataBean.isSelected, and the click below does not change the
        // bean. The listener must update the bean and refresh the cell, or the tick is lost when
        // the cell is rebound.
        holder.checkBox.setChecked(bean.getData().get(position).isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so setItemCheckListerner must run before the user can
                // click a checkbox.
                NewPhotoAdapterNew.this.checkItemListerner.setItemCheckListerner(photoId,section,position);
            }
        });
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the store path of every photo in the tapped cell's section, in list
                // order. For example, tapping the third photo of a five-photo section sends five
                // paths with position 2.
                List<String> path = new ArrayList<>();
                for (int i = 0; i <photoListData.get(section).getData().size() ; i++) {
                    path.add(photoListData.get(section).getData().get(i).getStorePath());
                }
                NewPhotoAdapterNew.this.listerner.setItemListerner(photoId,path,position,editId);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Goes to the same listener as taps. Returning true consumes the press, so no
                // click follows a long press.
                NewPhotoAdapterNew.this.listerner.setItemLong();
                return true;
            }
        });
    }

    /**
     * Receives photoId, the group's store paths, the photo's position and editId, in that order.
     */
    public interface OnItemListerner{
        void setItemListerner (String photoId, List<String> list, int position,String id);
        void setItemLong();


    }
    /**
     * Receives the tapped photo's id, its section, and its index within that section.
     */
    public interface OnCheckItemListerner{
        void setItemCheckListerner(String photoId,int section, int position);

    }
    public interface OnCheckLongItemListerner{
        /**
         * Note the parameter order here: position comes before section.
         */
        void setLongItemCheckListerner(String url,int position, int section);

    }
    /**
     * Its method takes position before section, unlike OnCheckItemListerner. The setter stores it
     * in checkLongItemListerner.
     */
    public interface OnLongItemListerner{
        void setItemCheckListerner(String url,int position, int section);

    }

    /**
     * Looks up iv_cover and mycheck once. Every item layout chosen in onCreateItemViewHolder must
     * contain both ids, or the fields are null and binding fails.
     */
    public static final class NewPhotoViewHolder extends RecyclerView.ViewHolder  {

        ResizeImageView ivCover;
        CheckBox checkBox;

        public NewPhotoViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            checkBox =itemView.findViewById(R.id.mycheck);

        }
    }
}
