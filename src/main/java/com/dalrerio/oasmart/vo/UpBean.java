/*
 * Holds one liker: user id, name, icon, type and a score. Only userid and username have getters;
 * icon, type and score can be set but not read back here.
 */
package com.dalrerio.oasmart.vo;

/**
 * One like of a circle or works entry, kept in its UPLIST as JSON.
 */
public class UpBean {

	private long userid;
	private String username;
	private String usericon;
	private int usertype;
	private int score;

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

	public void setScore(int score) {
		this.score = score;
	}
}
