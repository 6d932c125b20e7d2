/*
 * Turns audio events posted as Messages into chat UI changes. A finished recording becomes a voice
 * ChatBean that is handed to the AudioInterface. Playback ticks animate the speaker icon of the
 * TextView set as the current preview. setCurrentPreView should be given the bubble being played
 * before playback messages arrive, and it resets the previous bubble's icon when the view changes.
 * Each preview view's tag must hold its ChatBean, whose source chooses right-side outgoing or
 * left-side incoming drawables.
 */
package com.dranedor.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dranedor.bean.AudioConstant;
import com.dranedor.bean.ChatBean;

public class MainUiHandler extends Handler {
	/**
	 * Receives the ChatBean built for each completed recording.
	 */
	private AudioInterface audioInterface;
	/**
	 * The bubble whose icon is animated; while it is null, playing and play-over messages change
	 * nothing.
	 */
	private TextView currentPreView = null;



	public MainUiHandler(AudioInterface audioInterface) {
		this.audioInterface = audioInterface;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case AudioConstant.SEND_TO_BUSI_AUDIO_OVER:
			Bundle b = msg.getData();
			String filename = b.getString("FILENAME");
			// In milliseconds; integer division truncates it to whole seconds below, so 2500
			// becomes "2s".
			int autioLength = b.getInt("AUDIOLENGTH");
			ChatBean cb = new ChatBean();
			cb.setId(0L);
			cb.setContent(filename);
			// Content type 5 marks a voice message; setCurrentPreView checks the same value before
			// resetting an icon.
			cb.setContentType(5);
			cb.setAtt1(String.valueOf(autioLength / 1000) + "s");
			// Source 1 is the sending side, which gets right-hand drawables here and in both
			// playback cases.
			cb.setSource(1);
			audioInterface.putMessageToDisplay(cb);
			break;
		case AudioConstant.SEND_TO_BUSI_AUDIO_PLAYING:
			if (currentPreView != null) {
				ChatBean cbp = (ChatBean) currentPreView.getTag();
				if (cbp.getSource() == 1) {
					// arg1 is a frame index from 0 to 2; any other value leaves the icon
					// unchanged.
					switch (msg.arg1) {
					case 0:
						currentPreView.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.chatto_voice_playing_f1, 0);
						
						break;
					case 1:
						currentPreView.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.chatto_voice_playing_f2, 0);
						
						break;
					case 2:
						currentPreView.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.chatto_voice_playing_f3, 0);
						break;
					}
				} else {
					switch (msg.arg1) {
					case 0:
						currentPreView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.chatfrom_voice_playing_f1, 0, 0, 0);
						
						break;
					case 1:
						currentPreView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.chatfrom_voice_playing_f2, 0, 0, 0);
						
						break;
					case 2:
						currentPreView.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.chatfrom_voice_playing_f3, 0, 0, 0);
						break;
					}
				}
			}

			break;
		// Puts back the static icon on the same side that the animation frames used.
		case AudioConstant.SEND_TO_BUSI_AUDIO_PLAYOVER:
			if (currentPreView != null) {
				ChatBean cbp = (ChatBean) currentPreView.getTag();
				if (cbp.getSource() == 1) {
					currentPreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.chatto_voice_playing, 0);
				} else {
					currentPreView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.chatfrom_voice_playing, 0, 0, 0);
				}
			}
			break;
		}
	}

	public void setCurrentPreView(TextView currentPreView) {

		// Restores the static icon of the previously playing voice bubble so it does not stay on
		// an animation frame.
		if (this.currentPreView != null) {
			ChatBean cb = (ChatBean) this.currentPreView.getTag();
			if (cb.getContentType() == 5) {
				if (cb.getSource() == 1) {
					this.currentPreView.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.chatto_voice_playing, 0);
				} else {
					
					this.currentPreView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.chatfrom_voice_playing, 0, 0, 0);
				}
			}
		}
		this.currentPreView = currentPreView;
	}

}
