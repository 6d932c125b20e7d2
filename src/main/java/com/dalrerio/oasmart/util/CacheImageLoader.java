/*
 * Caches bitmaps as image files in a temp folder under external storage and reads them back by the
 * last path segment of an image URL. Saving compresses a Bitmap into that folder, creating the
 * folder on demand, but only when more than 5 MB are free. Cleanup either wipes the whole folder
 * or removes files last modified over 100 minutes ago. Every method works from the filePath fixed
 * when the instance is built.
 */
package com.dalrerio.oasmart.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.application.Constant;

import java.io.File;
import java.io.FileOutputStream;

public class CacheImageLoader {
	
	/**
	 * Fixed at construction from the storage root plus the store directory, and ends with a slash
	 * so bare file names can be appended directly.
	 */
	private String filePath=getSDPath()+"/"+Constant.storeDir+"/images/temp/";
	
	public String getFilePath(){
		return this.filePath;
	}
	
	//获取SD卡的绝对路径
    public String getSDPath(){ 
           boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
           if(sdCardExist)   
           {                               
            return Environment.getExternalStorageDirectory().getAbsolutePath();//获取根目录
           }   
           // Any state other than mounted, including mounted read-only, yields null.
           return null;
	}
    
    //加载本地图片
    private Bitmap loadBitMapFromLocal(String imageURL){
    	
    	//本地图片是否存在
    	File filed=new File(filePath+imageURL.substring(imageURL.lastIndexOf("/")+1));
    	
    	if(filed.exists()){
    		// Only the text after the last slash names the file, so a/b/pic.png reads pic.png from
    		// filePath; a URL with no slash is used whole, since lastIndexOf gives -1 and the
    		// substring starts at 0.
    		return BitmapFactory.decodeFile(filePath+imageURL.substring(imageURL.lastIndexOf("/")+1));
    	}else{
    		return null;
    	} 
    	
    }
    
    //删除所有本地图片
    public void deleteAllLocalFile(){
    	File file=new File(filePath);
    	if(file.exists()){
    		File[] children=file.listFiles();
    		if(children!=null){
    			// Children go first because deleting a directory only succeeds once it is empty.
    			for(File child:children){
    				child.delete();
    			}
    		}
    		file.delete();
    	}
    }
    
    //删除过期图片文件，超过100分钟的
    public void deleteExpiredLocalFile(){
    	File file=new File(filePath);
    	if(file.exists()){
    		for(File child:file.listFiles()){
    			// The cast makes the limit a long: 1000*60*100 is 6,000,000 ms, that is 100
    			// minutes since the last modification.
    			if(System.currentTimeMillis()-child.lastModified() > (long)1000*60*100){
    	 	    					child.delete();
    			}
    		}
    	}
    }
    
    //获取手机可用的存储空间大小,此处返回MB级单位
    public long getAvailaleSize(){
    	File path = Environment.getExternalStorageDirectory();
    	StatFs stat = new StatFs(path.getPath());
    	long blockSize = stat.getBlockSize();
    	long availableBlocks = stat.getAvailableBlocks();
    	// Integer division truncates: 2,560 free blocks of 4,096 bytes give 10,485,760 bytes,
    	// which is 10 MB.
    	long availableSize=(availableBlocks*blockSize)/1024/1024;
    	return availableSize;
    }
    
    public void saveLocalByPath(String path,Bitmap bm,Bitmap.CompressFormat cf,int quality){
    	
    	//如果本地空间在存5M以上
    	if(getAvailaleSize()>5){
    		   FileOutputStream out = null;
    	       try{
    	    	//判断filePath文件夹是否存在
    	    	   File filepathd=new File(filePath);
    	    	   if(!filepathd.exists()){
    	    		   filepathd.mkdirs();
    	    	   }
    	    	   
    	    	   File file=new File(path);
    	    	   if(!file.exists()){
    	    		   file.createNewFile();
    	    	   }else{
    	    		   // The old file is removed and the FileOutputStream below creates it again,
    	    		   // so the new image fully replaces the old contents.
    	    		   file.delete();  //如果存在先删除
    	    	   }
    	    	   
    	           out = new FileOutputStream(file); //保存到sd卡上
    	           bm.compress(cf, quality, out);
    	           // Stamping the time after writing restarts the 100-minute expiry for this file.
    	           file.setLastModified(System.currentTimeMillis());
    	       }catch(Exception e){
    	    	   e.printStackTrace();
    	       }finally{
    	    	   if(out!=null){
    	    		   try{
    	    			   out.close();
    	    		   }catch(Exception e){
    	    			   e.printStackTrace();
    	    		   }
    	    	   }
    	       }
    		
    	}
    }
    
    public void saveLocalByName(String fileName,Bitmap bm,Bitmap.CompressFormat cf,int quality){
    	// filePath already ends in a slash, so fileName should be a bare name.
    	saveLocalByPath(filePath+fileName,bm,cf,quality);
    }

}
