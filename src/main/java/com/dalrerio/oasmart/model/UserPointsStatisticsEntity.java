/*
 * Holds one slice of a points breakdown with an item code, a description, a score and a colour
 * string, plus a reply wrapper that lists the slices.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The user's points of one item, for the pie chart.
 */
public class UserPointsStatisticsEntity {

    private int ITEM; //98 扣分, 99 总分
    private String ITEMDESC;
    private int SCORE;
    /**
     * Kept as the raw string received; nothing here parses or checks the colour format.
     */
    private String BGCOLOR;

    public int getITEM() {
        return ITEM;
    }

    public String getITEMDESC() {
        return ITEMDESC;
    }

    public int getSCORE() {
        return SCORE;
    }

    public String getBGCOLOR() {
        return BGCOLOR;
    }

    /**
     * DATA is null unless the reply fills it.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<UserPointsStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserPointsStatisticsEntity> getDATA() {
            return DATA;
        }
    }
}
