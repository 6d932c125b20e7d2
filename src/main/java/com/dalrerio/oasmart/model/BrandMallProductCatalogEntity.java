/*
 * Models a product catalog reply in three levels. ResponseEntity carries a success flag and a list
 * of chapters. Each ChapterEntity holds its price, purchase flag and node list, and each node is
 * an instance of the outer class. Every field is read only through getters, so values come only
 * from whatever builds the objects.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One node (lesson) of a brand mall product catalog; a chapter holds a list of them.
 */
public class BrandMallProductCatalogEntity {

    private String nodeName;
    private String nodeUrl;
    private String state;
    private String host;
    private String docid;
    private String exention; //文件扩展名, e.g. mp4
    private String token;

    public String getNodeName() {
        return nodeName;
    }

    public String getNodeUrl() {
        return nodeUrl;
    }

    public String getState() {
        return state;
    }

    public String getHost() {
        return host;
    }

    public String getDocid() {
        return docid;
    }

    public String getExention() {
        return exention;
    }

    public String getToken() {
        return token;
    }

    /**
     * One catalog chapter.
     */
    public static class ChapterEntity {

        private String chapterId;
        private String chapterName;
        /**
         * price is a float, so a decimal amount may not be stored exactly.
         */
        private float price;
        /**
         * buyState is a primitive boolean, so it is false until something sets it.
         */
        private boolean buyState;
        /**
         * nodes has no default, so it stays null until filled.
         */
        private List<BrandMallProductCatalogEntity> nodes;

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public float getPrice() {
            return price;
        }

        public boolean isBuyState() {
            return buyState;
        }

        public List<BrandMallProductCatalogEntity> getNodes() {
            return nodes;
        }
    }

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<ChapterEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChapterEntity> getDATA() {
            return DATA;
        }
    }
}
