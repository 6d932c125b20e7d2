/*
 * Prepares the APK file for an app update in a fixed folder on external storage. createFile fills
 * the static updateDir, updateFile and isCreateFileSucess fields. Callers read those fields
 * afterwards, so the call must come first. Each call overwrites them for every caller.
 */
package com.dranedor.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class UpdateFileUtil
{
    
    /** 指定APK下载到SD卡中的路径 文件夹名 */
    public static final String oasmartApplication = "OaSmartUpdateApplication";
    
    /** 更新APP的SD卡目录 */
    public static File updateDir = null;
    
    /** 更新APP的SD卡Apk文件 */
    public static File updateFile = null;
    
    /** 文件是否生成成功 */
    public static boolean isCreateFileSucess;
    
    /**
     * 传送APP名字，生成APK文件
     * 
     * @param app_name
     */
    public static void createFile(String app_name)
    {
        boolean isSDCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());// 获取存储卡设备
        if (isSDCardExist)
        {// 如果存在存储卡设备
            // The flag is set true up front and cleared only if createNewFile throws.
            isCreateFileSucess = true;
            updateDir = new File(Environment.getExternalStorageDirectory() + "/"
                + oasmartApplication + "/");
            if (!updateDir.exists())// 判断是否存在此文件夹
            {
                updateDir.mkdirs();
            }
            updateFile = new File(updateDir, app_name + ".apk");
            // An existing APK file is reused as it is, not emptied.
            if (!updateFile.exists())
            {
                try
                {
                    updateFile.createNewFile();
                }
                catch (IOException e)
                {
                    isCreateFileSucess = false;
                    e.printStackTrace();
                }
            }
        }
        else
        {
            isCreateFileSucess = false;
        }
    }
}
