/*
 * Shows campus live-video devices in a two-column vLayout grid, each with a thumbnail and the
 * device name. setLiveList replaces the entries and addLiveList appends to them. Each bind
 * attaches a click handler that checks three things in order: the VIP flag given at construction,
 * the device's online state and its play address. Only when all three pass does it start
 * full-screen playback. The player's share button opens a share dialog built from the cached
 * user's unit name and the device name.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.BDMediaPlayer;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CampusLiveEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.ResizeImageView;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class CampusLiveAdapter extends DelegateAdapter.Adapter<CampusLiveAdapter.CampusLiveHolderView> {

    private List<CampusLiveEntity> liveList = new ArrayList<>();
    private Activity context;
    /**
     * Compared with "0" on every tap; any other value, including null, lets playback go ahead.
     */
    private String isvip;

    public CampusLiveAdapter(Activity context, String isvip) {
        this.context = context;
        this.isvip = isvip;
    }

    /**
     * A null or empty list is ignored and the current entries stay. Otherwise the old entries are
     * dropped and replaced by the new ones.
     */
    public void setLiveList(List<CampusLiveEntity> liveList) {
        if (liveList != null && !liveList.isEmpty()) {
            if (!this.liveList.isEmpty()) {
                this.liveList.clear();
            }
            this.liveList.addAll(liveList);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds after the existing entries; a null or empty list leaves the adapter unchanged.
     * notifyDataSetChanged rebinds every row, not only the new range.
     */
    public void addLiveList(List<CampusLiveEntity> liveList) {
        if (liveList != null && !liveList.isEmpty()) {
            this.liveList.addAll(liveList);
            notifyDataSetChanged();
        }
    }

    /**
     * 网格布局，设置item间隔，边距
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, a 10dp gap between cells, a 12dp margin on all four sides, and auto-expand
        // turned off.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setGap(SizeUtils.dp2px(10));
        int horMargin = SizeUtils.dp2px(12);
        layoutHelper.setMargin(horMargin, horMargin, horMargin, horMargin);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    /**
     * @param parent   外部RecyclerView
     * @param viewType 用于区分不同item类型，根据viewType选择不同item布局类型
     */
    @Override
    public CampusLiveHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_campus_live_item, parent, false);
        return new CampusLiveHolderView(itemView);
    }

    @Override
    public void onBindViewHolder(CampusLiveHolderView holder, int position) {
        CampusLiveEntity info = liveList.get(position);
        holder.tvLiveTitle.setText(info.getDEVNAME());
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(), R.color.colorLine, holder.ivLiveThumb);

        // The listener is replaced on every bind, so it always acts on the entity this holder
        // currently shows.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context mContext = view.getContext();
                // The VIP check runs before the online check, so a non-VIP user sees the dialog
                // even for an offline device.
                if ("0".equals(isvip)) {
                    UIUtils.showVipDialog("", mContext);
                    return;
                }

                String playUrl = info.getADDRESS();
                int isOnline = info.getISONLINE();
                KLog.i("playUrl:" + playUrl);
                KLog.i("isOnline:" + info.getISONLINE());
                KLog.i("isOnpen:" + info.getISOPEN());
                // Only an ISONLINE of exactly 0 blocks playback, with a toast; any other value
                // passes.
                if (isOnline == 0) {
                    ToastUtil.toastMessage(mContext, "设备不在线，无法观看");
                    return;
                }

                // A null or empty play address also stops here with a toast, before any player is
                // set up.
                if (TextUtils.isEmpty(playUrl)) {
                    ToastUtil.toastMessage(mContext, "播放地址无效，无法观看");
                    return;
                }

                // setMediaInterface is a static setter, so the player backend is set for
                // JZVideoPlayer as a whole, on every tap, just before playback starts.
                JZVideoPlayer.setMediaInterface(new BDMediaPlayer(mContext));
                AppVideoPlayer.startFullScreenPlayVideo(mContext, playUrl, false, new AppVideoPlayer.OnClickShareListener() {
                    @Override
                    public void onClickShare() {
                        ShareDialog shareDialog = new ShareDialog(view.getContext());
                        // The share text is built when the share button is pressed, from the
                        // user's unit name at that moment and this device's name.
                        String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看"
                                + info.getDEVNAME() + "视频，赶紧下载注册进来观看";
                        shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                .setContent(content)
                                .setIcon(info.getICON())
                                .setLink("http://down.example/app/index.html");
                        shareDialog.show();
                    }
                }, info.getDEVNAME());
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Looks up the thumbnail and title views once per holder, so binding only fills them.
     */
    public static final class CampusLiveHolderView extends RecyclerView.ViewHolder {

        ResizeImageView ivLiveThumb;
        TextView tvLiveTitle;

        public CampusLiveHolderView(View itemView) {
            super(itemView);
            ivLiveThumb = itemView.findViewById(R.id.iv_live_icon);
            tvLiveTitle = itemView.findViewById(R.id.tv_live_title);
        }
    }
}
