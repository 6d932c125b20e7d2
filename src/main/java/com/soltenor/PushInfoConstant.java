/*
 * Integer codes for the type field of pushed notices; PushBindService accepts only these thirteen
 * values and uses each one as both the PendingIntent request code and the notification id.
 */
package com.soltenor;

public interface PushInfoConstant {
	public int TYPE_CLASS_NEWS = 1;

	public int TYPE_SCHOOL_NEWS = 2;

	public int TYPE_HOME_WORK_NEWS = 3;

	public int TYPE_INNER_SCHOOL_NEWS = 4;

	public int TYPE_GRADE_NEWS = 5;

	public int TYPE_PRIVATE_NEWS = 6;

	// 送花通知
	public int TYPE_SEND_FLOWER = 7;

	// 送花答谢
	public int TYPE_REPLAY_FLOWER = 8;

	// 问卷调查
	public int TYPE_ASK_PAPER_PUBLISH = 9;

	// 批改作业
	public int TYPE_SUPERTECHER_HOME_WORK_PUBLISH = 10;

	// 作业再次回复
	public int TYPE_SUPERTECHER_HOME_WORK_REPLAY = 11;

	// 门禁通知
	public int TYPE_ATT_DOOR_INOUT = 12;

	// 作业库抢单通知
	public int TYPE_SUPERTECHER_HOME_WORK_PUBLISH_TO_STORE = 13;
}
