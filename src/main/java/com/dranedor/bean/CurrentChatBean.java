/*
 * Mutable holder for the chat now open: its type, group id, partner's user id, own user id and a
 * shown flag. Only show is volatile, so only its writes are guaranteed visible to other threads
 * without further locking; the ids and type carry no such guarantee.
 */
package com.dranedor.bean;

public class CurrentChatBean {

	private volatile boolean show = false;
	private int chatType;
	private long chatGroupId;
	private long chatUserId;
	private long userId;

	public long getChatGroupId() {
		return chatGroupId;
	}

	public void setChatGroupId(long chatGroupId) {
		this.chatGroupId = chatGroupId;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(long chatUserId) {
		this.chatUserId = chatUserId;
	}

}
