/*
 * Renders one section of a vlayout DelegateAdapter list. Every item in the section has the view
 * type chosen at construction: HTML info lines, recommended topic cards, a group title, a divider
 * line or resource entries. The constructor or setData supplies an untyped data object and the
 * item count. onCreateViewHolder inflates the layout for the type, RecommendViewHolder looks up
 * only the views that layout has, and onBindViewHolder casts data to the list or string that type
 * expects and fills the views for the position. Taps on topic cards and resource entries open a
 * topic page, a document viewer, a product detail page or a full-screen video player.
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

public class CallCardReduceAdapter extends DelegateAdapter.Adapter<CallCardReduceAdapter.RecommendViewHolder> {
    /**
     * The single view type reported for every position by getItemViewType, and the type
     * onBindViewHolder uses to decide how data is read.
     */
    private int viewType;
    /**
     * Item count reported by getItemCount. It is not derived from data, so for the list-based
     * types it must not exceed the list size, because binding calls get(position).
     */
    private int viewCount;
    private LayoutHelper layoutHelper;
    private View.OnClickListener onClickModifyAvatarListener;
    private BasePresenter presenter;
    /**
     * The expected shape depends on viewType: a List of HTML strings for TYPE_TOP_INFO, a List of
     * RecommendEntity.LISTBean for TYPE_RECOMMEND_LIST, a String for TYPE_GROUP_TITLE and a List
     * of NewCircleResourceEntity.LISTBean for TYPE_MORE_RESOURCE_INFO. When it is null, binding
     * leaves the views untouched.
     */
    private Object data;


    /**
     * View type codes; each adapter instance uses exactly one of them, passed to its constructor.
     */
    public static final int TYPE_TOP_INFO = 1;

    public static final int TYPE_RECOMMEND_LIST = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    public static final int TYPE_DIVIDER_LINE = 4;
    public static final int TYPE_MORE_RESOURCE_INFO = 5;

    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets the content and count together and requests a refresh.
     */
    public CallCardReduceAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Leaves data null, so the list and title types bind nothing until setData supplies content.
     */
    public CallCardReduceAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout uses this helper to place this section's items; the instance given to the
        // constructor is returned every time.
        return layoutHelper;
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Each branch inflates the layout for one type and builds the holder with that type so it
        // looks up the matching view ids; a type not listed here leaves null to be returned.
        RecommendViewHolder recommendViewHolder = null;
        if (viewType == TYPE_TOP_INFO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_card_top_info_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(itemView, viewType);
        } else if (viewType == TYPE_RECOMMEND_LIST) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_recomment_list_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(itemView, viewType);
        } else if (this.viewType == TYPE_GROUP_TITLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_resource_group_title_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(itemView, viewType);
        } else if (viewType == TYPE_DIVIDER_LINE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_divider_line, parent, false);
            recommendViewHolder = new RecommendViewHolder(itemView, viewType);
        } else if (viewType == TYPE_MORE_RESOURCE_INFO) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_list_item, parent, false);
            recommendViewHolder = new RecommendViewHolder(itemView, viewType);
        }
        return recommendViewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        // Branches on the adapter's own type rather than the holder's; TYPE_DIVIDER_LINE has no
        // branch because its layout takes no data.
        if (this.viewType == TYPE_TOP_INFO) {
            if (data != null) {
                List<String> circleSubjectLinks = (List<String>) data;
                // An empty list hides the row root. A non-empty one renders the HTML at this
                // position into tvName with RichText, skipping blank strings.
                if (!UIUtils.isListEmpty(circleSubjectLinks)) {
                    String urlHtml = circleSubjectLinks.get(position);

                    if (!TextUtils.isEmpty(urlHtml)) {
                        RichText.fromHtml(urlHtml).into(holder.tvName);
                    }
                } else {
                    holder.ll_root.setVisibility(View.GONE);
                }


            }


        } else if (this.viewType == TYPE_RECOMMEND_LIST) {
            if (data != null) {
                Context context = UIUtils.getContext();
                // Title, intro and join count come straight from the bean; the count is shown with
                // a "人参加" suffix.
                RecommendEntity.LISTBean listBean = ((List<RecommendEntity.LISTBean>) data).get(position);
                holder.tvCallCardTitle.setText(listBean.getTOPICNAME());
                holder.tvCallCardDec.setText(listBean.getSINTRO());
                holder.tvJoin.setText("+ 加入");
                holder.tvCallCardNum.setText(listBean.getJOINTOTAL() + "人参加");
                // All three head views are hidden first so a recycled holder does not keep heads
                // from a previous topic; the branches below show only the heads they fill.
                holder.ivOneHead.setVisibility(View.GONE);
                holder.ivTwoHead.setVisibility(View.GONE);
                holder.ivThreeHead.setVisibility(View.GONE);
                String topicicons = listBean.getTOPICICONS();
                // Show up to three participant heads; missing ones are filled with the default avatar
                if (!TextUtils.isEmpty(topicicons)) {
                    // TOPICICONS is a comma-separated list of image URLs. The first URL goes to
                    // ivThreeHead, the second to ivTwoHead and the third to ivOneHead; any further
                    // URLs are ignored.
                    if (topicicons.contains(",")) {
                        String[] split = topicicons.split(",");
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
                        // JOINTOTAL must be a decimal integer string, or Integer.parseInt throws
                        // NumberFormatException. When the count exceeds the URLs present, the next
                        // empty head gets the default avatar: for "a,b" with JOINTOTAL "5",
                        // ivThreeHead shows a, ivTwoHead shows b and ivOneHead the default head.
                        // split.length can be 1 here, as for "a,", because split drops trailing
                        // empty strings.
                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)) {
                            int count = Integer.parseInt(jointotal);
                            if (count > 0) {

                                if (split.length == 1 && count > 1) {
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                } else if (split.length == 2 && count > 2) {
                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);
                                }
                            }

                        }
                    } else {
                        // A single URL without commas loads into ivThreeHead, with ic_default_load
                        // as placeholder.
                        holder.ivThreeHead.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), topicicons, R.mipmap.ic_default_load, holder.ivThreeHead);

                        String jointotal = listBean.getJOINTOTAL();
                        if (!TextUtils.isEmpty(jointotal)) {
                            int count = Integer.parseInt(jointotal);
                            if (count > 0) {

                                // A count of 1 needs nothing more. A count of 2 adds a default
                                // head in ivTwoHead, and any larger count adds defaults in both
                                // ivTwoHead and ivOneHead; both cases reload the same URL into
                                // ivThreeHead without the placeholder.
                                if (count == 1) {

                                } else if (count == 2) {
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(topicicons).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                } else {
                                    holder.ivThreeHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(topicicons).into(holder.ivThreeHead);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                    holder.ivTwoHead.setVisibility(View.VISIBLE);
                                    holder.ivOneHead.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);

                                }
                            }

                        }

                    }


                } else {
                    // With no icon URLs every head is a default avatar: one head for a count of 1,
                    // two for 2, and three for 3 or more. A zero or negative count shows none.
                    String jointotal = listBean.getJOINTOTAL();
                    if (!TextUtils.isEmpty(jointotal)) {
                        int count = Integer.parseInt(jointotal);
                        if (count > 0) {

                            if (count == 1) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                            } else if (count == 2) {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivThreeHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivThreeHead);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivTwoHead);
                                holder.ivTwoHead.setVisibility(View.VISIBLE);
                                holder.ivOneHead.setVisibility(View.VISIBLE);
                                Glide.with(context).load(R.mipmap.default_head).into(holder.ivOneHead);

                            }
                        }

                    }
                }

                // Cover image, with ic_default_load as placeholder while it loads.
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), listBean.getICON(), R.mipmap.ic_default_load, holder.iv_cover);
                // Tapping the card opens the topic screen with this bean's TOPICID, ICON and
                // SINTRO, the string "hot" and fixed remaining arguments.
                RxClickUtil.handleViewClick(holder.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Concatenating with an empty string turns TOPICID into the String
                        // argument.
                        CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), ""+listBean.getTOPICID(),listBean.getICON() , "hot", listBean.getSINTRO(), "", "2", false, "0", "0");
                    }
                });


            }


        } else if (this.viewType == TYPE_GROUP_TITLE) {
            // Title sections take a String as data; setColumnGroupTitle handles them.
            setColumnGroupTitle(holder);
        } else if (this.viewType == TYPE_MORE_RESOURCE_INFO) {
            if (data != null) {
                // Each entry is classified with the same precedence for its label and its click: a
                // non-empty DOCID means a document, otherwise TYPE 2 means a mall product, and
                // anything else is a video.
                List<NewCircleResourceEntity.LISTBean> listBeans = (List<NewCircleResourceEntity.LISTBean>) data;
                if (UIUtils.isListEmpty(listBeans)) {
                    holder.ll_item.setVisibility(View.GONE);
                }
                NewCircleResourceEntity.LISTBean listBean = listBeans.get(position);
                listBean.getSUFFIX();
                // Documents use the green label and background. Products and videos share the blue
                // ones and differ only in label text.
                if (!TextUtils.isEmpty(listBean.getDOCID())) {
                    holder.tvType.setText("文档");
                    holder.tvType.setBackgroundResource(R.drawable.green_radio_text_style);
                    holder.ll_item.setBackgroundResource(R.drawable.bg_style_greens_video);
                } else {
                    if (listBean.getTYPE() == 2) {
                        holder.tvType.setText("商城");
                        holder.tvType.setBackgroundResource(R.drawable.blue_radio_text_style);
                        holder.ll_item.setBackgroundResource(R.drawable.bg_style_blues_video);
                    } else {
                        holder.tvType.setText("视频");
                        holder.tvType.setBackgroundResource(R.drawable.blue_radio_text_style);
                        holder.ll_item.setBackgroundResource(R.drawable.bg_style_blues_video);
                    }

                }

                holder.tvTitle.setText(listBean.getFILENAME());
                RxClickUtil.handleViewClick(holder.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the same precedence as the label above, so the action matches the
                        // label shown.
                        if (!TextUtils.isEmpty(listBean.getDOCID())) {
                            // Opens the document viewer with DOCID and the app download directory,
                            // passing FILENAME as both title and file name.
                            BDocViewActivity.startDocViewActivity(v.getContext(), "BCEDOC", listBean.getDOCID(), "doc", "TOKEN", AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, listBean.getFILENAME(), "附件", "", listBean.getFILENAME());

                        } else {
                            if (listBean.getTYPE() == 2) {
                                // For products, FILEKEY is the product id, and it is the only
                                // field set on the entity passed to the detail screen.
                                BrandMallProductEntity productEntity = new BrandMallProductEntity();
                                productEntity.setProductId(listBean.getFILEKEY());
                                BrandMallProductDetailActivity.startBrandMallProductDetailActivity(holder.itemView.getContext(), productEntity);
                            } else {
                                // For videos, FILEKEY is the video source. The lambda given to the
                                // player builds a share dialog whose text names the current user's
                                // unit and this file; the user info is read when the lambda runs,
                                // not at bind time.
                                AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), listBean.getFILEKEY(), true, () -> {
                                    ShareDialog shareDialog = new ShareDialog(v.getContext());
                                    String _CONTENT = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + listBean.getFILENAME() + "视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频").setContent(_CONTENT).setIcon("").setLink("http://down.app.example/app/index.html");
                                    shareDialog.show();
                                }, listBean.getFILENAME());
                            }


                        }


                    }
                });
            }

        }
    }

    /**
     * Acts only when data is a String. It hides the "more" view, shows the string as the title,
     * and hides the title view when the string is empty so a blank title takes no space.
     */
    private void setColumnGroupTitle(RecommendViewHolder holder) {
        if (data != null && data instanceof String) {
            holder.tvMore.setVisibility(View.GONE);
            String values = (String) data;
            holder.tvColumnTitle.setText(values);
            if (TextUtils.isEmpty(values)) {
                holder.tvColumnTitle.setVisibility(View.GONE);
            } else {
                holder.tvColumnTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Listener stored by setVideoListerner; its interface has one no-argument method.
     */
    videoListerner listerner;

    public void setVideoListerner(videoListerner listerner) {
        this.listerner = listerner;
    }

    public interface videoListerner {
        void setvideoLIsterner();
    }

    @Override
    public int getItemCount() {
        // Taken from viewCount rather than the data's size; setData updates both together.
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one adapter instance renders one kind of row.
        return viewType;
    }

    /**
     * Replaces the content and count together and refreshes every item. data must have the shape
     * expected for this adapter's viewType.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    /**
     * Holds the views for any of the layouts. The constructor looks up only the ids for the type
     * it is given and leaves the other fields null, so a holder must be bound with the type it was
     * built for.
     */
    public final static class RecommendViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvCallCardTitle, tvCallCardDec, tvCallCardNum, tvJoin, tvColumnTitle, tvMore, tvTitle, tvType;
        ImageView ivOneHead, ivTwoHead, ivThreeHead, iv_cover, ivCover;
        RelativeLayout flowLayout, rlRoot, ll_item;
        LinearLayout ll_root;

        public RecommendViewHolder(View view, int viewType) {
            super(view);
            // TYPE_TOP_INFO and TYPE_RECOMMEND_LIST both read R.id.ll_root, and TYPE_GROUP_TITLE
            // and TYPE_MORE_RESOURCE_INFO both read R.id.tv_title into different fields.
            // TYPE_DIVIDER_LINE looks up nothing.
            if (viewType == TYPE_TOP_INFO) {
                tvName = (TextView) view.findViewById(R.id.tv_name);
                ll_root = view.findViewById(R.id.ll_root);
            } else if (viewType == TYPE_RECOMMEND_LIST) {
                tvCallCardTitle = view.findViewById(R.id.tv_call_card_title);
                flowLayout = view.findViewById(R.id.flow_layout_one);
                tvCallCardDec = view.findViewById(R.id.tv_call_card_dec);
                tvCallCardNum = view.findViewById(R.id.tv_call_card_num);
                tvJoin = view.findViewById(R.id.tv_join);
                ivOneHead = view.findViewById(R.id.iv_one_head);
                ivTwoHead = view.findViewById(R.id.iv_two_head);
                ivThreeHead = view.findViewById(R.id.iv_three_head);
                ll_root = view.findViewById(R.id.ll_root);
                iv_cover = view.findViewById(R.id.iv_cover);
            } else if (viewType == TYPE_GROUP_TITLE) {
                tvColumnTitle = view.findViewById(R.id.tv_title);
                tvMore = view.findViewById(R.id.tv_more);
                rlRoot = view.findViewById(R.id.rl_root);
            } else if (viewType == TYPE_MORE_RESOURCE_INFO) {
                tvTitle = view.findViewById(R.id.tv_title);
                tvType = view.findViewById(R.id.tv_type);
                ivCover = view.findViewById(R.id.iv_cover);
                ll_item = view.findViewById(R.id.ll_item);
            }


        }
    }
}
