/*
 * Hold-to-talk input panel. Pressing the speak button stops any playback and starts recording
 * through the host's audio player. Releasing it stops recording, after first marking the message
 * cancelled if the finger was lifted above the button. The host must implement
 * AttachActivityObject, and the other button switches back to text input.
 */
package com.dranedor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrerio.oasmart.R;
import com.dranedor.ui.bsf.BSButton;

public class SpeakInputFragment extends Fragment {

    private BSButton speakBtn;

    private AttachActivityObject attach = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement AttachActivityObject.
        attach = (AttachActivityObject) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_inputspeak, container, false);
        speakBtn = (BSButton) v.findViewById(R.id.speakBtn);
        speakBtn.setOnTouchListener(sendAudioMsgOnTouchListener);
        v.findViewById(R.id.goTextBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attach.onTextFromFragment();
            }
        });
        return v;
    }

    /**
     * 发送音频消息
     */
    private View.OnTouchListener sendAudioMsgOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Without a network nothing is recorded, but the 600 ms pause still runs.
                    // Playback is stopped before recording starts.
                    if (attach.checkNetWork()) {
                        attach.loadMyAuditPlay().playStop();
                        attach.loadMyAuditPlay().beginAudit();
                    }
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 小于零表示向上滑动，不发送语音消息
                if (attach.checkNetWork()) {
                    // Y is relative to the button, so a negative value means the finger was
                    // released above its top edge. The cancel flag is set before stopRecord is
                    // called.
                    if (event.getY() < 0) {
                        attach.loadMyAuditPlay().setCancelSend(true);
                    }
                    attach.loadMyAuditPlay().stopRecord();
                }
                break;
            }
            // Returning true for every event, including ACTION_DOWN, keeps the later events of the
            // gesture coming to this listener.
            return true;
        }
    };
}
