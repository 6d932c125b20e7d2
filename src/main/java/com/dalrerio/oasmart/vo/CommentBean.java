package com.dalrerio.oasmart.vo;

public class CommentBean {

    private String content;
    private long id;
    private long userid;
    private String username;
    private String usericon;
    private int usertype;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
