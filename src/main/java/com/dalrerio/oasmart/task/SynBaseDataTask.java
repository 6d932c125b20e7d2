/*
 * Checks the logged-in unit and device with the server, caches a launch image and pulls nine kinds
 * of base data page by page into local SQLite tables, all off the UI thread, then decides on the
 * UI thread where the app goes next. doInBackground makes the check call, downloads the image,
 * records a start time and runs the nine sync methods in a fixed order, gathering failure texts
 * under SB and any server exit code under EXITCODE in its result map. Each sync method keeps its
 * own version counter in shared preferences, keyed by unit, so later runs fetch only rows newer
 * than the last saved version. onPostExecute reads the map and either sends the user back to login
 * or schedules handler messages that show the launch image, reveal the skip button and open the
 * main screen once the remaining display time has passed.
 */
package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.image.LocalImgUtil;
import com.base.util.image.NetImgUtil;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.LoginActivity;
import com.dalrerio.oasmart.activity.MainActivity;
import com.dalrerio.oasmart.util.Util;
import com.dalrerio.oasmart.vo.DataInfoBean;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.soltenor.MonitorService;
import com.soltenor.PushBindService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 从服务器同步基础数据(机构、教师组、学生、教师、家长及其关系)，可重复同步
 */
public class SynBaseDataTask extends AsyncTask<Void, Void, Map<String,Object>>
{
	
	/**
	 * Used for preferences, the device id, toasts and starting activities; onPostExecute finishes
	 * it when it leaves for the login or main screen.
	 */
	private Activity activity;
	
	private GloabApplication app=null;
	
    /**
     * Filled in doInBackground from the check reply's TIMELONG times 1000. It stays 0 when the
     * check fails or returns nothing, so the remaining-time sum in onPostExecute falls to its 300
     * ms floor.
     */
    private long timelong=0l; //启动图片展示时长(毫秒)
	
	/**
	 * Set after the image download and before the sync methods run, so the elapsed time taken in
	 * onPostExecute covers the sync work and the 1000 ms first delay, but not the download.
	 */
	private long currenttimes=0l; //开始同步数据的时间点
	
	/**
	 * When true, the check call and image download still run; only the nine sync methods are
	 * skipped.
	 */
	private boolean skipsyn=false;  //是否跳过同步参数
	
	/**
	 * Read by the handler on message 2: while it is true the task does not start MainActivity,
	 * leaving navigation to whoever called setJumpAd.
	 */
	private boolean jumpAd=false;  //是否跳转到广告页面
	
	private long currentUserId;
	
	private String currentUserName;
	
	private long unitid; //机构ID
	
	private String pswdEnc;  //加密后的用户密码
	
	private String loginName;
	
	private int loginType; //登录类型
	
	/**
	 * Remains null when the check reply has no LAUNCHER URL. Otherwise it names the cached file,
	 * and its path travels in message 3 to the handler.
	 */
	private File lanuchFile=null;
	
	private ImageView launcher; //广告图片	
	
	private View jumpbtn; //跳过按钮
	
	/**
	 * Only the value 1 schedules the timed launch-image sequence in onPostExecute; other values
	 * only update state, toast or redirect.
	 */
	private int place; //任务执行的位置
	
	/**
	 * Only stores its arguments; no work starts until the task is executed.
	 */
	public SynBaseDataTask(Activity activity,
			           	   GloabApplication app,
			           	   long currentUserId, 
			           	   String currentUserName,
			           	   long unitid,
	    		           int place,
	    		           int logintype,
	    		           String pswdenc,
	    		           String loginname,
	    		           ImageView launcher,
	    		           boolean skipsyn,
	    		           View jumpbtn)
	{
		this.activity=activity;
		this.app=app;
		this.currentUserId=currentUserId;
		this.currentUserName=currentUserName;
		this.place=place;
		this.unitid=unitid;
		this.loginType=logintype;
		this.pswdEnc=pswdenc;
		this.loginName=loginname;
		this.launcher=launcher;
		this.skipsyn=skipsyn;
		this.jumpbtn=jumpbtn;
	}
	
	/**
	 * Converts server text to int: empty text gives 0, anything else goes through BigDecimal and
	 * intValue, so "12.7" becomes 12 and "abc" throws NumberFormatException. Inside a sync loop
	 * that exception lands in the catch and fails the page.
	 */
	private int str2int(String str){
		
		if(ObjectUtil.objToString(str).equals("")){
			
			return 0;
		}
		else{
			
			BigDecimal num=new BigDecimal(str);
			return num.intValue();
		}
		
	}
	
	/**
	 * 从服务器更新机构数据
	 */
	public boolean synOrgData(){
		
		// Starts true and turns false on the first failed request or failed page; it also picks
		// which version is saved at the end.
		boolean result=true;
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		// Version counters live in this preferences file under keys suffixed with the unit id, so
		// two units keep separate positions; a missing key starts at 0, which asks the server for
		// everything.
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_org_version=pref.getLong("MAX_ORG_VERSION_"+unitid, 0);
		
		Log.i("MAX_ORG_VERSION_"+unitid, String.valueOf(max_org_version));
		
		// Pages through the server's changes. The loop ends only on a null or empty list, a failed
		// or null reply, or an exception while writing a page.
		while(true){
			
			// The request carries the highest version already applied; the same map entry is read
			// back after the loop when the sync fails.
			paras.put("dataVersion", max_org_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onOrgListAction.action", DataInfoBean.class, paras);
			
			// A null reply or one whose success flag is false ends the loop with result false.
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				// The version advances before the list is checked, so a final empty page still
				// stores the server's latest version.
				max_org_version=datainfo.getMaxVersion();
				
				// An empty or null list means nothing newer is left, which ends the loop with
				// result still true.
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_ORG (ORGID,ORGNAME,PY,PORGID,GSEQ,ORGTYPE,DATAVERSION,UNITID,RECORDSTATUS) values (?,?,?,?,?,?,?,?,?) ";
						
						String deleteSql="delete from T_ORG where ORGID=? ";
						
						// Each page gets its own handle and transaction, so earlier pages stay
						// committed if a later page fails.
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							// Each row is handled delete-then-insert by ORGID: the old copy goes
							// first, and a new one is written only when ORGSTATUS is 1. Any other
							// status, including empty text read as 0, leaves the row removed.
							for(Map<String,Object> m : list){
									
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, new Object[]{str2int(ObjectUtil.objToString(m.get("ORGID")))}, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("ORGSTATUS")));
									if(status==1){
										// The unit id is stored as int via BigDecimal; ORGSEQ and
										// ORGTYPE stay strings while the id columns and
										// DATAVERSION pass through str2int.
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{str2int(ObjectUtil.objToString(m.get("ORGID"))),
		                                                                        ObjectUtil.objToString(m.get("ORGNAME")),
		                                                                        ObjectUtil.objToString(m.get("PY")),
		                                                                        str2int(ObjectUtil.objToString(m.get("PORGID"))),
		                                                                        ObjectUtil.objToString(m.get("ORGSEQ")),
		                                                                        ObjectUtil.objToString(m.get("ORGTYPE")),
		                                                                        str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
		                                                                        new BigDecimal(unitid).intValue(),
		                                                                        status			                                                               
										                                                                },
										                                                                tranDb);
									}
										
		
							}  //end for
					    
							// setTransactionSuccessful must come before endTransaction, or SQLite
							// rolls the whole page back.
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	// setTransactionSuccessful was not reached, so endTransaction rolls
					    	// this page back; break stops paging with result false.
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					// Normal exit once the server has nothing newer.
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			  
		}
		
		SharedPreferences.Editor editor=pref.edit();
		// On success the newest version is stored. On failure the version sent in the last request
		// is stored, which keeps progress from earlier committed pages. Example: start 0, page one
		// returns 120 and commits, the next call with 120 fails, so 120 is saved and the next run
		// resumes there. The cast works because put boxed a long.
		editor.putLong("MAX_ORG_VERSION_"+unitid, result?max_org_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		// Logs the in-memory version, which on failure can differ from what was just saved.
		Log.i("MAX_ORG_VERSION_"+unitid, String.valueOf(max_org_version));
		
		return result;
		
	}
	
	
	/**
	 * 从服务器更新机构数据(教师组)
	 */
	public boolean synTGroupData(){
		
		// Follows the same paging, per-page transaction and version-saving rules as synOrgData,
		// writing T_TGROUP under its own MAX_TGROUP_VERSION_ key.
		boolean result=true;
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_tgroup_version=pref.getLong("MAX_TGROUP_VERSION_"+unitid, 0);
		
		Log.i("MAX_TGROUP_VERSION_"+unitid, String.valueOf(max_tgroup_version));
		
		while(true){
			
			paras.put("dataVersion", max_tgroup_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onTGroupListAction.action", DataInfoBean.class, paras);
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_tgroup_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_TGROUP (GID,GNAME,PY,PGID,GSEQ,DATAVERSION,UNITID,RECORDSTATUS) values (?,?,?,?,?,?,?,?) ";
						
						String deleteSql="delete from T_TGROUP where GID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// The delete key and the row's fields are read from the ORGID,
									// ORGNAME, PORGID and ORGSTATUS entries of each returned map.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, new Object[]{str2int(ObjectUtil.objToString(m.get("ORGID")))}, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("ORGSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{str2int(ObjectUtil.objToString(m.get("ORGID"))),
		                                                                        ObjectUtil.objToString(m.get("ORGNAME")),
		                                                                        ObjectUtil.objToString(m.get("PY")),
		                                                                        str2int(ObjectUtil.objToString(m.get("PORGID"))),
		                                                                        ObjectUtil.objToString(m.get("ORGSEQ")),
				                                                                str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
		                                                                        new BigDecimal(unitid).intValue(),
		                                                                        status			                                                               
										                                                                },
										                                                                tranDb);
									}
										
		
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			  
		}
		
		SharedPreferences.Editor editor=pref.edit();
		// Stores the newest version on success, or the version of the last request sent on
		// failure.
		editor.putLong("MAX_TGROUP_VERSION_"+unitid, result?max_tgroup_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_TGROUP_VERSION_"+unitid, String.valueOf(max_tgroup_version));
		
		return result;
		
	}
	
	
	/**
	 * 从服务器更新学生数据
	 */
	public boolean synEmpData(){
		
		// Same paging pattern, writing rows to T_EMPLOYEE and advancing MAX_EMP_VERSION_ for this
		// unit.
		boolean result=true;
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_emp_version=pref.getLong("MAX_EMP_VERSION_"+unitid, 0);
		
		Log.i("MAX_EMP_VERSION_"+unitid, String.valueOf(max_emp_version));
		
		while(true){
			
			paras.put("dataVersion", max_emp_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onStudentListAction.action", DataInfoBean.class, paras);
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_emp_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_EMPLOYEE (EMPID,EMPNAME,PY,ORGID,EMPTYPE,DATAVERSION,SEX,MOBILENO,RECORDSTATUS,EMAIL,ICON,UNITID) values (?,?,?,?,?,?,?,?,?,?,?,?) ";
						
						String deleteSql="delete from T_EMPLOYEE where EMPID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// Rows are keyed by EMPID and written only when EMPSTATUS is
									// 1; GENDER fills SEX and IMGPATH fills ICON.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, new Object[]{str2int(ObjectUtil.objToString(m.get("EMPID")))}, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("EMPSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{str2int(ObjectUtil.objToString(m.get("EMPID"))),
		                                                                        ObjectUtil.objToString(m.get("EMPNAME")),
		                                                                        ObjectUtil.objToString(m.get("PY")),
		                                                                        str2int(ObjectUtil.objToString(m.get("ORGID"))),
		                                                                        str2int(ObjectUtil.objToString(m.get("EMPTYPE"))),
		                                                                        str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
		                                                                        ObjectUtil.objToString(m.get("GENDER")),
		                                                                        ObjectUtil.objToString(m.get("MOBILENO")),
		                                                                        status,			                                                               
		                                                                        ObjectUtil.objToString(m.get("EMAIL")),
		                                                                        ObjectUtil.objToString(m.get("IMGPATH")),
		                                                                        new BigDecimal(unitid).intValue()
		                                                                        },
		                                                                        tranDb);
									}
										
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			  
		}
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure, so failed
		// pages are fetched again next run.
		editor.putLong("MAX_EMP_VERSION_"+unitid, result?max_emp_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_EMP_VERSION_"+unitid, String.valueOf(max_emp_version));
		
		return result;
		
	}
	
	
	/**
	 * 从服务器更新老师数据
	 */
	public boolean synTeacherData(){
		
		// Same paging pattern, writing rows to T_TEACHER and advancing MAX_TEACHER_VERSION_ for
		// this unit.
		boolean result=true;
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_teacher_version=pref.getLong("MAX_TEACHER_VERSION_"+unitid, 0);
		
		Log.i("MAX_TEACHER_VERSION_"+unitid, String.valueOf(max_teacher_version));
		
		while(true){
			
			paras.put("dataVersion", max_teacher_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onTeacherListAction.action", DataInfoBean.class, paras);
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_teacher_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_TEACHER (TID,TNAME,PY,DATAVERSION,SEX,MOBILENO,RECORDSTATUS,EMAIL,ICON,UNITID,SUBJECTID,SUBJECTNAME,TWORKNO) values (?,?,?,?,?,?,?,?,?,?,?,?,?) ";
						
						String deleteSql="delete from T_TEACHER where TID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// The teacher id comes from each map's EMPID and the status
									// from EMPSTATUS; SUBJECTID is converted to int while
									// SUBJECTNAME and TWORKNO stay text.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, new Object[]{str2int(ObjectUtil.objToString(m.get("EMPID")))}, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("EMPSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{str2int(ObjectUtil.objToString(m.get("EMPID"))),
		                                                                        ObjectUtil.objToString(m.get("EMPNAME")),
		                                                                        ObjectUtil.objToString(m.get("PY")),
		                                                                        str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
		                                                                        ObjectUtil.objToString(m.get("GENDER")),
		                                                                        ObjectUtil.objToString(m.get("MOBILENO")),
		                                                                        status,			                                                               
		                                                                        ObjectUtil.objToString(m.get("EMAIL")),
		                                                                        ObjectUtil.objToString(m.get("IMGPATH")),
		                                                                        new BigDecimal(unitid).intValue(),
		                                                                        str2int(ObjectUtil.objToString(m.get("SUBJECTID"))),
		                                                                        ObjectUtil.objToString(m.get("SUBJECTNAME")),
                                                                                ObjectUtil.objToString(m.get("TWORKNO"))
		                                                                        },
		                                                                        tranDb);
									}
										
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			  
		}
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure.
		editor.putLong("MAX_TEACHER_VERSION_"+unitid, result?max_teacher_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_TEACHER_VERSION_"+unitid, String.valueOf(max_teacher_version));
		
		return result;
		
	}

	
	/**
	 * 从服务器更新家长数据(学生家长)
	 */
	public boolean synParentData(){
		
		// Same paging pattern, writing rows to T_PARENT and advancing MAX_PARENT_VERSION_ for this
		// unit.
		boolean result=true;
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_parent_version=pref.getLong("MAX_PARENT_VERSION_"+unitid, 0);
		
		Log.i("MAX_PARENT_VERSION_"+unitid, String.valueOf(max_parent_version));
		
		while(true){
			
			paras.put("dataVersion", max_parent_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onParentListAction.action", DataInfoBean.class, paras);
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_parent_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_PARENT (PID,PNAME,PY,DATAVERSION,SEX,MOBILENO,RECORDSTATUS,EMAIL,ICON,UNITID) values (?,?,?,?,?,?,?,?,?,?) ";
						
						String deleteSql="delete from T_PARENT where PID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// The parent id comes from each map's EMPID and is written
									// only when EMPSTATUS is 1.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, new Object[]{str2int(ObjectUtil.objToString(m.get("EMPID")))}, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("EMPSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{str2int(ObjectUtil.objToString(m.get("EMPID"))),
		                                                                        ObjectUtil.objToString(m.get("EMPNAME")),
		                                                                        ObjectUtil.objToString(m.get("PY")),
		                                                                        str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
		                                                                        ObjectUtil.objToString(m.get("GENDER")),
		                                                                        ObjectUtil.objToString(m.get("MOBILENO")),
		                                                                        status,			                                                               
		                                                                        ObjectUtil.objToString(m.get("EMAIL")),
		                                                                        ObjectUtil.objToString(m.get("IMGPATH")),
		                                                                        new BigDecimal(unitid).intValue()
		                                                                        },
		                                                                        tranDb);
									}
									
									
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			  
		}
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure.
		editor.putLong("MAX_PARENT_VERSION_"+unitid, result?max_parent_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_PARENT_VERSION_"+unitid, String.valueOf(max_parent_version));
		
		return result;
		
	}

	/**
	 * 从服务器更新老师班级关联数据
	 */
	public boolean synTeacherClassRelation(){
		
		// Same paging pattern for teacher-to-class links in T_TEACHER_CLASS, tracked under
		// MAX_TEACHER_CLASS_VERSION_.
		boolean result=true;
		
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_teacher_class_version=pref.getLong("MAX_TEACHER_CLASS_VERSION_"+unitid, 0);
		Log.i("MAX_TEACHER_CLASS_VERSION_"+unitid, String.valueOf(max_teacher_class_version));
		
		while(true){
			
			paras.put("dataVersion", max_teacher_class_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onTeacherClassRelationAction.action", DataInfoBean.class, paras);
			
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_teacher_class_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_TEACHER_CLASS (TID,ORGID,RECORDSTATUS,DATAVERSION,UNITID) values (?,?,?,?,?) ";
						
						String deleteSql="delete from T_TEACHER_CLASS where TID=? and ORGID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// Links have no single id, so the delete matches the TID and
									// ORGID pair; a TCSTATUS of 1 re-inserts that pair, anything
									// else leaves it unlinked.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, 
																		  new Object[]{str2int(ObjectUtil.objToString(m.get("TID"))),
																		               str2int(ObjectUtil.objToString(m.get("ORGID")))
							                                                          }, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("TCSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{
																			    str2int(ObjectUtil.objToString(m.get("TID"))),
																			    str2int(ObjectUtil.objToString(m.get("ORGID"))),
																			    status,
																			    str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
																			    new BigDecimal(unitid).intValue()
		                                                                        },
		                                                               tranDb);
									}
										
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			
		}
		
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure.
		editor.putLong("MAX_TEACHER_CLASS_VERSION_"+unitid, result?max_teacher_class_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_TEACHER_CLASS_VERSION_"+unitid, String.valueOf(max_teacher_class_version));
		
		return result;
		
	}
	
	/**
	 * 从服务器更新老师教师组关联数据
	 */
	public boolean synTeacherGroupRelation(){
		
		// Same paging pattern for teacher-to-group links in T_TEACHER_GROUP, tracked under
		// MAX_TEACHER_GROUP_VERSION_.
		boolean result=true;
		
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_teacher_group_version=pref.getLong("MAX_TEACHER_GROUP_VERSION_"+unitid, 0);
		Log.i("MAX_TEACHER_GROUP_VERSION_"+unitid, String.valueOf(max_teacher_group_version));
		
		while(true){
			
			paras.put("dataVersion", max_teacher_group_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onTeacherGroupRelationAction.action", DataInfoBean.class, paras);
			
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_teacher_group_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_TEACHER_GROUP (TID,GID,RECORDSTATUS,DATAVERSION,UNITID) values (?,?,?,?,?) ";
						
						String deleteSql="delete from T_TEACHER_GROUP where TID=? and GID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// The delete matches the TID and GID pair; the link is
									// re-inserted only when MSTATUS is 1.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, 
																		  new Object[]{str2int(ObjectUtil.objToString(m.get("TID"))),
																		               str2int(ObjectUtil.objToString(m.get("GID")))
							                                                          }, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("MSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{
																			    str2int(ObjectUtil.objToString(m.get("TID"))),
																			    str2int(ObjectUtil.objToString(m.get("GID"))),
																			    status,
																			    str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
																			    new BigDecimal(unitid).intValue()
		                                                                        },
		                                                               tranDb);
									}
										
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			
		}
		
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure.
		editor.putLong("MAX_TEACHER_GROUP_VERSION_"+unitid, result?max_teacher_group_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_TEACHER_GROUP_VERSION_"+unitid, String.valueOf(max_teacher_group_version));
		
		return result;
		
	}
	
	/**
	 * 从服务器更新家长学生关联数据
	 */
	public boolean synParentChildRelation(){
		
		// Same paging pattern for parent-to-child links in T_CHILD_PARENT, tracked under
		// MAX_CHILD_PARENT_VERSION_.
		boolean result=true;
		
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_child_parent_version=pref.getLong("MAX_CHILD_PARENT_VERSION_"+unitid, 0);
		Log.i("MAX_CHILD_PARENT_VERSION_"+unitid, String.valueOf(max_child_parent_version));
		
		while(true){
			
			paras.put("dataVersion", max_child_parent_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onParentChildRelationAction.action", DataInfoBean.class, paras);
			
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_child_parent_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_CHILD_PARENT (EMPID,PARENTID,RECORDSTATUS,DATAVERSION,UNITID) values (?,?,?,?,?) ";
						
						String deleteSql="delete from T_CHILD_PARENT where EMPID=? and PARENTID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// The server's CHILDID fills the local EMPID column; the pair
									// is deleted, then re-inserted only when CPSTATUS is 1.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, 
																		  new Object[]{str2int(ObjectUtil.objToString(m.get("CHILDID"))),
																		               str2int(ObjectUtil.objToString(m.get("PARENTID")))
							                                                          }, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("CPSTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{
																			    str2int(ObjectUtil.objToString(m.get("CHILDID"))),
																			    str2int(ObjectUtil.objToString(m.get("PARENTID"))),
																			    status,
																			    str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
																			    new BigDecimal(unitid).intValue()
		                                                                        },
		                                                               tranDb);
									}
										
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			
		}
		
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure.
		editor.putLong("MAX_CHILD_PARENT_VERSION_"+unitid, result?max_child_parent_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_CHILD_PARENT_VERSION_"+unitid, String.valueOf(max_child_parent_version));
		
		return result;
		
	}
	
	
	/**
	 * 从服务器更新学生机构临时关系
	 */
	public boolean synOrgEmpExtRelation(){
		
		// Same paging pattern for org-to-employee links in T_ORG_EMP. The counter variable reuses
		// another method's name, but here it tracks MAX_ORG_EMP_EXT_VERSION_.
		boolean result=true;
		
		Map<String,Object> paras=new HashMap<String,Object>();
		paras.put("unitid", unitid);
		
		SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences", activity.MODE_PRIVATE);
		long max_teacher_group_version=pref.getLong("MAX_ORG_EMP_EXT_VERSION_"+unitid, 0);
		Log.i("MAX_ORG_EMP_EXT_VERSION_"+unitid, String.valueOf(max_teacher_group_version));
		
		while(true){
			
			paras.put("dataVersion", max_teacher_group_version);
			DataInfoBean datainfo=HttpUtil.postForObject("http://server.example/mobile/onOrgEmpExtRelationAction.action", DataInfoBean.class, paras);
			
			
			if(datainfo!=null && datainfo.isSuccess()){
				
				List<Map<String,Object>> list=datainfo.getList();
				max_teacher_group_version=datainfo.getMaxVersion();
				
				if(list!=null && !list.isEmpty()){
	
						String sql="insert into T_ORG_EMP (ORGID,EMPID,RECORDSTATUS,DATAVERSION,UNITID) values (?,?,?,?,?) ";
						
						String deleteSql="delete from T_ORG_EMP where ORGID=? and EMPID=? ";
						
						SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
						
					    try
					    {
							tranDb.beginTransaction();
							
							for(Map<String,Object> m : list){
									
									// The delete matches the ORGID and EMPID pair; the pair is
									// re-inserted only when OESTATUS is 1.
									app.db.insertOrUpdateOrDeleteWithTrac(deleteSql, 
																		  new Object[]{str2int(ObjectUtil.objToString(m.get("ORGID"))),
																		               str2int(ObjectUtil.objToString(m.get("EMPID")))
							                                                          }, tranDb);
								
									int status=str2int(ObjectUtil.objToString(m.get("OESTATUS")));
									if(status==1){
										app.db.insertOrUpdateOrDeleteWithTrac(sql, new Object[]{
																			    str2int(ObjectUtil.objToString(m.get("ORGID"))),
																			    str2int(ObjectUtil.objToString(m.get("EMPID"))),
																			    status,
																			    str2int(ObjectUtil.objToString(m.get("DATAVERSION"))),
																			    new BigDecimal(unitid).intValue()
		                                                                        },
		                                                               tranDb);
									}
										
									
							}  //end for
					    
							tranDb.setTransactionSuccessful();
							tranDb.endTransaction();
							tranDb.close(); //必须关闭连接
							
					    }
					    catch (Exception e) {
							
					    	result=false;
					    	e.printStackTrace();
					    	tranDb.endTransaction();
					    	tranDb.close();
					    	break;
						}
						
				}			
				else{
					
					break;
				}  //end else
				
			} //end if
			else{
				
				result=false;
				break;
			}
			
		}
		
		
		SharedPreferences.Editor editor=pref.edit();
		// Saves the newest version on success, or the last requested one on failure.
		editor.putLong("MAX_ORG_EMP_EXT_VERSION_"+unitid, result?max_teacher_group_version:(Long)paras.get("dataVersion"));
		editor.commit();
		
		Log.i("MAX_ORG_EMP_EXT_VERSION_"+unitid, String.valueOf(max_teacher_group_version));
		
		return result;
		
	}
	
	
	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		
		// The returned map always has SB, holding failure texts or the server's DESC; EXITCODE is
		// added only when the check reply says not successful.
		Map<String,Object> result=new HashMap<String,Object>();
		
		StringBuffer sb=new StringBuffer("");
		
		// The check call sends the user id, encrypted password, login type, unit id and a device
		// key loaded by Util.
		Map<String,Object> para=new HashMap<String,Object>();
		para.put("userid", currentUserId);
		para.put("pswdenc", pswdEnc);
		para.put("logintype", loginType);
		para.put("unitid", unitid);
		String devicekey=Util.loadDeviceId(activity);
		para.put("devicekey", devicekey);
		
		// The reply is parsed into a plain map; a null reply (for example no network) skips both
		// branches below, so SB is empty and onPostExecute takes the normal path.
		Map<String,Object> pingResult=HttpUtil.postForObject("https://server.example/mobile/checkAction.action",
				new TypeToken<HashMap<String,Object>>(){}.getType(),
				para);
		/*
		 * 在同步数据之前检测机构有效性，并下载启动广告图片
		 * 检测失败时返回提示信息和退出码
		 */
		if(pingResult!=null && Boolean.parseBoolean(ObjectUtil.objToString(pingResult.get("SUCCESS")))){
			
			String launcherImg=ObjectUtil.objToString(pingResult.get("LAUNCHER"));
			
			// TIMELONG is multiplied by 1000 into timelong, so "3.5" becomes 3500. An empty value
			// makes new BigDecimal throw, and nothing in this method catches that.
			timelong=new BigDecimal(ObjectUtil.objToString(pingResult.get("TIMELONG"))).multiply(new BigDecimal(1000)).intValue();

			// A download is tried only when the server sent a launch image URL.
			if(!ObjectUtil.objToString(launcherImg).equals("")){
				
				//查看是否存在启动图片路径，如果没有在创建
				File appDir = new File(Environment.getExternalStorageDirectory(), "oaDownLoad");  
    		    // Creates the cache folder on external storage if absent; mkdir's result is not
    		    // checked, and a failure would show up when the file is opened.
    		    if (!appDir.exists()) {  
    		     appDir.mkdir();  
    		    } 
				// The cached name is an MD5 of the URL's last path segment plus its extension, so
				// the same image URL maps to the same file every run.
				String fileName=getSpecFileName(launcherImg);
				
				lanuchFile= new File(Environment.getExternalStorageDirectory()+File.separator+"oaDownLoad"+File.separator + fileName);  
				// An existing file counts as cached and is not downloaded again.
				if(!lanuchFile.exists()){
					
					FileOutputStream fos = null;   
					InputStream is = null;  
					
					//开始下载 
					HttpGet httpRequest = new HttpGet(launcherImg);  
					HttpClient httpclient = HttpUtil.newHttpClient();
					
					Bitmap thumbs=null;
					try
					{
						NetImgUtil n=new NetImgUtil(activity,launcherImg);
						
						// The scale from NetImgUtil becomes the decoder's sample size; -1 skips
						// the download entirely.
						int scale=n.getScare();
						
						if(scale!=-1){
							
								HttpResponse httpResponse = httpclient.execute(httpRequest);
								
								// Only an HTTP 200 reply is decoded; other codes leave no file.
								if(httpResponse.getStatusLine().getStatusCode() == 200)
								{
									
										is = httpResponse.getEntity().getContent();
										
										BitmapFactory.Options bitmapOptions = new BitmapFactory.Options(); 
										// inSampleSize makes the decoder keep one pixel per
										// scale-by-scale block, so 4 decodes a 2000x1000 image at
										// 500x250, which limits memory use.
										bitmapOptions.inSampleSize = scale; 
										
										thumbs = BitmapFactory.decodeStream(is, null, bitmapOptions); 
										
										if(thumbs!=null){
											
											fos = new FileOutputStream(lanuchFile);
											
											// The decoded bitmap is re-encoded as JPEG at quality
											// 30, so the cache holds a smaller copy rather than
											// the original bytes.
											thumbs.compress(Bitmap.CompressFormat.JPEG, 30, fos);
											fos.flush();
											
										}
	
								}
						}
						
					} 
					catch (Exception e) 
					{
						// Any download or decode error is only logged; the sync below still runs.
						e.printStackTrace(); 
					}
					finally
					{
						// Both streams are closed and the bitmap is recycled whether or not the
						// download worked, because this code owns them all.
						if(is!=null)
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
						
						if(fos!=null)
						{
							try
							{
								fos.close();
							} 
							catch (IOException e)
							{
								e.printStackTrace();
							} 
						} 	 
						
						if(thumbs!=null)
						{
							thumbs.recycle();
							
						}					
					}
				
				
				}
				
			}
			
			// The display-time clock starts here, after the download, so sync time counts against
			// the launch image's display duration.
			currenttimes=System.currentTimeMillis();
			
			// The nine syncs run in this order whatever happens; a failure only adds its message
			// to sb and moves on, so later tables still update.
			if(!skipsyn){
				
				if(!synOrgData()){
					sb.append("同步学生机构失败"+" ");
				}
				
				if(!synTGroupData()){
					sb.append("同步教师组失败"+" ");
				}
				
				if(!synEmpData()){
					sb.append("同步学生数据失败"+" ");
				}
				
	            if(!synTeacherData()){
					
					sb.append("同步教师数据失败"+" ");
				}
				
	            if(!synParentData()){
					
					sb.append("同步家长数据失败"+" ");
				}

	            if(!synTeacherClassRelation()){
					
					sb.append("同步教师班级关系失败"+" ");
				}
				
	            if(!synTeacherGroupRelation()){
					
					sb.append("同步教师和教师组关系失败"+" ");
				}
				
	            if(!synParentChildRelation()){
					
					sb.append("同步家长和学生关系失败"+" ");
				}
				
	            if(!synOrgEmpExtRelation()){
					
					sb.append("同步学生班级临时关系失败"+" ");
				}
				
			}
			
	
			
		}
		else if(pingResult!=null && !Boolean.parseBoolean(ObjectUtil.objToString(pingResult.get("SUCCESS")))){
			
			sb.append(ObjectUtil.objToString(pingResult.get("DESC")));
			result.put("EXITCODE", ObjectUtil.objToString(pingResult.get("EXITCODE")));
			
		}
		
		
		result.put("SB", sb.toString());
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Map<String,Object> result)
	{
		super.onPostExecute(result);
		
		// Loaded up front because both the success path and exit code 2 update the user's
		// effective flag.
		final UserInfo u=app.loadLocalUser();
		
		// The normal path runs when SB is empty or no EXITCODE exists. So sync failures only toast
		// and carry on, and a refusal with an empty DESC also lands here.
		if(ObjectUtil.objToString(result.get("SB")).equals("") || !result.containsKey("EXITCODE")){
			if(!ObjectUtil.objToString(result.get("SB")).equals("")){
				Toast.makeText(activity, result.get("SB").toString(), Toast.LENGTH_SHORT).show();
			}
			
			// The timed launch sequence is scheduled only when place is 1.
			if(place==1){
				
				// Marks the stored user effective again, saving only when the flag changes.
				if(u.getISEFFECTIVE()==0){
					
					u.setISEFFECTIVE(1);
					app.setLocalCurrentUser(u);
				}
				
				
				// After 1000 ms, message 3 shows the image and skip button. The next delay is
				// timelong minus the time since currenttimes, with 300 ms as the floor: timelong
				// 3000 and 1800 ms elapsed wait 1200 ms; 4000 ms elapsed wait 300. Then message 2
				// opens the main screen.
				handler.postDelayed(new Runnable() {
	        		@Override
	        		public void run() {
					// Each step checks isCancelled, so cancelling the task stops any pending
					// message from reaching the handler.
					if(!SynBaseDataTask.this.isCancelled()){
							Message msg=handler.obtainMessage(3);
							if(lanuchFile!=null){
								msg.obj=lanuchFile.getAbsolutePath();
							}
							
							msg.sendToTarget();
							long etime=System.currentTimeMillis()-currenttimes;
							long bt=timelong-etime;
							long bet=(bt>0)?bt:300;
							handler.postDelayed(new Runnable() {
		                        @Override
		                        public void run() {
		                            if(!SynBaseDataTask.this.isCancelled()){
		                                handler.obtainMessage(2).sendToTarget();
		                            }
		                        }
		                    },bet);
		                    
		                }
	        			}
	        			}, 1000);
	        	
			
			}
			
		}
		else{
			// Exit code 1: the user is sent to LoginActivity with the login name pre-filled, this
			// activity finishes, NEEDRESTART is cleared, two background services are stopped and
			// the server's text is shown.
			if (!ObjectUtil.objToString(result.get("EXITCODE")).equals("")&&
					new BigDecimal(ObjectUtil.objToString(result.get("EXITCODE"))).intValue()==1) {
				Intent i=new Intent(activity,LoginActivity.class);
				Bundle b=new Bundle();
				b.putString("LOGINNAME", loginName);
				i.putExtras(b);
				activity.startActivity(i);
				activity.finish();
				
				SharedPreferences pref =activity.getSharedPreferences("ChatSharedPreferences",activity.MODE_PRIVATE);
				SharedPreferences.Editor editor=pref.edit();
				editor.putBoolean("NEEDRESTART", false);
				editor.commit();
				
				activity.stopService(new Intent(activity,MonitorService.class));
				activity.stopService(new Intent(activity,PushBindService.class));

				Toast.makeText(activity, result.get("SB").toString(), Toast.LENGTH_SHORT).show();
				
			}
			else if (!ObjectUtil.objToString(result.get("EXITCODE")).equals("")&&
					new BigDecimal(ObjectUtil.objToString(result.get("EXITCODE"))).intValue()==2) {
				if(u.getISEFFECTIVE()==1){
					
					u.setISEFFECTIVE(0);
					app.setLocalCurrentUser(u);
				}
				
				Toast.makeText(activity, result.get("SB").toString(), Toast.LENGTH_SHORT).show();
				
				if(place==1){
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(!SynBaseDataTask.this.isCancelled()){
								Message msg=handler.obtainMessage(3);
								if(lanuchFile!=null){
									msg.obj=lanuchFile.getAbsolutePath();
								}
								
								msg.sendToTarget();
								long etime=System.currentTimeMillis()-currenttimes;
								long bt=timelong-etime;
								long bet=(bt>0)?bt:300;
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										if(!SynBaseDataTask.this.isCancelled()){
											handler.obtainMessage(2).sendToTarget();
										}
									}
								},bet);
								
							}
						}
					}, 1000);
					
					
				}

			}
			
		}
		
		
	}
	
	  /**
	   * Example: a URL ending in "/img/start.png" gives name "start.png" and ext ".png", so the
	   * result is the 32-character MD5 hex of "start.png" followed by ".png". The extension is
	   * taken from the last dot in the whole URL.
	   */
	  private String getSpecFileName(String url){  
		 String name=url.substring(url.lastIndexOf("/")+1);
		 String ext=url.substring(url.lastIndexOf("."));
		 return Md5(name)+ext;
		 
	 } 
	  
	  /**
	   * Returns the 32-character lowercase hex MD5 of the text's bytes in the platform default
	   * charset.
	   */
	  private String Md5(String plainText) {
		     StringBuffer buf=null;
		     try {
			   MessageDigest md = MessageDigest.getInstance("MD5");
			   md.update(plainText.getBytes());
			   byte b[] = md.digest();
			   buf = new StringBuffer("");
			   for (int offset = 0; offset < b.length; offset++) {
				 // Java bytes are signed, so adding 256 maps them to 0..255: byte -1 becomes 255,
				 // "ff". Values under 16 get a leading zero, so 10 becomes "0a" and every byte is
				 // two digits.
				 int i = b[offset];
				 if (i < 0)
				   i += 256;
				 if (i < 16)
				   buf.append("0");
				 buf.append(Integer.toHexString(i));
			   }
		     }
		     catch (NoSuchAlgorithmException e) {
			   e.printStackTrace();
		     }
			return buf.toString();
		   }
	
	
	
	public long getUnitid() {
		return unitid;
	}

	public long getCurrentUserId() {
		return currentUserId;
	}

	public String getCurrentUserName() {
		return currentUserName;
	}

	/**
	 * Must be set before message 2 arrives to stop this task from opening MainActivity.
	 */
	public void setJumpAd(boolean jumpAd) {
		this.jumpAd = jumpAd;
	}

	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the task; the delayed runnables and UI calls run there.
	 */
	private Handler handler=new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Message 1 sets the launch image from msg.obj, or the bundled default image when no
			// path is given.
			if(msg.what==1){
				
				String launcherImgPath=ObjectUtil.objToString(msg.obj);
				if(launcherImgPath.equals("")){
					launcher.setImageResource(R.drawable.launcher);
				}
				else{
					LocalImgUtil l=new LocalImgUtil(activity,launcherImgPath);
					Bitmap bm=l.getScareBitmap();
					launcher.setImageBitmap(bm);
				}
			}
			else if(msg.what==2){
				
				// Message 2 starts MainActivity and finishes this activity unless jumpAd has been
				// set.
				if(!jumpAd){
					Intent i=new Intent(activity,MainActivity.class);
					activity.startActivity(i);
					activity.finish();
				}
			}
			else if(msg.what==3){
				
				// Message 3 does what message 1 does and also shows the skip button when one was
				// passed in.
				String launcherImgPath=ObjectUtil.objToString(msg.obj);
				if(launcherImgPath.equals("")){
					launcher.setImageResource(R.drawable.launcher);
				}
				else{
					LocalImgUtil l=new LocalImgUtil(activity,launcherImgPath);
					Bitmap bm=l.getScareBitmap();
					launcher.setImageBitmap(bm);
				}
				
				if(jumpbtn!=null){
					jumpbtn.setVisibility(View.VISIBLE);
				}
				
			}
			
		}
		
	};
	

}
