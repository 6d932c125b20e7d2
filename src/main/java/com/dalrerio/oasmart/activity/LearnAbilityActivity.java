/*
 * Shows a parent's view of one child's exam results and study plan. onCreate builds the views and
 * starts loadParentChildrenTask, which fills list with the user's children; the spinner shows
 * them. Picking a child stores its EMPID in empid and starts LoadExamDetailTask with the current
 * batchid and periodid. That task's onPostExecute updates batchid and periodid from the reply and
 * fills the score grid, plan text, plan pictures, suggestion and level name. The publish and
 * history screens both return here through onActivityResult, which reloads the detail with the
 * same empid.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.adapter.AestheticGridAdapter;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.SubjectScore;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习能力
 *
 */
public class LearnAbilityActivity extends Activity implements
OnClickListener {

	private Spinner spinner;
	private ScoreAdapter scoreadapter;
	private GloabApplication app = null;
	/**
	 * Child rows from the server (EMPID, EMPNAME, CLSNAME keys). It stays null until the children
	 * request returns a reply, so spinneradapter reports zero items until then.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * Raw score rows of the last successful detail reply; each row's TYPEID places it in one of
	 * three columns of a subject cell.
	 */
	private List<Map<String, Object>> scorelist;
	private UserInfo userinfo;
	private int empid;
	private TextView learnability_time,learnplan_integral,plan_content,suggest_content,levelname;
	private GridView gridview_learnability;
	private NoScrollGridView gridview_learnplan;
	/**
	 * Both start at 0 and are sent as-is on the first detail request. After that they change only
	 * when a reply carries non-empty BATCHID/PERIODID or the history screen returns values. A
	 * periodid of 0 blocks the publish screen.
	 */
	private int batchid=0,periodid=0;
	/**
	 * Rows shown by ScoreAdapter, rebuilt in place on every reply so the adapter keeps reading the
	 * same list object.
	 */
	private List<SubjectScore> subjectlist = new ArrayList<>();
	/**
	 * Request codes 1 and 2 tell onActivityResult whether a result came from the publish screen or
	 * the history screen.
	 */
	private int publishPlan = 1;
	private Map<String,Object> planinfo;
	private int viewHistory = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learnabilityac);
		PgyCrashManager.register(this);
		app = (GloabApplication) getApplication();
		userinfo = app.loadLocalUser();
		initview();	
		new loadParentChildrenTask().execute();
	}

	public void initview() {

		ImageView learnability_back = (ImageView) findViewById(R.id.learnability_back);
		learnability_back.setOnClickListener(this);
		
		TextView learnability_history = (TextView)findViewById(R.id.learnability_history);
		learnability_history.setOnClickListener(this);
		
		spinner = (Spinner) findViewById(R.id.select_child);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// This works because spinneradapter sets each TextView's id to its own position,
				// so findViewById on the row view returns that same TextView. Its tag holds the
				// child's row map.
				TextView tv = (TextView) view.findViewById(position);
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) tv.getTag();
				// Gson reads untyped JSON numbers as Double, so EMPID may arrive as text like
				// "12.0". Going through BigDecimal turns that into the int 12.
				empid = new BigDecimal(String.valueOf(map.get("EMPID")))
						.intValue();
				new LoadExamDetailTask().execute(empid,batchid,periodid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		// The adapter starts empty. It is refreshed only after loadParentChildrenTask assigns
		// list, which then triggers the first selection and the first detail load.
		spinner.setAdapter(spinneradapter);
		
		learnability_time = (TextView)findViewById(R.id.learnability_time);
		gridview_learnability = (GridView)findViewById(R.id.gridview_learnability);
		ImageView learn_camera = (ImageView)findViewById(R.id.learn_camera);
		learn_camera.setOnClickListener(this);
		
		plan_content =  (TextView)findViewById(R.id.plan_content);
		learnplan_integral =  (TextView)findViewById(R.id.learnplan_integral);
		levelname = (TextView)findViewById(R.id.levelname);
		gridview_learnplan =  (NoScrollGridView)findViewById(R.id.learnplan_gridview);
		suggest_content = (TextView)findViewById(R.id.suggest_content);
	}
	
	/**
	 * Opens ImagePagerActivity on the tapped picture, passing the whole picture list and the
	 * starting index under the keys "image_urls" and "image_index".
	 */
	protected void imageBrower(int position, ArrayList imageurls) {
		  Intent intent = new Intent(this, ImagePagerActivity.class);
		  Bundle bundle = new Bundle();
		  bundle.putParcelableArrayList("image_urls", imageurls);
		  bundle.putInt("image_index", position);
		  intent.putExtras(bundle);
		  startActivity(intent);
		 }
	
	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.learnability_back){
			finish();
		}else if(v.getId() == R.id.learn_camera){
			// periodid stays 0 until a detail reply or the history screen supplies one, so
			// publishing needs at least one loaded period.
			if(periodid == 0 ){
				Toast.makeText(LearnAbilityActivity.this, "无学段", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(LearnAbilityActivity.this, PublishStudyplanActiviy.class);
				Bundle b = new Bundle();
				b.putInt("childid", empid);
				b.putInt("periodid", periodid);
				intent.putExtras(b);
				// A RESULT_OK from this screen triggers a reload of the same child, batch and
				// period in onActivityResult.
				startActivityForResult(intent,publishPlan);
			}	
		}else if(v.getId() == R.id.learnability_history){
			Intent intent = new Intent(this, LearnAbilityHistoryActivity.class);
			startActivityForResult(intent,viewHistory);
		}
	}

	/**
	 * Each spinner row is one child, labelled with name and class. The row map is kept as the tag,
	 * and the position as the id, for onItemSelected to read back.
	 */
	private BaseAdapter spinneradapter = new BaseAdapter() {
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(spinner.getContext());
			} else {
				tv = (TextView) convertView;
			}
			tv.setText(ObjectUtil.objToString(list.get(position).get("EMPNAME")) +"  "
					+ ObjectUtil.objToString(list.get(position).get("CLSNAME")));
			tv.setTag(list.get(position));
			tv.setId(position);
			tv.setTextColor(Color.BLACK);
			tv.setPadding(20, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
	};

	/**
	 * Fetches exam detail for params in the order child id, batch id, period id, and renders every
	 * part of the reply on the UI thread.
	 */
	class LoadExamDetailTask extends
			AsyncTask<Integer, Void, Map<String, Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks spinner clicks while a request is in flight. The last line of onPostExecute
			// re-enables them on every path, including null and failed replies.
			spinner.setClickable(false);
		}

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {

			String url = "http://oa.school.example/mobile/loadExamDetailAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("childid", params[0]);
			para.put("unitid", userinfo.getUNITID());
			para.put("batchid", params[1]);
			para.put("periodid", params[2]);
			// The reply is parsed as a plain map, so nested lists and objects arrive as Gson's
			// generic List and Map values and are cast below.
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			Map<String, Object> result = HttpUtil.postForObject(url, type,
					para);

			return result;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(LearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				// Boolean.parseBoolean is true only for the text "true" in any case; any other
				// SUCCESS value takes the DESC toast branch.
				boolean f = Boolean.parseBoolean(result.get("SUCCESS").toString());				
				if (f) {
					scorelist = (List<Map<String,Object>>) result.get("SCORELIST");
					String bat = ObjectUtil.objToString(result.get("BATCHID"));
					// Missing or empty BATCHID/PERIODID leave the previous values in place, so
					// later reloads keep using them.
					if(bat != null && !bat.isEmpty()){
						batchid = new BigDecimal(ObjectUtil.objToString(result.get("BATCHID"))).intValue();
					}
					String per = ObjectUtil.objToString(result.get("PERIODID"));
					if(per != null && !per.isEmpty()){
						periodid = new BigDecimal(per).intValue();
					}			
					if(scorelist != null && !scorelist.isEmpty()){	
						learnability_time.setVisibility(View.VISIBLE);
						gridview_learnability.setVisibility(View.VISIBLE);					
						List<Map<String, Object>> accomplishmentlist = new ArrayList<Map<String, Object>>();
						List<Map<String, Object>> levellist = new ArrayList<Map<String, Object>>();
						List<Map<String, Object>> abilitylist = new ArrayList<Map<String, Object>>();

						accomplishmentlist.clear();
						levellist.clear();
						abilitylist.clear();

						// Sorts rows by TYPEID into three lists: 1 to accomplishment, 2 to level,
						// 3 to ability. Rows with any other TYPEID are dropped.
						for (int i = 0; i < scorelist.size(); i++) {
							Map<String, Object> score = scorelist.get(i);
							int typeid = new BigDecimal(
									ObjectUtil.objToString(score.get("TYPEID")))
									.intValue();
							if (typeid == 1) {
								accomplishmentlist.add(score);
							} else if (typeid == 2) {
								levellist.add(score);
							} else if (typeid == 3) {
								abilitylist.add(score);
							}
						}

						subjectlist.clear();
						// ITEMCOUNT is read as rows per subject, so the number of cells is
						// scorelist size divided by it. For example, 6 rows with ITEMCOUNT 3 give
						// 2 cells, and cell i takes entry i from each non-empty typed list.
						int itemcount = new BigDecimal(
								ObjectUtil.objToString(result
										.get("ITEMCOUNT"))).intValue();
						for (int i = 0; i < scorelist.size() / itemcount; i++) {
							SubjectScore subjectscore = new SubjectScore();
							if (accomplishmentlist != null
									&& !accomplishmentlist.isEmpty()) {
								Map<String, Object> map1 = accomplishmentlist
										.get(i);
								subjectscore.setAccomplishment(ObjectUtil
										.objToString(map1.get("SUBJECTNAME"))
										+ ObjectUtil.objToString(map1
												.get("TYPENAME")));
								subjectscore.setAccomplishment_level(ObjectUtil
										.objToString(map1.get("LEVELNAME")));
								subjectscore.setPeriodname(ObjectUtil
										.objToString(map1.get("PERIODNAME")));
							}

							if (levellist != null && !levellist.isEmpty()) {
								Map<String, Object> map2 = levellist.get(i);
								subjectscore.setLevel(ObjectUtil
										.objToString(map2.get("SUBJECTNAME"))
										+ ObjectUtil.objToString(map2
												.get("TYPENAME")));
								subjectscore.setLevel_level(ObjectUtil
										.objToString(map2.get("LEVELNAME")));
							}

							if (abilitylist != null && !abilitylist.isEmpty()) {
								Map<String, Object> map3 = abilitylist.get(i);
								subjectscore.setAbility(ObjectUtil
										.objToString(map3.get("SUBJECTNAME"))
										+ ObjectUtil.objToString(map3
												.get("TYPENAME")));
								subjectscore.setAbility_level(ObjectUtil
										.objToString(map3.get("LEVELNAME")));
							}

							subjectlist.add(subjectscore);
							// The period label always comes from the first cell, which is the
							// first TYPEID 1 row.
							learnability_time.setText(subjectlist.get(0).getPeriodname());
						
							gridview_learnability = (GridView)findViewById(R.id.gridview_learnability);
							scoreadapter = new ScoreAdapter();				
						    // Sizing runs inside the loop, so the final pass uses the full cell
						    // count. On a 1080-pixel-wide screen, length is 360; with 2 cells the
						    // width is (360+10)*2-10 = 730, which equals two 360 columns plus one
						    // 10-pixel gap. That keeps a single row that scrolls sideways instead
						    // of wrapping.
						    DisplayMetrics dm = new DisplayMetrics();
						    getWindowManager().getDefaultDisplay().getMetrics(dm);
						    int screenW = dm.widthPixels;
							int length = screenW/3;
							int ii = scoreadapter.getCount();
							LinearLayout.LayoutParams params = 
								    new LinearLayout.LayoutParams(
								    		(length+10)*ii - 10,  //设置gridview 的宽度
								    		 LinearLayout.LayoutParams.WRAP_CONTENT);  
								gridview_learnability.setLayoutParams(params);
								//实现让其顶头显示
								gridview_learnability.setColumnWidth(length);
								gridview_learnability.setHorizontalSpacing(10);
								gridview_learnability.setStretchMode(GridView.NO_STRETCH);
								gridview_learnability.setNumColumns(ii);		
								gridview_learnability.setAdapter(scoreadapter);
						}
					}else{
						// With no scores the grid and period label become INVISIBLE rather than
						// GONE, so they keep their space in the layout.
						gridview_learnability.setVisibility(View.INVISIBLE);
						learnability_time.setVisibility(View.INVISIBLE);
					}
					planinfo = (Map<String, Object>) result.get("PLANINFO");
					if(planinfo != null && !planinfo.isEmpty()){
						String plancontent = ObjectUtil.objToString(planinfo.get("PLANCONTENT"));
					    if(plancontent != null && !plancontent.isEmpty()){
							plan_content.setText(plancontent);
							plan_content.setBackgroundResource(R.drawable.aesthetic_content_bg);
							plan_content.setVisibility(View.VISIBLE);		
						 }else{
							plan_content.setVisibility(View.GONE);
						 }
						
						// PICTLIST holds a JSON array as text. It is turned into a string and
						// parsed again into a list of picture maps.
						String pic = ObjectUtil.objToString(planinfo.get("PICTLIST"));
						AestheticGridAdapter adapt=(AestheticGridAdapter)gridview_learnplan.getAdapter();
						if(pic != null && !pic.isEmpty()){
							final List<Map<String, Object>> imageurls = new Gson()
							.fromJson(ObjectUtil.objToString(planinfo
									.get("PICTLIST")),
									new TypeToken<ArrayList<Map<String, Object>>>() {
							}.getType());
							if (imageurls == null || imageurls.size() == 0) {
								if (adapt != null) {
									adapt.clearImageurls();
									adapt.notifyDataSetChanged();
								}
								gridview_learnplan.setVisibility(View.GONE);
							}else{
								gridview_learnplan.setVisibility(View.VISIBLE);
								// The picture adapter is created on the first reply with pictures;
								// later replies swap its list and notify it.
								if (adapt == null) {
									adapt = new AestheticGridAdapter(
											LearnAbilityActivity.this, imageurls);
									gridview_learnplan.setAdapter(adapt);
								} else {
									adapt.setImageurls(imageurls);
									adapt.notifyDataSetChanged();
								}
							}
							
							 // The listener is replaced on each reply, so a tap always opens the
							 // pictures from the latest plan.
							 gridview_learnplan.setOnItemClickListener(new OnItemClickListener() {  
					              @Override  
					              public void onItemClick(AdapterView<?> parent, View view, final int position,  
					                      long id) {  
					            	  ArrayList url = (ArrayList) imageurls ;
					            	  imageBrower(position,url);		           	
				                  
					              }  
				          		});
					    }else{
					    	// An empty PICTLIST only clears the adapter's pictures; the grid's
					    	// visibility is left as it was.
					    	if (adapt != null) {
								adapt.clearImageurls();
								adapt.notifyDataSetChanged();
							}
					    }
					    
					    String suggestion = ObjectUtil.objToString(planinfo.get("SUGGESTION"));
					    if(suggestion != null && !suggestion.isEmpty()){
					    	suggest_content.setText(suggestion);
					    	suggest_content.setBackgroundResource(R.drawable.aesthetic_content_bg);
					    	suggest_content.setVisibility(View.VISIBLE);
					    }else{
					    	suggest_content.setVisibility(View.GONE);
					    }
						
					}else{
						// Without plan info only the two text views are hidden; the picture grid
						// and its adapter are not changed here.
						plan_content.setVisibility(View.GONE);
						suggest_content.setVisibility(View.GONE);
					}
					
					String level = ObjectUtil.objToString(result.get("LEVELNAME"));
					if(level != null && !level.isEmpty()){
						levelname.setText(level);
						levelname.setVisibility(View.VISIBLE);				
					}else{
						levelname.setVisibility(View.GONE);						
					}	
				} else {
					Toast.makeText(LearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			spinner.setClickable(true);
		}
	}

	/**
	 * Fetches the user's children. The background thread stores the LIST value into list, and
	 * onPostExecute tells the spinner to redraw from it.
	 */
	class loadParentChildrenTask extends
			AsyncTask<Void, Void, Map<String, Object>> {


		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			
			String url = "http://oa.school.example/mobile/loadParentChildrenAction.action";
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			Map<String, Object> result = HttpUtil.postForObject(url, type,
					para);
			// list is replaced only when a reply exists and is non-empty; a null reply keeps the
			// old list.
			if(result != null){
				List<Map<String, Object>> childlist = (List<Map<String, Object>>)result.get("LIST");
				if (result != null && !result.isEmpty()) {
					list = childlist;
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			if (result == null) {
				Toast.makeText(LearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			} else {
				boolean f = Boolean.parseBoolean(result.get("SUCCESS").toString());
				if(f){
					// Redrawing the spinner selects a row, which is what starts the first
					// LoadExamDetailTask.
					spinneradapter.notifyDataSetChanged();
		
				}else{
					Toast.makeText(LearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}			
			}
		
		}
		
	}
	
	/**
	 * Shows one cell per SubjectScore in subjectlist, each with three label and level pairs, so
	 * its count sets the grid's column count.
	 */
	class ScoreAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return subjectlist.size();
		}

		@Override
		public Object getItem(int position) {
			return subjectlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated without a parent, so the cell keeps the grid's own sizing from
				// setColumnWidth.
				convertView = LayoutInflater.from(
						LearnAbilityActivity.this.getApplicationContext())
						.inflate(R.layout.learnabilitygridview_item, null);
			}

			TextView accomplishment = (TextView) convertView
					.findViewById(R.id.accomplishment);
			TextView accomplishment_levelname = (TextView) convertView
					.findViewById(R.id.accomplishment_levelname);
			TextView level = (TextView) convertView.findViewById(R.id.level);
			TextView level_levelname = (TextView) convertView
					.findViewById(R.id.level_levelname);
			TextView ability = (TextView) convertView.findViewById(R.id.ability);
			TextView ability_levelname = (TextView) convertView
					.findViewById(R.id.ability_levelname);

			accomplishment.setText(subjectlist.get(position).getAccomplishment());
			accomplishment_levelname.setText(subjectlist.get(position).getAccomplishment_level());
			level.setText(subjectlist.get(position).getLevel());
			level_levelname.setText(subjectlist.get(position).getLevel_level());
			ability.setText(subjectlist.get(position).getAbility());
			ability_levelname.setText(subjectlist.get(position).getAbility_level());
			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed return from either screen changes nothing.
		if(resultCode == RESULT_OK){
			if(requestCode == publishPlan){
				if (scorelist != null) {
					// The old score rows are emptied before the reload starts.
					scorelist.clear();
				}
				new LoadExamDetailTask().execute(empid,batchid,periodid);	
			}else if(requestCode == viewHistory){
				// The history screen supplies the batch and period to show. A missing extra
				// becomes 0, and that value is sent to the server on the reload.
				batchid = data.getIntExtra("batchid", 0);
				periodid = data.getIntExtra("periodid", 0);
				if (scorelist != null) {
					scorelist.clear();
				}
				new LoadExamDetailTask().execute(empid,batchid,periodid);
			}
		}
	}
}
