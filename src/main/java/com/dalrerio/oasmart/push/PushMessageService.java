/*
 * Receives HeyTap data messages through the compatibility callback service and passes each
 * message's content string to MessageDispatcher after the base handling.
 */
package com.dalrerio.oasmart.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * MCSPush的应用消息Service<br/>
 * 继承CompatibleDataMessageCallbackService，收到的消息交给MessageDispatcher分发
 */

public class PushMessageService extends CompatibleDataMessageCallbackService {

    public PushMessageService(){

    }
    /**
     * 处理Push消息
     *
     * @param context 上下文
     * @param dataMessage Push消息模型
     */
    @Override
    public void processMessage(Context context, final DataMessage dataMessage) {

        // The base class gets the application context, while MessageDispatcher receives the
        // service's own context.
        super.processMessage(context.getApplicationContext(), dataMessage);

        MessageDispatcher.dispatch(context,dataMessage.getContent());

    }

}
