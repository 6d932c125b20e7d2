/*
 * Static helpers for chat file storage that work on plain path strings and File objects and keep
 * no state. writeDataToSDCrard chains createSDDir and createSDFile, so the directory exists before
 * the file is made, and then streams bytes into it. Other helpers check existence, cut a file name
 * from a path and delete a directory tree.
 */
package com.dranedor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChatFileUtils
{
    /**
     * 创建文件
     * 
     * @param fileName
     * @return
     * @throws IOException
     */
    public static File createSDFile(String fileName) throws IOException
    {
        File f = new File(fileName);
        // The boolean result is ignored, so an existing file is returned as it is; a missing
        // parent directory makes this throw IOException.
        f.createNewFile();
        return f;
    }
    
    public static void createSDDir(String dir)
    {
        File dirFile = new File(dir);
        if (!dirFile.exists())
        {
            dirFile.mkdirs();
        }
    }
    
    /**
     * 判断文件是否存在
     * 
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String fileName)
    {
        File file = new File(fileName);
        return file.exists();
    }
    
    public static File writeDataToSDCrard(String sdDir, String fileName, InputStream inputStream)
    {
        File file = null;
        OutputStream os = null;
        try
        {
            /* 创建目录 */
            createSDDir(sdDir);
            // Paths are joined with no separator, so sdDir must end with "/".
            file = createSDFile(sdDir + fileName);
            /* 打开该档案并取得OutputStream */
            os = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1; the caller's inputStream is left
            // open.
            while ((len = inputStream.read(buffer)) != -1)
            {
                os.write(buffer, 0, len);
            }
            os.flush();
        }
        catch (IOException e)
        {
            // Failures still return: null if the file was never created, otherwise a possibly
            // partial file.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return file;
    }
    
    public static String getFileName(String pathandname)
    {
        String fileName = null;
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        // Only a dot anywhere in the path decides success, and the extension is kept: "a/b/c.txt"
        // gives "c.txt", "c.txt" gives "c.txt" since start is -1, and "a/b/c" gives null.
        if (end != -1)
        {
            fileName = pathandname.substring(start + 1);
            return fileName;
        }
        else
        {
            return null;
        }
        
    }
    
    // 递归删除文件
    public static void recursionDeleteFile(File file)
    {
        if (file.isFile())
        {
            file.delete();
            return;
        }
        if (file.isDirectory())
        {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0)
            {
                file.delete();
                return;
            }
            for (File f : childFile)
            {
                recursionDeleteFile(f);
            }
            // The directory is deleted last, after its children, because delete fails on a
            // non-empty directory.
            file.delete();
        }
    }
}
