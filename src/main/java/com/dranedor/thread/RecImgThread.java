/*
 * Downloads a chat picture into the image cache and records the result on the ChatBean, with ATT2
 * set to "1" on success and "2" on failure. The same per-file key used for audio keeps two threads
 * off one file, and a held key makes the thread exit with no broadcast. Unlike the audio path, the
 * bytes are not saved as received. The stream is decoded to a Bitmap with the sample size from
 * NetImgUtil and re-encoded as JPEG, so the cached file is the possibly scaled-down image. A
 * REFRESHLIST broadcast follows every attempt that took the key.
 */
package com.dranedor.thread;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.application.Constant;
import com.base.util.image.NetImgUtil;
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

/**
 * 消息详情界面下载图片
 * 
 */
@SuppressWarnings("deprecation")
public class RecImgThread extends Thread
{
    // 界面代理
    private Context context = null;

    // 记录界面上的对象
    private ChatBean cb = null;

    public RecImgThread(Context context, ChatBean cb)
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
            SingleProcessUtil.setKey(filekey);
            FileOutputStream fos = null;
            Bitmap btp = null;
            InputStream is = null;
            try
            {
                File f = new File(Constant.imageCachePath + filekey);
                if (!f.getParentFile().exists())
                {
                    f.getParentFile().mkdirs();
                }
                // 判断缓存中是否存在文件，如果存在，则不重新下载
                if (f.exists())
                {
                    cb.setAtt2("1");
                } else
                {
                    // 获取url
                    String url = cb.getContent();
                    url = HttpUtil.resolveUrl(url);
                    // A value of -1 is treated as failure, and no request is made; any other value
                    // becomes the decode sample size.
                    int scare = new NetImgUtil(context, url).getScare();
                    if (scare == -1)
                    {
                        cb.setAtt2("2");
                    } else
                    {
                        HttpGet httpRequest = new HttpGet(url);
                        HttpClient httpclient = HttpUtil.newHttpClient();
                        HttpResponse httpResponse = httpclient.execute(httpRequest);
                        if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                        {
                            // url的图片地址对应实体
                            HttpEntity httpEntity = httpResponse.getEntity();
                            is = httpEntity.getContent();
                            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                            // BitmapFactory shrinks each side by this factor. With 4, a 2000x1600
                            // picture decodes to 500x400, one sixteenth of the pixels.
                            bitmapOptions.inSampleSize = scare;
                            btp = BitmapFactory.decodeStream(is, null, bitmapOptions);
                            // decodeStream returns null when the data cannot be decoded, so
                            // nothing is written and the message is marked as failed.
                            if (btp == null)
                            {
                                cb.setAtt2("2");
                            } else
                            {
                                fos = new FileOutputStream(f);
                                // Quality 100 keeps JPEG compression loss as low as possible; the
                                // file holds this re-encoding, not the server's original bytes.
                                btp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                cb.setAtt2("1");
                            }
                        } else
                        {
                            cb.setAtt2("2");
                        }
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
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
                if (btp != null)
                {
                    // Recycled only after compress has written the file; this frees the pixel
                    // memory at once, since the bitmap is not kept.
                    btp.recycle();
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
