/*
 * Plain holder of a notification's int type and its title, with no checks; type is 0 until set.
 */
package com.soltenor;

/**
 * 通知类消息正文：通知类型和标题
 */
public class PushInfoBean {

    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
