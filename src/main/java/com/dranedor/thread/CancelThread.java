/*
 * Recalls a sent chat message in the background. It turns the given MessageBean into a recall
 * notice that carries the batch id and posts it to the push server's sendMsg action. On success it
 * deletes the matching local T_MESSAGE rows and the matching ChatBean from the shared list. A
 * REFRESHLIST broadcast follows whether or not the recall worked.
 */
package com.dranedor.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.application.GloabApplication;
import com.dranedor.bean.ChatBean;
import com.dranedor.bean.ResultBean;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.soltenor.MessageBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelThread extends Thread
{
    /**
     * The id the server returned when the message was sent; SendThread stores it in ATT5, which is
     * how the local row and the list entry are found.
     */
    private String batchid = null;

    private List<ChatBean> listMsg = null;

    private ChatBean cb = null;

    private MessageBean m = null;

    private Context context = null;

    private GloabApplication app = null;

    public CancelThread(String batchid, Context context, ChatBean cb, MessageBean m, List<ChatBean> listMsg)
    {
        this.batchid = batchid;
        this.cb = cb;
        this.m = m;
        this.context = context;
        app = (GloabApplication) context.getApplicationContext();
        this.listMsg = listMsg;
    }

    @Override
    public void run()
    {
        try
        {
            // Locks on the ChatBean, the same monitor SendThread holds while sending, so a send
            // and a recall of one bean do not overlap.
            synchronized (cb)
            {
                Map<String, Object> msg = new HashMap<String, Object>();
                m.setBODY(m.getSENDNAME() + " 撤回了一条消息");
                m.setATT8(batchid);
                // Content type 10 marks the notice as a recall; the body, ATT8 and type are
                // written into the caller's MessageBean itself.
                m.setCONTENTTYPE(10);
                msg.put("msg", new Gson().toJson(m));
                ResultBean rb = HttpUtil.postForObject("http://push.example/PushServer/sendMsg.action", ResultBean.class, msg);
                if (rb.isSuccess())
                {
                    if (listMsg != null)
                    {
                        // Only the first bean whose ATT5 equals batchid is removed from the list,
                        // while the SQL delete clears every row that has that ATT5.
                        for (int i = 0; i < listMsg.size(); i++)
                        {
                            ChatBean ccb = listMsg.get(i);
                            if (ObjectUtil.objToString(ccb.getAtt5()).equals(batchid))
                            {
                                app.db.insertOrUpdateOrDelete("delete from T_MESSAGE where ATT5=? ",new Object[] { ccb.getAtt5() });
                                listMsg.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e("CHATSERVER", e.toString(), e);
        }

        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("ISSEND", "0");
        intent.putExtras(bd);
        intent.setAction("com.dranedor.MainActivity.REFRESHLIST");
        context.sendBroadcast(intent);
    }

}
