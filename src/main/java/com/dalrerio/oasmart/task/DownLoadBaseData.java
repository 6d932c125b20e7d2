package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.NumberProgressBar;
import com.dranedor.utils.ObjectUtil;

/**
 * 下载基础数据
 * 
 */
public class DownLoadBaseData extends AsyncTask<Void,Integer,String> {

	private SynBaseDataTask sbtask=null;
	private GloabApplication app;
	private Activity activity;
	private NumberProgressBar downLoadProcessBar;
	private DownLoadBaseDataCallBackHandler cbh;
	private boolean skipsyn=false;//是不是跳过同步

	public DownLoadBaseData(Activity activity,UserInfo user,GloabApplication app,NumberProgressBar downLoadProcessBar,DownLoadBaseDataCallBackHandler cbh,boolean skipsyn) {
		sbtask=new SynBaseDataTask(activity, app, user.getID(), user.getNAME(), user.getUNITID(), 2,
				user.getLOGINTYPE(), user.getPSWD(), user.getLOGINNAME(), null,skipsyn,null);
		
		this.downLoadProcessBar=downLoadProcessBar;
		this.activity=activity;
		this.app=app;
		this.cbh=cbh;
		this.skipsyn=skipsyn;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		downLoadProcessBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(Void... params) {
		StringBuffer sb=new StringBuffer("");
		if(!skipsyn){//不跳过同步
			publishProgress(5);
			boolean b=sbtask.synOrgData();
			if(!b){
				sb.append("同步学生机构失败 ");
			}
			
			publishProgress(10);
			if(!sbtask.synTGroupData()){
				sb.append("同步教师组失败 ");
			}
			
			publishProgress(20);
			if(!sbtask.synEmpData()){
				sb.append("同步学生数据失败 ");
			}
			
			publishProgress(30);
			if(!sbtask.synTeacherData()){
				sb.append("同步教师数据失败 ");
			}
			
			publishProgress(40);
			if(!sbtask.synParentData()){
				sb.append("同步家长数据失败 ");
			}
			
			publishProgress(50);
			if(!sbtask.synTeacherClassRelation()){
				sb.append("同步教师班级关系失败 ");
			}
			
			publishProgress(60);
			if(!sbtask.synTeacherGroupRelation()){
				sb.append("同步教师和教师组关系失败 ");
			}
			
			publishProgress(75);
			if(!sbtask.synParentChildRelation()){
				sb.append("同步家长和学生关系失败 ");
			}
			
			publishProgress(90);
			if(!sbtask.synOrgEmpExtRelation()){
				sb.append("同步学生班级临时关系失败 ");
			}
			publishProgress(100);
		}
		return sb.toString();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if(downLoadProcessBar!=null)
			downLoadProcessBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if(!ObjectUtil.objToString(result).equals("")){
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		}else{
			app.setHasInitBaseData(sbtask.getUnitid());//同步基本数据成功后记录
		}
		
		downLoadProcessBar.setVisibility(View.GONE);
		if(cbh!=null){
			cbh.onCallBack(null);
		}
	}

}
