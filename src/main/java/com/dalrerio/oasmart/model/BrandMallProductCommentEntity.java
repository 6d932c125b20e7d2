/*
 * Describes the comments on a product. ResponseEntity wraps the success flag, whether the current
 * user has bought the product, and the list of comments. Each comment carries its author, text,
 * date, time and a float rating.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One user comment on a brand mall product.
 */
public class BrandMallProductCommentEntity {

    private String commentUserName;
    private String commentUserIco;
    private String content;
    /**
     * Date and time come as two separate strings; nothing here joins or parses them.
     */
    private String commentDate;
    private String commentTime;
    private float creditIntegral; //评分

    public String getCommentUserName() {
        return commentUserName;
    }

    public String getCommentUserIco() {
        return commentUserIco;
    }

    public String getContent() {
        return content;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public float getCreditIntegral() {
        return creditIntegral;
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private boolean buy; //当前用户是否已购买
        private List<BrandMallProductCommentEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public boolean isBuy() {
            return buy;
        }

        public List<BrandMallProductCommentEntity> getDATA() {
            return DATA;
        }
    }
}
