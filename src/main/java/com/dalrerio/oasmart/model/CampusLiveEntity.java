/*
 * Lists the campus live cameras. CampusLiveResponseEntity gives a success flag and the cameras
 * under LIST, each with a device name, an icon, a play address and two integer flags.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * One campus live camera.
 */
public class CampusLiveEntity {

    private String DEVNAME;
    private String ICON;
    private String ADDRESS; //播放地址
    /**
     * ISONLINE and ISOPEN are ints, not booleans, so callers must compare them against numbers
     * themselves.
     */
    private int ISONLINE;
    private int ISOPEN;

    public String getDEVNAME() {
        return DEVNAME;
    }

    public String getICON() {
        return ICON;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public int getISONLINE() {
        return ISONLINE;
    }

    public int getISOPEN() {
        return ISOPEN;
    }

    public static final class CampusLiveResponseEntity {

        private boolean SUCCESS;
        private List<CampusLiveEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<CampusLiveEntity> getLIST() {
            return LIST;
        }
    }
}
