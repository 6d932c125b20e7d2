package com.dalrerio.oasmart.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.application.GloabApplication;
import com.base.util.cache.LocalCache;
import com.base.util.ui.RedPointView;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MainPointViewCountTask extends AsyncTask<Long,Void,Map<String,Object>>{

	private RedPointView redpoint;
	private Activity context;
	private long userid;
	private GloabApplication app=null;
	private DownLoadBaseDataCallBackHandler cbh;
	private LocalCache cache;
	
	public MainPointViewCountTask(RedPointView redpoint,Activity context,GloabApplication app,DownLoadBaseDataCallBackHandler cbh){
		this.redpoint=redpoint;
		this.context=context;
		this.app=app;
		this.cbh=cbh;
		cache=LocalCache.get(context);
	}
	
	@Override
	protected Map<String, Object> doInBackground(Long... params) {
		long unitid=params[0];
		userid=params[1];
		long max_out_notice_version=params[2];
		long max_in_notice_version=params[3];
		long max_homework_notice=params[4];
		long max_community_version=params[5];
		long max_private_news_version=params[6];
		long max_ask_paper_version=params[7];
		long usertype=params[8];
		
		Map<String,Object> para=new HashMap<String, Object>();
		para.put("unitid", unitid);
		para.put("userid", userid);
		para.put("max_out_notice_version", max_out_notice_version);
		para.put("max_in_notice_version", max_in_notice_version);
		para.put("max_homework_notice_version", max_homework_notice);
		para.put("max_community_version", max_community_version);
		para.put("max_private_news_version", max_private_news_version);
		para.put("max_ask_paper_version", max_ask_paper_version);
		para.put("usertype", new BigDecimal(usertype).intValue());

		Map<String,Object> result=null;
		//先从缓存中读取，如果缓存中失效了，再从服务器获取数据
		String key="onNewsVersionAction_"+new Gson().toJson(para);
		String json=cache.getAsString(key);
		if(ObjectUtil.objToString(json).equals("")){
			String url="http://oa.school.example/mobile/onNewsVersionAction.action";
			result=HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>() {}.getType(),para);
			
			if(result!=null&&Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))){//查询成功
				//放入缓存中
				cache.put(key, new Gson().toJson(result),6);
			}
		}else{//从缓存中读取
			result=new Gson().fromJson(json, new TypeToken<HashMap<String,Object>>(){}.getType());
		}
		return result;
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);
		if(result!=null){
			boolean mark=Boolean.parseBoolean(result.get("SUCCESS").toString());
			if(mark){
				int count=new BigDecimal(result.get("ALLCOUNT").toString()).intValue();
				int messageCount=app.db.queryForInt("select count(*) as CNT from T_MESSAGE where RECEIVER=? and ATT4=1 ", new String[]{String.valueOf(userid)},new String[]{"CNT"});
				count+=messageCount;
				if(count>0){
					if(count>99)
						redpoint.setContent(99);
					else						
						redpoint.setContent(count);
					redpoint.show();
				}else
					redpoint.hide();
				
				PgyUpdateManager.register(context,
						new UpdateManagerListener() {

							@Override
							public void onUpdateAvailable(final String result) {
								final AppBean appBean = getAppBeanFromString(result);
								new AlertDialog.Builder(context)
										.setTitle("更新")
										.setMessage(appBean.getReleaseNote())
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														startDownloadTask(
																context,
																appBean.getDownloadURL());
													}
												}).show();

							}

							@Override
							public void onNoUpdateAvailable() {
							}
				});
				
				if(cbh!=null){
					cbh.onCallBack(null);
				}
			}
		}
	}
	
	
}
