package com.dalrerio.oasmart.model;

import java.util.List;

public class BrandMallProductCommentEntity {

    private Void commentDate;
    private Void commentTime;
    private Void commentUserIco;
    private String commentUserName;
    private String content;
    private Void creditIntegral;

    public Void getCommentDate() {
        return commentDate;
    }

    public Void getCommentTime() {
        return commentTime;
    }

    public Void getCommentUserIco() {
        return commentUserIco;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public String getContent() {
        return content;
    }

    public Void getCreditIntegral() {
        return creditIntegral;
    }

    public static class ResponseEntity {

        private List<BrandMallProductCommentEntity> DATA;
        private boolean buy;
        private boolean SUCCESS;

        public List<BrandMallProductCommentEntity> getDATA() {
            return DATA;
        }

        public boolean isBuy() {
            return buy;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
