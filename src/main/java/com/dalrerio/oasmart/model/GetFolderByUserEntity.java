/*
 * Holds the reply listing a user's album folders: a status code, a message and a list of entries,
 * each pairing a folder id with its display name.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The album folders of a user (status 200 on success).
 */
public class GetFolderByUserEntity {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String folderId;
        private String folderName;

        public String getFolderId() {
            return folderId;
        }

        public String getFolderName() {
            return folderName;
        }
    }
}
