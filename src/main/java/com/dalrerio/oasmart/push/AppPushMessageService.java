/*
 * Receives OPPO HeyTap data messages: the SDK's base handling runs first, then the message text is
 * passed to MessageDispatcher along with the service context.
 */
package com.dalrerio.oasmart.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * MSPush的应用消息Service<br/>
 * 继承DataMessageCallbackService，收到的消息交给MessageDispatcher分发
 */
public class AppPushMessageService extends DataMessageCallbackService {

    public AppPushMessageService(){

    }

    @Override
    public void processMessage(Context context, final DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // Only getContent() is dispatched; the title and other DataMessage fields are not passed
        // on.
        MessageDispatcher.dispatch(context,dataMessage.getContent());
    }
}
