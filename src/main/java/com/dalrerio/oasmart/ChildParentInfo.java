package com.dalrerio.oasmart;

/**
 * Request body of the child binding call: Gson writes it as {"parentId": ..., "child": {...}}.
 */
public class ChildParentInfo {

    private long parentId;
    private Child child;

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setChild(Child child) {
        this.child = child;
    }

    /**
     * The child to create under the parent.
     */
    public static class Child {

        private int departId;
        private String userName;
        private String sex;
        private String imgPath;

        public void setDepartId(int departId) {
            this.departId = departId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
