package com.dalrerio.oasmart.model;

public class TabBarMenuBean {

    public static class DATABean {

        public static class FunctionBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
