/*
 * Holds one domain string per entry, plus a ResponseEntity that pairs a success flag with a list
 * of those entries.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class TrustWebEntity {

    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }


    public static final class ResponseEntity{

        private boolean SUCCESS;
        /**
         * The list is held under DATA, not LIST, and it stays null until setDATA is called.
         */
        private List<TrustWebEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<TrustWebEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<TrustWebEntity> DATA) {
            this.DATA = DATA;
        }

    }
}
