/*
 * Keeps a log file in the root of external storage in which each line holds one JSON object.
 * readLogFile turns the file into a list of maps, one per line, and returns an empty list when the
 * file is absent. If any read or parse step throws, it deletes the file. All methods are static
 * and synchronized on the class, so reads and deletes run one at a time.
 */
package com.dalrerio.oasmart.util;

import android.os.Environment;
import android.util.Log;

import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日志记录类
 *
 */
public class RemoteLog {
	
	private static SimpleDateFormat tsf=new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
	private static SimpleDateFormat dsf=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	/**
	 * Every method builds its File from this same path, so they all act on one shared file.
	 */
	private static String filePathAndName = Environment.getExternalStorageDirectory()+"/logFile.txt";
	/**
	 * Creates an empty file only when none exists and returns the handle either way; an
	 * IOException from creation reaches the caller.
	 */
	private static File createFile() throws IOException {
		File file = new File(filePathAndName);
		if(!file.exists()){
			file.createNewFile();
		}
		return file;
	}
	public synchronized static void dolog(UserInfo userInfo,String text){
	}
	public synchronized static List<Map<String, Object>> readLogFile(){
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		File file = new File(filePathAndName);
		if(!file.exists()) {Log.d("TestFile", "The File doesn't not exist.");return list;}
		
		
		InputStream instream = null;
		BufferedReader buffreader = null;
		boolean occError = false;		
		try {
			instream = new FileInputStream(file);
			if (instream != null) {
				InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
				buffreader = new BufferedReader(inputreader);
				// Each line is parsed on its own into a HashMap, so {"a":1} gives a map where "a"
				// holds the Double 1.0.
				for(String line="";(line= buffreader.readLine()) != null;){
					Map<String, Object> m = new Gson().fromJson(line,
							new TypeToken<HashMap<String, Object>>() {
							}.getType());
					list.add(m);
				}
			}
		} catch (Exception e) {
			// One malformed line is enough to set this flag, and entries parsed before it stay in
			// the returned list.
			occError = true;
			e.printStackTrace();
		} finally {
			if (buffreader != null) {
				try {
					buffreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(occError){
			// Deletion runs only after both streams are closed in the finally block.
			deleteLogFile();
		}
		return list;
	}
	
	public synchronized static void deleteLogFile(){
		File file = new File(filePathAndName);
		if(file.exists()){
			file.delete();
		}
	}
}
