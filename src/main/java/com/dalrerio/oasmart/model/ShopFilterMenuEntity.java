/*
 * Describes one filter-menu column (an id, a name, a layout number and a count) and also nests the
 * response wrapper that carries a list of such columns. Data flows from ResponseEntity to
 * DATAEntity to colList, whose elements are instances of the outer class itself. The nested
 * classes are static, so each can be created without an outer instance.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class ShopFilterMenuEntity {
    private String scolid;
    private String colname;
    /**
     * layout and counts are ints that read 0 when never set, and no range is enforced on either.
     */
    private int layout;
    private int counts;

    public String getScolid() {
        return scolid;
    }

    public void setScolid(String scolid) {
        this.scolid = scolid;
    }

    public String getColname() {
        return colname;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private DATAEntity DATA;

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
    }

    public static final class DATAEntity {
        private List<ShopFilterMenuEntity> colList;

        public List<ShopFilterMenuEntity> getColList() {
            return colList;
        }

        public void setColList(List<ShopFilterMenuEntity> colList) {
            this.colList = colList;
        }
    }
}
