/*
 * Shows function menu entries as icon-and-title tiles and routes each tap to a screen.
 * setFunctionList replaces the entries. setHasNewChatMessage sets a flag that onBindViewHolder
 * reads to show a badge on tiles whose id is "10020409". A tap on an entry with id "-1" opens the
 * physical health screen. Any other entry goes first to AppFuncMenuHandler; only if that returns
 * false does the adapter add the cached user's ID and unit ID to the entry's URL and open a detail
 * screen or a web view.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.CampusNewsDetailActivity;
import com.dalrerio.oasmart.view.activity.PhysicalHealthActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CampusFunctionAdapter extends RecyclerView.Adapter<CampusFunctionAdapter.CampusFunctionViewHolder> {

    /**
     * Held only to be passed to AppFuncMenuHandler on each tap; the adapter calls nothing on it
     * itself.
     */
    private BasePresenter presenter;
    /**
     * Only read during binding, so a change shows once the matching rows are rebound.
     */
    private boolean hasNewChatMessage = false;

    private List<MenuFunctionEntity> functionList = new ArrayList<>();

    public CampusFunctionAdapter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Rebinds only the rows whose id is "10020409" rather than the whole list. For example, with
     * such rows at positions 3 and 7, notifyItemChanged runs for 3 and then 7. An empty list makes
     * this a no-op apart from storing the flag.
     */
    public void setHasNewChatMessage(boolean hasNewChatMessage) {
        this.hasNewChatMessage = hasNewChatMessage;
        if (!functionList.isEmpty()) {
            int index = 0;
            for (MenuFunctionEntity entity : functionList) {
                // There is no break, so every matching row is refreshed, not just the first.
                if ("10020409".equals(entity.getId())) {
                    notifyItemChanged(index);
                }
                index++;
            }
        }
    }

    /**
     * A null or empty list is ignored, so the previous entries stay on screen. Otherwise the given
     * items are added to the adapter's own list, so later changes to the caller's list are not
     * seen until the next call.
     */
    public void setFunctionList(List<MenuFunctionEntity> functionList) {
        if (functionList != null && !functionList.isEmpty()) {
            if (!this.functionList.isEmpty()) {
                this.functionList.clear();
            }
            this.functionList.addAll(functionList);
            notifyDataSetChanged();
        }
    }

    /**
     * @param parent   外部RecyclerView
     * @param viewType 用于区分不同item类型，根据viewType选择不同item布局类型
     */
    @Override
    public CampusFunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campus_function_item, parent, false);
        return new CampusFunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CampusFunctionViewHolder holder, int position) {
        MenuFunctionEntity info = functionList.get(position);
        holder.tvFunctionName.setText(info.getName());

        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(), R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);

        // The else branch is needed because holders are reused and could still show the badge from
        // another row.
        if ("10020409".equals(info.getId()) && hasNewChatMessage) {
            holder.tvFunctionMsg.setVisibility(View.VISIBLE);
        } else {
            holder.tvFunctionMsg.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this row's entity, so a recycled
        // holder opens the entry it now shows.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user is read at tap time, so the latest cached user supplies the ID and unit
                // values.
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                if ("-1".equals(info.getId())) {
                    ActivityUtils.startActivity(PhysicalHealthActivity.class);
                } else {
                    Context context = holder.itemView.getContext();
                    // A true return means the handler took care of the tap and nothing below runs.
                    if (!AppFuncMenuHandler.handleAppFuncMenu(context, presenter, info, info.getTargetUrl())) {
                        //若没有处理应用内跳转功能则拼接链接并跳转
                        String page_url = info.getTargetUrl();
                        // A non-empty target URL takes priority; the page URL is only used when
                        // the target URL is empty.
                        if (!TextUtils.isEmpty(page_url)) {
                            //列表处理
                            if (page_url.contains("?")) {
                                page_url = page_url + "&id=" + userInfoEntity.getID() + "&orgId=" + userInfoEntity.getUNITID();
                            } else {
                                page_url = page_url + "?id=" + userInfoEntity.getID() + "&orgId=" + userInfoEntity.getUNITID();
                            }
                            MenuFunctionEntity item_entity;
                            try {
                                // The extended URL is set on a clone, so the bound entity keeps
                                // its original target URL. A second tap therefore builds the URL
                                // from that original again instead of appending the parameters
                                // twice.
                                item_entity = (MenuFunctionEntity) info.clone();
                                item_entity.setTargetUrl(page_url);
                                KLog.i("item_url:" + item_entity.getTargetUrl());
                                KLog.i("info_url:" + info.getTargetUrl());
                                CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(),
                                        1, item_entity.getName(), item_entity);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            //网页处理
                            if (!TextUtils.isEmpty(info.getPageUrl())) {
                                // Org, user ID, login name and login type are appended directly
                                // after the stored page URL, with no separator added here.
                                page_url = info.getPageUrl() + "orgId=" + userInfoEntity.getUNITID()
                                        + "&userId=" + userInfoEntity.getID()
                                        + "&loginName=" + userInfoEntity.getLOGINNAME()
                                        + "&loginType=" + userInfoEntity.getLOGINTYPE();
                                String targetOrientation = "";
                                // Only when the built URL mentions screenSwitch is that query
                                // value read and handed to the web view; otherwise an empty
                                // orientation string is passed.
                                if (page_url.contains("screenSwitch")) {
                                    //转屏获取参数
                                    Uri url = Uri.parse(page_url);
                                    targetOrientation = url.getQueryParameter("screenSwitch");
                                }
                                WebViewActivity.startWebViewActivity(view.getContext(),
                                        info.getName(),
                                        page_url, info.getIsShowMenu(), targetOrientation);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    /**
     * Looks up the three child views once when the holder is created, so binding only sets their
     * contents.
     */
    public static final class CampusFunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFunctionIcon;
        TextView tvFunctionName;
        TextView tvFunctionMsg;

        public CampusFunctionViewHolder(View itemView) {
            super(itemView);
            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_title);
            tvFunctionMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
