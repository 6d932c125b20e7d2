/*
 * Shows a teacher's view of one student's learning-ability assessment and lets the teacher rate
 * the study plan and save a written suggestion. Data flows through a chain of AsyncTasks: the
 * teacher's classes fill the class spinner, picking a class loads its students, and picking a
 * student loads score items, plan text, photos and an overall level. The batchid, periodid and
 * empid fields carry the chosen student and term from that load into the score and suggestion
 * updates. Returning from the history screen with a chosen term reloads the same student for that
 * term.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentLearnAbilityActivity extends Activity implements OnClickListener {
	private GloabApplication app=null;
	private UserInfo userinfo;
	
	private Spinner spinnerclass;//班级
	
	/**
	 * Both lists stay null until their load task succeeds, and each spinner adapter's getCount
	 * returns 0 while its list is null.
	 */
	private List<Map<String, Object>> classlist=null;
	private List<Map<String, Object>> studentlist=null;
	
	private Spinner spinnerstudent;//学生姓名
	
	private RatingBar ratingbar_study;//评分条
	
	/**
	 * Both start at 0 for the first request, are overwritten from the BATCHID and PERIODID of each
	 * successful detail load, and are set from the history screen's result.
	 */
	private int batchid=0;//学年学期
	private int periodid=0;//阶段
	
	private List<Map<String, Object>> scorelist;
	
	private ScoreAdapter scoreadapter;
	
	/**
	 * Shared with ScoreAdapter, which reads it directly, so it is cleared and rebuilt in place
	 * rather than replaced.
	 */
	private List<SubjectScore> subjectlist=new ArrayList<SubjectScore>();
	
	private GridView gridview_studybility;
	
	private TextView plan_content;//学习计划内容
	
	private Map<String, Object> planinfo;
	
	/**
	 * Set when a student is picked and reused as childid by the detail reload, the score update
	 * and the suggestion update.
	 */
	private int empid;//学生员工ID
	
	private TextView levelname;//学生综合评定结果
	
	private NoScrollGridView studyplan_gridview;//照片墙
	
	private RelativeLayout rating;
	
	private EditText studysuggest_content;//学习建议
	
	/**
	 * Request code passed to startActivityForResult; onActivityResult acts only when the same
	 * value comes back with RESULT_OK.
	 */
	private int viewHistory=0x02;//查看历史参数
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentlearnabilityac);
		PgyCrashManager.register(this);
		
		app=(GloabApplication) getApplication();
		userinfo=app.loadLocalUser();
		
		// Must run after initview, because the task's onPostExecute notifies spinnerclassadapter,
		// which initview has attached to the spinner.
		initview();
		//异步加载职员所属班级（某班老师）
		new LoadTeacherClassTask().execute();
	}
	//初始化界面
	public void initview(){
		ImageView learnability_back=(ImageView) findViewById(R.id.studyability_back);
		learnability_back.setOnClickListener(this);
		
		TextView studyability_history=(TextView) findViewById(R.id.studyability_history);
		studyability_history.setOnClickListener(this);
		
		spinnerclass=(Spinner) findViewById(R.id.choose_class);
		spinnerclass.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Lookup by position works only because spinnerclassadapter calls setId(position)
				// on every row view, and the row's tag holds that row's map.
				TextView tv=(TextView) view.findViewById(position);
				@SuppressWarnings("unchecked")
				Map<String, Object> map=(Map<String, Object>) tv.getTag();
				// Going through String and BigDecimal accepts a GID that Gson read as a Double,
				// for example 12.0 gives "12.0" and then 12.
				int ORGID=new BigDecimal(String.valueOf(map.get("GID"))).intValue();
				//异步加载班级内学生
				new LoadClassStudentsTask().execute(ORGID);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// The adapter fields are initialised when the activity is constructed, before onCreate, so
		// they already exist here.
		spinnerclass.setAdapter(spinnerclassadapter);
		
		
		spinnerstudent=(Spinner) findViewById(R.id.choose_studentname);
		spinnerstudent.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// As with the class spinner, the row id equals its position because
				// spinnerstudentadapter sets it, and the tag carries the student's map.
				TextView tv=(TextView) view.findViewById(position);
				@SuppressWarnings("unchecked")
				Map<String, Object> map=(Map<String, Object>) tv.getTag();
				// Stored in the field, not a local, because the later update tasks and the history
				// reload send it as childid.
				empid=new BigDecimal(String.valueOf(map.get("EMPID"))).intValue();
				//异步加载学生学习能力指标评分
				new LoadExamDetailTask().execute(empid,batchid,periodid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spinnerstudent.setAdapter(spinnerstudentadapter);
		
		gridview_studybility=(GridView) findViewById(R.id.gridview_studybility);
		
		plan_content=(TextView) findViewById(R.id.studyplan_content);
		
		levelname=(TextView) findViewById(R.id.studylevelname);
		
		studyplan_gridview=(NoScrollGridView) findViewById(R.id.studyplan_gridview);
		
		rating=(RelativeLayout) findViewById(R.id.rating);
		
		studysuggest_content=(EditText) findViewById(R.id.studysuggest_content);
		
		Button inputstudysuggestbtn=(Button) findViewById(R.id.inputstudysuggestbtn);
		inputstudysuggestbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content=studysuggest_content.getText().toString();
				// getText().toString() gives an empty string for a blank box, so only the isEmpty
				// test decides whether the request goes out.
				if(content!=null&&!content.isEmpty()){
					new updateSuggestionTask().execute(content);
				}else{
					Toast.makeText(StudentLearnAbilityActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		ratingbar_study=(RatingBar) findViewById(R.id.ratingbar_study);
		ratingbar_study.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// setRating calls made by this class in onPostExecute pass fromUser as false, so
				// only a user's touch posts a new score.
				if (fromUser) {//手动评定
					
					// The float is truncated to a whole number, so 3.5 becomes "3.5" and then 3.
					new updateExamScoreTask().execute(new BigDecimal(String.valueOf(rating)).intValue());
				}
			}
		});
	}
	//图片浏览
	protected void imageBrower(int position,ArrayList imageurls){
		// The list is put into the bundle under "image_urls" and the tapped index under
		// "image_index" for ImagePagerActivity.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		Bundle bundle=new Bundle();
		bundle.putParcelableArrayList("image_urls", imageurls);
		bundle.putInt("image_index", position);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	//班级适配器
	private BaseAdapter spinnerclassadapter=new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv=null;
	    	if(convertView==null){
	    		tv=new TextView(spinnerclass.getContext());
	    	}else{
	    		tv=(TextView) convertView;
	    	}
	    	tv.setText(ObjectUtil.objToString(classlist.get(position).get("GNAME")));
	    	tv.setTag(classlist.get(position));
	    	// The id is set to the position so the selection listener can find this view with
	    	// view.findViewById(position).
	    	tv.setId(position);
	    	tv.setTextColor(Color.BLACK);
	    	tv.setPadding(20, 10, 10, 10);
	    	tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			return classlist.get(position);
		}
		
		@Override
		public int getCount() {
			// Guards the window between the first layout and the class load, when classlist is
			// still null.
			return classlist==null ? 0 : classlist.size();
		}
	};
	//学生姓名适配器
	private BaseAdapter spinnerstudentadapter=new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv=null;
	    	if(convertView==null){
	    		tv=new TextView(spinnerstudent.getContext());
	    	}else{
	    		tv=(TextView) convertView;
	    	}
	    	tv.setText(ObjectUtil.objToString(studentlist.get(position).get("EMPNAME")));
	    	tv.setTag(studentlist.get(position));
	    	tv.setId(position);
	    	tv.setTextColor(Color.BLACK);
	    	tv.setPadding(20, 10, 10, 10);
	    	tv.setGravity(Gravity.CENTER_VERTICAL);
			return tv;
		}
		
		@Override
		public long getItemId(int position) {
			// Unlike the class adapter, the item id is the student's EMPID, parsed through
			// BigDecimal for Gson Double values.
			return new BigDecimal(String.valueOf(studentlist.get(position).get("EMPID"))).longValue();
		}
		
		@Override
		public Object getItem(int position) {
			return studentlist.get(position);
		}
		
		@Override
		public int getCount() {
			return studentlist==null ? 0 : studentlist.size();
		}
	};
	//接收后台返回的班级数据，通过适配器进行绑定
	class LoadTeacherClassTask extends AsyncTask<Void, Void, Map<String, Object>>{

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			String url="https://oa.school.example/mobile/loadTeacherClassAction.action";
			Map<String, Object> para =new HashMap<String, Object>();
			para.put("userid", userinfo.getID());
			para.put("unitid", userinfo.getUNITID());
			@SuppressWarnings("unchecked")
			Map<String, Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
			// classlist is replaced only by a non-empty response. An empty map leaves the old list
			// and then reaches the SUCCESS check in onPostExecute.
			if(result!=null&&!result.isEmpty()){
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> teacherclasslist=(List<Map<String, Object>>) result.get("LIST");
				classlist=teacherclasslist;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(StudentLearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				// A reply with SUCCESS false keeps the spinner unchanged and shows the server's
				// DESC text instead.
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					spinnerclassadapter.notifyDataSetChanged();
				}else{
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	}
	//接收班级内学生，设置学生姓名
	class LoadClassStudentsTask extends AsyncTask<Integer, Void, Map<String, Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks the class spinner while students load, and onPostExecute turns it back on
			// whatever the outcome.
			spinnerclass.setClickable(false);
		}
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url="https://oa.school.example/mobile/loadClassStudentsAction.action";
			Map<String, Object> para=new HashMap<String, Object>();
			para.put("orgid", params[0]);
			@SuppressWarnings("unchecked")
			Map<String, Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>(){}.getType(), para);
			if(result!=null&&!result.isEmpty()){
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> classStudentList=(List<Map<String, Object>>) result.get("LIST");
				studentlist=classStudentList;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(StudentLearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					spinnerstudentadapter.notifyDataSetChanged();
				}else{
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			spinnerclass.setClickable(true);
		}
	}
	//通过学生ID查找评分
	class LoadExamDetailTask extends AsyncTask<Integer, Void, Map<String, Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			spinnerstudent.setClickable(false);
		}
		
		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url="https://oa.school.example/mobile/loadExamDetailAction.action";
			Map<String, Object> para=new HashMap<String, Object>();
			// Parameter order matters: callers pass empid, batchid and periodid in that order.
			para.put("childid", params[0]);
			para.put("unitid",userinfo.getUNITID());
			para.put("batchid", params[1]);
			para.put("periodid", params[2]);
			@SuppressWarnings("unchecked")
			Map<String, Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
			return result;
		}
		//对各项评分进行分类，交给适配器处理
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(StudentLearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				// On success, the score grid, plan text, rating, photos, suggestion and level are
				// each refreshed from this one response.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					scorelist=(List<Map<String, Object>>) result.get("SCORELIST");
					String bat=ObjectUtil.objToString(result.get("BATCHID"));
					// The term values are stored only when present, so a response without them
					// keeps the previous ones.
					if(bat!=null&&!bat.isEmpty()){
						batchid=new BigDecimal(ObjectUtil.objToString(result.get("BATCHID"))).intValue();
					}
					String per=ObjectUtil.objToString(result.get("PERIODID"));
					if(per!=null&&!per.isEmpty()){
						periodid=new BigDecimal(per).intValue();
					}
					
					if(scorelist!=null&&!scorelist.isEmpty()){
						
						gridview_studybility.setVisibility(View.VISIBLE);
						
						// Score items are split by TYPEID into three lists. Items with a TYPEID
						// other than 1, 2 or 3 are dropped.
						List<Map<String, Object>> accomplishmentlist=new ArrayList<Map<String,Object>>();//成绩类
						List<Map<String, Object>> levellist=new ArrayList<Map<String,Object>>();//能力等级
						List<Map<String, Object>> abilitylist=new ArrayList<Map<String,Object>>();//学习力
						accomplishmentlist.clear();
						levellist.clear();
						abilitylist.clear();
						for (int i = 0; i < scorelist.size(); i++) {
							Map<String, Object> score=scorelist.get(i);
							int typeid=new BigDecimal(ObjectUtil.objToString(score.get("TYPEID"))).intValue();
							if(typeid==1){
								accomplishmentlist.add(score);
							}else if(typeid==2){
								levellist.add(score);
							}else if(typeid==3){
								abilitylist.add(score);
							}
						}
						
						// Cleared before rebuilding so rows from a previously selected student or
						// term do not remain.
						subjectlist.clear();
						int itemcount=new BigDecimal(ObjectUtil.objToString(result.get("ITEMCOUNT"))).intValue();
						// Number of subject rows is total items divided by ITEMCOUNT, so 9 items
						// with ITEMCOUNT 3 give 3 rows. Row i takes the i-th entry of each
						// non-empty type list.
						for (int i = 0; i < scorelist.size()/itemcount; i++) {
							SubjectScore subjectscore=new SubjectScore();
							if(accomplishmentlist!=null&&!accomplishmentlist.isEmpty()){
								Map<String, Object> map1=accomplishmentlist.get(i);
								subjectscore.setAccomplishment(ObjectUtil.objToString(map1.get("SUBJECTNAME"))+ObjectUtil.objToString(map1.get("TYPENAME")));
								subjectscore.setAccomplishment_level(ObjectUtil.objToString(map1.get("LEVELNAME")));
								subjectscore.setPeriodname(ObjectUtil.objToString(map1.get("PERIODNAME")));
							}
							if(levellist!=null&&!levellist.isEmpty()){
								Map<String, Object> map2=levellist.get(i);
								subjectscore.setLevel(ObjectUtil.objToString(map2.get("SUBJECTNAME"))+ObjectUtil.objToString(map2.get("TYPENAME")));
								subjectscore.setLevel_level(ObjectUtil.objToString(map2.get("LEVELNAME")));
							}
							if(abilitylist!=null&&!abilitylist.isEmpty()){
								Map<String, Object> map3=abilitylist.get(i);
								subjectscore.setAbility(ObjectUtil.objToString(map3.get("SUBJECTNAME"))+ObjectUtil.objToString(map3.get("TYPENAME")));
								subjectscore.setAbility_level(ObjectUtil.objToString(map3.get("LEVELNAME")));
							}
							subjectlist.add(subjectscore);
							
							// Layout and adapter are rebuilt on every pass of the loop, so the
							// last pass, when subjectlist holds all rows, decides the final grid.
							gridview_studybility=(GridView) findViewById(R.id.gridview_studybility);
							scoreadapter=new ScoreAdapter();
							
							DisplayMetrics dm=new DisplayMetrics();
					        getWindowManager().getDefaultDisplay().getMetrics(dm);  
					        //得到屏幕的宽度  
					        int screenW=dm.widthPixels;
							// Each column is a third of the screen width, so one row of columns
							// scrolls sideways when there are more than three subjects.
							int length=screenW/3;
							int ii=scoreadapter.getCount();
							// Total width covers every column plus 10-pixel gaps with none after
							// the last. On a 1080-pixel screen, 3 columns give (360+10)*3-10 =
							// 1100.
							LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
							(length+10)*ii-10, LinearLayout.LayoutParams.WRAP_CONTENT);
							gridview_studybility.setLayoutParams(params);
							gridview_studybility.setColumnWidth(length);
							gridview_studybility.setHorizontalSpacing(10);
							gridview_studybility.setStretchMode(GridView.NO_STRETCH);
							gridview_studybility.setNumColumns(ii);
							gridview_studybility.setAdapter(scoreadapter);
						}
						
					}else{
						gridview_studybility.setVisibility(View.INVISIBLE);
					}
					
					// Without PLANINFO, the plan text and rating area are hidden and the
					// suggestion box is emptied further down.
					planinfo=(Map<String, Object>) result.get("PLANINFO");
					
					if(planinfo!=null&&!planinfo.isEmpty()){
						String plancontent=ObjectUtil.objToString(planinfo.get("PLANCONTENT"));
						if(plancontent!=null&&!plancontent.isEmpty()){
							plan_content.setText(plancontent);
							plan_content.setBackgroundResource(R.drawable.aesthetic_content_bg);
							plan_content.setVisibility(View.VISIBLE);
							rating.setVisibility(View.VISIBLE);
						}else{
							plan_content.setVisibility(View.INVISIBLE);
							rating.setVisibility(View.INVISIBLE);
						}
						// Without SCORE the bar is reset to 0, so a previous student's rating does
						// not stay visible. These calls do not post an update, because fromUser is
						// false.
						String sc=ObjectUtil.objToString(planinfo.get("SCORE"));
						if(sc!=null&&!sc.isEmpty()){
							float s=new BigDecimal(sc).floatValue();
							ratingbar_study.setRating(s);
						}else{
							ratingbar_study.setRating(0);
						}
						AestheticGridAdapter adapt;
						String pic=ObjectUtil.objToString(planinfo.get("PICTLIST"));
						adapt=(AestheticGridAdapter) studyplan_gridview.getAdapter();
						if(pic!=null&&!pic.isEmpty()){
							
							
							// PICTLIST arrives as a JSON string and is parsed with Gson into a
							// list of maps for the photo adapter.
							final List<Map<String, Object>> imageurls=new Gson().fromJson(ObjectUtil.objToString(planinfo.get("PICTLIST")), new TypeToken<ArrayList<Map<String, Object>>>() {}.getType());
							if(imageurls!=null&&imageurls.size()!=0){
								studyplan_gridview.setVisibility(View.VISIBLE);

								// The first photo list creates the adapter, and later loads reuse
								// it by swapping its URL list and notifying it.
								if(adapt==null){
									
									adapt=new AestheticGridAdapter(StudentLearnAbilityActivity.this, imageurls);
									studyplan_gridview.setAdapter(adapt);
								}else{
									adapt.setImageurls(imageurls);
									adapt.notifyDataSetChanged();
								}
								
							}else{
								if(adapt!=null){
									adapt.clearImageurls();
									adapt.notifyDataSetChanged();
								}
								studyplan_gridview.setVisibility(View.INVISIBLE);
							}
							// The listener captures this load's imageurls, so a tap opens the
							// pager on the photos of the student now shown.
							studyplan_gridview.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									ArrayList url=(ArrayList) imageurls;
									imageBrower(position, url);
								}
							});
						}else{
							if(adapt!=null){
								adapt.clearImageurls();
								adapt.notifyDataSetChanged();
							}
						}
						
					}else{
						plan_content.setVisibility(View.INVISIBLE);
						rating.setVisibility(View.INVISIBLE);
					}
					// The suggestion box is always overwritten, and emptied when there is nothing
					// to show, so text from another student does not stay.
					if(planinfo!=null){
						String suggestion=ObjectUtil.objToString(planinfo.get("SUGGESTION"));
						if(suggestion!=null&&!suggestion.isEmpty()){
							studysuggest_content.setText(suggestion);
						}else{
							studysuggest_content.setText("");
						}
					}else {
						studysuggest_content.setText("");
					}
					
					String level=ObjectUtil.objToString(result.get("LEVELNAME"));
					if(level!=null&&!level.isEmpty()){
						levelname.setText(level);
						levelname.setVisibility(View.VISIBLE);
					}else{
						levelname.setVisibility(View.INVISIBLE);
					}
				}else{
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
			// Re-enabled after every outcome, including a failed request.
			spinnerstudent.setClickable(true);
		}
	}
	
	//从历史查看界面返回后，取出batchid和periodid，重新向后台请求数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The history screen returns the chosen term as batchid and periodid extras, and 0 is used
		// when an extra is absent.
		if(requestCode==viewHistory && resultCode==Activity.RESULT_OK){
			batchid=data.getIntExtra("batchid", 0);
			periodid=data.getIntExtra("periodid", 0);
			// The old scores are cleared before reloading the same student for the chosen term.
			if(scorelist!=null){
				scorelist.clear();
			}
			new LoadExamDetailTask().execute(empid,batchid,periodid);
		}
	}
	//适配器
	class ScoreAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			// Reads the shared subjectlist directly, so the item count is whatever the last detail
			// load built.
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			if(convertView==null){
				// Each row shows three label and level pairs from one SubjectScore: achievement,
				// level and ability.
				convertView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.learnabilitygridview_item, null);
			}
			TextView accomplishment=(TextView) convertView.findViewById(R.id.accomplishment);
			TextView accomplishment_levelname=(TextView) convertView.findViewById(R.id.accomplishment_levelname);
			TextView level=(TextView) convertView.findViewById(R.id.level);
			TextView level_levelname=(TextView) convertView.findViewById(R.id.level_levelname);
			TextView ability=(TextView) convertView.findViewById(R.id.ability);
			TextView ability_levelname=(TextView) convertView.findViewById(R.id.ability_levelname);
			
			
			accomplishment.setText(subjectlist.get(position).getAccomplishment());
			accomplishment_levelname.setText(subjectlist.get(position).getAccomplishment_level());
			level.setText(subjectlist.get(position).getLevel());
			level_levelname.setText(subjectlist.get(position).getLevel_level());
			ability.setText(subjectlist.get(position).getAbility());
			ability_levelname.setText(subjectlist.get(position).getAbility_level());
			return convertView;
		}
	}
	//用于处理手动评分
	class updateExamScoreTask extends AsyncTask<Integer, Void, Map<String, Object>>{
		/**
		 * Keeps the submitted score so that onPostExecute can show it on the bar once the server
		 * accepts it.
		 */
		private int score;

		@Override
		protected Map<String, Object> doInBackground(Integer... params) {
			String url="https://oa.school.example/mobile/updateExamScoreAction.action";
			Map<String, Object> para=new HashMap<String, Object>();
			para.put("periodid", periodid);
			para.put("childid", empid);
			para.put("score", params[0]);
			score=params[0];
			@SuppressWarnings("unchecked")
			Map<String, Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(StudentLearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
					// Applied only on success, so the bar shows the value the server accepted.
					// This call does not post again, because fromUser is false.
					ratingbar_study.setRating(score);
				}else{
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	//用于处理评价建议
	class updateSuggestionTask extends AsyncTask<String, Void, Map<String, Object>>{

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url="https://oa.school.example/mobile/updateSuggestionAction.action";
			Map<String, Object> para=new HashMap<String, Object>();
			para.put("periodid", periodid);
			para.put("childid", empid);
			para.put("suggestion", params[0]);
			@SuppressWarnings("unchecked")
			Map<String, Object> result=HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
			return result;
		}
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(StudentLearnAbilityActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
			}else{
				// Success and failure both show the server's DESC text, and nothing else on screen
				// changes.
				if(Boolean.parseBoolean(result.get("SUCCESS").toString())){
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(StudentLearnAbilityActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	//按钮监听
	@Override
	public void onClick(View v) {
		// Back closes the screen. History opens LearnAbilityHistoryActivity for a result that
		// onActivityResult handles under viewHistory.
		if(v.getId()==R.id.studyability_back){
			finish();
		}else if(v.getId()==R.id.studyability_history){
			Intent intent=new Intent(this, LearnAbilityHistoryActivity.class);
			startActivityForResult(intent, viewHistory);
		}
	}
}
