/*
 * Shows selectable photos grouped into sections. Each PhotoSelectBean.DataBean is one section,
 * headed by its getPublishDate() text, and each ListBean in its getList() is one cell. Holder
 * creation picks the item layout from type and isShowSelect. Binding loads the ListBean URL with
 * Glide and sets the checkbox from its selected flag. Checkbox clicks and cell taps report the
 * URL, not an id, to the two listener fields; this adapter sets no long-press handler. The list
 * passed in is kept by reference, so outside edits show only after a notify call.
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
import com.dalrerio.oasmart.model.PhotoSelectBean;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.ResizeImageView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.truizlop.sectionedrecyclerview.SimpleSectionedAdapter;

import java.util.List;

public class NewPhotoSelectAdapter extends SimpleSectionedAdapter<NewPhotoSelectAdapter.NewPhotoViewHolder> {

    private Context context;
    /**
     * Index n is section n. The adapter reads this list directly and does not copy it.
     */
    List<PhotoSelectBean.DataBean> photoListData;
    private BasePresenter presenter;
    private Object data;
    /**
     * A null or empty value picks the layout by isShowSelect. "year" picks the year layout, and
     * any other value picks the month layout.
     */
    private String type;
    private NewPhotoSelectAdapter.OnItemListerner listerner;
    private NewPhotoSelectAdapter.OnCheckItemListerner checkItemListerner;
    /**
     * Consulted only while creating holders with an empty type, so it does not restyle cells that
     * already exist.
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

    public NewPhotoSelectAdapter(Context context, List<PhotoSelectBean.DataBean> photoListData, String type) {
        this.photoListData = photoListData;
        this.context = context;
        this.type=type;
    }

    public List<PhotoSelectBean.DataBean> getPhotoListData() {
        return photoListData;
    }

    /**
     * Both indexes go straight to List.get, which throws IndexOutOfBoundsException when either is
     * out of range.
     */
    public PhotoSelectBean.DataBean.ListBean getLinkPhoto(int groupPosition, int childPosition){
        return photoListData.get(groupPosition).getList().get(childPosition);
    }

    /**
     * The value is used as a flat adapter position, and that position count includes section
     * header rows.
     */
    public void updateLinkUserItem(int groupPosition) {
        notifyItemChanged(groupPosition);
    }

    /**
     * Updates every ListBean in every section before redrawing, because binding is the only place
     * the checkbox reads the flag.
     */
    public void setSelectedAll(boolean isAll){
        for (int i = 0; i <photoListData.size() ; i++) {
            for (PhotoSelectBean.DataBean.ListBean datum : photoListData.get(i).getList()) {
                datum.setSelected(isAll);
            }
        }


        notifyDataSetChanged();
    }

    /**
     * Only the title fields are set; photoListData and context remain null for this instance.
     */
    public NewPhotoSelectAdapter(LayoutHelper layoutHelper, String title){
        this.viewType = TYPE_PHOTO_ITEM_TITLE;
        this.itemTitlle = title;
        viewCount = 1;
    }

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    /**
     * Appends sections and redraws everything. Null or empty input is skipped and nothing is
     * refreshed.
     */
    public void addDataList(List<PhotoSelectBean.DataBean> list){
        if(list != null && !list.isEmpty()){
            photoListData.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without notifying, so the caller must trigger a refresh before the added sections
     * are shown.
     */
    public void  setDataList(List<PhotoSelectBean.DataBean> list){
        if(list != null && !list.isEmpty()){
            photoListData.addAll(list);
        }
    }

    @Override
    protected String getSectionHeaderTitle(int section) {
        // The header text for each section is its publish date string, shown as returned.
        return photoListData.get(section).getPublishDate();
    }

    public void setItemListerner(NewPhotoSelectAdapter.OnItemListerner listerner){
        this.listerner = listerner;
    }

    public void setItemCheckListerner (NewPhotoSelectAdapter.OnCheckItemListerner checkItemListerner){
        this.checkItemListerner = checkItemListerner;
    }

    @Override
    protected int getSectionCount() {
        return photoListData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The cell count equals the size of the section's getList(); the value on the first line
        // is discarded.
        photoListData.get(section).getList().size();
        return photoListData.get(section).getList().size();
    }

    @Override
    protected NewPhotoSelectAdapter.NewPhotoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Chosen once per holder, so switching type later only affects holders created after the
        // switch.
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
     * section selects the DataBean and position selects the ListBean within its getList().
     */
    @Override
    protected void onBindItemViewHolder(NewPhotoSelectAdapter.NewPhotoViewHolder holder, final int section, final int position) {
        // The URL is captured as a final, so both click handlers report the URL from this holder's
        // latest bind.
        final PhotoSelectBean.DataBean bean = photoListData.get(section);
        final String storePath = bean.getList().get(position).getUrl();
        GlideImageLoader.loadImage(Glide.with(holder.itemView),storePath,R.mipmap.ic_default_load,holder.ivCover);
        // The checkbox reflects only ListBean.isSelected. A click does not change the bean here,
        // so the listener has to update it, or the tick is lost when the cell is rebound.
        holder.checkBox.setChecked(bean.getList().get(position).isSelected());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setItemCheckListerner must be called before the
                // user can click a checkbox. Arguments go in the order url, section, position.
                NewPhotoSelectAdapter.this.checkItemListerner.setItemCheckListerner(storePath,section,position);
            }
        });
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the URL and the item's position are reported. listerner must be set
                // beforehand.
                NewPhotoSelectAdapter.this.listerner.setItemListerner(storePath,position);
            }
        });

    }

    public interface OnItemListerner{
        void setItemListerner (String url, int position);


    }
    /**
     * Receives the photo URL, the section index, and the index within that section.
     */
    public interface OnCheckItemListerner{
        void setItemCheckListerner(String url,int section, int position);

    }

    /**
     * Both ids must exist in every layout chosen in onCreateItemViewHolder, or a field stays null
     * and binding fails.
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
