/*
 * Feeds one block of a course catalog into a vlayout DelegateAdapter, where each instance holds a
 * single row kind fixed at construction: either one chapter header row or the list of lesson nodes
 * under a chapter. getItemViewType returns that fixed kind for every position, so
 * onCreateViewHolder inflates the matching layout, the view holder looks up only that layout's
 * views, and onBindViewHolder routes to setChapterInfo or setNodeInfo. The buy flag decides what
 * the rows show and what a tap on a node does: purchased nodes open a full-screen video player or
 * a document viewer depending on their state, unpurchased ones only show a toast.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BDocViewActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;

import java.util.List;

/**
 * 品牌商城 目录(课件列表)适配器
 */
public class BrandMallProductCatalogAdapter extends DelegateAdapter.Adapter<BrandMallProductCatalogAdapter.BrandMallProductCatalogViewHolder> {

    //课程章节
    public static final int TYPE_PRODUCT_CHAPTER = 1;

    //课程章节下的节点
    public static final int TYPE_PRODUCT_NODE = 2;

    //视图类型
    private int viewType;
    //根据视图类型确定视图数量(比如下面的章节布局，一个就够了)
    private int viewCount;

    //以下是课程章节布局
    private String chapterId;//章节ID
    private String chapterTitle;
    private boolean isBuy;//是否购买
    private float price;  //课程价格

    //章节下的课程节点列表
    private List<BrandMallProductCatalogEntity> nodeList;

    private OnSelectedChapterListener onSelectedChapterListener;

    private boolean isSelectable = false;

    private LayoutHelper layoutHelper;

    /**
     * Chapter-row instance with exactly one item; for example getItemCount() returns 1 and
     * getItemViewType(0) returns TYPE_PRODUCT_CHAPTER, so the chapter layout is inflated and
     * setChapterInfo binds it.
     */
    public BrandMallProductCatalogAdapter(String chapterTitle, boolean isBuy, float price, LayoutHelper layoutHelper) {
        viewType = TYPE_PRODUCT_CHAPTER;
        viewCount = 1;
        this.chapterTitle = chapterTitle;
        this.isBuy = isBuy;
        this.price = price;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Node-list instance with one row per entry. A null or empty list leaves nodeList null and
     * viewCount at its default of 0, so the block shows no rows and setNodeInfo is never reached.
     * The list is kept by reference, not copied.
     */
    public BrandMallProductCatalogAdapter(List<BrandMallProductCatalogEntity> nodeList, boolean isBuy, LayoutHelper layoutHelper) {
        viewType = TYPE_PRODUCT_NODE;
        this.layoutHelper = layoutHelper;
        this.isBuy = isBuy;
        if (nodeList != null && !nodeList.isEmpty()) {
            this.nodeList = nodeList;
            this.viewCount = nodeList.size();
        }
    }

    public void setSelectable(String chapterId, OnSelectedChapterListener onSelectedChapterListener) {
        isSelectable = true;
        this.chapterId = chapterId;
        this.onSelectedChapterListener = onSelectedChapterListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BrandMallProductCatalogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only if viewType matches neither constant; this adapter only ever reports its
        // own constant, so one of the two branches runs.
        BrandMallProductCatalogViewHolder holder = null;
        if (viewType == TYPE_PRODUCT_CHAPTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_product_catalog_chapter_item, parent, false);
            holder = new BrandMallProductCatalogViewHolder(view, viewType);
        } else if (viewType == TYPE_PRODUCT_NODE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_brand_mall_product_catalog_node_item, parent, false);
            holder = new BrandMallProductCatalogViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMallProductCatalogViewHolder holder, int position) {

        // Branches on the instance's field rather than on the holder; the two agree because
        // getItemViewType returns this same field for every position.
        if (viewType == TYPE_PRODUCT_CHAPTER) {
            setChapterInfo(holder, position);
        } else if (viewType == TYPE_PRODUCT_NODE) {
            setNodeInfo(holder, position);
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

    /**
     * Writes nothing when the title is empty, so the row keeps the layout's default text and
     * visibility. The check box is hidden whether or not the course is bought; only the purchased
     * badge toggles.
     */
    private void setChapterInfo(BrandMallProductCatalogViewHolder holder, int position) {
        if (!TextUtils.isEmpty(chapterTitle)) {
            holder.tvCatalogTitle.setText(chapterTitle);
            if (isBuy) {
                holder.ivBuyState.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.ivBuyState.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    private void setNodeInfo(BrandMallProductCatalogViewHolder holder, int position) {
        if (nodeList != null && !nodeList.isEmpty()) {
            // position is used directly as the list index; it stays in range because viewCount was
            // set to nodeList.size() and the list must not shrink afterwards.
            BrandMallProductCatalogEntity info = nodeList.get(position);

            holder.tvNodeName.setText(info.getNodeName());

            // The click listener is set again on every bind because rows are recycled; it captures
            // this position's info, so a reused row opens the node it now shows, not an earlier
            // one.
            if (isBuy) {//已经购买
                holder.ivOpenNode.setVisibility(View.VISIBLE);
                //设置点击事件
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据类型的状态不同来判断是进入播放页面，还是进入文档页面
                        String st = info.getState();
                        // State "1" means video and "2" means document; any other state, including
                        // null, makes the tap do nothing, and the constant-first equals keeps a
                        // null state from throwing.
                        if ("1".equals(st)) {
                            //state为1 打开视频播放页面
                            AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), info.getNodeUrl(), true, new AppVideoPlayer.OnClickShareListener() {
                                @Override
                                public void onClickShare() {
                                    ShareDialog dialog = new ShareDialog(v.getContext());
                                    // The share text is built only when the share button in the
                                    // player is pressed, reading the cached user's unit name at
                                    // that moment together with the node name.
                                    String shareContent = "我正在" + (AppUserCacheInfo.getUserInfo().getUNITNAME())
                                            + "里面看" + info.getNodeName() + "视频，赶紧下载注册进来观看";
                                    dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                            .setContent(shareContent)
                                            .setIcon("")
                                            .setLink("http://down.sample-app.example/app/index.html");
                                    dialog.show();
                                }
                            }, info.getNodeName());
                        } else if ("2".equals(st)) {
                            //state为2 代表 文档 打开文档界面
                            String host = info.getHost();
                            String docid = info.getDocid();
                            String exention = info.getExention();
                            String token = info.getToken();
                            // The document viewer gets the node's host, doc id, extension and
                            // token, the app download directory as the save path, and the node
                            // name as the file name.
                            String path = AppConfigInfo.APP_DOWNLOAD_DIR_PATH;
                            String fileName = info.getNodeName();
                            BDocViewActivity.startDocViewActivity(v.getContext(), host, docid, exention, token, path, 50, fileName);
                        }
                    }
                });

            } else { //未购买
                // Unpurchased rows hide the open icon but still get a listener, so a tap shows a
                // purchase prompt instead of opening anything.
                holder.ivOpenNode.setVisibility(View.GONE);
                //设置点击事件
                RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.toastMessage(view.getContext(), "请先购买");
                    }
                });
            }
        }
    }

    public interface OnSelectedChapterListener {
        void onSelectedChapter(String chapterId, float price, boolean isSelected);
    }

    public static final class BrandMallProductCatalogViewHolder extends RecyclerView.ViewHolder {
        //以下是课程章节布局
        TextView tvCatalogTitle;
        ImageView ivBuyState;
        CheckBox checkBox;
        //以下是课程节点布局
        TextView tvNodeName;
        ImageView ivOpenNode;

        /**
         * Only the views of the given type are looked up and the others stay null, so a holder
         * must be bound with the same type it was created for.
         */
        public BrandMallProductCatalogViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == TYPE_PRODUCT_CHAPTER) {//课程章节
                tvCatalogTitle = itemView.findViewById(R.id.tv_catalog);
                ivBuyState = itemView.findViewById(R.id.iv_buystaues);
                checkBox = itemView.findViewById(R.id.checkbox);
            } else if (type == TYPE_PRODUCT_NODE) {
                tvNodeName = itemView.findViewById(R.id.tv_node_name);
                ivOpenNode = itemView.findViewById(R.id.iv_open);
            }
        }
    }


}
