/*
 * Describes a menu function with its icon, type, page and target URLs, fee and purchase state, tip
 * and classification. It may hold child functions in menuList, which makes a tree. Writing it to a
 * Parcel copies every field, children included, so a whole tree survives being passed in an
 * Intent. clone gives a shallow copy that shares the same menuList.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A menu function of the home, campus and learn pages. Parcelable so function lists and a single
 * function can be put into an Intent.
 */
public class MenuFunctionEntity implements Parcelable, Cloneable {

    private String id;
    private String name;
    private String imgUrl;
    private int type; //2 店铺 3 小程序 5 扫一扫
    private String typeNo;
    private String eaval;
    private String pageUrl;
    private String targetUrl;
    private String isShowMenu;
    private int isFee; //1 收费
    private int enable; //0 未购买
    private int tipType; //1 开通
    private String tipMsg;
    private String menuClassify; //分类 code
    private String menuMsgNum;
    private String msgId;
    /**
     * Children use this same class, so the tree can be any depth; the list may be null.
     */
    private List<MenuFunctionEntity> menuList;

    public String getId() {
        return id;
    }

    /**
     * id, pageUrl, targetUrl and menuList are the only fields with setters, so they are the only
     * ones callers can change after the reply is read.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public String getEaval() {
        return eaval;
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

    public String getIsShowMenu() {
        return isShowMenu;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getEnable() {
        return enable;
    }

    public int getTipType() {
        return tipType;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public String getMenuClassify() {
        return menuClassify;
    }

    public String getMenuMsgNum() {
        return menuMsgNum;
    }

    public String getMsgId() {
        return msgId;
    }

    public List<MenuFunctionEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuFunctionEntity> menuList) {
        this.menuList = menuList;
    }

    /**
     * Declared explicitly, because the Parcel constructor would otherwise remove the implicit
     * no-argument constructor.
     */
    public MenuFunctionEntity() {
    }

    /**
     * Reads fields in writeToParcel's order, and the types must line up too, since a readInt where
     * a string was written shifts every later field.
     */
    protected MenuFunctionEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.type = in.readInt();
        this.typeNo = in.readString();
        this.eaval = in.readString();
        this.pageUrl = in.readString();
        this.targetUrl = in.readString();
        this.isShowMenu = in.readString();
        this.isFee = in.readInt();
        this.enable = in.readInt();
        this.tipType = in.readInt();
        this.tipMsg = in.readString();
        this.menuClassify = in.readString();
        this.menuMsgNum = in.readString();
        this.msgId = in.readString();
        // Children are rebuilt recursively through CREATOR; a null list written by writeTypedList
        // comes back as null, and an empty list comes back empty.
        this.menuList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.type);
        dest.writeString(this.typeNo);
        dest.writeString(this.eaval);
        dest.writeString(this.pageUrl);
        dest.writeString(this.targetUrl);
        dest.writeString(this.isShowMenu);
        dest.writeInt(this.isFee);
        dest.writeInt(this.enable);
        dest.writeInt(this.tipType);
        dest.writeString(this.tipMsg);
        dest.writeString(this.menuClassify);
        dest.writeString(this.menuMsgNum);
        dest.writeString(this.msgId);
        // Writes each child through its own writeToParcel; it stays last because the constructor
        // reads the list last.
        dest.writeTypedList(this.menuList);
    }

    /**
     * Android finds this field by its exact name, and createTypedArrayList in the constructor uses
     * it to rebuild the children.
     */
    public static final Creator<MenuFunctionEntity> CREATOR = new Creator<MenuFunctionEntity>() {
        @Override
        public MenuFunctionEntity createFromParcel(Parcel source) {
            return new MenuFunctionEntity(source);
        }

        @Override
        public MenuFunctionEntity[] newArray(int size) {
            return new MenuFunctionEntity[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one, so the copy's strings and menuList are the same
        // objects as the original's, and changing the copy's list changes the original's.
        // Implementing Cloneable is what stops this call from throwing CloneNotSupportedException.
        return super.clone();
    }
}
