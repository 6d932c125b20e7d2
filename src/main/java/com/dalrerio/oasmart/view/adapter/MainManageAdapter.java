/*
 * Each instance drives one section of a vlayout DelegateAdapter page. The constructor fixes a
 * single view type, row count and LayoutHelper, so every row in the section is the same kind.
 * onCreateViewHolder inflates the layout for that type, and the holder looks up only that layout's
 * views. onBindViewHolder fills only function-menu and backlog rows, from the untyped list given
 * to setData, which must hold MenuFunctionEntity or UserBacklogEntity items to match the type.
 * Clicks open the more-functions screen, go to AppFuncMenuHandler, or open a WebViewActivity with
 * user parameters appended to the page URL.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserBacklogEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.HomeMoreFunctionActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MainManageAdapter extends DelegateAdapter.Adapter<MainManageAdapter.MainManageViewHolder>{

    /**
     * Section type codes; the one fixed per instance selects the layout to inflate, the views to
     * look up and the binding to run.
     */
    public static final int TYPE_MANAGE_BANNER = 1;           //管理工作首页列表Banner
    public static final int TYPE_MANAGE_FUNCTION = 2;         //管理工作首页列表菜单功能
    public static final int TYPE_MANAGE_GROUP_TITLE = 3;      //管理工作首页分组标题
    public static final int TYPE_MANAGE_EVENT_ITEM = 4;       //管理工作待办事项

    /**
     * Handed to AppFuncMenuHandler on each menu click; it is whatever setPresenter last set, or
     * null if it was never called.
     */
    private BasePresenter presenter;

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    private LayoutHelper layoutHelper;
    private int viewType;       //类型
    /**
     * The list is cast to the element type matching viewType only at bind time; while it is null,
     * binding returns early and rows show their inflated layout unchanged.
     */
    private Object data;
    /**
     * Reported by getItemCount as given, not taken from the list's size; once data is set, it must
     * not exceed the list length, since binding calls get(pos).
     */
    private int viewCount;


    public MainManageAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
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
    public MainManageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Stays null for a type code outside the four constants.
        MainManageViewHolder viewHolder = null;
        if(viewType == TYPE_MANAGE_FUNCTION){
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_meun_function_item, viewGroup, false);
            viewHolder = new MainManageViewHolder(view, viewType);
        }else if(viewType == TYPE_MANAGE_GROUP_TITLE){
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_manage_group_title, viewGroup, false);
            viewHolder = new MainManageViewHolder(view, viewType);
        }else if(viewType == TYPE_MANAGE_EVENT_ITEM){
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_manage_backlog_item, viewGroup, false);
            viewHolder = new MainManageViewHolder(view, viewType);
        }else if(viewType == TYPE_MANAGE_BANNER){
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_home_banner_item, viewGroup, false);
            viewHolder = new MainManageViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainManageViewHolder viewHolder, int pos) {
        // Branches on the instance's fixed type; banner and group-title rows get no data bound
        // here.
        if(viewType == TYPE_MANAGE_FUNCTION){
            setMenuFunction(viewHolder, pos);
        }else if(viewType == TYPE_MANAGE_EVENT_ITEM){
            setUserBacklog(viewHolder, pos);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * Every position returns the same code, so each adapter instance holds one kind of row.
     */
    public int getItemViewType(int position) {
        return viewType;
    }


    /**
     * Replaces the list and the count together and redraws the whole section.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }


    /**
     * With 8 or fewer functions, each cell shows its own icon and name. With more, position 7
     * becomes a "更多" cell that opens the rest. For example, 11 functions give 7 direct cells, and
     * the position-7 cell passes items 7 to 10 to HomeMoreFunctionActivity.
     */
    private void setMenuFunction(@NonNull MainManageViewHolder holder, final int pos){
        if(data == null) {
            return;
        }
        final List<MenuFunctionEntity> functions = (List<MenuFunctionEntity>)data;
        final MenuFunctionEntity function = functions.get(pos);
        boolean isOpenMore = false;
        if(functions.size() <= 8){
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                    function.getImgUrl(), R.mipmap.ic_more_function, holder.ivFunctionIcon);
            holder.tvFunctionName.setText(function.getName());
        }else {
            if(pos == 7){
                holder.ivFunctionIcon.setImageResource(R.mipmap.ic_more_function);
                holder.tvFunctionName.setText("更多");
                isOpenMore = true;
            }else{
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),
                        function.getImgUrl(), R.mipmap.ic_more_function, holder.ivFunctionIcon);
                holder.tvFunctionName.setText(function.getName());
            }
        }

        // Copied into a final local so the anonymous listener can read it.
        final boolean finalIsOpenMore = isOpenMore;
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(finalIsOpenMore){
                    ArrayList<MenuFunctionEntity> functionList = new ArrayList<>();
                    for(int i = 7; i < functions.size(); i++){
                        functionList.add(functions.get(i));
                    }
                    HomeMoreFunctionActivity.startHomeMoreFunctionActivity(view.getContext(), functionList);
                }else{
                    // A false result means the handler did not take the item, so the page is
                    // opened in a web view instead.
                    if (!AppFuncMenuHandler.handleAppFuncMenu(view.getContext(), presenter, function, function.getPageUrl())) {
                        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                        // The user parameters are concatenated directly onto the stored page URL,
                        // so that URL must already end in "?" or "&" for them to parse as query
                        // parameters.
                        String pageUrl = function.getPageUrl() + "orgId="+ userInfoEntity.getUNITID()+ "&userId="+ userInfoEntity.getID()
                                + "&loginName="+userInfoEntity.getLOGINNAME() + "&loginType="+userInfoEntity.getLOGINTYPE();


                        String screenSwitch = "";
                        // screenSwitch stays empty unless the URL text contains the word; only
                        // then is the URL parsed and the parameter's value read.
                        boolean isContain = pageUrl.contains("screenSwitch");
                        if(isContain){
                            Uri mUri = Uri.parse(pageUrl);
                            screenSwitch = mUri.getQueryParameter("screenSwitch");
                        }

                        WebViewActivity.startWebViewActivity(view.getContext(), function.getName(), pageUrl, function.getIsShowMenu(), screenSwitch);
                    }
                }
            }
        });
    }

    /**
     * Shows the entry's content and creation time; a click opens its URL in a web view titled
     * "工作内容".
     */
    private void setUserBacklog(@NonNull MainManageViewHolder holder, final int pos){
        if(data == null) {
            return;
        }
        final List<UserBacklogEntity> userBacklogEntities = (List<UserBacklogEntity>)data;
        final UserBacklogEntity info = userBacklogEntities.get(pos);
        holder.tvBacklogName.setText(info.getContent());
        holder.tvBacklogTime.setText(info.getCreateDateStr());
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startWebViewActivity(view.getContext(), "工作内容", info.getUrl());
            }
        });
    }


    /**
     * Holds only the views of its own type's layout; the other fields stay null, so a holder must
     * be bound only under the type that created it.
     */
    public final static class MainManageViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        ImageView ivFunctionIcon;
        TextView tvFunctionName;
        TextView tvBacklogName;
        TextView tvBacklogTime;

        public MainManageViewHolder(View itemView, int viewType) {
            super(itemView);
            if(viewType == TYPE_MANAGE_BANNER){
                banner = itemView.findViewById(R.id.banner);
                // The banner gets a fixed background image; this adapter binds no pages to it.
                banner.setBackgroundResource(R.mipmap.ic_manage_work_img);
            }else if(viewType == TYPE_MANAGE_FUNCTION){
                ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
                tvFunctionName = itemView.findViewById(R.id.tv_function_name);
            }else if(viewType == TYPE_MANAGE_GROUP_TITLE){

            }else if(viewType == TYPE_MANAGE_EVENT_ITEM){
                tvBacklogName = itemView.findViewById(R.id.tv_backlog_name);
                tvBacklogTime = itemView.findViewById(R.id.tv_backlog_time);
            }
        }
    }

}
