package com.dalrerio.oasmart.task;

import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class NewsCancelUpTask extends AsyncTask<String,Void,Boolean> {

	private Map<String,Object> tag=null;
	private TextView textview=null;
	private BaseAdapter adapter;
	
	public NewsCancelUpTask(TextView textview,BaseAdapter adapter) {
		super();
		this.tag = (Map<String,Object>)textview.getTag();
		this.textview = textview;
		this.adapter=adapter;
	}

	@Override
	protected void onPreExecute() {
		textview.setCompoundDrawablesWithIntrinsicBounds(textview.getContext().getResources()
				.getDrawable(R.drawable.zan), null, null, null);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String url="http://oa.school.example/mobile/onUnitNewsCancelUpAction.action";
		Map<String,Object> para=new HashMap<String,Object>();
		para.put("userid", new BigDecimal(params[0]).longValue());
		para.put("id", new BigDecimal(params[1]).longValue());
		Map<String,Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>() {}.getType(),para);
		
		return result==null?false:Boolean.parseBoolean(result.get("SUCCESS").toString());
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(!result){//取消点赞失败
			tag.put("ISUP", "1");//恢复状态
		}else{
			tag.put("ISUP", "0");//取消点赞成功
			long count=new BigDecimal(tag.get("UPCOUNT").toString()).longValue();
			tag.put("UPCOUNT",count-1);
		}
		adapter.notifyDataSetChanged();
	}
	
}
