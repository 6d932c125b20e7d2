/*
 * Holds a comment and its author: id, content, and the author's user id, name, icon and type.
 * usericon and usertype can be set but have no getter here, so only id, content, userid and
 * username can be read back.
 */
package com.dalrerio.oasmart.vo;

/**
 * One comment of a circle or works entry, kept in its COMMENTLIST as JSON.
 */
public class CommentBean {

	private long id;
	private String content;
	private long userid;
	private String username;
	private String usericon;
	private int usertype;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
