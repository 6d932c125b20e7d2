/*
 * Builds the product filter menu for a vlayout DelegateAdapter, one instance per block: either a
 * single group title row or the list of type options in one group. Option rows highlight the one
 * whose id matches the remembered selectedId. A tap updates that selection (except in group "1")
 * and then reports the group id and option id to the listener, so the caller learns which group
 * the choice came from.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductTypeEntity;
import com.dalrerio.oasmart.util.RxClickUtil;

import java.util.List;

/**
 * 品牌商城商品类型适配器
 */
public class BrandMallProductTypeAdapter extends DelegateAdapter.Adapter<BrandMallProductTypeAdapter.BrandMallProductTypeViewHolder> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    //内部参数
    private LayoutHelper layoutHelper;
    private int viewType;
    private int viewCount;
    //标题内容
    private String groupTitle;
    private String groupId;
    //条目内容
    private List<BrandMallProductTypeEntity.SubjectTypeEntity> typeList;
    //用于记录选中的条目
    private String selectedId = "";
    //回调接口
    private OnClickItemListener onClickItemListener;

    //单个分类标题布局
    public BrandMallProductTypeAdapter(String groupId, String groupTitle, LayoutHelper layoutHelper) {
        // Title instance with one row; the title is drawn only when groupId is non-empty, as
        // setTypeGroupInfo checks.
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        viewType = TYPE_TITLE;
        viewCount = 1;
        this.layoutHelper = layoutHelper;
    }


    //分类条目布局
    public BrandMallProductTypeAdapter(String groupId, List<BrandMallProductTypeEntity.SubjectTypeEntity> list, OnClickItemListener onClickItemListener, String selectedId, LayoutHelper layoutHelper) {
        // Option-list instance. selectedId comes from the caller so an earlier choice is
        // highlighted again; a null or empty list leaves viewCount at 0, so no rows are shown.
        viewType = TYPE_ITEM;

        this.onClickItemListener = onClickItemListener;
        typeList = list;
        this.groupId = groupId;
        this.layoutHelper = layoutHelper;

        //以下参数用于二级分类 记住选中
        this.selectedId = selectedId;

        if (typeList != null && !typeList.isEmpty()) {
            viewCount = typeList.size();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallProductTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BrandMallProductTypeViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_filter_menu_item, parent, false);
            holder = new BrandMallProductTypeViewHolder(view, viewType);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_product_type_group_title, parent, false);
            holder = new BrandMallProductTypeViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallProductTypeViewHolder holder, int position) {
        if (viewType == TYPE_TITLE) {
            setTypeGroupInfo(holder);
        } else if (viewType == TYPE_ITEM) {
            setTypeItemInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public void setTypeGroupInfo(BrandMallProductTypeViewHolder holder) {
        // The check is on groupId, not on the title text: an empty groupId leaves the title unset
        // even when groupTitle has text.
        if (!TextUtils.isEmpty(groupId)) {
            holder.tvTitle.setText(groupTitle);
        }
    }

    public void setTypeItemInfo(BrandMallProductTypeViewHolder holder, int position) {
        if (typeList != null && !typeList.isEmpty()) {
            // getId() must be non-null, since equals is called on it for the highlight; a null
            // selectedId just leaves every row unhighlighted.
            BrandMallProductTypeEntity.SubjectTypeEntity info = typeList.get(position);
            holder.tvName.setText(info.getName());

            //保持之前记住的搜索条件一致的需要高亮展示效果
            holder.tvName.setActivated(info.getId().equals(selectedId));

            // With no listener, no click handler is attached at all, so taps neither move the
            // highlight nor report anything.
            if (onClickItemListener != null) {
                //设置单项点击事件
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trace: rows "a" and "b" with selectedId "a" show "a" activated; tapping
                        // "b" in group "2" sets selectedId to "b" and redraws every row, so only
                        // "b" is activated, then the listener gets ("2", "b"). In group "1" the
                        // highlight stays unchanged but the listener still fires.
                        if (!"1".equals(groupId)) {//groupId不为1时才记住选中
                            selectedId = info.getId();//记住选中项
                            notifyDataSetChanged();//刷新选中高亮状态
                        }
                        //groupId用来记录是哪个分类的项目
                        onClickItemListener.onClickItem(groupId, info.getId());
                    }
                });
            }
        }
    }

    public interface OnClickItemListener {
        //groupId用来记录是哪个分类的项目
        void onClickItem(String groupId, String id);
    }

    public static final class BrandMallProductTypeViewHolder extends RecyclerView.ViewHolder {
        //title type 单个标题布局
        TextView tvTitle;
        //item type 二级列表布局
        TextView tvName;

        /**
         * Only the view for the given type is looked up, so a title holder has a null tvName and
         * an option holder a null tvTitle.
         */
        public BrandMallProductTypeViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == TYPE_TITLE) {
                tvTitle = itemView.findViewById(R.id.deptname);
            } else if (type == TYPE_ITEM) {
                tvName = itemView.findViewById(R.id.tv_menu_name);
            }
        }
    }

}
