package com.dalrerio.oasmart.vo;

public class UpBean {

    private long userid;
    private String username;
    private int score;
    private String usericon;
    private int usertype;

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

    public void setScore(int score) {
        this.score = score;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
