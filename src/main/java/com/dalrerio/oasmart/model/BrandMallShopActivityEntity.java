/*
 * Carries a shop's activities. ResponseEntity gives a success flag and a list of entries, each
 * with a title, content, image address and creation time, all as read-only strings.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One activity published by a brand mall shop.
 */
public class BrandMallShopActivityEntity {

    private String title;
    private String content;
    private String imgurl;
    /**
     * createTime stays a raw string; this class does no date formatting.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<BrandMallShopActivityEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<BrandMallShopActivityEntity> getDATA() {
            return DATA;
        }
    }
}
