package com.dalrerio.oasmart.model;

import java.util.List;

public class MenuFunctionEntity {

    private String eaval;
    private int enable;
    private String id;
    private String imgUrl;
    private int isFee;
    private String isShowMenu;
    private Void menuClassify;
    private List<MenuFunctionEntity> menuList;
    private String menuMsgNum;
    private Void msgId;
    private String name;
    private String pageUrl;
    private String targetUrl;
    private Void tipMsg;
    private int tipType;
    private int type;
    private String typeNo;

    public String getEaval() {
        return eaval;
    }

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsFee() {
        return isFee;
    }

    public String getIsShowMenu() {
        return isShowMenu;
    }

    public Void getMenuClassify() {
        return menuClassify;
    }

    public List<MenuFunctionEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuFunctionEntity> menuList) {
        this.menuList = menuList;
    }

    public String getMenuMsgNum() {
        return menuMsgNum;
    }

    public Void getMsgId() {
        return msgId;
    }

    public String getName() {
        return name;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Void getTipMsg() {
        return tipMsg;
    }

    public int getTipType() {
        return tipType;
    }

    public int getType() {
        return type;
    }

    public String getTypeNo() {
        return typeNo;
    }
}
