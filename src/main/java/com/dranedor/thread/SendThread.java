/*
 * Sends a chat message to the push server in the background and records the result both on the
 * ChatBean and in its T_MESSAGE row. Picture and voice messages (content types 4 and 5) attach
 * their cached file as uploadFile when the file exists. On success the batch id from the reply
 * goes into ATT5, which CancelThread later matches to recall the message. A failure or an
 * exception sets ATT2 to "2". A REFRESHLIST broadcast with ISSEND "1" always follows.
 */
package com.dranedor.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.application.Constant;
import com.application.GloabApplication;
import com.dranedor.bean.ChatBean;
import com.dranedor.bean.ResultBean;
import com.dranedor.utils.ChatFileUtils;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.soltenor.MessageBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SendThread extends Thread
{
    /**
     * Identifies the local T_MESSAGE row that every outcome updates.
     */
    private long msgid;

    private ChatBean cb = null;

    private MessageBean m = null;

    private Context context = null;

    private GloabApplication app = null;

    public SendThread(long msgid, Context context, ChatBean cb, MessageBean m)
    {
        this.msgid = msgid;
        this.cb = cb;
        this.m = m;
        this.context = context;
        app = (GloabApplication) context.getApplicationContext();
    }

    @Override
    public void run()
    {
        try
        {
            synchronized (cb)
            {
                Map<String, Object> msg = new HashMap<String, Object>();
                // 图片信息
                if (cb.getContentType() == 4)
                {
                    File f = new File(Constant.imageCachePath + ChatFileUtils.getFileName(cb.getContent()));
                    if (f.exists())
                    {
                        // A missing cache file is skipped without notice, so the message is still
                        // posted, but without its attachment.
                        msg.put("uploadFile", f);
                    }
                }
                // 语音信息
                else if (cb.getContentType() == 5)
                {
                    File f = new File(Constant.audioCachePath + ChatFileUtils.getFileName(cb.getContent()));
                    if (f.exists())
                    {
                        msg.put("uploadFile", f);
                    }
                }

                msg.put("msg", new Gson().toJson(m));
                ResultBean rb = HttpUtil.postForObject("http://push.example/PushServer/sendMsg.action", ResultBean.class, msg);
                if (rb.isSuccess())
                {
                    String batchid = ObjectUtil.objToString(rb.getData1());
                    cb.setAtt2("1");
                    // ATT2 '1' marks the message as sent, and every outcome resets ATT4 to '0'.
                    // The batch id is stored in both the row and the bean, so a later recall can
                    // find either.
                    app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT2='1',ATT4='0',ATT5=? where MSGID=? ", new Object[] { batchid, msgid });
                    cb.setAtt5(batchid);
                } else
                {
                    cb.setAtt2("2");
                    app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT2='2',ATT4='0' where MSGID=? ", new Object[] { msgid });
                }
            }
        } catch (Exception e)
        {
            Log.e("CHATSERVER", e.toString(), e);
            // An exception anywhere lands here, including one thrown by the success branch's
            // update after ATT2 was set to "1", and marks the message as failed.
            cb.setAtt2("2");
            app.db.insertOrUpdateOrDelete("update T_MESSAGE set ATT2='2',ATT4='0' where MSGID=? ", new Object[] { msgid });
        }

        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("ISSEND", "1");
        intent.putExtras(bd);
        intent.setAction("com.dranedor.MainActivity.REFRESHLIST");
        context.sendBroadcast(intent);
    }

}
