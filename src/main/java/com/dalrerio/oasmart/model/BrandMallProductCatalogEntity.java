package com.dalrerio.oasmart.model;

import java.util.List;

public class BrandMallProductCatalogEntity {

    private String docid;
    private String exention;
    private String host;
    private String nodeName;
    private Void nodeUrl;
    private String state;
    private String token;

    public String getDocid() {
        return docid;
    }

    public String getExention() {
        return exention;
    }

    public String getHost() {
        return host;
    }

    public String getNodeName() {
        return nodeName;
    }

    public Void getNodeUrl() {
        return nodeUrl;
    }

    public String getState() {
        return state;
    }

    public String getToken() {
        return token;
    }

    public static class ChapterEntity {

        private String chapterId;
        private Void chapterName;
        private List<BrandMallProductCatalogEntity> nodes;
        private Void price;
        private boolean buyState;

        public String getChapterId() {
            return chapterId;
        }

        public Void getChapterName() {
            return chapterName;
        }

        public List<BrandMallProductCatalogEntity> getNodes() {
            return nodes;
        }

        public Void getPrice() {
            return price;
        }

        public boolean isBuyState() {
            return buyState;
        }
    }

    public static class ResponseEntity {

        private List<Void> DATA;
        private boolean SUCCESS;

        public List<Void> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
