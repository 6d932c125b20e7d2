/*
 * Models a brand mall shop in two forms. The outer class is a flat shop record that can be written
 * to an Android Parcel and rebuilt from it; its fields have setters, so callers can fill it before
 * passing it on. The nested types describe the shop home reply: ResponseEntity holds one
 * DATAEntity, which bundles the header info, a favorite flag, banners, menu tabs and product
 * groups. The parcel path depends on writeToParcel and the Parcel constructor handling the same
 * seven fields in the same order.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A brand mall shop. Parcelable so it can be handed to the shop page as the "shop_info" extra.
 */
public class BrandMallShopEntity implements Parcelable {

    private String shopId;
    private String shopName;
    private String shopIco;
    private String creditLevel; //信用等级图标地址
    private int browCounts;
    private int favorCounts;
    /**
     * productCounts has no setter, so within this class only the Parcel constructor assigns it.
     */
    private int productCounts;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIco() {
        return shopIco;
    }

    public void setShopIco(String shopIco) {
        this.shopIco = shopIco;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public int getBrowCounts() {
        return browCounts;
    }

    public void setBrowCounts(int browCounts) {
        this.browCounts = browCounts;
    }

    public int getFavorCounts() {
        return favorCounts;
    }

    public void setFavorCounts(int favorCounts) {
        this.favorCounts = favorCounts;
    }

    public int getProductCounts() {
        return productCounts;
    }

    /**
     * The no-argument constructor leaves the strings null and the counts at zero; the setters fill
     * them afterwards.
     */
    public BrandMallShopEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: four strings, then
     * three ints. A null string that was written comes back as null. A new field must go at the
     * same position in both methods, or every later value is read from the wrong slot.
     */
    protected BrandMallShopEntity(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.shopIco = in.readString();
        this.creditLevel = in.readString();
        this.browCounts = in.readInt();
        this.favorCounts = in.readInt();
        this.productCounts = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopIco);
        dest.writeString(this.creditLevel);
        dest.writeInt(this.browCounts);
        dest.writeInt(this.favorCounts);
        dest.writeInt(this.productCounts);
    }

    /**
     * CREATOR is the public static field Android looks up to rebuild this type from a parcel.
     * createFromParcel hands the parcel to the protected constructor, and newArray only allocates
     * an array of the given size.
     */
    public static final Creator<BrandMallShopEntity> CREATOR = new Creator<BrandMallShopEntity>() {
        @Override
        public BrandMallShopEntity createFromParcel(Parcel source) {
            return new BrandMallShopEntity(source);
        }

        @Override
        public BrandMallShopEntity[] newArray(int size) {
            return new BrandMallShopEntity[size];
        }
    };

    /**
     * A banner on the shop home page.
     */
    public static class ShopBannerEntity {

        private String imgurl;
        private String linkUrl;
        private String states;
        private String eaval;

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getStates() {
            return states;
        }

        public String getEaval() {
            return eaval;
        }
    }

    /**
     * A menu tab of the shop page.
     */
    public static class ShopMenuEntity {

        private String name;
        private String icourl;
        private String activeico;

        public String getName() {
            return name;
        }

        public String getIcourl() {
            return icourl;
        }

        public String getActiveico() {
            return activeico;
        }
    }

    /**
     * Shop header info from the shop home reply; counts arrive as strings.
     */
    public static class ShopSummaryEntity {

        private String shopName;
        private String shopUrl;
        private String logoUrl;
        private String creditLevel;
        /**
         * These counts are strings, while the outer class keeps browCounts and favorCounts as
         * ints, so copying them across needs a parse, and that parse can fail on non-numeric text.
         */
        private String browCounts;
        private String favorCounts;

        public String getShopName() {
            return shopName;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getCreditLevel() {
            return creditLevel;
        }

        public String getBrowCounts() {
            return browCounts;
        }

        public String getFavorCounts() {
            return favorCounts;
        }
    }

    public static class DATAEntity {

        private ShopSummaryEntity shopInfo;
        /**
         * favorite is a primitive, so it is never null and starts as false.
         */
        private boolean favorite;
        private List<ShopBannerEntity> bannerList;
        private List<ShopMenuEntity> menuList;
        /**
         * colList reuses the group type of BrandMallProductEntity rather than a type of its own.
         */
        private List<BrandMallProductEntity.GroupEntity> colList;

        public ShopSummaryEntity getShopInfo() {
            return shopInfo;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public List<ShopBannerEntity> getBannerList() {
            return bannerList;
        }

        public List<ShopMenuEntity> getMenuList() {
            return menuList;
        }

        public List<BrandMallProductEntity.GroupEntity> getColList() {
            return colList;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        /**
         * DATA is a single object here, not a list as in the other reply types of this package.
         */
        private DATAEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public DATAEntity getDATA() {
            return DATA;
        }
    }
}
