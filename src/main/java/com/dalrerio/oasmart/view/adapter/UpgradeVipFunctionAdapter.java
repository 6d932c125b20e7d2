/*
 * Shows membership function entries in a RecyclerView as items that each hold an icon and a name.
 * The adapter sets each item to one fifth of the screen width. updateVipFunctionList replaces the
 * entries and redraws them. Tapping either the icon or the name opens the same fixed explanation
 * page in WebViewActivity, whichever entry was tapped.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UpgradeVipFunctionEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class UpgradeVipFunctionAdapter extends RecyclerView.Adapter<UpgradeVipFunctionAdapter.UpgradeVipFunctionViewHolder> {

    /**
     * There is no clear method, and null or empty updates are ignored, so once the list is filled
     * it can only be replaced by another non-empty list.
     */
    private List<UpgradeVipFunctionEntity> functionList = new ArrayList<>();

    @NonNull
    @Override
    public UpgradeVipFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_meun_function_vip_item, parent, false);

        return new UpgradeVipFunctionViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull UpgradeVipFunctionViewHolder holder, int position) {

        UpgradeVipFunctionEntity upgradeVipFunctionEntity = functionList.get(position);
        holder.tvFunctionName.setText(upgradeVipFunctionEntity.getMENU_NAME());

        // The Glide request is tied to the item view's context, and R.mipmap.ic_user_head is
        // passed as the default image.
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()),upgradeVipFunctionEntity.getMENU_ICO(),
                R.mipmap.ic_user_head, holder.ivFunctionIcon);

        // 点击图标
        RxClickUtil.handleViewClick(holder.ivFunctionIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(UIUtils.getContext(),"权益说明","http://down.app-vendor.example/memberbenefits.html");
            }
        });

        // The name gets the same action as the icon, so tapping either opens the page.
        RxClickUtil.handleViewClick(holder.tvFunctionName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(UIUtils.getContext(),"权益说明","http://down.app-vendor.example/memberbenefits.html");
            }
        });
    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    /**
     * Copies the given entries into the adapter's own list, replacing any earlier ones. A null or
     * empty argument leaves the current items on screen.
     */
    public void updateVipFunctionList(List<UpgradeVipFunctionEntity> functions) {

        if (functions != null && !functions.isEmpty()) {

            if (!functionList.isEmpty()) {
                functionList.clear();
            }

            functionList.addAll(functions);

            notifyDataSetChanged();
        }
    }

    public final static class UpgradeVipFunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView ivFunctionIcon;
        TextView tvFunctionName;

        public UpgradeVipFunctionViewHolder(View itemView) {
            super(itemView);

            ivFunctionIcon = itemView.findViewById(R.id.iv_function_icon);
            tvFunctionName = itemView.findViewById(R.id.tv_function_name);

            // Computed once per holder: on a 1080px-wide screen each item is 216px wide, and
            // integer division drops any remainder, so five items can fall a few pixels short of
            // the full width.
            int width = ScreenUtils.getScreenWidth() / 5;

            KLog.i("width:" + width);

            // This replaces the layout params the item got from inflation, giving a fixed width
            // and the parent's full height.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }
}
