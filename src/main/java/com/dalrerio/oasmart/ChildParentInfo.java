package com.dalrerio.oasmart;

public class ChildParentInfo {

    private ChildParentInfo.Child child;
    private long parentId;

    public void setChild(ChildParentInfo.Child child) {
        this.child = child;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public static class Child {

        private int departId;
        private String imgPath;
        private String sex;
        private String userName;

        public void setDepartId(int departId) {
            this.departId = departId;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
