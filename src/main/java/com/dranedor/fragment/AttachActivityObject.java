/*
 * Callbacks the host Activity provides to input fragments, which cast it in onAttach: switching
 * input modes, sending and validating text, the audio player and emotion helpers, network state,
 * login type, and the current chat id and mark.
 */
package com.dranedor.fragment;

import com.dranedor.handler.MyAudioPlay;
import com.dranedor.utils.EmotionsBuilder;

public interface AttachActivityObject {

	void onTextFromFragment();
	void onEmotionFromFragment();
	void onSpeakFromFragment();
	void takePhotoFromFragment();
	/**
	 * 发送消息，发送时在聊天对话中显示
	 * @param txt
	 */
	void sendMsgFromFragment(String txt);

	/**
	 * 检查发送内容的合法性
	 * @param txt
	 */
	boolean checkMsgValidate(String txt);

	MyAudioPlay loadMyAuditPlay();

	/**
	 * 加载表情处理类
	 */
	EmotionsBuilder loadEmotionsBuilder();


	/**
	 * 检查手机网络连接情况
	 */
	boolean checkNetWork();

	int loadLoginType();
	/**
	 * 获取当前对话的id
	 */
	long loadCurrentGroupId();
	String loadChatMark();
	
}
