package com.dalrerio.oasmart.task;

import android.os.AsyncTask;

import com.dranedor.utils.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速登录验证
 *	
 */
public class FaskCheckLoginTask extends AsyncTask<String,Void,Map<String,Object>>{

	private CheckCallBackHandler cbh;
	
	public FaskCheckLoginTask(CheckCallBackHandler cbh){
		this.cbh=cbh;
	}
	
	@Override
	protected void onPostExecute(Map<String, Object> result) {
		super.onPostExecute(result);
		if(result!=null){
			if(!Boolean.parseBoolean(result.get("SUCCESS").toString())){
				cbh.callBack(false);
			}
		}
	}

	@Override
	protected Map<String, Object> doInBackground(String... params) {
		
		Map<String,Object> result=null;
		String url="http://oa.school.example/mobile/fastCheckAction.action";
		Map<String,Object> para=new HashMap<String,Object>();
		para.put("userid", params[0]);
		para.put("devicekey", params[1]);
		result=HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>() {}.getType(),para);
		
		return result;
	}

}
