/*
 * Builds one section of a vlayout page for upgrading to VIP membership. Each instance draws one
 * fixed view type for all of its items: 1 head, 2 package picker with a pay button, 3 group title,
 * 4 function menu or 5 summary rows. The constructor or caller picks that type. Data arrives
 * through setters that store a list or entity and call notifyDataSetChanged, and onBindViewHolder
 * sends each bind to the filler for this instance's type. For type 2 the holder creates a nested
 * VipPackageAdapter, and every bind or tap there copies the selected package into the pay button's
 * tag, so the button carries the current choice when the caller's pay listener fires.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UpgradeVipFunctionEntity;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UpgradeVipSummaryEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class UserUpgradeVipAdapter extends DelegateAdapter.Adapter<UserUpgradeVipAdapter.UserUpgradeVipViewHolder> {

    /**
     * The single type returned for every position by getItemViewType, so onCreateViewHolder
     * receives this same value and onBindViewHolder can branch on the field instead of the holder.
     */
    private int viewType;
    /**
     * Item count reported to the section; addUpgradeVipSummary sets it to the summary list size
     * and addUpgradeVipFunction forces it to 1.
     */
    private int viewCount;
    /**
     * Returned from onCreateLayoutHelper; DelegateAdapter uses it to lay out this section within
     * the page.
     */
    private LayoutHelper layoutHelper;
    /**
     * Membership status used only by the head item; while null the head shows just the user's name
     * and avatar.
     */
    private UpgradeVipPackageEntity.DATAEntity data;
    private List<UpgradeVipPackageEntity> packageList;
    private List<UpgradeVipSummaryEntity> summaryList;
    private List<UpgradeVipFunctionEntity> functionList;
    private String groupTitle;
    private View.OnClickListener onClickPayListener;//充值支付

    /**
     * General constructor where the caller chooses both type and layout helper; the other two
     * constructors fix the type at 3 and 2.
     */
    public UserUpgradeVipAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Title section: type 3 on a white linear layout, where groupTitle also decides whether the
     * benefits link is shown.
     */
    public UserUpgradeVipAdapter(int viewCount,String groupTitle){
        this.viewType = 3;
        this.viewCount = viewCount;
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        this.layoutHelper = layoutHelper;
        this.groupTitle = groupTitle;
    }

    /**
     * Package section: type 2 on a white linear layout. The pay listener must be given here
     * because it is attached when views are created, while the list can also arrive later through
     * setUpgradeVipPackageList.
     */
    public UserUpgradeVipAdapter(int viewCount,View.OnClickListener onClickPayListener,List<UpgradeVipPackageEntity> packageList){
        this.viewType = 2;
        this.viewCount = viewCount;
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.WHITE);
        this.layoutHelper = layoutHelper;
        this.onClickPayListener = onClickPayListener;
        this.packageList = packageList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Inflates the layout that matches the type, and the holder constructor gets the same type so
     * it looks up only that layout's widgets.
     */
    @Override
    public UserUpgradeVipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1){
            //Head
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_upgrade_vip_head_item,parent,false);
        }else if (viewType == 2){
            //Vip packages
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_upgrade_vip_package_item,parent,false);
            // The pay listener is attached once per inflated package view rather than on each
            // bind; if it is null, the button gets no handler here.
            if (onClickPayListener != null) {

                //充值支付
                RxClickUtil.handleViewClick(
                        view.findViewById(R.id.bt_pay),
                        onClickPayListener);
            }
        }else if (viewType == 3){
            //group title
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_upgrade_vip_title_item,
                            parent,
                            false);
        }else if (viewType == 4){
            //function menu
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_upgrade_vip_function_item,
                            parent,
                            false);
        }else if (viewType == 5){
            //summary text
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_upgrade_vip_summary_item,
                            parent,
                            false);
        }

        // For a type outside 1 to 5 nothing is inflated and null is returned.
        if (view != null) {
            return new UserUpgradeVipViewHolder(view,viewType);
        }
        return null;
    }

    /**
     * Branches on the instance field; it always equals the holder's type because getItemViewType
     * returns that field for every position.
     */
    @Override
    public void onBindViewHolder(UserUpgradeVipViewHolder holder, int position) {
        if (viewType == 1){
            setUpgradeVipInfo(holder);
        }else if (viewType == 2){
            setUpgradeVipPackageInfo(holder);
        }else if (viewType == 3){
            holder.tvTitleName.setText(groupTitle);
            //只有会员权益才设置监听器或显示详情按钮
            if (groupTitle.contains("会员权益")){
                // The link shows only when the title contains the benefits text; every other title
                // hides it in the else branch.
                holder.tv_title_quanyi.setVisibility(View.VISIBLE);
                //显示会员权益
                holder.tv_title_quanyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the context from UIUtils rather than the clicked view's context to
                        // open the page.
                        WebViewActivity.startWebViewActivity(
                                UIUtils.getContext(),
                                "权益说明",
                                "http://down.example/memberbenefits.html");
                    }
                });
            }else{
                holder.tv_title_quanyi.setVisibility(View.GONE);
            }
        }else if (viewType == 4){
            setUpgradeVipFunction(holder);
        }else if (viewType == 5){
            // Only summary rows use the position, as the index into summaryList.
            setUpgradeVipSummary(holder,position);
        }
    }

    /**
     * Returns viewCount, not a list size, so a summary section shows as many rows as its last
     * successful addUpgradeVipSummary call gave it.
     */
    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Stores the membership data, which may be null, and redraws the section.
     */
    public void setUserUpgradeVip(UpgradeVipPackageEntity.DATAEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and the previous list stays in place.
     */
    public void setUpgradeVipPackageList(List<UpgradeVipPackageEntity> packageList){
        if (packageList == null || packageList.isEmpty()){
            return;
        }
        this.packageList = packageList;
        notifyDataSetChanged();
    }

    /**
     * One row per entry: for 3 entries viewCount becomes 3 and positions 0 to 2 index summaryList.
     * Null or empty input leaves both list and count unchanged.
     */
    public void addUpgradeVipSummary(List<UpgradeVipSummaryEntity> summaryList){
        if (summaryList != null && !summaryList.isEmpty()){
            this.summaryList = summaryList;
            this.viewCount = this.summaryList.size();
            notifyDataSetChanged();
        }
    }

    /**
     * The whole list goes into one row holding a nested horizontal list, so the count is 1
     * whatever the list size.
     */
    public void addUpgradeVipFunction(List<UpgradeVipFunctionEntity> functionList){
        if (functionList != null && !functionList.isEmpty()){
            this.functionList = functionList;
            this.viewCount = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * Name and avatar come from the cached user info and are set before the null check, so they
     * appear even before membership data arrives.
     */
    private void setUpgradeVipInfo(UserUpgradeVipViewHolder holder){
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        holder.tvUserName.setText(userInfo.getNAME());

        // Loads the avatar path into the head image through the shared loader, passing
        // ic_user_head as its resource argument.
        GlideImageLoader.loadBitmap(
                Glide.with(holder.ivUserHead),
                userInfo.getIMGPATH(),
                R.mipmap.ic_user_head,
                holder.ivUserHead);

        if (data == null) return;

        // Only an IsVIP value of 1 selects the member background, badge, icon and expiry date; any
        // other value selects the non-member look.
        if (data.getIsVIP() == 1){//是会员
            holder.layoutVipInfo.setBackgroundResource(R.mipmap.ic_vip_bg);
            //用户显示vip标记
            holder.ivVipUserStatus.setVisibility(View.VISIBLE);
            holder.ivVipIcon.setImageResource(R.mipmap.ic_vip_icon);
            holder.tvVipInfo.setText("尊敬的VIP会员，您的有效使用日期截止到");
            holder.tvVipValidDate.setVisibility(View.VISIBLE);
            holder.tvVipValidDate.setText(data.getIndate());
        }else{//不是会员
            holder.layoutVipInfo.setBackgroundResource(R.mipmap.ic_vip_no_bg);
            //用户不显示vip标记
            holder.ivVipUserStatus.setVisibility(View.GONE);
            holder.tvVipInfo.setText("您的VIP会员未缴费或已过期，请您及时缴费以更好的使用");
            holder.ivVipIcon.setImageResource(R.mipmap.ic_vip_no_icon);
        }

        // Each label is the caption, two spaces and the count, so 3 bound children gives "关联小孩
        // 3"; the count's own string is passed next to the label as the part the helper formats.
        String childs = "关联小孩" + "  " + data.getBindKids();
        String payCounts = "充值记录" + "  " + data.getPayTimes();

        TextViewUtil.setTextViewFormatString(
                holder.tvBindChilds,
                childs,
                String.valueOf(data.getBindKids()),
                0xFFF3D89E,
                1.5f,
                null);

        TextViewUtil.setTextViewFormatString(
                holder.tvPayCount,
                payCounts,
                String.valueOf(data.getPayTimes()),
                0xFFF3D89E,
                1.5f,
                null);
    }

    /**
     * Copies the list into the nested adapter, then tags the pay button with its selected package,
     * so the tag is correct before any tap. The agreement link shows only when packages exist.
     */
    private void setUpgradeVipPackageInfo(UserUpgradeVipViewHolder holder){
        if (packageList != null && !packageList.isEmpty()) {
            holder.packageAdapter.updateVipPackageList(packageList);
            holder.btPay.setTag(holder.packageAdapter.getSelectedUpgradeVipPackage());
        }
        if (!UIUtils.isListEmpty(packageList)) {
            holder.tv_read.setVisibility(View.VISIBLE);
        } else {
            holder.tv_read.setVisibility(View.GONE);
        }
        // The listener is reassigned on every bind; it opens the agreement page.
        holder.tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewTypeActivity(
                        UIUtils.getContext(),
                        "智慧教育使用协议",
                        "http://down.example/agreement.html","circleurl");
            }
        });
    }

    /**
     * When the list is set, binds the entry at this position; a tap opens a web page with that
     * entry's title and file path. When the list is null or empty, nothing is bound.
     */
    private void setUpgradeVipSummary(UserUpgradeVipViewHolder holder,int position){
        if (summaryList != null && !summaryList.isEmpty()){
            final UpgradeVipSummaryEntity info = summaryList.get(position);
            holder.tvSummary.setText(info.getTITLE());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到h5页面
                    WebViewActivity.startWebViewActivity(
                            v.getContext(),
                            info.getTITLE(),
                            info.getFILE_PATH(),
                            false);
                }
            });
        }
    }

    /**
     * Hands the function list to the nested adapter; nothing happens while it is null or empty.
     */
    private void setUpgradeVipFunction(UserUpgradeVipViewHolder holder){
        if (functionList != null && !functionList.isEmpty()){
            holder.functionAdapter.updateVipFunctionList(functionList);
        }
    }

    /**
     * Has fields for all five types, but the constructor fills only those of type n; the rest stay
     * null.
     */
    public static final class UserUpgradeVipViewHolder extends RecyclerView.ViewHolder{

        TextView tvUserName;

        //Head item
        //Vip information
        LinearLayout layoutVipInfo;
        //用户头像
        ImageView ivUserHead;
        //用户是否缴费会员状态
        ImageView ivVipUserStatus;
        //Vip图标
        ImageView ivVipIcon;
        //下方显示的vip消息
        TextView tvVipInfo;
        //vip过期日期
        TextView tvVipValidDate;
        TextView tvBindChilds;
        //充值记录
        TextView tvPayCount;

        FrameLayout layoutVip;

        //Package item
        TextView tvPayTip;
        //套餐列表
        RecyclerView rvPackage;
        //充值按钮
        Button btPay;
        //协议
        TextView tv_read;

        //Title item
        TextView tvTitleName;
        TextView tv_title_quanyi;

        //function menu
        RecyclerView rvMenuFunction;
        VipPackageAdapter packageAdapter = null;
        UpgradeVipFunctionAdapter functionAdapter = null;

        //summary item
        TextView tvSummary;

        //-----------------------------------------------
        OnClickRecyclerViewItemListener onClickRecyclerViewItemListener = new OnClickRecyclerViewItemListener() {
            @Override
            public void onClickItem(int position) {
                btPay.setTag(packageAdapter.getSelectedUpgradeVipPackage());
            }
        };

        /**
         * n is the view type passed from onCreateViewHolder and selects which widgets to find.
         */
        public UserUpgradeVipViewHolder(View itemView,int n) {
            super(itemView);
            if (n == 1){
                layoutVip = itemView.findViewById(R.id.layout_vip);
                //为状态栏留出顶部间距
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int statusBarHeight = BarUtils.getStatusBarHeight();
                    layoutVip.setPadding(0, statusBarHeight, 0, 0);
                }

                layoutVipInfo = itemView.findViewById(R.id.layout_vip_info);
                ivUserHead = itemView.findViewById(R.id.iv_user_head);
                ivVipUserStatus = itemView.findViewById(R.id.iv_vip_status);
                ivVipIcon = itemView.findViewById(R.id.iv_vip_icon);
                tvUserName = itemView.findViewById(R.id.tv_user_name);
                tvVipInfo = itemView.findViewById(R.id.tv_upgrade_vip_info);
                tvVipValidDate = itemView.findViewById(R.id.tv_vip_valid_date);
                tvBindChilds = itemView.findViewById(R.id.tv_bind_child_count);
                tvPayCount = itemView.findViewById(R.id.tv_pay_count);
            }else if (n == 2){//Package item
                tvPayTip = itemView.findViewById(R.id.tv_pay_tip);
                rvPackage = itemView.findViewById(R.id.rv_package);
                btPay = itemView.findViewById(R.id.bt_pay);
                tv_read = itemView.findViewById(R.id.tv_read);

                // Package cards scroll in a single horizontal row.
                LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvPackage.setLayoutManager(manager);
                // Adds 5dp gaps: the first card gets only a right gap, the last only a left gap,
                // and middle cards both. With three cards, each neighbouring pair is 10dp apart
                // and the outer edges stay flush; a lone card falls into the first branch.
                rvPackage.addItemDecoration(new RecyclerView.ItemDecoration() {
                    int space = SizeUtils.dp2px(5);
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        outRect.bottom = 0;
                        outRect.top = 0;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                        if (parent.getChildAdapterPosition(view) == 0){
                            outRect.left = 0;
                            outRect.right = space;
                        }else if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1){
                            outRect.left = space;
                            outRect.right = 0;
                        }else{
                            outRect.left = space;
                            outRect.right = space;
                        }
                    }
                });
                // The selection listener is set before the adapter is attached, so the first tap
                // already updates the pay tag.
                packageAdapter = new VipPackageAdapter();
                packageAdapter.setOnClickRecyclerViewItemListener(onClickRecyclerViewItemListener);
                rvPackage.setAdapter(packageAdapter);
                // The pay tip opens the payment help page.
                RxClickUtil.handleViewClick(
                        tvPayTip,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.startWebViewActivity(
                                        itemView.getContext(),
                                        "支付教程",
                                        "http://down.example/payhelp.html",
                                        false);
                            }
                        });
            }else if (n == 3){
                //title item
                tvTitleName = itemView.findViewById(R.id.tv_title_name);
                tv_title_quanyi = itemView.findViewById(R.id.tv_title_quanyi);
            }else if (n == 4){
                //function item
                rvMenuFunction = itemView.findViewById(R.id.rv_menu_functions);
                // A staggered grid with one span in horizontal orientation gives a single
                // scrolling row of functions.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1,
                        StaggeredGridLayoutManager.HORIZONTAL);
                rvMenuFunction.setLayoutManager(manager);
                functionAdapter = new UpgradeVipFunctionAdapter();
                rvMenuFunction.setAdapter(functionAdapter);
            }else if (n == 5){
                //summary text
                tvSummary = itemView.findViewById(R.id.tv_summary_text);
            }
        }
    }
}
