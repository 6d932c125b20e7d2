/*
 * Models a mall product (id, name, image, prices, counts, rating, favourite status and owning
 * shop) and makes it Parcelable so it can travel in a Parcel. writeToParcel writes the fields in
 * fixed order, and CREATOR rebuilds the object through the Parcel constructor. The shop is written
 * with writeParcelable, so BrandMallShopEntity must itself be Parcelable. The nested classes wrap
 * replies: a single product or a list, a share URL, and a DATA object grouping banners, product
 * columns and products.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrandMallProductEntity implements Parcelable {

    private String productId;//商品ID
    private String productName;//商品名
    private String productImgUrl;//商品图片URL
    /**
     * Prices are float, so a value such as 19.99 is held as the nearest float rather than exactly.
     */
    private float price;//商品单价
    private float discountPrice;//商品折扣价（折后价）
    /**
     * Unlike the int counts below it is a String, written with writeString and read with
     * readString.
     */
    private String buyCounts;//购买人数
    /**
     * browsCounts and browCounts are two separate fields; each has its own slot in the parcel
     * order, so neither may be dropped from just one side.
     */
    private int browsCounts;//浏览人数
    private int browCounts;//浏览人数

    private int score;//评分
    private int scoreCounts;//评价人数
    private String degreeScale;//好评率

    /**
     * A long, so both sides of the parcel must use writeLong and readLong for it.
     */
    private long msId;//商城组服务编号
    private int favoriteStaus;//收藏状态

    //店铺信息
    private BrandMallShopEntity shopDetail;//商品所属店铺信息

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getBuyCounts() {
        return buyCounts;
    }

    public void setBuyCounts(String buyCounts) {
        this.buyCounts = buyCounts;
    }

    public int getBrowsCounts() {
        return browsCounts;
    }

    public void setBrowsCounts(int browsCounts) {
        this.browsCounts = browsCounts;
    }

    public int getBrowCounts() {
        return browCounts;
    }

    public void setBrowCounts(int browCounts) {
        this.browCounts = browCounts;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreCounts() {
        return scoreCounts;
    }

    public void setScoreCounts(int scoreCounts) {
        this.scoreCounts = scoreCounts;
    }

    public String getDegreeScale() {
        return degreeScale;
    }

    public void setDegreeScale(String degreeScale) {
        this.degreeScale = degreeScale;
    }

    public long getMsId() {
        return msId;
    }

    public void setMsId(long msId) {
        this.msId = msId;
    }

    public int getFavoriteStaus() {
        return favoriteStaus;
    }

    public void setFavoriteStaus(int favoriteStaus) {
        this.favoriteStaus = favoriteStaus;
    }

    public BrandMallShopEntity getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(BrandMallShopEntity shopDetail) {
        this.shopDetail = shopDetail;
    }

    /**
     * Writes the primitives and strings in declaration order, then the shop last; flags pass on to
     * the nested shop so it is written under the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productImgUrl);
        dest.writeFloat(this.price);
        dest.writeFloat(this.discountPrice);
        dest.writeString(this.buyCounts);
        dest.writeInt(this.browsCounts);
        dest.writeInt(this.browCounts);
        dest.writeInt(this.score);
        dest.writeInt(this.scoreCounts);
        dest.writeString(this.degreeScale);
        dest.writeLong(this.msId);
        dest.writeInt(this.favoriteStaus);
        // A null shopDetail is allowed: writeParcelable records a null marker and readParcelable
        // returns null for it.
        dest.writeParcelable(this.shopDetail, flags);
    }

    /**
     * Leaves strings and the shop null and every number 0.
     */
    public BrandMallProductEntity() {
    }

    /**
     * Mirror of writeToParcel: the same fourteen fields in the same order and of the same types. Any
     * change on one side must be made on the other.
     */
    protected BrandMallProductEntity(Parcel in) {
        this.productId = in.readString();
        this.productName = in.readString();
        this.productImgUrl = in.readString();
        this.price = in.readFloat();
        this.discountPrice = in.readFloat();
        this.buyCounts = in.readString();
        this.browsCounts = in.readInt();
        this.browCounts = in.readInt();
        this.score = in.readInt();
        this.scoreCounts = in.readInt();
        this.degreeScale = in.readString();
        this.msId = in.readLong();
        this.favoriteStaus = in.readInt();
        // Passing BrandMallShopEntity's class loader lets the nested object's class be found when
        // it is rebuilt.
        this.shopDetail = in.readParcelable(BrandMallShopEntity.class.getClassLoader());
    }

    /**
     * Android locates this field by its exact name CREATOR as a public static field, so it must
     * keep this name and stay static.
     */
    public static final Parcelable.Creator<BrandMallProductEntity> CREATOR = new Parcelable.Creator<BrandMallProductEntity>() {
        @Override
        public BrandMallProductEntity createFromParcel(Parcel source) {
            return new BrandMallProductEntity(source);
        }

        @Override
        public BrandMallProductEntity[] newArray(int size) {
            // Only allocates an array of nulls of the given size; elements are filled in
            // elsewhere.
            return new BrandMallProductEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Unlike the outer class, this and the other nested wrappers don't implement Parcelable. Each
     * field is set on its own, so a reply may carry productList, product or DATA, each null when
     * absent.
     */
    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String shareUrl;
        private DATAEntity DATA;
        private List<BrandMallProductEntity> productList;

        private BrandMallProductEntity product;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public DATAEntity getDATA() {
            return DATA;
        }

        public void setDATA(DATAEntity DATA) {
            this.DATA = DATA;
        }

        public List<BrandMallProductEntity> getProductList() {
            return productList;
        }

        public void setProductList(List<BrandMallProductEntity> productList) {
            this.productList = productList;
        }

        public BrandMallProductEntity getProduct() {
            return product;
        }

        public void setProduct(BrandMallProductEntity product) {
            this.product = product;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * One data block: a shop id, banner entries, product columns and a flat product list.
     */
    public static final class DATAEntity {
        private String shopId;
        private List<BannerEntity> actList;
        private List<GroupEntity> colList;//排列商品信息
        private List<BrandMallProductEntity> productList;

        public List<BrandMallProductEntity> getProductList() {
            return productList;
        }

        public void setProductList(List<BrandMallProductEntity> productList) {
            this.productList = productList;
        }

        public List<BannerEntity> getActList() {
            return actList;
        }

        public void setActList(List<BannerEntity> actList) {
            this.actList = actList;
        }

        public List<GroupEntity> getColList() {
            return colList;
        }

        public void setColList(List<GroupEntity> colList) {
            this.colList = colList;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * One column of products: an id, a name, a raw contentType string that nothing here
     * interprets, and its products.
     */
    public static final class GroupEntity {
        private String colid;
        private String colname;
        private String contentType;
        private List<BrandMallProductEntity> mallProduct;

        public String getColid() {
            return colid;
        }

        public void setColid(String colid) {
            this.colid = colid;
        }

        public String getColname() {
            return colname;
        }

        public void setColname(String colname) {
            this.colname = colname;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public List<BrandMallProductEntity> getMallProduct() {
            return mallProduct;
        }

        public void setMallProduct(List<BrandMallProductEntity> mallProduct) {
            this.mallProduct = mallProduct;
        }
    }

    /**
     * One banner: a name, an image URL and a target URL, all kept as plain strings without any
     * checks.
     */
    public static final class BannerEntity {
        private String actName;
        private String actImgUrl;
        private String targetUrl;

        public String getActName() {
            return actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActImgUrl() {
            return actImgUrl;
        }

        public void setActImgUrl(String actImgUrl) {
            this.actImgUrl = actImgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
