/*
 * Shows the splash layout and runs a background start-up task that decides where the app goes
 * next. On the UI thread the task counts T_ORG rows to choose a toast. In the background it
 * registers a call-state listener when that table is empty, stores and reads back login details,
 * and starts the push service. A ResultBean carries the outcome back to the UI thread, which shows
 * the failure text or opens the next screen and finishes this one.
 */
package com.dranedor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dranedor.bean.ResultBean;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.soltenor.PushBindService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 广告页+初始化功能入口
 */
public class AdvActivity extends Activity{
	
	/**
	 * Set in onCreate before the task starts, because every stage of the task reaches the database
	 * helper and phone listener through it.
	 */
	private GloabApplication app=null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(R.layout.layout_adv);
		
		app=(GloabApplication)this.getApplication();

		
		new InitAppTask().execute();
	}
    
    
    private class InitAppTask extends AsyncTask<Void, Void, ResultBean>{
    	
    	/**
    	 * Rebuilds T_ORG and T_EMP in one transaction: clears both, adds a root org row with id 0
    	 * and parent -1, and runs the orginfo.sql and empinfo.sql assets. It then drops employees
    	 * with a blank mobile number and rewrites one number. Returns true only if no step threw.
    	 */
    	private boolean initDbData(){
			boolean b=false;
    		
    		SQLiteDatabase tranDb=app.db.getSQLiteDatabase();
    		tranDb.beginTransaction();
			try {
				app.db.insertOrUpdateOrDeleteWithTrac("delete from T_ORG", null, tranDb);
				app.db.insertOrUpdateOrDeleteWithTrac("delete from T_EMP", null, tranDb);
				
				app.db.insertOrUpdateOrDeleteWithTrac("insert into T_ORG(ORGID,ORGNAME,PORGID,ORGTYPE) values (?,?,?,?) ", new Object[]{0,"全部",-1,1}, tranDb);

				InputStream in = getAssets().open("orginfo.sql");
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in,"UTF-8"));			
				StringBuffer currentSql=new StringBuffer("");
				String currentRow=null;
	            // Joins lines into statements: each non-empty line is appended with a trailing
	            // space, and a line ending in a semicolon runs the buffer and resets it. For
	            // example, "insert into T_ORG" then "values (1,...);" run as one statement.
	            while ((currentRow = bufferedReader.readLine()) != null){	        
	            	if(!ObjectUtil.isEmpty(currentRow)){
	            		currentSql.append(currentRow+" ");
	            	}
	            	if(!ObjectUtil.isEmpty(currentRow)&&currentRow.endsWith(";")){
	            		app.db.insertOrUpdateOrDeleteWithTrac(currentSql.toString(), null, tranDb);
	            		currentSql=new StringBuffer("");
	            	}	      	
	            }
	            
				in = getAssets().open("empinfo.sql");
				bufferedReader = new BufferedReader(new InputStreamReader(in,"UTF-8"));			
				currentSql=new StringBuffer("");
				currentRow=null;
	            while ((currentRow = bufferedReader.readLine()) != null){	        
	            	if(!ObjectUtil.isEmpty(currentRow)){
	            		currentSql.append(currentRow+" ");
	            	}
	            	if(!ObjectUtil.isEmpty(currentRow)&&currentRow.endsWith(";")){
	            		app.db.insertOrUpdateOrDeleteWithTrac(currentSql.toString(), null, tranDb);
	            		currentSql=new StringBuffer("");
	            	}	      	
	            }
	            
	            app.db.insertOrUpdateOrDeleteWithTrac("delete from T_EMP where MOBILENO is null or trim(MOBILENO) = ''", null, tranDb);
	            
	            app.db.insertOrUpdateOrDeleteWithTrac("update T_EMP set MOBILENO='13800000001' where MOBILENO='13800000002' ", null, tranDb);

				// Marking success before endTransaction commits the work; on an exception
				// endTransaction runs unmarked, so every delete and insert is rolled back.
				tranDb.setTransactionSuccessful();
				tranDb.endTransaction();
				b=true;
				
			} catch (Exception e) {
				tranDb.endTransaction();
				e.printStackTrace();
			}
			tranDb.close();
			
			return b;
    	}
    	
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		
    		// Zero org rows means the local data is empty, so the longer first-use message is
    		// shown instead of the short one.
    		long cnt=app.db.queryForLong("select count(*) CNT from T_ORG", null);
    		if(cnt==0L){
    			UIUtil.showLongToast(AdvActivity.this, "初次使用，数据初始化中，稍等片刻！");
    		}else{
    			UIUtil.showShortToast(AdvActivity.this, "初始化中......");
    		}
    	}
    	
    	@Override
    	protected ResultBean doInBackground(Void... arg0) {
    		ResultBean rb=new ResultBean();
    		try {
    			long cnt=app.db.queryForLong("select count(*) CNT from T_ORG", null);
    			if(cnt==0L){
    				boolean b=true;
    				if(b){
    					//启动电话状态监听
    					TelephonyManager telM=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    					telM.listen(app.getTelListener(), PhoneStateListener.LISTEN_CALL_STATE);
    					
    					rb.setSuccess(true);
    				}else{
    					rb.setSuccess(false);
    					rb.setDesc("初始化数据失败");
    				}
    			}else{
    				rb.setSuccess(true);
    			}
    			
    			if(rb.isSuccess()){
					// Writes the name and id, commits, then reads them back. An empty name or a
					// zero id gives LOGIN; otherwise the push service starts and the result is
					// PASS.
					SharedPreferences userSettings =getSharedPreferences("ChatSharedPreferences",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = userSettings.edit();
					editor.putString("userName", "李明");
					editor.putLong("userId", 335L);
					editor.commit();
					
					String userName=userSettings.getString("userName","");
					long userId=userSettings.getLong("userId", 0L);

	    			if(userName.equals("")||userId==0L){
	    				rb.setData("LOGIN");
	    			}else{
	    				Intent intent_service=new Intent(AdvActivity.this,PushBindService.class);
	    				startService(intent_service);
	    				
	    				rb.setData("PASS");
	    			}
    			}
    			
				
			} catch (Exception e) {
				// Any exception, for example from the count query, becomes a failed result whose
				// description is its message, shown by onPostExecute.
				rb.setSuccess(false);
				rb.setDesc(e.getMessage());
			} 
    		
    		return rb;
    	}
    	
    	
    	@Override
    	protected void onPostExecute(ResultBean rb) {
    		super.onPostExecute(rb);
    		
    		if(!rb.isSuccess()){
    			UIUtil.showShortToast(AdvActivity.this, "初始化失败：" + rb.getDesc());
    		}else{
    			Intent intent=null;
    			// Only data other than the text LOGIN selects TestChatActivity as the next screen.
    			if(!ObjectUtil.objToString(rb.getData()).equals("LOGIN")){
    				intent=new Intent(AdvActivity.this,TestChatActivity.class);
    			}
    			startActivity(intent);
    			finish();
    		}
    	}
    }
}
