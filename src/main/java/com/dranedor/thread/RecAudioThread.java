/*
 * Downloads a chat voice clip into the audio cache and records the result on the ChatBean: ATT2
 * becomes "1" when the file is in place and "2" on failure. A key taken from the content's file
 * name keeps two threads from fetching the same clip. If that key is already held, the thread
 * exits at once with no download and no broadcast. Otherwise it reuses a cached file or streams
 * the HTTP body to disk, releases the key in every case, and broadcasts REFRESHLIST so the list
 * redraws.
 */
package com.dranedor.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.application.Constant;
import com.base.util.single.SingleProcessUtil;
import com.dranedor.bean.ChatBean;
import com.dranedor.utils.ChatFileUtils;
import com.dranedor.utils.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RecAudioThread extends Thread
{
    // 界面代理
    private Context context = null;

    // 记录界面上的对象
    private ChatBean cb = null;

    /**
     * The ChatBean's content holds the clip's URL and is also the source of the cache file name.
     */
    public RecAudioThread(Context context, ChatBean cb)
    {
        this.cb = cb;
        this.context = context;
    }

    @Override
    public void run()
    {
        String filekey = ChatFileUtils.getFileName(cb.getContent());
        if (!SingleProcessUtil.keyExists(filekey))
        {
            // Taken before any file work and released in the finally block, so an exception cannot
            // leave the key held.
            SingleProcessUtil.setKey(filekey);
            FileOutputStream fos = null;
            InputStream is = null;
            try
            {
                File f = new File(Constant.audioCachePath + filekey);
                if (!f.getParentFile().exists())
                {
                    f.getParentFile().mkdirs();
                }
                // 判断缓存中是否存在文件，如果存在，则不重新下载
                if (f.exists())
                {
                    // A file already in the cache counts as success, and no network request is
                    // made.
                    cb.setAtt2("1");
                } else
                {
                    // 获取url
                    String url = cb.getContent();
                    url = HttpUtil.resolveUrl(url);
                    HttpGet httpRequest = new HttpGet(url);
                    HttpClient httpclient = HttpUtil.newHttpClient();
                    // 取得HttpResponse
                    HttpResponse httpResponse = httpclient.execute(httpRequest);
                    // 若状态码为200 ok
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        // 所以url的音频地址对应实体
                        HttpEntity httpEntity = httpResponse.getEntity();
                        is = httpEntity.getContent();
                        fos = new FileOutputStream(f);
                        byte[] buf = new byte[1024 * 100];
                        while (true)
                        {
                            // Each read asks for at most 1024 bytes, so a 2500-byte clip takes at
                            // least three reads, for example 1024, 1024 and 452. Only numread
                            // bytes are written, since read may return fewer than requested.
                            int numread = is.read(buf, 0, 1024);
                            if (numread == -1)
                            {
                                break;
                            }
                            fos.write(buf, 0, numread);
                        }
                        // 标记下载成功
                        cb.setAtt2("1");
                    } else
                    {
                        cb.setAtt2("2");
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Removes a partly written file, so a later run does not find it and take the
                // cache-hit branch for a truncated clip.
                new File(Constant.audioCachePath + filekey).delete();
                cb.setAtt2("2");
            } finally
            {
                if (is != null)
                {
                    try
                    {
                        is.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // 释放下载占用的key
                SingleProcessUtil.removeKey(filekey);
            }

            // 刷新listview
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            bd.putString("ISSEND", "0");
            intent.putExtras(bd);
            intent.setAction("com.dranedor.MainActivity.REFRESHLIST");
            context.sendBroadcast(intent);
        }
    }

}
