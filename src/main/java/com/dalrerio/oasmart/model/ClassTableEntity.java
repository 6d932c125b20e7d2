package com.dalrerio.oasmart.model;

import java.util.List;

public class ClassTableEntity {

    private List<ClassTableEntity.ListBean> list;
    private boolean success;

    public List<ClassTableEntity.ListBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ListBean {
    }
}
