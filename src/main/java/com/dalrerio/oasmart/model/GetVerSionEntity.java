/*
 * Wraps the version check reply, whose only field DATA says whether to upgrade and gives the new
 * version name and code, the APK link, the change log, the size and whether the update is forced.
 */
package com.dalrerio.oasmart.model;

/**
 * App version check reply.
 */
public class GetVerSionEntity {

    private DATABean DATA;

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {

        private String update; //Yes,No 是否升级
        private String new_version;
        /**
         * version_code is the only numeric version field and the only one that compares as a
         * number, while new_version is free text.
         */
        private int version_code;
        private String apk_file_url;
        private String update_log;
        private String target_size; //大小M
        private boolean constraint; //强制更新

        public String getUpdate() {
            return update;
        }

        public String getNew_version() {
            return new_version;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getApk_file_url() {
            return apk_file_url;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getTarget_size() {
            return target_size;
        }

        public boolean isConstraint() {
            return constraint;
        }
    }
}
