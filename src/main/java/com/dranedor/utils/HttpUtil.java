/*
 * Sends HTTP requests through one shared Apache HttpClient and turns replies into objects or
 * strings, plus a separate HttpURLConnection path for bitmaps. Both postForObject overloads first
 * pass the URL through resolveUrl. That call swaps one fixed host for an IP address found through
 * an HTTP lookup service and kept in a LocalCache. They then post a multipart body and parse a 200
 * reply with Gson. initHttpUtilContext must run before any request to that host, since resolveUrl
 * reads the cache it sets. The request methods are synchronized on the class, so they run one at a
 * time.
 */
package com.dranedor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.application.GloabApplication;
import com.base.util.cache.LocalCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtil
{
    
    /**
     * Built lazily by initDefaultHttpClient and reused by every request; the class lock held by
     * the synchronized methods keeps two requests from using it at once.
     */
    private static DefaultHttpClient m_httpClient = null;
    
    /**
     * Set only by initHttpUtilContext and null until then.
     */
    private static LocalCache cache;
    
    public static void initHttpUtilContext(Context context)
    {
        cache = LocalCache.get(context);
    }
    
    private static synchronized void initDefaultHttpClient()
    {
        if (m_httpClient == null)
        {
            m_httpClient = newHttpClient();
            // Connect and socket-read timeouts of 10000 ms each, set only when the client is first
            // built.
            m_httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            m_httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        }
    }
    
    /**
     * 按系统的代理设置（ProxySelector）选路的 HttpClient
     */
    public static DefaultHttpClient newHttpClient()
    {
        DefaultHttpClient client = new DefaultHttpClient();
        // Routes each request through whatever proxy the default ProxySelector picks for its URL.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
            ProxySelector.getDefault()));
        return client;
    }
    
    /**
     * 发送post请求
     * 
     * @param url
     * @param responseType
     *            响应结果形式
     * @param paras
     *            参数
     * @return
     */
    @SuppressWarnings({})
    public static synchronized <T> T postForObject(String url, Class<T> responseType,
        Map<String, Object> paras)
    {
        T retVal = null;
        try
        {
            url = resolveUrl(url);
            initDefaultHttpClient();
            HttpPost postMethod = new HttpPost(url);
            if (paras != null)
            {
                
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                Set<String> key = paras.keySet();
                Iterator<String> it = key.iterator();
                String paraName;
                while (it.hasNext())
                {
                    paraName = it.next();
                    // The exact class name is compared, so only plain File values become file
                    // parts; any other value, a File subclass included, is sent as its toString in
                    // UTF-8. A null value throws inside the try, and the method returns null.
                    if (paras.get(paraName).getClass().getName().equals("java.io.File"))
                    {
                        entity.addPart(paraName, new FileBody((File)paras.get(paraName)));
                    }
                    else
                    {
                        entity.addPart(paraName, new StringBody(paras.get(paraName).toString(),
                            Charset.forName("UTF-8")));
                    }
                }
                postMethod.setEntity(entity);
            }
            postMethod.addHeader("PLATFORM", "ANDROID");
            HttpContext localContext = new BasicHttpContext();
            HttpResponse response = m_httpClient.execute(postMethod, localContext);
            // 响应码 200 成功
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                String resp = EntityUtils.toString(response.getEntity(), "utf-8");
                Gson gson = new Gson();
                // Gson returns null for an empty body, so null can mean a failed request or an
                // empty reply.
                retVal = gson.fromJson(resp, responseType);
            }
            else
            {
                EntityUtils.consume(response.getEntity()); // 释放连接，否则下一次请求无法取得连接
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Network, part-building and parse failures all end here, so callers see only null.
            retVal = null;
        }
        return retVal;
    }
    
    /**
     * Unlike the post methods, this does not call resolveUrl, so resolveUrl can use it for its
     * lookup without recursing.
     */
    public static synchronized String getForString(String url)
    {
        String result = null;
        try
        {
            initDefaultHttpClient();
            HttpGet getMethod = new HttpGet(url);
            getMethod.addHeader("PLATFORM", "ANDROID");
            HttpContext localContext = new BasicHttpContext();
            HttpResponse response = m_httpClient.execute(getMethod, localContext);
            // 响应码 200 成功
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                result = EntityUtils.toString(response.getEntity(), "utf-8");
            }
            else
            {
                EntityUtils.consume(response.getEntity()); // 释放连接，否则下一次请求无法取得连接
            }
        }
        catch (Exception e)
        {
            // Any exception returns null, the same as a non-200 status.
            return null;
        }
        return result;
    }
    
    public static synchronized String resolveUrl(String url)
    {
        String keyUrl = "oa.example";
        if (url.startsWith("http://" + keyUrl))
        {
            String ip = cache.getAsString(keyUrl);
            if (ObjectUtil.objToString(ip).equals(""))
            {
                // Reached from inside postForObject, this nests a second synchronized call on the
                // same class lock; Java monitors are reentrant, so the thread does not block
                // itself.
                String ipinfo = getForString(
                    "http://203.107.1.1/ACCOUNT_ID/d?host=" + keyUrl);
                if (!ObjectUtil.objToString(ipinfo).equals(""))
                {
                    Type type = new TypeToken<Map<String, Object>>()
                    {
                    }.getType();
                    Map<String, Object> mp = new Gson().fromJson(ipinfo,
                        type);
                    // The reply must hold an "ips" array and a "ttl" number; only the first
                    // address is used.
                    List<String> ips = (List<String>)mp.get("ips");
                    if (ips != null && !ips.isEmpty())
                    {
                        // Gson reads untyped JSON numbers as Double, so toString gives "60.0",
                        // which Integer.parseInt would reject. BigDecimal accepts it, intValue
                        // gives 60, and the entry is stored with 60 - 10 = 50.
                        int ttl = new BigDecimal(mp.get("ttl").toString()).intValue();
                        ip = ips.get(0);
                        cache.put(keyUrl, ip, ttl - 10);
                    }
                }
                
            }
            // If no address was cached or found, the URL keeps its original host.
            if (!ObjectUtil.objToString(ip).equals(""))
            {
                // Every occurrence of keyUrl in the URL is rewritten, path and query included.
                url = url.replaceAll(keyUrl, ip);
            }
        }
        return url;
    }
    
    /**
     * 发送post请求
     * 
     * @param url
     * @param type
     *            响应结果形式
     * @param paras
     *            参数
     * @return
     */
    @SuppressWarnings({})
    public static synchronized <T> T postForObject(String url, Type type, Map<String, Object> paras)
    {
        // Same flow as the Class overload, but it takes a java.lang.reflect.Type so generic
        // results such as lists can be parsed, and it adds a DEVID header.
        T retVal = null;
        try
        {
            url = resolveUrl(url);
            initDefaultHttpClient();
            HttpPost postMethod = new HttpPost(url);
            if (paras != null)
            {
                
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                Set<String> key = paras.keySet();
                Iterator<String> it = key.iterator();
                String paraName;
                while (it.hasNext())
                {
                    paraName = it.next();
                    if (paras.get(paraName).getClass().getName().equals("java.io.File"))
                    {
                        entity.addPart(paraName, new FileBody((File)paras.get(paraName)));
                    }
                    else
                    {
                        entity.addPart(paraName, new StringBody(paras.get(paraName).toString(),
                            Charset.forName("UTF-8")));
                    }
                }
                postMethod.setEntity(entity);
            }
            postMethod.addHeader("PLATFORM", "ANDROID");
            // The device id is read from GloabApplication.mDeviceID on every request.
            postMethod.addHeader("DEVID", ObjectUtil.objToString(GloabApplication.mDeviceID));
            HttpContext localContext = new BasicHttpContext();
            HttpResponse response = m_httpClient.execute(postMethod, localContext);
            // 响应码 200 成功
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                String resp = EntityUtils.toString(response.getEntity(), "utf-8");
                Gson gson = new Gson();
                retVal = gson.fromJson(resp, type);
            }
            else
            {
                EntityUtils.consume(response.getEntity()); // 释放连接，否则下一次请求无法取得连接
            }
        }
        catch (Exception e)
        {
            // Unlike the Class overload, failures are not printed; null is returned silently.
            retVal = null;
        }
        return retVal;
    }
    
    /**
     * 从网络上获取图片
     * 
     * @param url
     * @param inSampleSize 根据这个参数来调节imageview的大小，如果为1就是默认大小，如果是2就缩小二分之一
     * @return
     */
    public static Bitmap getHttpBitmap(String url, int inSampleSize)
    {
        // Returns null when connecting, reading or decoding fails, or when decodeStream cannot
        // build a bitmap from the bytes.
        URL myFileURL;
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try
        {
            myFileURL = new URL(url);
            // 获得连接
            conn = (HttpURLConnection)myFileURL.openConnection();
            // 超时时间为0表示没有时间限制
            conn.setConnectTimeout(0);
            // 连接设置获得数据流
            conn.setDoInput(true);
            // 使用缓存
            conn.setUseCaches(true);
            // 得到数据流
            is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // With inSampleSize 2, a 1000 x 800 image decodes as 500 x 400; values below 1 act as
            // 1.
            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            
            bitmap = BitmapFactory.decodeStream(is, null, options);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            bitmap = null;
        }
        finally
        {
            // The stream and the connection are released whether decoding worked or not.
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (conn != null)
            {
                conn.disconnect();
            }
        }
        return bitmap;
    }
    
}
