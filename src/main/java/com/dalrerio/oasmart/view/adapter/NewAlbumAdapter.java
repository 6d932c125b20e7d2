/*
 * A vlayout section adapter for a circle's resource album page, where the single viewType chosen
 * at construction picks one of five row kinds: pinned HTML notices, recommended circles, a group
 * title, a divider, or resource entries. The untyped data field must match that kind: a List of
 * String for notices, a list of RecommendEntity.LISTBean for recommendations, a String for the
 * title, and a list of NewCircleResourceEntity.LISTBean for resources. setData replaces data and
 * row count together and refreshes. Row clicks open the circle, document, mall product or video
 * screens with values from the bound entry.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.NewCircleResourceEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.BDocViewActivity;
import com.dalrerio.oasmart.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.zzhoujay.richtext.RichText;

import java.util.List;

/**
 * 圈子资源相册（新版）
 */

public class NewAlbumAdapter extends DelegateAdapter.Adapter<NewAlbumAdapter.NewAlbumHolder> {
    /**
     * The type ids are the values getItemViewType hands back to onCreateViewHolder, so every row
     * of an instance uses the same layout.
     */
    public static final int TYPE_MORE_RESOURCE_INFO = 5;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_TOP_INFO = 1;
    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_DIVIDER_LINE = 4;
    /**
     * Cast in onBindViewHolder to the type the current viewType expects.
     */
    private Object data;
    private int viewType;
    private int viewCount;
    private LayoutHelper layoutHelper;
    private BasePresenter presenter;
    private View.OnClickListener onClickModifyAvatarListener;

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Takes data at construction. Without it (the other constructor), list and title rows bind
     * nothing until setData supplies it.
     */
    public NewAlbumAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        notifyDataSetChanged();
    }
    public NewAlbumAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public NewAlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The divider layout has no views to look up or bind; only its inflation matters.
        NewAlbumHolder holder = null;
        if (viewType == TYPE_TOP_INFO) {// 置顶帖子
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_card_top_info_item, parent, false);
            holder = new NewAlbumHolder(item, viewType);
        } else if (viewType == TYPE_RECOMMEND_LIST) {// 推荐圈子
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false);
            holder = new NewAlbumHolder(item, viewType);
        } else if (this.viewType == TYPE_GROUP_TITLE) {// 标题
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_resource_group_title_item, parent, false);
            holder = new NewAlbumHolder(item, viewType);
        }else if (viewType == TYPE_DIVIDER_LINE){// 分割线
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_divider_line, parent, false);
            holder = new NewAlbumHolder(item, viewType);
        }else if (viewType == TYPE_MORE_RESOURCE_INFO){// 更多资源信息
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_list_item, parent, false);
            holder = new NewAlbumHolder(item, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewAlbumHolder holder, int position) {
        if (viewType == TYPE_TOP_INFO) {// 置顶帖子
            if (data != null){
                // Each position renders one string as HTML into tvName. An empty string is
                // skipped, and an empty list hides the row root.
                List<String> mList = (List<String>) data;
                if (!UIUtils.isListEmpty(mList)){
                    String s = mList.get(position);
                    if (!TextUtils.isEmpty(s)) {
                        RichText.fromHtml(s).into(holder.tvName);
                    }
                }else {
                    holder.ll_root.setVisibility(View.GONE);
                }
            }
        }else if (viewType == TYPE_RECOMMEND_LIST) {// 推荐圈子
            if (data != null){
                Context context = UIUtils.getContext();
                List<RecommendEntity.LISTBean> beanList = (List<RecommendEntity.LISTBean>) data;
                RecommendEntity.LISTBean listBean = beanList.get(position);
                holder.tvCallCardTitle.setText(listBean.getTOPICNAME());
                holder.tvCallCardDec.setText(listBean.getSINTRO());
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText(listBean.getJOINTOTAL() + "人参加");
                //显示圈子头像图标处理
                String mTopicicons = listBean.getTOPICICONS();
                // All three avatar slots are hidden first, so a reused row never shows icons from
                // an earlier binding; the branches below re-show only the slots they fill.
                holder.ivOneHead.setVisibility(View.GONE);
                holder.ivTwoHead.setVisibility(View.GONE);
                holder.ivThreeHead.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mTopicicons)) {
                    // With comma-separated icon URLs, the first goes to ivThreeHead, the second to
                    // ivTwoHead and the third to ivOneHead; any further URLs are not shown.
                    if (mTopicicons.contains(",")) {
                        String[] split = mTopicicons.split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(split[i]).into(holder.ivThreeHead);
                            } else if (i == 1) {
                                Glide.with(context).load(split[i]).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                            } else if (i == 2) {
                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(split[i]).into(holder.ivOneHead);
                            }
                        }
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)) {
                            int anInt = Integer.parseInt(jointotal);
                            if (anInt > 0) {
                                // Pads with default avatars when more people joined than there are
                                // URLs. For example, "a,b" with JOINTOTAL 5 fills ivOneHead with
                                // the default. Because String.split drops trailing empty parts,
                                // "a," yields one URL, and with JOINTOTAL 3 ivTwoHead gets the
                                // default.
                                if (split.length == 1 && anInt > 1) {
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                } else if (split.length == 2 && anInt > 2) {
                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                }
                            }
                        }
                    } else {
                        //只有一个圈子头像的情况处理
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        // A single URL is first loaded with the loading placeholder. The switch
                        // below loads it again into the same slot for totals of 2 and above, then
                        // adds defaults: 1 joined shows only the icon, 2 add one default, and 3 or
                        // more add two.
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), mTopicicons, R.mipmap.ic_default_load, holder.ivThreeHead);
                        //加入圈子头像不足三个的情况处理
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)) {
                            int anInt = Integer.parseInt(jointotal);
                            if (anInt > 0) {
                                switch (anInt) {
                                    case 1://只有一个不需要填充
                                        break;
                                    case 2://有两个默认填充一个
                                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(mTopicicons).into(holder.ivThreeHead);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                                        break;
                                    default://否则其余默认填充
                                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(mTopicicons).into(holder.ivThreeHead);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                        holder.ivTwoHead.setVisibility(View.VISIBLE);
                                        holder.ivOneHead.setVisibility(View.VISIBLE);
                                        Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    //加入圈子头像显示为空的异常情况处理
                    String jointotal = listBean.getJOINTOTAL();
                    // With no icon URLs, default avatars stand in for the join count, capped at
                    // three: 1 shows one, 2 show two, 3 or more show three. A count of 0 or less,
                    // or an empty count, leaves all slots hidden.
                    if (!TextUtils.isEmpty(jointotal)) {
                        int anInt = Integer.parseInt(jointotal);
                        if (anInt > 0) {
                            switch (anInt) {
                                case 1://只有一个默认填充第一个
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                    break;
                                case 2://有两个默认填充两个
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                    break;
                                default://否则全默认填充
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                    break;
                            }
                        }
                    }
                }
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), listBean.getICON(), R.mipmap.ic_default_load, holder.iv_cover);
                // listBean is the entry for this position at bind time; the click passes its topic
                // id as a string together with its icon and intro, plus fixed arguments.
                RxClickUtil.handleViewClick(holder.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //圈子详细界面
                        CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), listBean.getTOPICID() + "", listBean.getICON(), "hot", listBean.getSINTRO(), "","2", false,"0","0");
                    }
                });
            }
        }else if (viewType == TYPE_GROUP_TITLE){// 标题
            setColumnGroupTitle(holder);
        }else if (viewType == TYPE_MORE_RESOURCE_INFO){// 列表信息
            if (data != null){
                // Resources are rendered by position, so the row count given with setData must not
                // exceed this list's size.
                List<NewCircleResourceEntity.LISTBean> resourceList = (List<NewCircleResourceEntity.LISTBean>) data;
                if (UIUtils.isListEmpty(resourceList)){
                    holder.ll_item.setVisibility(View.GONE);
                }

                NewCircleResourceEntity.LISTBean bean = resourceList.get(position);
                bean.getSUFFIX();
                // A non-empty DOCID marks a document in green; otherwise TYPE 2 is a mall item,
                // and every other type is a video, both in blue. The click handler below makes the
                // same three-way choice, so label and action stay matched.
                if (!TextUtils.isEmpty(bean.getDOCID())){
                    holder.tvType.setText("文档");
                    holder.tvType.setBackgroundResource(R.drawable.green_radio_text_style);
                    holder.ll_item.setBackgroundResource(R.drawable.bg_style_greens_video);
                }else{
                    if (bean.getTYPE() == 2){
                        holder.tvType.setText("商城");
                        holder.tvType.setBackgroundResource(R.drawable.blue_radio_text_style);
                        holder.ll_item.setBackgroundResource(R.drawable.bg_style_blues_video);
                    }else{
                        holder.tvType.setText("视频");
                        holder.tvType.setBackgroundResource(R.drawable.blue_radio_text_style);
                        holder.ll_item.setBackgroundResource(R.drawable.bg_style_blues_video);
                    }

                }

                holder.tvTitle.setText(bean.getFILENAME());
                RxClickUtil.handleViewClick(holder.ll_item, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getDOCID())){
                            // Opens the document by its DOCID, with the app download folder as
                            // target and the file name used as the display title.
                            BDocViewActivity.startDocViewActivity(v.getContext(), "BCEDOC", bean.getDOCID(),
                                    "doc", "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, bean.getFILENAME(), "附件", "", bean.getFILENAME());
                        }else{
                            if (bean.getTYPE() == 2){// 品牌商城
                                // Only the product id, taken from FILEKEY, is set on a new product
                                // entity before the detail screen opens.
                                BrandMallProductEntity dataEntity = new BrandMallProductEntity();
                                dataEntity.setProductId(bean.getFILEKEY());
                                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(),dataEntity);
                            }else{// 视频
                                // FILEKEY is played full screen. The callback builds a share
                                // dialog whose text names the user's unit and the video's file
                                // name.
                                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), bean.getFILEKEY(), true, () -> {
                                    ShareDialog dialog = new ShareDialog(v.getContext());
                                    String name = AppUserCacheInfo.getUserInfo().getUNITNAME();//单位名称
                                    String content = "我正在"+ name + "里面看";
                                    content = content + bean.getFILENAME() +"视频，赶紧下载注册进来观看";
                                    dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                            .setContent(content)
                                            .setIcon("")
                                            .setLink("http://down.app.example/app/index.html");
                                    dialog.show();
                                },bean.getFILENAME());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Acts only when data is a String. The "more" link is always hidden, and an empty title hides
     * the title view as well; non-String data leaves the row as inflated.
     */
    private void setColumnGroupTitle(NewAlbumHolder holder) {
        // 例如：评论
        if (data != null && (data instanceof String)){
            holder.tvMore.setVisibility(View.GONE);

            String title = (String) data;
            holder.tvColumnTitle.setText(title);
            if (TextUtils.isEmpty(title)){
                holder.tvColumnTitle.setVisibility(View.GONE);
            }else{
                holder.tvColumnTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    videoListerner listerner;
    public void setVideoListerner(videoListerner listerner) {
        this.listerner = listerner;
    }
    public interface videoListerner {
        void setvideoLIsterner();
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
     * Replaces the data and count together. The data must match this instance's viewType; for list
     * kinds the count must not exceed the list size, because binding reads get(position) for each
     * row.
     */
    public void setData(Object data, int count) {
        this.data = data;
        this.viewCount = count;
        notifyDataSetChanged();
    }

    /**
     * Fields are grouped by row kind, and only the group for the holder's type is looked up; the
     * rest stay null. The title and resource kinds both read R.id.tv_title, but into different
     * fields.
     */
    public final static class NewAlbumHolder extends RecyclerView.ViewHolder{
        ImageView ivCover;
        TextView tvTitle;
        TextView tvType;
        RelativeLayout ll_item;


        TextView tvColumnTitle;
        TextView tvMore;
        RelativeLayout rlRoot;


        TextView tvName;//置顶公告
        LinearLayout ll_root;


        TextView tvCallCardTitle;//推荐圈子
        RelativeLayout flowLayout;
        TextView tvCallCardDec;
        TextView tvCallCardNum;
        TextView tvJoin;
        ImageView ivOneHead;
        ImageView ivTwoHead;
        ImageView ivThreeHead;
        ImageView iv_cover;


        public NewAlbumHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_TOP_INFO) {// 置顶帖子
                tvName = itemView.findViewById(R.id.tv_name);
                ll_root = itemView.findViewById(R.id.ll_root);
            }else if (viewType == TYPE_RECOMMEND_LIST) {// 推荐圈子
                tvCallCardTitle = (TextView) itemView.findViewById(R.id.tv_call_card_title);
                flowLayout = (RelativeLayout) itemView.findViewById(R.id.flow_layout_one);
                tvCallCardDec = (TextView) itemView.findViewById(R.id.tv_call_card_dec);
                tvCallCardNum = (TextView) itemView.findViewById(R.id.tv_call_card_num);
                tvJoin = (TextView) itemView.findViewById(R.id.tv_join);
                ivOneHead = (ImageView) itemView.findViewById(R.id.iv_one_head);
                ivTwoHead = (ImageView) itemView.findViewById(R.id.iv_two_head);
                ivThreeHead = (ImageView) itemView.findViewById(R.id.iv_three_head);
                ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
                iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            }else if (viewType == TYPE_GROUP_TITLE) {// 标题
                tvColumnTitle = itemView.findViewById(R.id.tv_title);
                tvMore = itemView.findViewById(R.id.tv_more);
                rlRoot = itemView.findViewById(R.id.rl_root);
            } else if (viewType == TYPE_MORE_RESOURCE_INFO){// 列表信息
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvType = itemView.findViewById(R.id.tv_type);
                ivCover = itemView.findViewById(R.id.iv_cover);
                ll_item = itemView.findViewById(R.id.ll_item);
            }
        }
    }
}
