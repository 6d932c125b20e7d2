/*
 * Binds message-center entries into list rows and sends a tap on a row's header to a screen chosen
 * by the entry's show type and show value. onBind fills the text fields, then changes the row
 * layout for short show-type "3" items. It saves the root's first height in a view tag so a
 * recycled row can get that height back. The click handler first blocks fee items for login type 3
 * users whose ISEFFECTIVE is 0. It then opens a notice detail, class-circle, web, list or
 * long-text screen, or hands the position to the host through homeschoolListerner.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.CircleMessageListActivity;
import com.dalrerio.oasmart.view.activity.HomeworkMangerActivity;
import com.dalrerio.oasmart.view.activity.MessageListDetailActivity;
import com.dalrerio.oasmart.view.activity.MessageNotifyDetailActivity;
import com.dalrerio.oasmart.view.activity.MyClassCircleDetailActivity;
import com.dalrerio.oasmart.view.activity.NewClassCircleActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Holds the entries onBind reads by position. setSlist swaps only this field, so onBind shows
     * whatever list was set last.
     */
    private List<MessCenterListEntity.DATABean> slist;
    /**
     * Passed to AppFuncMenuHandler.handleAppFuncMenu when a show-type "1" or "2" row is tapped.
     */
    private  BasePresenter presenter;
    public static final String KEY_TOP_TITLE = "title";
    public List<MessCenterListEntity.DATABean> getSlist() {
        return slist;
    }

    public void setSlist(List<MessCenterListEntity.DATABean> slist) {
        this.slist = slist;
    }

    /**
     * The same list object goes to BaseAdapter and into slist, so the base adapter and onBind
     * index one list until setSlist replaces this field.
     */
    public MessageListAdapter(Context context,List slist,int layoutId, BasePresenter presenter) {
        super(context,slist,layoutId);
        this.slist=slist;
        this.presenter = presenter;
    }

    @Override
    public void onBind(BaseHolder baseHolder, Object o,final int position) {

        TextView tv_title = (TextView) baseHolder.getView(R.id.tv_title);
        TextView tv_time = (TextView) baseHolder.getView(R.id.tv_time);
        TextView tv_content = (TextView) baseHolder.getView(R.id.tv_content);
        RelativeLayout rl_item= (RelativeLayout) baseHolder.getView(R.id.rl_item);
        LinearLayout ll_root= (LinearLayout) baseHolder.getView(R.id.ll_root);
        View line=   baseHolder.getView(R.id.line);
        // Reads the entry from slist by position; the bound Object argument is not used.
        final MessCenterListEntity.DATABean dataBean = slist.get(position);
        tv_title.setText(dataBean.getName());
        tv_time.setText(dataBean.getTime());
        tv_content.setText(dataBean.getDesc());
        String showType = dataBean.getShowType();
        String showTypevalue=dataBean.getShowVal();
        // A showType "3" item with a description under 50 characters hides the header row and the
        // divider. The root is then fixed at 260 pixels high.
        // getDesc() must be non-null for showType "3", or length() throws.
        if("3".equals(showType) && dataBean.getDesc().length() < 50){
                rl_item.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
                LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) layoutParams;
                // Saves the root's height the first time this view is shrunk. A recycled view that
                // already holds the tag keeps the first value instead of the 260 set below.
                if (ll_root.getTag(R.id.ll_root) == null) {
                    ll_root.setTag(R.id.ll_root, layoutParams1.height);
                }
                // The height is in raw pixels, so its visible size depends on screen density.
                layoutParams1.height=260;
                ll_root.setLayoutParams(layoutParams1);

        }else {
            rl_item.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // A recycled view that was once shrunk carries its saved height in the tag. Without
            // this restore, a normal row reusing that view would stay 260 pixels high.
            Object originalHeight = ll_root.getTag(R.id.ll_root);
            if (originalHeight != null) {
                ViewGroup.LayoutParams layoutParams = ll_root.getLayoutParams();
                layoutParams.height = (Integer) originalHeight;
                ll_root.setLayoutParams(layoutParams);
            }
        }
        // The listener sits on rl_item, which is GONE for short show-type "3" rows. Those rows
        // therefore cannot be tapped.
        RxClickUtil.handleViewClick(rl_item, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {//显示类型：1-功能菜单；2-H5页面；3-消息详情页面；4-更新列表；5-跳转圈子消息列表页面
                // Only the id or the page URL is filled in below, depending on the show type. The
                // entity is then passed to AppFuncMenuHandler.
                MenuFunctionEntity appMainConfigEntity = new MenuFunctionEntity();
                String is_FEE = dataBean.getIS_FEE();
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
                // All three conditions must hold for the VIP dialog to appear: login type 3,
                // IS_FEE exactly "1", and ISEFFECTIVE 0. The return stops any navigation. The
                // dialog uses the entry name, or "会员模块" when the name is empty.
                if (userInfo.getLOGINTYPE() == 3 && !TextUtils.isEmpty(is_FEE) && "1".equals(is_FEE) && userInfo.getISEFFECTIVE() == 0) {
                    String name = dataBean.getName();
                    UIUtils.showVipDialog(TextUtils.isEmpty(name) ? "会员模块" : name, context);
                    return;
                }
                if ("1".equals(showType)) {
                    appMainConfigEntity.setId(dataBean.getShowVal());
                    // Show values 10020401 and 10020402 open the notice detail screen. It receives
                    // the busId as msgId, the entry name and the show value as menu id.
                    if("10020401".equals(dataBean.getShowVal()) || "10020402".equals(dataBean.getShowVal()) ) {
                        String busId = dataBean.getBusId();
                        Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
                        intent.putExtra("msgId",busId);
                        intent.putExtra("messname",dataBean.getName());
                        intent.putExtra("menuid",dataBean.getShowVal());
                        context.startActivity(intent);

                    }else if("10020412".equals(dataBean.getShowVal())) {
                        // setHomeSchoolListerner must be called before a row with this show value
                        // is tapped, because the field is used here without a null check.
                        listerner.setListerner(position);
                    }else if("10020408".equals(dataBean.getShowVal())) {
                        String busId = dataBean.getBusId();
                        MyClassCircleDetailActivity.startMyClassCircleDetailActivity(v.getContext(),null,""+busId);

                    }else{
                        // When handleAppFuncMenu returns false, the show value itself is opened as
                        // a web page.
                        boolean showModelWindows = AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, appMainConfigEntity, appMainConfigEntity.getPageUrl());
                        if (!showModelWindows) {
                            WebViewActivity.startWebViewActivity(v.getContext(), dataBean.getName(), dataBean.getShowVal());
                        }
                    }
                } else if ("2".equals(showType)) {
                    appMainConfigEntity.setPageUrl(dataBean.getShowVal());
                    boolean showModelWindows = AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, appMainConfigEntity, appMainConfigEntity.getPageUrl());
                    if (!showModelWindows) {
                        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                        // Builds the page URL by appending userId and loginType from the cached
                        // user. orgId (UNITID) is added only when the URL does not already contain
                        // "orgId".
                        String url = dataBean.getShowVal();

                        boolean isContainsString = url.contains("orgId");
                        // When the URL already has a query, the separator is chosen from its last
                        // character. After a trailing "?" or "&", the new parameters follow
                        // directly. Otherwise "&" is inserted first.
                        if (url.contains("?")) {
                            int length = url.length();
                            String substring = url.substring(length - 1, length);
                            if ("?".equals(substring)) {
                                if (isContainsString) {
                                    url = url + "&userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();
                                }else {
                                    url = url + "orgId=" +userInfoEntity.getUNITID()+"&userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();

                                }
                            } else if ("&".equals(substring)) {
                                if (isContainsString) {
                                    url = url + "&userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();
                                }else {
                                    url = url + "orgId=" +userInfoEntity.getUNITID()+"&userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();
                                }
                            } else {
                                if (isContainsString) {
                                    url = url + "&userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();
                                }else {
                                    url = url + "&orgId=" +userInfoEntity.getUNITID()+"&userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();
                                }
                            }
                        } else {
                            // With no "?" at all, a query is started. For example, "page" with
                            // user ID 7, unit 3 and login type 2 becomes
                            // "page?userId=7&orgId=3&loginType=2".
                            if (isContainsString) {
                                url = url + "?userId=" + userInfoEntity.getID() + "&loginType=" + userInfoEntity.getLOGINTYPE();
                            }else {
                                url = url + "?userId=" + userInfoEntity.getID() + "&orgId=" +userInfoEntity.getUNITID()+"&loginType=" + userInfoEntity.getLOGINTYPE();
                            }
                        }
                        WebViewActivity.startWebViewActivity(v.getContext(), dataBean.getName(), url);
                    }
                } else if ("4".equals(showType)) {
                    // Only these two show values start a screen; any other show-type "4" value
                    // does nothing on tap.
                    if ("10020489".equals(showTypevalue)) {
                        ActivityUtils.startActivity(NewClassCircleActivity.class);
                    } else if ("10020491".equals(showTypevalue)) {
                        ActivityUtils.startActivity(HomeworkMangerActivity.class);
                    }
                } else if ("5".equals(showType)) {
                    CircleMessageListActivity.startCircleMessageListActivity(context);
                }
                else {
                    // Covers show type "3" and any unlisted type. The full text opens only when
                    // the description has at least 50 characters, the same limit that bind uses.
                    // getDesc() must be non-null here too.
                    if(dataBean.getDesc().length() >= 50){
                        Intent intent = new Intent(context,MessageListDetailActivity.class);
                        intent.putExtra("content",dataBean.getDesc());
                        ActivityUtils.startActivity(intent);
                    }

                }

            }
        });
    }
    /**
     * Receives the tapped position for show value 10020412, so the host decides what that row
     * does.
     */
    private homeschoolListerner listerner;
    public void setHomeSchoolListerner(homeschoolListerner listerner) {
        this.listerner = listerner;
    }
    public interface homeschoolListerner {
        void setListerner(int position);
    }

}
