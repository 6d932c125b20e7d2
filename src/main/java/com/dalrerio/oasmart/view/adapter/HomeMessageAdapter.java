/*
 * Lists home-page messages as shadowed cards showing title, time, text, type and an icon, and
 * turns a card tap into navigation. The tap handler first checks the cached user for fee-gated
 * access, then dispatches on SHOW_TYPE and SHOW_VAL. Targets are native screens,
 * AppFuncMenuHandler with the presenter, a web view with user parameters appended to the URL, or
 * the homeschool and join-group listeners. The adapter edits the list it handed to the base
 * constructor in place. The scan branch leaves its parsed result in shared fields that each later
 * scan tap overwrites.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MessageHomeBean;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleCallCardActivity;
import com.dalrerio.oasmart.view.activity.CircleMessageListActivity;
import com.dalrerio.oasmart.view.activity.HomeworkMangerActivity;
import com.dalrerio.oasmart.view.activity.MessageNotifyDetailActivity;
import com.dalrerio.oasmart.view.activity.MyClassCircleDetailActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.google.gson.Gson;
import com.hitomi.cslibrary.CrazyShadow;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeMessageAdapter extends BaseAdapter {

    private List<MessageHomeBean.DATABean> slist;

    /**
     * Set only by the scan branch of a tap; each scan tap overwrites these with the latest parsed
     * FUNCVAL.
     */
    private ScanResultEntity scanResultEntity;
    private String codetype;
    String punchtype;

    public List<MessageHomeBean.DATABean> getSlist() {
        return slist;
    }

    /**
     * Null or empty input is ignored, so this cannot clear the list; otherwise the contents are
     * replaced in place and the whole list is redrawn.
     */
    public void setDataList(List<MessageHomeBean.DATABean> slist) {
        if (slist == null || slist.isEmpty()) return;
        if (!this.slist.isEmpty()) this.slist.clear();
        this.slist.addAll(slist);
        notifyDataSetChanged();
    }

    public void addDataList(List<MessageHomeBean.DATABean> slist) {
        if (slist == null || slist.isEmpty()) return;
        this.slist.addAll(slist);
        notifyDataSetChanged();
    }

    /**
     * Passed to AppFuncMenuHandler when a tap is routed through it.
     */
    private BasePresenter presenter;

    public HomeMessageAdapter(Context context, List list, int layoutResourceId, BasePresenter presenter) {
        super(context, list, layoutResourceId);
        slist = list;
        this.presenter = presenter;
    }

    public static final String KEY_TOP_TITLE = "title";
    public static final String KEY_MESS_ID = "messid";

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {

        // Reads from slist by position rather than from the item argument.
        MessageHomeBean.DATABean bean = slist.get(position);

        TextView name1 = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvType = (TextView) holder.getView(R.id.tv_type);
        TextView tvDes = (TextView) holder.getView(R.id.tv_des);
        CircleImageView ivCover = (CircleImageView) holder.getView(R.id.iv_cover);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        LinearLayout rlItem = (LinearLayout) holder.getView(R.id.rl_item);
        RelativeLayout rlDesc = (RelativeLayout) holder.getView(R.id.rl_desc);

        name1.setText(bean.getDETAIL());
        tvTime.setText(bean.getCREATE_TIME());
        tvDes.setText(bean.getMSG_VAL());
        tvType.setText(bean.getDESC());
        // 消息显示类型 1：原生菜单 2：h5菜单
        final String showTypevalue = bean.getSHOW_VAL();
        // Concatenating with "" turns the type and fee values into strings, so the checks below
        // compare text such as "1".
        final String showType = bean.getSHOW_TYPE() + "";
        final String isfree = bean.getIS_FEE()+"";

        // Rebuilt on each bind: gives rlItem a white background with a 3dp shadow and 6dp rounded
        // corners through the "drawer" implementation.
        new CrazyShadow.Builder()
                .setContext(context)
                .setDirection(4096)
                .setShadowRadius(UIUtils.dp2px(3, context))
                .setCorner(UIUtils.dp2px(6, context))//圆角
                .setBackground(Color.parseColor("#ffffff"))
                .setImpl("drawer")
                .action(rlItem);

        String icon = bean.getICON();
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), icon, R.mipmap.notice_icon_group, ivCover);

        RxClickUtil.handleViewClick(rlItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuFunctionEntity menuFunctionEntity = new MenuFunctionEntity();
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                int loginType = userInfoEntity.getLOGINTYPE();
                // Fee gate: when a user with login type 3 and ISEFFECTIVE 0 taps a message whose
                // IS_FEE is "1", the VIP dialog appears instead of any navigation. The cached user
                // must exist, since its fields are read directly.
                if (loginType ==3 && !TextUtils.isEmpty(isfree) && "1".equals(isfree)
                && userInfoEntity.getISEFFECTIVE()==0) {

                    // The dialog names the message's DETAIL text, or "会员模块" when that is empty.
                    String desc = bean.getDETAIL();

                    if (TextUtils.isEmpty(desc)){
                        desc = "会员模块";
                    }
                    UIUtils.showVipDialog(desc,context);
                }else {

                    // Type "1" is a native menu: SHOW_VAL becomes the menu id and a few fixed ids
                    // are routed directly. Other ids go to AppFuncMenuHandler with the entity's
                    // page URL, which this branch never sets. When that call returns false, the
                    // web view opens SHOW_VAL as the address.
                    if ("1".equals(showType)) {
                        menuFunctionEntity.setId(bean.getSHOW_VAL());
                        // 跳转原生页面
                        //通知类跳转的固定值
                        if ("10020401".equals(bean.getSHOW_VAL()) || "10020402".equals(bean.getSHOW_VAL())) {
                            // For these two ids BUS_ID identifies the message, and DESC and
                            // SHOW_VAL go along as its name and menu id.
                            String msgId = bean.getBUS_ID();

                            Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
                            intent.putExtra("msgId", msgId);
                            intent.putExtra("messname", bean.getDESC());
                            intent.putExtra("menuid", bean.getSHOW_VAL());
                            context.startActivity(intent);

                        }else if ("10020412".equals(bean.getSHOW_VAL())) {
                            // This id is handed back to the homeschool listener by position, so
                            // setHomeSchoolListerner must be called first.
                            listerner.setListerner(position);
                        }else if ("10020408".equals(bean.getSHOW_VAL())) {
                            // 跳转班级圈详情
                            String bus_id = bean.getBUS_ID();
                            // BUS_ID becomes the circle id as a string; the "" + concatenation
                            // turns a null into "null".
                            MyClassCircleDetailActivity.startMyClassCircleDetailActivity(v.getContext(),null,""+bus_id);
                        }else if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, menuFunctionEntity, menuFunctionEntity.getPageUrl())) {
                            //跳转h5界面
                            WebViewActivity.startWebViewActivity(v.getContext(),bean.getDESC(),bean.getSHOW_VAL());
                        }
                    } else if ("2".equals(showType)) {
                        // 跳转网页
                        menuFunctionEntity.setPageUrl(bean.getSHOW_VAL());
                        // Type "2" carries a URL. AppFuncMenuHandler gets the first chance, and
                        // only when it returns false is the URL opened in the web view with user
                        // fields appended.
                        if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, menuFunctionEntity, menuFunctionEntity.getPageUrl())) {
                            // 跳转H5
                            UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                            // url is dereferenced below, so SHOW_VAL must be non-null for this
                            // type.
                            String url = bean.getSHOW_VAL();
                            // Any occurrence of "orgId" anywhere in the URL counts, and then the
                            // unit id is not added again.
                            boolean contains = url.contains("orgId");
                            // With a query already present, the suffix depends on the last
                            // character. After "?" or "&" the new parameters start with "orgId="
                            // when orgId is missing, otherwise with "&userId=". Any other last
                            // character starts with "&". Example: a URL ending "a=1" without orgId
                            // gets "&orgId=<UNITID>&userId=<ID>&loginType=<LOGINTYPE>&loginApp=1".
                            if (url.contains("?")) {
                                String userTypeUrl = "";
                                String substring = url.substring(url.length() - 1, url.length());
                                if ("?".equals(substring)) {
                                    if (contains){
                                        userTypeUrl = url+"&userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";
                                    }else {
                                        userTypeUrl = url+"orgId="+userInfo.getUNITID()+"&userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";

                                    }
                                }else if ("&".equals(substring)){
                                    if (contains){
                                        userTypeUrl = url+"&userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";
                                    }else {
                                        userTypeUrl = url+"orgId="+userInfo.getUNITID()+"&userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";

                                    }
                                }else {
                                    if (contains){
                                        userTypeUrl = url+"&userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";
                                    }else {
                                        userTypeUrl = url+"&orgId="+userInfo.getUNITID()+"&userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";
                                    }
                                }
                                WebViewActivity.startWebViewActivity(v.getContext(),bean.getDESC(), userTypeUrl);
                            }else {
                                // Without "?", a query is started, and the orgId parameter, when
                                // added, follows userId:
                                // "?userId=<ID>&orgId=<UNITID>&loginType=<LOGINTYPE>&loginApp=1".
                                String userTypeUrl = "";
                                if (contains){
                                    userTypeUrl = url+"?userId="+userInfo.getID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";
                                }else {
                                    userTypeUrl = url+"?userId="+userInfo.getID()+"&orgId="+userInfo.getUNITID()+"&loginType="+userInfo.getLOGINTYPE()+"&loginApp=1";
                                }
                                WebViewActivity.startWebViewActivity(v.getContext(),bean.getDESC(), userTypeUrl);
                            }
                        }
                    } else if ("4".equals(showType)) {
                        // Type "4" dispatches on SHOW_VAL to homework management or to scan
                        // handling; other values do nothing.
                        if ("10020491".equals(showTypevalue)) {//作业管理
                            ActivityUtils.startActivity(HomeworkMangerActivity.class);
                        }else if ("10020489".equals(showTypevalue)){//扫码

                            String funcval = bean.getFUNCVAL();
                            // Scan data arrives as JSON in FUNCVAL; when it is empty the tap does
                            // nothing.
                            if (TextUtils.isEmpty(funcval)){
                                return;
                            }

                            Gson gson = new Gson();
                            scanResultEntity = gson.fromJson(funcval, ScanResultEntity.class);
                            codetype = scanResultEntity.getCODETYPE();
                            punchtype = scanResultEntity.getPUNCHTYPE();
                            // PUNCHTYPE picks the target: "1", "3" and "4" open
                            // CircleCallCardActivity with different argument sets, "2" hands a
                            // group to the join-group listener, and any other value does nothing.
                            if ("1".equals(punchtype)) {
                                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), "", "", "", scanResultEntity.getPUBLISHERDATE(), ""+ scanResultEntity.getACTIONID(), "1", false, "", "0");
                            } else if ("2".equals(punchtype)) {
                                groupBean = new GroupBean.LISTBean();

                                groupBean.setDEPID(scanResultEntity.getDEPID());
                                groupBean.setDEPLEVEL(scanResultEntity.getDEPLEVEL());

                                groupBean.setADMINID(scanResultEntity.getADMINID());
                                groupBean.setGNAME(scanResultEntity.getGROUPNAME());
                                // ISJOIN must be an integer string, otherwise parseInt throws
                                // NumberFormatException inside the click.
                                groupBean.setISJOIN(Integer.parseInt(scanResultEntity.getISJOIN()));
                                groupBean.setGROUPID(scanResultEntity.getGROUPID());
                                groupBean.setFORGID(scanResultEntity.getFORGID());
                                groupBean.setGroupjumptype("ScanGroup");

                                // setJoinGroupListerner must have been called before such a tap.
                                grouplisterner.setJumpGroupListerner(groupBean, scanResultEntity);

                            } else if ("3".equals(punchtype)) {
                                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), ""+scanResultEntity.getTOPICID(), "", "", "", "", "1", false, "4", "", "");
                            }else if ("4".equals(punchtype)){
                                CircleCallCardActivity.startCircleCallCardActivity(UIUtils.getContext(), ""+scanResultEntity.getTOPICID(), "", "hot", "", "", "2", false, "0", "0");
                            }
                        }
                    }else if ("5".equals(showType)){//消息中心
                        // Type "5" opens the message center list; any other SHOW_TYPE ignores the
                        // tap.
                        CircleMessageListActivity.startCircleMessageListActivity(context);
                    }
                }
            }
        });

    }

    public void setHomeSchoolListerner(homeschoolListerner listerner) {
        this.listerner = listerner;
    }

    /**
     * Removes one row and notifies only that position; an empty list is left alone, and position
     * must be in range.
     */
    public void removeData(int position) {
        if (slist.isEmpty()) return;
        slist.remove(position);
        notifyItemRemoved(position);
    }

    public interface homeschoolListerner {
        void setListerner(int position);
    }

    homeschoolListerner listerner;

    /**
     * Holds the group built by the last type "2" scan tap.
     */
    GroupBean.LISTBean groupBean;
    public void setJoinGroupListerner(JumpGroupListerner grouplisterner) {
        this.grouplisterner = grouplisterner;
    }

    JumpGroupListerner grouplisterner;

    public interface JumpGroupListerner {
        void setJumpGroupListerner(GroupBean.LISTBean listBean, ScanResultEntity scanResultEntity);
    }
}
