package com.dalrerio.oasmart.vo;

import java.util.List;
import java.util.Map;

public class DataInfoBean {

    private List<Map<String,Object>> list;
    private Void maxVersion;
    private boolean success;

    public List<Map<String,Object>> getList() {
        return list;
    }

    public Void getMaxVersion() {
        return maxVersion;
    }

    public boolean isSuccess() {
        return success;
    }
}
