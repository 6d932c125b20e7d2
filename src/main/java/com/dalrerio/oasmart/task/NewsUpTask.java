package com.dalrerio.oasmart.task;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class NewsUpTask extends AsyncTask<String,Void,Boolean> {

	private Map<String,Object> tag=null;
	private TextView textview=null;
	private Animation animation;
	private BaseAdapter adapter;
	
	public NewsUpTask(Animation animation,TextView textview,BaseAdapter adapter) {
		super();
		this.animation=animation;
		this.tag = (Map<String,Object>)textview.getTag();
		this.textview = textview;
		this.adapter=adapter;
	}

	@Override
	protected void onPreExecute() {
		textview.setCompoundDrawablesWithIntrinsicBounds(textview.getContext().getResources()
				.getDrawable(R.drawable.zanle), null, null, null);
		textview.startAnimation(animation);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String url="http://oa.school.example/mobile/onUnitNewsUpAction.action";
		Map<String,Object> para=new HashMap<String,Object>();
		para.put("userid", new BigDecimal(params[0]).longValue());
		para.put("username", params[1]);
		para.put("id", new BigDecimal(params[2]).longValue());
		para.put("usericon", params[3]);
		para.put("usertype", params[4]);
		
		Map<String,Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>() {}.getType(),para);
		
		return result==null?false:Boolean.parseBoolean(result.get("SUCCESS").toString());
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(!result){//点赞异常
			tag.put("ISUP", "0");//恢复状态
		}else{
			tag.put("ISUP", "1");//点赞成功
			long count=new BigDecimal(tag.get("UPCOUNT").toString()).longValue();
			tag.put("UPCOUNT", 1+count);
		}
		adapter.notifyDataSetChanged();
	}
	
}
