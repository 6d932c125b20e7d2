/*
 * Models a response made of a SUCCESS flag, a DESC string and a DATA object whose lists group
 * items by kind. The nested DATAEntity reuses MenuBannerEntity for its banner list and
 * MenuFunctionEntity for two separate lists.
 */
package com.dalrerio.oasmart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuResponseEntity {

    private boolean SUCCESS;
    /**
     * Left null when no DATA value was set; nothing here substitutes an empty object.
     */
    private DATAEntity DATA;
    private String DESC;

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

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    /**
     * Each list field stays null unless it is filled, so an absent key gives null rather than an
     * empty list.
     */
    public static final class DATAEntity {
        private String liveUrl;
        private List<classifyEntity> classify;
        private List<MenuFunctionEntity> function;
        /**
         * Gson fills functionList from the key "100202" instead of the field name, while function
         * keeps its own name. Both hold MenuFunctionEntity items, but they come from different
         * keys and are never merged here.
         */
        @SerializedName("100202")
        private List<MenuFunctionEntity> functionList;
        private List<HomeColumnEntity> column;
        private List<MenuBannerEntity> banner;
        private List<CampusNewsEntity> news;

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public List<classifyEntity> getClassify() {
            return classify;
        }

        public void setClassify(List<classifyEntity> classify) {
            this.classify = classify;
        }

        public List<MenuFunctionEntity> getFunction() {
            return function;
        }

        public void setFunction(List<MenuFunctionEntity> function) {
            this.function = function;
        }

        public List<HomeColumnEntity> getColumn() {
            return column;
        }

        public void setColumn(List<HomeColumnEntity> column) {
            this.column = column;
        }

        public List<MenuBannerEntity> getBanner() {
            return banner;
        }

        public void setBanner(List<MenuBannerEntity> banner) {
            this.banner = banner;
        }
        public List<CampusNewsEntity> getNews() {
            return news;
        }

        public void setNews(List<CampusNewsEntity> news) {
            this.news = news;
        }

        public List<MenuFunctionEntity> getFunctionList() {
            return functionList;
        }

        public void setFunctionList(List<MenuFunctionEntity> functionList) {
            this.functionList = functionList;
        }

    }
}
