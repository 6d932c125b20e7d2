/*
 * Holds a success flag and a list of topic entries. Each entry has an id, a name, an icon, intro
 * and short-intro text, a type string, a type name and an int type id. Both classes implement
 * Serializable, so the whole result can pass through Java serialization.
 */
package com.dalrerio.oasmart.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field then makes older serialized copies fail to load.
 */
public class ThemeEntity implements Serializable {

    private boolean SUCCESS;
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * Must itself be Serializable, or serializing a ThemeEntity whose LIST holds entries throws
     * NotSerializableException. TOPICID is a String in this class.
     */
    public static class LISTBean implements Serializable {

        private String TOPICID;
        private String TOPICNAME;
        private String ICON;
        private String INTRO;
        private String TYPE;
        private String SINTRO;
        private String TYPENAME;
        private int TYPEID;

        public String getTOPICID() {
            return TOPICID;
        }

        public void setTOPICID(String TOPICID) {
            this.TOPICID = TOPICID;
        }

        public String getTOPICNAME() {
            return TOPICNAME;
        }

        public void setTOPICNAME(String TOPICNAME) {
            this.TOPICNAME = TOPICNAME;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getINTRO() {
            return INTRO;
        }

        public void setINTRO(String INTRO) {
            this.INTRO = INTRO;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getSINTRO() {
            return SINTRO;
        }

        public void setSINTRO(String SINTRO) {
            this.SINTRO = SINTRO;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public void setTYPENAME(String TYPENAME) {
            this.TYPENAME = TYPENAME;
        }

        public int getTYPEID() {
            return TYPEID;
        }

        public void setTYPEID(int TYPEID) {
            this.TYPEID = TYPEID;
        }
    }
}
