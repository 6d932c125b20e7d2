package com.dalrerio.oasmart.model;

import java.util.List;

public class UserPointsStatisticsEntity {

    private Void BGCOLOR;
    private int ITEM;
    private String ITEMDESC;
    private Void SCORE;

    public Void getBGCOLOR() {
        return BGCOLOR;
    }

    public int getITEM() {
        return ITEM;
    }

    public String getITEMDESC() {
        return ITEMDESC;
    }

    public Void getSCORE() {
        return SCORE;
    }

    public static class ResponseEntity {

        private List<UserPointsStatisticsEntity> DATA;
        private boolean SUCCESS;

        public List<UserPointsStatisticsEntity> getDATA() {
            return DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }
    }
}
