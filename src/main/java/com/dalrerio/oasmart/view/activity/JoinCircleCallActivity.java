/*
 * Shows a QR-code card for one of three cases, chosen by the "jumptype" extra: the user's own
 * code, a group or person code, or a theme code. The static starters pack the extras. initViewData
 * reads them into fields, fills the fixed views and asks the presenter for QR data. The presenter
 * then calls back showQcodeBitmap or showbitmap for the code image, setGroupInfo for group details
 * and setCheckJoin after a join check. For groups, setGroupInfo should run before a join result
 * arrives, since it stores the group name that setCheckJoin reuses.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.model.GroupInfoEntity;
import com.dalrerio.oasmart.presenter.JoinCircleCallPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;
import com.dalrerio.qrcode.QRCodeUtil;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 加入圈子的电子名片
 */
public class JoinCircleCallActivity extends BaseActivity<JoinCircleCallPresenter> {

    @BindView(R.id.iv_cover)
    CustomRoundImageView ivCover;
    @BindView(R.id.iv_rec_cover)
    ImageView iv_rec_cover;
    @BindView(R.id.title)
    TextView tvTitles;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private String groupfollwid;
    private String qcodetype;
    private String imgpath;
    private String title;
    private String followid;
    /**
     * This default is overwritten in initViewData by the "followusertype" extra, which is null
     * when the starter did not put it.
     */
    private String followusertype = "3";
    /**
     * Read as a serializable extra. The "detailqcode" branch, the join click and setGroupInfo all
     * dereference it, so those paths need a starter that supplies it.
     */
    private GroupBean.LISTBean groupBean;
    private String actionid;
    private String publishtime;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Set only in setGroupInfo and null until that callback has run.
     */
    private String Grouptitle;
    private String school_type;
    /**
     * Passed to the presenter in initViewData before any request is made.
     */
    private String dlstatus;

    /**
     * Puts no extras, so jumptype is null and initViewData matches no branch; only a null dlstatus
     * reaches the presenter.
     */
    public static void startJoinCircleCallActivity(Context context) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        context.startActivity(intent);
    }

    /**
     * Supplies every extra the "theme" branch reads: action id, title, cover path, school type,
     * publish time and status. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startJoinCircleCallActivity(Context context, String fromactivity, String themeid, String nametitle, String imgpath, String schooltype,String publishtime,String elevatorStatus) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        intent.putExtra("jumptype", fromactivity);
        intent.putExtra("actionid", themeid);
        intent.putExtra("title", nametitle);
        intent.putExtra("imgpath", imgpath);
        intent.putExtra("schooltype",schooltype);
        intent.putExtra("dlstatus",elevatorStatus);
        intent.putExtra("publishtime",publishtime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Group or person variant without follow data, so followid and followusertype are read back as
     * null.
     */
    public static void startJoinCircleCallActivity(Context context, String fromactivity, String groupfollwid, String qcodetype, String imgpath, String title, GroupBean.LISTBean groupBean) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        intent.putExtra("jumptype", fromactivity);
        intent.putExtra("groupfollwid", groupfollwid);
        intent.putExtra("qcodetype", qcodetype);
        intent.putExtra("imgpath", imgpath);
        intent.putExtra("title", title);
        intent.putExtra("groupBean", groupBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the previous starter, but also carries the followed user's id and type, which the
     * personal-code request in the "detailqcode" branch sends.
     */
    public static void startJoinCircleCallActivity(Context context, String fromactivity, String groupfollwid, String qcodetype, String imgpath, String title, String followid, GroupBean.LISTBean groupBean, String followusertype) {
        Intent intent = new Intent(context, JoinCircleCallActivity.class);
        intent.putExtra("jumptype", fromactivity);
        intent.putExtra("groupfollwid", groupfollwid);
        intent.putExtra("qcodetype", qcodetype);
        intent.putExtra("imgpath", imgpath);
        intent.putExtra("title", title);
        intent.putExtra("followid", followid);
        intent.putExtra("followusertype", followusertype);
        intent.putExtra("groupBean", groupBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Every extra is read no matter which starter was used, so absent ones become null. A jumptype
     * outside the three handled values leaves the views as the layout defines them.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        String fromactivity = intent.getStringExtra("jumptype");
        groupfollwid = intent.getStringExtra("groupfollwid");
        qcodetype = intent.getStringExtra("qcodetype");
        imgpath = intent.getStringExtra("imgpath");
        title = intent.getStringExtra("title");
        groupBean = (GroupBean.LISTBean) intent.getSerializableExtra("groupBean");
        followid = intent.getStringExtra("followid");
        actionid = intent.getStringExtra("actionid");
        followusertype = intent.getStringExtra("followusertype");
        publishtime=intent.getStringExtra("publishtime");
        school_type=intent.getStringExtra("schooltype");
        dlstatus=intent.getStringExtra("dlstatus");
        persenter.setDlstatus(dlstatus);
        if ("myqcode".equals(fromactivity)) {//我的二维码名片
            iv_rec_cover.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            titleBar.setTitleText("我的二维码名片");
            tvJoin.setVisibility(View.GONE);
            tvHint.setText("通过星桥学堂App扫一扫上面的二维码，可以随时关注我的动态哦");
            tvTitles.setText(AppUserCacheInfo.getUserInfo().getNAME());
            tvNum.setText(AppUserCacheInfo.getUserInfo().getUNITNAME());
            // Own card: QR request with type "1", the user's unit id, user id and login type;
            // every group argument is empty.
            persenter.getGroupQcodeData("", "", "", "", "", "", AppUserCacheInfo.getUserInfo().getUNITID() + "", AppUserCacheInfo.getUserId() + "", "1", "", AppUserCacheInfo.getUserInfo().getLOGINTYPE() + "","");
            // A single avatar url still goes through CombineBitmap with the Ding layout at 180
            // size. The finished bitmap arrives in onComplete.
            String imgsurl=AppUserCacheInfo.getUserInfo().getIMGPATH();
            if (!TextUtils.isEmpty(imgsurl)) {
                List<String> imagstr = new ArrayList<>();
                imagstr.add(imgsurl);

                String[] strings = imagstr.toArray(new String[imagstr.size()]);
                CombineBitmap.init(getBaseContext())
                        .setLayoutManager(new DingLayoutManager()) // 必选， 设置图片的组合形式，支持WechatLayoutManager、DingLayoutManager
                        .setSize(180) // 必选，组合后Bitmap的尺寸
                        .setGap(2) // 单个图片之间的距离
                        .setUrls(strings) // 要组合的图片地址
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(Bitmap bitmap) {
                                ivCover.setImageBitmap(bitmap);
                            }
                        })
                        .build();
            } else {
                // No avatar path, so an empty url is loaded and the default head resource shows
                // instead.
                GlideImageLoader.loadImage(Glide.with(this), "", R.mipmap.default_head, ivCover);
            }
        } else if ("detailqcode".equals(fromactivity)) {
            iv_rec_cover.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);

            // The group's source decides whether this is a join screen (tv_join and member count
            // visible) or a plain card.
            String groupjumptype = groupBean.getGroupjumptype();
            if ("ScanGroup".equals(groupjumptype) || "groupFragment".equals(groupjumptype)) {

                // The member count shows 0 until setGroupInfo replaces the title, count and cover
                // and requests the group code.
                persenter.getGroupInfoAction(groupBean.getGROUPID());
                tvJoin.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText("已有成员：" + 0 + "人");
                tvHint.setText("群组二维码");
                titleBar.setTitleText("申请加群");
            } else {
                tvJoin.setVisibility(View.GONE);
                tvNum.setVisibility(View.GONE);
                Date date = new Date(System.currentTimeMillis());
                tvTitles.setText(title);
                // For type "2" the passed imgpath is treated as a comma-separated group cover
                // list. Otherwise it is loaded as one avatar.
                if ("2".equals(qcodetype)) {
                    showReceImg(imgpath);
                    tvHint.setText("此二维码7天内有效，重新进入刷新二维码凭此二维码邀请更多学子加入打卡队伍哦！");
                } else {
                    GlideImageLoader.loadImage(Glide.with(this), imgpath, R.mipmap.default_head, ivCover);
                    tvHint.setText("通过星桥学堂App扫一扫上面的二维码，可以随时关注我的动态哦");
                }
            }

            // For type "2", group info is requested here only when the join branch above did not
            // already request it, so each path asks once. Any other type requests a personal code
            // for followid and followusertype.
            if ("2".equals(qcodetype)) { //群组二维码
                if (!"ScanGroup".equals(groupjumptype) && !"groupFragment".equals(groupjumptype)) {
                    persenter.getGroupInfoAction(groupBean.getGROUPID());
                }
            } else {  //个人二维码
                persenter.getGroupQcodeData("", "", "", "", "", "", AppUserCacheInfo.getUserInfo().getUNITID() + "", followid, "1", "", followusertype,"");
            }
        } else if ("theme".equals(fromactivity)) {
            ivCover.setVisibility(View.GONE);
            iv_rec_cover.setVisibility(View.VISIBLE);
            titleBar.setTitleText("主题二维码");
            tvTitles.setText(title);
            tvNum.setVisibility(View.GONE);
            tvJoin.setVisibility(View.GONE);
            tvHint.setText("此二维码7天内有效，重新进入刷新二维码凭此二维码邀请更多学子加入打卡队伍哦！");
            GlideImageLoader.loadImage(Glide.with(this), imgpath, R.mipmap.theme_default, iv_rec_cover);
            // School type "4" sends request type "4" with the action id in two argument slots. Any
            // other school type sends type "3". Both pass the publish time.
            if (!TextUtils.isEmpty(school_type) && "4".equals(school_type) ) {
                persenter.getGroupQcodeData("", "", "", "", "", "", AppUserCacheInfo.getUserInfo().getUNITID() + "", actionid, "4", actionid, "",publishtime);
            }else{
                persenter.getGroupQcodeData("", "", "", "", "", "", AppUserCacheInfo.getUserInfo().getUNITID() + "", actionid, "3", "", "",publishtime);
            }
        }
    }

    /**
     * Posts to the UI thread, so the presenter may call this from a background thread.
     */
    public void showQcodeBitmap(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivQcode.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Encodes the url with QRCodeUtil and sets the image directly, so the caller must already be
     * on the main thread.
     */
    public void showbitmap(String url) {
        Bitmap bitmap = QRCodeUtil.createQRCode(url);
        ivQcode.setImageBitmap(bitmap);
    }

    @Override
    public JoinCircleCallPresenter newPresenter() {
        return new JoinCircleCallPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_join_circle_call_card;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @OnClick(R.id.tv_join)
    public void onViewClicked(View view) {
        // Only tv_join is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_join:
                ScanJoinGroup();
                break;
        }
    }

    private void ScanJoinGroup() {
        // The join check runs only when the group's FORGID string equals the user's unit id.
        // Otherwise the no-permission dialog appears. ISJOIN is turned into text and then parsed,
        // which throws NumberFormatException if it is not integer text.
        if (groupBean.getFORGID().equals("" + AppUserCacheInfo.getUserInfo().getUNITID())) {
            persenter.getJoninCheck(groupBean.getGROUPID(), groupBean.getGNAME(),
                    groupBean.getADMINID(), groupBean.getDEPID(), groupBean.getDEPLEVEL(),
                    Integer.parseInt(groupBean.getISJOIN() + ""));
        } else {
            UIUtils.HintAuthorInfoDialog("此主题只针对部分人员开放,\n+您没有权限加入此群组哦", this);
        }
    }

    /**
     * JOINTYPE 1 means no permission, 2 means joined, 3 means pending admin approval, and any
     * other value opens the group detail. The first three also hide the join button.
     */
    public void setCheckJoin(GroupCheckBean.DATABean auditBean) {

        if (auditBean.getJOINTYPE() == 1) {
            tvJoin.setVisibility(View.GONE);
            UIUtils.HintAuthorInfoDialog("此主题只针对部分人员开放,\n+您没有权限加入此群组哦", this);
        } else if (auditBean.getJOINTYPE() == 2) {
            tvJoin.setVisibility(View.GONE);
            // Grouptitle comes from setGroupInfo; if that callback has not arrived yet, the name
            // set here is null.
            groupBean.setGNAME(Grouptitle);
            UIUtils.HintInfoDialog("您已成功申请加入此群组", this, "1", groupBean);
        } else if (auditBean.getJOINTYPE() == 3) {
            tvJoin.setVisibility(View.GONE);
            UIUtils.HintInfoDialog("您已成功申请加入此群组，请等待群管理员同意", this, "2", null);
        } else {
            GroupMainDetailActivity.startGroupMainDetailActivity(JoinCircleCallActivity.this, "group",
                    groupBean.getUSERID(), groupBean.getGROUPID(), groupBean.getJOINTOTAL(),
                    groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(), Grouptitle,groupBean);
        }
    }

    /**
     * Presenter callback after the group info request. It stores the name for setCheckJoin,
     * refreshes the title, count and cover, then asks for the group code.
     */
    public void setGroupInfo(GroupInfoEntity.LISTBean groupInfoEntity) {
        Grouptitle = groupInfoEntity.getGNAME();
        tvTitles.setText(groupInfoEntity.getGNAME());
        tvNum.setText("已有成员：" + groupInfoEntity.getJOINTOTAL() + "人");
        showReceImg(groupInfoEntity.getGIMG());
        // The group code request (type "2") takes its group fields from groupBean rather than from
        // the fetched entity, and leaves the follow-id slot empty.
        persenter.getGroupQcodeData(groupBean.getDEPID(), groupBean.getDEPLEVEL(), groupBean.getGROUPID(), groupBean.getGNAME(), groupBean.getADMINID(), groupBean.getISJOIN() + "", AppUserCacheInfo.getUserInfo().getUNITID() + "", "", "2", "", "","");
    }

    /**
     * Builds the url array for the combined cover, padded with blank entries to at least four. A
     * blank or null url shows the group default head and returns early.
     */
    private void showReceImg(String imgUrl){
        String[] strings;
        if (TextUtils.isEmpty(imgUrl)){
            GlideImageLoader.loadImage(Glide.with(this), "", R.mipmap.group_default_head, ivCover);
            return;
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            boolean contains = imgUrl.contains(",");
            if (contains) {
                // Example: "a,b" splits to ["a","b"] and is padded to ["a","b","",""]. "a," splits
                // to ["a"] because split drops trailing empties, and is padded to four. Lists of
                // four or more pass through unchanged.
                String[] stringarr = imgUrl.split(",");
                List<String> imagstr = new ArrayList<>();
                for (int i = 0; i < stringarr.length; i++) {
                    imagstr.add(stringarr[i]);
                }

                // pad to four entries for the combined image layout
                if (imagstr.size() == 1) {
                    imagstr.add(1, "");
                    imagstr.add(2, "");
                    imagstr.add(3, "");
                } else if (imagstr.size() == 2) {
                    imagstr.add(2, "");
                    imagstr.add(3, "");
                } else if (imagstr.size() == 3) {
                    imagstr.add(3, "");
                }
                strings = imagstr.toArray(new String[imagstr.size()]);

            } else {
                // No comma means one url followed by three blanks.
                List<String> imagstr = new ArrayList<>();
                imagstr.add(0, imgUrl);
                imagstr.add(1, "");
                imagstr.add(2, "");
                imagstr.add(3, "");
                strings = imagstr.toArray(new String[imagstr.size()]);
            }
            // The default head is the placeholder shown while the cover urls load; the finished
            // bitmap replaces it in onComplete.
            CombineBitmap
                    .init(this)
                    .setLayoutManager(new DingLayoutManager()) // 必选， 设置图片的组合形式，支持WechatLayoutManager、DingLayoutManager
                    .setSize(180) // 必选，组合后Bitmap的尺寸
                    .setPlaceholder(R.mipmap.default_head) //图片加载过程中的占位图
                    .setGap(2) // 单个图片之间的距离
                    .setUrls(strings) // 要组合的图片地址
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(Bitmap bitmap) {
                            ivCover.setImageBitmap(bitmap);
                        }
                    })
                    .build();

        }
    }
}
