/*
 * Binds learning menu entries through BaseAdapter, loading each entry's icon and making its row
 * clickable. A click first goes to AppFuncMenuHandler. When that returns false, the entry's page
 * URL is extended with the cached user's org id, user id, login name and login type, plus the
 * entry's isShowMenu flag. A URL containing openInAppBrowser is then opened unmodified through an
 * ACTION_VIEW intent; any other URL goes to WebViewActivity, together with its screenSwitch query
 * value if present. Rows come from menuFunctionEntities, which setMenuFunctionEntities replaces
 * before redrawing.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppFuncMenuHandler;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;

import java.util.List;

/**
 * ========================================
 * 学习 子Item
 * ========================================
 */
public class LearnMenuIiemAdapter extends BaseAdapter {

    Context context;
    MenuListerner listerner;
    /**
     * onBind reads rows from this list by position rather than from its data argument.
     */
    List<MenuFunctionEntity> menuFunctionEntities;

    private boolean isfirst = true;
    /**
     * Passed to AppFuncMenuHandler on click; it stays null unless setPresenter is called first.
     */
    private BasePresenter presenter;



    /**
     * mData is a raw List stored as the menu list, so it must hold MenuFunctionEntity items, or
     * the assignment in onBind fails with a ClassCastException.
     */
    public LearnMenuIiemAdapter(Context mContext, List mData, int layoutId) {
        super(mContext, mData, layoutId);
        context = mContext;
        this.menuFunctionEntities = mData;

    }

    public void setMenuFunctionEntities(List<MenuFunctionEntity> menuFunctionEntities) {
        this.menuFunctionEntities = menuFunctionEntities;
        notifyDataSetChanged();
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBind(BaseHolder holder, Object data, int position) {
        MenuFunctionEntity menuFunctionEntity = menuFunctionEntities.get(position);
        ImageView ppscView =(ImageView) holder.getView(R.id.ll_ppsc);
        RelativeLayout showItemView =(RelativeLayout) holder.getView(R.id.ll_item);
        String menuIcon = menuFunctionEntity.getImgUrl();
        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), menuIcon, R.mipmap.ic_default_load, ppscView);
        showItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: ");
                // A true result means AppFuncMenuHandler has dealt with the entry, and nothing
                // else happens on this click.
                if (!AppFuncMenuHandler.handleAppFuncMenu(context, presenter, menuFunctionEntity, menuFunctionEntity.getPageUrl())) {
                    // Supplies the query values below; the concatenation calls its getters, so a
                    // cached user must exist.
                    UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                    String ishowmenu = menuFunctionEntity.getIsShowMenu();
                    String menuUrl = menuFunctionEntity.getPageUrl();
                    // The unmodified URL is kept for the openInAppBrowser check and for opening in
                    // the browser.
                    String originalUrl = menuUrl;
                    String[] menuUrlpar = new String[4];
                    // Both branches of this check build the same query; ishowmenu only sets the
                    // value of the last parameter, and Java writes a null value as the text null.
                    if (!TextUtils.isEmpty(ishowmenu)) {
                        // The separator depends on the URL: if it ends in ? or &, the parameters
                        // are appended directly; if it contains ? elsewhere, they start with &; if
                        // it has no ?, they start with ?. For example, page.html with flag 1
                        // becomes page.html?orgId=…&userId=…&loginName=…&loginType=…&isShowMenu=1.
                        if (menuUrl.contains("?")) {
                            int len = menuUrl.length();
                            // Last character of the URL; menuUrl contains ? here, so it is not
                            // empty.
                            String ch = menuUrl.substring(len - 1, len);
                            if ("?".equals(ch)) {
                                menuUrlpar[0] = "orgId="+userInfoEntity.getUNITID();
                                menuUrlpar[1] = "userId="+userInfoEntity.getID();
                                menuUrlpar[2] = "loginName="+userInfoEntity.getLOGINNAME();
                                menuUrlpar[3] = "loginType="+userInfoEntity.getLOGINTYPE();
                                menuUrl += menuUrlpar[0]+"&"+menuUrlpar[1]+"&"+menuUrlpar[2]+"&"+menuUrlpar[3]+"&"+"isShowMenu="+ishowmenu;
                            }else if ("&".equals(ch)){
                                menuUrl += "orgId="+userInfoEntity.getUNITID()+"&"+"userId="+userInfoEntity.getID()+"&"+"loginName="+userInfoEntity.getLOGINNAME()+"&"+"loginType="+userInfoEntity.getLOGINTYPE()+"&"+"isShowMenu="+ishowmenu;
                            }
                            else {
                                menuUrlpar[0] ="orgId="+userInfoEntity.getUNITID();
                                menuUrlpar[1] ="userId="+userInfoEntity.getID();
                                menuUrlpar[2] ="loginName="+userInfoEntity.getLOGINNAME();
                                menuUrlpar[3] ="loginType="+userInfoEntity.getLOGINTYPE();
                                menuUrl += "&"+menuUrlpar[0]+"&"+menuUrlpar[1]+"&"+menuUrlpar[2]+"&"+menuUrlpar[3]+"&"+"isShowMenu="+ishowmenu;
                            }
                        } else {
                            menuUrlpar[0] = "orgId="+userInfoEntity.getUNITID();
                            menuUrlpar[1] = "userId="+userInfoEntity.getID();
                            menuUrlpar[2] = "loginName="+userInfoEntity.getLOGINNAME();
                            menuUrlpar[3] = "loginType="+userInfoEntity.getLOGINTYPE();
                            menuUrl += "?"+menuUrlpar[0]+"&"+menuUrlpar[1]+"&"+menuUrlpar[2]+"&"+menuUrlpar[3]+"&"+"isShowMenu="+ishowmenu;
                        }
                    } else {
                        // Same separator rules as above, for an empty or null isShowMenu.
                        if (menuUrl.contains("?")) {
                            int len = menuUrl.length();
                            String ch = menuUrl.substring(len - 1, len);
                            if ("?".equals(ch)) {
                                menuUrlpar[0] = "orgId="+userInfoEntity.getUNITID();
                                menuUrlpar[1] = "userId="+userInfoEntity.getID();
                                menuUrlpar[2] = "loginName="+userInfoEntity.getLOGINNAME();
                                menuUrlpar[3] = "loginType="+userInfoEntity.getLOGINTYPE();
                                menuUrl += menuUrlpar[0]+"&"+menuUrlpar[1]+"&"+menuUrlpar[2]+"&"+menuUrlpar[3]+"&"+"isShowMenu="+ishowmenu;
                            }else if ("&".equals(ch)){
                                menuUrl += "orgId="+userInfoEntity.getUNITID()+"&"+"userId="+userInfoEntity.getID()+"&"+"loginName="+userInfoEntity.getLOGINNAME()+"&"+"loginType="+userInfoEntity.getLOGINTYPE()+"&"+"isShowMenu="+ishowmenu;
                            }
                            else {
                                menuUrlpar[0] = "orgId="+userInfoEntity.getUNITID();
                                menuUrlpar[1] = "userId="+userInfoEntity.getID();
                                menuUrlpar[2] = "loginName="+userInfoEntity.getLOGINNAME();
                                menuUrlpar[3] = "loginType="+userInfoEntity.getLOGINTYPE();
                                menuUrl += "&"+menuUrlpar[0]+"&"+menuUrlpar[1]+"&"+menuUrlpar[2]+"&"+menuUrlpar[3]+"&"+"isShowMenu="+ishowmenu;
                            }
                        } else {
                            menuUrlpar[0] = "orgId="+userInfoEntity.getUNITID();
                            menuUrlpar[1] = "userId="+userInfoEntity.getID();
                            menuUrlpar[2] = "loginName="+userInfoEntity.getLOGINNAME();
                            menuUrlpar[3] = "loginType="+userInfoEntity.getLOGINTYPE();
                            menuUrl += "?"+menuUrlpar[0]+"&"+menuUrlpar[1]+"&"+menuUrlpar[2]+"&"+menuUrlpar[3]+"&"+"isShowMenu="+ishowmenu;
                        }
                    }
                    // The check uses the URL from before the user parameters were added, and that
                    // original URL is what the intent opens.
                    if (originalUrl.contains("openInAppBrowser")) { // 用外部浏览器打开原始地址
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(originalUrl);
                        intent.setData(content_url);
                        ActivityUtils.startActivity(intent);

                    } else {
                        String screenSwitch = "";
                        // screenSwitch stays an empty string when the text is absent, and
                        // Uri.getQueryParameter returns null when the text appears but not as a
                        // parameter name.
                        if (menuUrl.contains("screenSwitch")) {
                            screenSwitch = Uri.parse(menuUrl).getQueryParameter("screenSwitch");
                        }

                        // The entry name becomes the title, and isShowMenu is passed separately as
                        // well as being in the URL.
                        WebViewActivity.startWebViewActivity(context, menuFunctionEntity.getName(), menuUrl, menuFunctionEntity.getIsShowMenu(),
                                screenSwitch);
                    }
                }


            }
        });
    }

    /**
     * Stores the callback, replacing any earlier one.
     */
    public void seMenuListerner(MenuListerner listerner) {
        this.listerner = listerner;
    }

    public interface MenuListerner {
        void seMenuListerner(int data);
    }
}
