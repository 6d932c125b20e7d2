/*
 * Shows the details of one online class, picked by the "id" string extra. onCreate binds the views
 * and starts GetDataTask, which posts the id to the server. On success, GetDataTask fills the
 * header texts and image, and appends only the video-format files to the shared list that
 * FilesAdapter draws. Tapping a row reads the file map stored in that row's tag, takes FILEKEY
 * from its CLOUD_FILE_URL JSON and opens VideoViewActivity. The two buttons open WebViewActivity
 * on pages built from the same id.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

/**
 * 在线课堂明细界面
 */
public class UClsDetailActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private ActionBar actionBar;
	private ListView listview_files;
	private BaseAdapter adapter;
	/**
	 * Shared between GetDataTask, which appends to it on the UI thread in onPostExecute, and
	 * FilesAdapter, which reads it; nothing removes entries, so each finished task adds to what is
	 * already shown.
	 */
	private List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	private TextView uname,textdetail,tname,school;
	private ImageView img;
	private BSButton commentbtn,planbtn;
	/**
	 * Set once in onCreate and used both in the detail request and in the two button URLs.
	 */
	private String id;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ucls_detail);
		PgyCrashManager.register(this);
		uname = (TextView)findViewById(R.id.uname);
		textdetail = (TextView)findViewById(R.id.textdetail);
		tname = (TextView)findViewById(R.id.tname);
		school = (TextView)findViewById(R.id.school);
		img = (ImageView)findViewById(R.id.img);
		commentbtn = (BSButton)findViewById(R.id.commentbtn);
		commentbtn.setOnClickListener(this);
		planbtn = (BSButton)findViewById(R.id.planbtn);
		planbtn.setOnClickListener(this);
		
		listview_files = (ListView)findViewById(R.id.listview_files);
		listview_files.setOnItemClickListener(this);
		adapter = new FilesAdapter();
		listview_files.setAdapter(adapter);
		
		// The launching intent must carry an "id" string extra; it is read before GetDataTask
		// starts, since doInBackground builds its request from it.
		id = getIntent().getExtras().getString("id");
		
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("查看详情");
		actionBar.setHomeAction(new ActionBar.Action()
		{	
			@Override
			public void performAction(View view)
			{
				UClsDetailActivity.this.finish();
			}

			@Override
			public int getDrawable()
			{
				return R.drawable.nav_left;
			}
		});
		
		// Runs once per onCreate; the list and header stay empty until onPostExecute fills them.
		new GetDataTask().execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the file map that getView attached under R.id.data_tag instead of indexing the
		// list by position.
		Map<String,Object> obj = (Map<String,Object>)view.getTag(R.id.data_tag);
		if(obj == null)return ;
		String fileformat = ObjectUtil.objToString(obj.get("FILE_FORMAT"));
		// Same seven formats that onPostExecute keeps, compared ignoring case, so "VIDEO/FLV" also
		// matches; the two lists must be changed together.
		if(fileformat.equalsIgnoreCase("video/mpeg4")
				|| fileformat.equalsIgnoreCase("video/avi")
				|| fileformat.equalsIgnoreCase("video/mpg")
				|| fileformat.equalsIgnoreCase("video/vob")
				|| fileformat.equalsIgnoreCase("video/flv")
				|| fileformat.equalsIgnoreCase("video/rmvb")
				|| fileformat.equalsIgnoreCase("video/wmv")){
			// CLOUD_FILE_URL holds a JSON object as text; it is parsed into a string map and only
			// FILEKEY is used, e.g. {"FILEKEY":"a.mp4"} gives the file host followed by "a.mp4" as
			// the playback URL.
			Map<String,String> map = (Map<String,String>)new Gson().fromJson(ObjectUtil.objToString(obj.get("CLOUD_FILE_URL")), new TypeToken<HashMap<String,String>>(){}.getType());
			Intent intent = new Intent(this,VideoViewActivity.class);
			intent.putExtra("url", "http://files.edu-portal.example/" + ObjectUtil.objToString(map.get("FILEKEY")));
			startActivity(intent);
		}else{
			UIUtil.showShortToast(UClsDetailActivity.this, "此文件暂时不支持手机预览，请到电脑上查看。 随后将支持");
		}
	}
	
	/**
	 * 异步加载课堂详情
	 * 
	 */
	class GetDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown while the request runs; onPostExecute hides it once a reply arrives.
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}
		
		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url = "http://www.edu-portal.example/heistudy/mobile/loadUClsDetailAction.action";
			Map<String, Object> msg = new HashMap<String, Object>();
			// The server takes currentId and userId; userId is sent as an empty string.
			msg.put("currentId", id); 
			msg.put("userId", "");
			// postForObject turns the reply into a HashMap<String,Object>; a null return stands
			// for a failed exchange and is handled first in onPostExecute.
			return HttpUtil.postForObject(url, new TypeToken<HashMap<String,Object>>(){}.getType(), msg);
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (null == result) {
				Toast.makeText(UClsDetailActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				// SUCCESS goes through toString and parseBoolean, so a JSON boolean true and the
				// text "true" in any case both count as success.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString()) == true) {
					List<Map<String, Object>> files = (List<Map<String, Object>>) result.get("FILES");
					List<Map<String, Object>> flist = new ArrayList<Map<String,Object>>();
					// Without FILES the list and adapter are left untouched, but the header fields
					// below are still filled.
					if(files != null){
						for(Map<String,Object> file : files){
							String fileformat = ObjectUtil.objToString(file.get("FILE_FORMAT"));
							if(fileformat.equalsIgnoreCase("video/mpeg4")
									|| fileformat.equalsIgnoreCase("video/avi")
									|| fileformat.equalsIgnoreCase("video/mpg")
									|| fileformat.equalsIgnoreCase("video/vob")
									|| fileformat.equalsIgnoreCase("video/flv")
									|| fileformat.equalsIgnoreCase("video/rmvb")
									|| fileformat.equalsIgnoreCase("video/wmv")){
								flist.add(file);
							}
						}
						list.addAll(flist);
						adapter.notifyDataSetChanged();
					}
					uname.setText(ObjectUtil.objToString(result.get("NAME")));
					// Gson reads untyped JSON numbers as Double, so a count of 12 arrives as
					// "12.0"; BigDecimal parses that and intValue yields 12.
					StringBuffer sb = new StringBuffer("共浏览：" + new BigDecimal(ObjectUtil.objToString(result.get("BCOUNT"))).intValue() + "\n");
					sb.append("科目：" + ObjectUtil.objToString(result.get("SUBJECT_NAME")) + "\n");
					sb.append("版本：" + ObjectUtil.objToString(result.get("VERSIONNAME")) + "\n");
					sb.append("教材：" + ObjectUtil.objToString(result.get("BOOKNAME")) + "\n");
					sb.append("章节：" + ObjectUtil.objToString(result.get("SECTIONNAME")));
					textdetail.setText(sb.toString());
					tname.setText(ObjectUtil.objToString(result.get("PUBLISH_TEACHERNAME")));
					school.setText(ObjectUtil.objToString(result.get("SCHOOL_NAME")));
					// ImageLoader fetches the intro image in the background and sets it into img
					// when loaded.
					ImageLoader.getInstance().displayImage(ObjectUtil.objToString(result.get("INTRODUCEIMAGEURL")), img, Options.getLiveListOptions());
					
				}
				// Reached after any server reply, whether SUCCESS is true or not.
				actionBar.setProgressBarVisibility(View.GONE);
			}
		}
	}
	
	class FilesAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list == null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = null;
			// Reuses the recycled row when given one; the root of layout_file_item must be a
			// TextView, since both branches cast to it.
			if(convertView == null){
				view = (TextView)LayoutInflater.from(UClsDetailActivity.this).inflate(R.layout.layout_file_item, null);
			}else{
				view = (TextView)convertView;
			}
			Map<String,Object> obj = list.get(position);
			view.setText(ObjectUtil.objToString(obj.get("FILE_NAME")));
			// Set on every bind, so a recycled row always carries the map of the file it now
			// shows, which onItemClick relies on.
			view.setTag(R.id.data_tag, obj);
			return view;
		}
		
	}

	@Override
	public void onResume(){
		super.onResume();
		// Unregistering first keeps repeated resumes from leaving more than one shake listener
		// registered.
		PgyFeedbackShakeManager.unregister();
		PgyFeedbackShakeManager.register(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this,WebViewActivity.class);
		String url = null;
		// Both pages are addressed by the same class id passed as currentId.
		if(v.getId() == R.id.commentbtn){
			url = "http://www.edu-portal.example/eagle/heistudy/uclass/assertlist.jsp?currentId=" + id;
		}else if(v.getId() == R.id.planbtn){
			url = "http://www.edu-portal.example/heistudy/web/onViewUClsActiveAndPlanFromMobileAction.action?currentId=" + id;
		}
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	
}
