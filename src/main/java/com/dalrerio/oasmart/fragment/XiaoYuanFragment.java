package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.base.util.cache.LocalCache;
import com.base.util.res.Res;
import com.base.util.ui.RedPointView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.AestheticActivity;
import com.dalrerio.oasmart.activity.AestheticCommunityActivity;
import com.dalrerio.oasmart.activity.ClassNoticeActivity;
import com.dalrerio.oasmart.activity.EGFlowActivity;
import com.dalrerio.oasmart.activity.EcardActivity;
import com.dalrerio.oasmart.activity.FlowersActivity;
import com.dalrerio.oasmart.activity.HealthActivity;
import com.dalrerio.oasmart.activity.HealthTeacherActivity;
import com.dalrerio.oasmart.activity.HslinkActivity;
import com.dalrerio.oasmart.activity.LearnAbilityActivity;
import com.dalrerio.oasmart.activity.ParentCallActivity;
import com.dalrerio.oasmart.activity.PrivateNewsActivity;
import com.dalrerio.oasmart.activity.QuestionnaireActivity;
import com.dalrerio.oasmart.activity.RollCallActivity;
import com.dalrerio.oasmart.activity.SalaryQueryActivity;
import com.dalrerio.oasmart.activity.ScoreQueryActivity;
import com.dalrerio.oasmart.activity.ScoreQueryTeacherActivity;
import com.dalrerio.oasmart.activity.ShowActivity;
import com.dalrerio.oasmart.activity.ShowStatusActivity;
import com.dalrerio.oasmart.activity.SpeakResActivity;
import com.dalrerio.oasmart.activity.StudentLearnAbilityActivity;
import com.dalrerio.oasmart.activity.SunShineActivity;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.EmpListActivity;
import com.dranedor.ui.ActionSheet;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.activity.NoticeIssuedPublishActivity;

public class XiaoYuanFragment extends Fragment implements ActionSheet.ActionSheetListener, View.OnClickListener {
	
	private FrameLayout view;
	private FragmentActivity activity;
	private ExpandableListView expandlist;
	private BaseExpandableListAdapter adapter;
	private LocalCache cache;
	
	private UserInfo user;
	private Map<String, Object> pointInfo = null;//提醒信息
	private List<Map<String, Object>> group = new ArrayList<Map<String, Object>>();
	private Map<String, List<Map<String, Object>>> child = new HashMap<String, List<Map<String,Object>>>();
	private NotificationManager notiManager = null;
	private GloabApplication app = null;
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	view = (FrameLayout)inflater.inflate(R.layout.xiaoyuanfragment, null);
    	
    	initView(view);
    	return view;
    }
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity)activity;
		notiManager = GloabApplication.getNotiManager();
		app = (GloabApplication)activity.getApplication();
		cache = LocalCache.get(activity);
	}
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		notiManager.cancelAll(); // 清除所有推送信息
		new GetFunctionDataTask().execute();
	}

    public void showActionSheet() {
        ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("发送班级通知", "发送作业通知")
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }
    
    /**
	 * 初始化界面
	 */
	private void initView(View view) {
		
		expandlist = (ExpandableListView) view.findViewById(R.id.expandlist);
		expandlist.setGroupIndicator(null);// 去箭头
		expandlist.setAdapter(adapter);
		expandlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				boolean flag = false;
				int gid = new BigDecimal(ObjectUtil.objToString(group.get(groupPosition).get("gid"))).intValue();
				if (gid == 0) {
					RedPointView b = (RedPointView)v.findViewById(R.id.tippoint).getTag();
					if(b != null) {
						b.hide();
					}
					int selectId = Res.getID(ObjectUtil.objToString(group.get(groupPosition).get("id")));
					select(selectId);
					flag = true;
				}
				return flag;
			}
		});
		expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				RedPointView b = (RedPointView)v.findViewById(R.id.tippoint).getTag();
				if(b != null) {
					b.hide();
				}
				String groupname = ObjectUtil.objToString(group.get(groupPosition).get("text"));
				int selectId = Res.getID(ObjectUtil.objToString(child.get(groupname).get(childPosition).get("id")));
				select(selectId);
				return true;
			}			
		});
		adapter = new BaseExpandableListAdapter() {
			public boolean isChildSelectable(int parentPosition,int childPosition) {
				return true;
			}
			public long getChildId(int parentPosition, int childPosition) {
				return  childPosition;
			}
			
			public View getChildView(int parentPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
				
				if(convertView==null){
					convertView  = LayoutInflater.from(getActivity()).inflate(R.layout.layout_child, null);
					TextView ntippoint = (TextView) convertView.findViewById(R.id.tippoint);
					RedPointView btnPoint = new RedPointView(activity, ntippoint);
					btnPoint.setSizeContent(13);
					btnPoint.setColorContent(0xFFFFFFFF);
					btnPoint.setColorBg(0xFFFF0000);
					btnPoint.setPosition(3, 48);
					ntippoint.setTag(btnPoint);
				}
				
				ImageView itemImg = (ImageView) convertView.findViewById(R.id.ItemImage);// 返回图标图象的ImageView对象
				TextView ntippoint = (TextView) convertView.findViewById(R.id.tippoint);
				TextView itemText = (TextView) convertView.findViewById(R.id.ItemText);
				
				String groupname = ObjectUtil.objToString(group.get(parentPosition).get("text"));
				itemImg.setImageDrawable(getResources().getDrawable(Res.getDrawableID(ObjectUtil.objToString(child.get(groupname).get(childPosition).get("image")))));
				itemText.setText(ObjectUtil.objToString(child.get(groupname).get(childPosition).get("text")));
				
				RedPointView redp = (RedPointView)ntippoint.getTag();
				redp.hide();
				int currentId = Res.getID(ObjectUtil.objToString(child.get(groupname).get(childPosition).get("id")));
				if(currentId == R.id.teacher_notice || currentId == R.id.parent_notice) {
					if(pointInfo != null) {
						int count = new BigDecimal(pointInfo.get("MAX_OUT_NOTICE_COUNT").toString()).intValue();
						if(count > 0)
						{
							if (count < 100) {
								redp.setContent(count);
							} else {
								redp.setContent(99);
							}
							redp.show();
						} else {
							redp.hide();
						}
					}
				} else if(currentId == R.id.teacher_notice_in) {
					if(pointInfo != null) {
						int count = new BigDecimal(pointInfo.get("MAX_IN_NOTICE_COUNT").toString()).intValue();
						if(count > 0)
						{
							if (count < 100) {
								redp.setContent(count);
							} else {
								redp.setContent(99);
							}
							redp.show();
						} else {
							redp.hide();
						}
					}
				} else if(currentId == R.id.teacher_private_notice || currentId == R.id.parent_private_notice) {
					if(pointInfo != null) {
						int count = new BigDecimal(pointInfo.get("MAX_PRIVATE_NEWS_COUNT").toString()).intValue();
						if(count > 0)
						{	
							if (count < 100) {
								redp.setContent(count);
							} else {
								redp.setContent(99);
							}
							redp.show();
						} else {
							redp.hide();
						}
					}
				}
				
				return convertView;
			}
			public int getChildrenCount(int groupPosition) {
				
				String groupname = ObjectUtil.objToString(group.get(groupPosition).get("text"));
				return child.get(groupname).size();
			}
			
			public Object getChild(int groupPosition, int childPosition) {
				String groupname = ObjectUtil.objToString(group.get(groupPosition).get("text"));
				return child.get(groupname).get(childPosition);
			}
			
			public Object getGroup(int groupPosition) {
				return group.get(groupPosition);
			}
			public int getGroupCount() {
				return group.size();
			}
			public long getGroupId(int parentPosition) {
				return parentPosition;
			}
			
			public View getGroupView(int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView  = LayoutInflater.from(getActivity()).inflate(R.layout.layout_parent, null);
					
					TextView ntippoint = (TextView) convertView.findViewById(R.id.tippoint);
					RedPointView btnPoint = new RedPointView(activity, ntippoint);
					btnPoint.setSizeContent(13);
					btnPoint.setColorContent(0xFFFFFFFF);
					btnPoint.setColorBg(0xFFFF0000);
					btnPoint.setPosition(3, 48);
					ntippoint.setTag(btnPoint);
				}
				
				ImageView posimak = (ImageView) convertView.findViewById(R.id.posimak);//父项展开图标的ImageView对象
				ImageView itemImg = (ImageView) convertView.findViewById(R.id.ItemImage);//返回图标图象的ImageView对象
				TextView ntippoint = (TextView) convertView.findViewById(R.id.tippoint);
				TextView itemText = (TextView) convertView.findViewById(R.id.ItemText);
				
				itemImg.setImageDrawable(getResources().getDrawable(Res.getDrawableID(ObjectUtil.objToString(group.get(groupPosition).get("image")))));
				itemText.setText(ObjectUtil.objToString(group.get(groupPosition).get("text")));
				
				RedPointView redp = (RedPointView)ntippoint.getTag();
				redp.hide();
				int groupid = new BigDecimal(ObjectUtil.objToString(group.get(groupPosition).get("gid"))).intValue();
				if(groupid == 0) {
					posimak.setBackgroundResource(R.drawable.jiantou);
				} else {
					if(isExpanded){
						posimak.setBackgroundResource(R.drawable.jiantou_up);
					} else {
						posimak.setBackgroundResource(R.drawable.jiantou_down);
					}
				}
				
				//判断是否有提醒
				if(user.getLOGINTYPE() == 2) {
					if(groupid == 1) {
						if(pointInfo != null) {
							int out_notice_count = new BigDecimal(pointInfo.get("MAX_OUT_NOTICE_COUNT").toString()).intValue();
							int int_notice_count = new BigDecimal(pointInfo.get("MAX_IN_NOTICE_COUNT").toString()).intValue();
							int private_news_count = new BigDecimal(pointInfo.get("MAX_PRIVATE_NEWS_COUNT").toString()).intValue();
							int count = out_notice_count + int_notice_count + private_news_count;
							if(count > 0) {
								if (count < 100) {
									redp.setContent(count);
								} else {
									redp.setContent(99);
								}
								redp.show();
							} else {
								redp.hide();
							}
						}
					}
				} else if(user.getLOGINTYPE() == 3) {
					if(groupid == 3) {
						if(pointInfo != null) {
							int out_notice_count = new BigDecimal(pointInfo.get("MAX_OUT_NOTICE_COUNT").toString()).intValue();
							int int_notice_count = new BigDecimal(pointInfo.get("MAX_IN_NOTICE_COUNT").toString()).intValue();
							int private_news_count = new BigDecimal(pointInfo.get("MAX_PRIVATE_NEWS_COUNT").toString()).intValue();
							int count = out_notice_count + int_notice_count + private_news_count;
							if(count > 0) {
								if (count < 100) {
									redp.setContent(count);
								} else {
									redp.setContent(99);
								}
								redp.show();
							} else {
								redp.hide();
							}
						}
					}
				}
				int currentId = Res.getID(ObjectUtil.objToString(group.get(groupPosition).get("id")));
				if(currentId == R.id.teacher_homework || currentId == R.id.parent_homework) {
					if(pointInfo != null) {
						int count = new BigDecimal(pointInfo.get("MAX_HOMEWORK_COUNT").toString()).intValue();
						if(count > 0) {
							if (count < 100) {
								redp.setContent(count);
							} else {
								redp.setContent(99);
							}
							redp.show();
						} else {
							redp.hide();
						}
					}
				} else if(currentId == R.id.parent_askpaper) {
					if(pointInfo != null) {
						int count = new BigDecimal(pointInfo.get("MAX_ASK_PAPER_COUNT").toString()).intValue();
						if(count > 0)
						{
							if (count < 100) {
								redp.setContent(count);
							} else {
								redp.setContent(99);
							}
							redp.show();
						} else {
							redp.hide();
						}
					}
				}
				
				return convertView;
			}
			public boolean hasStableIds() {
				return true;
			}
		};
	}
    
    /**
	 * 选择并显示对应函数界面
	 * @param selectId - 组件ID值
	 */
    public void select(int selectId) {
    	if(selectId == R.id.teacher_address_book) {//通讯录
			Intent intent = new Intent(activity, EmpListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("UNITID", user.getUNITID());
			intent.putExtras(bundle);
			startActivity(intent); //开始activity
    	} else if(selectId == R.id.teacher_notice || selectId == R.id.parent_notice) {//通知
    		if(pointInfo != null) {
    			pointInfo.put("MAX_OUT_NOTICE_COUNT", 0);
    		}
    		adapter.notifyDataSetChanged();//更新view
    		Intent intent = new Intent(activity, ClassNoticeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("NEWSTYPE", 0);
			bundle.putString("TITLE", "通知");
			bundle.putString("DATAURL", "http://school.example/mobile/loadOutClassNewsAction.action");
			bundle.putInt("NEWSTYPEEXCLUDE", 3);
			intent.putExtras(bundle);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_notice_in) {//校内通知
    		if(pointInfo != null) {
    			pointInfo.put("MAX_IN_NOTICE_COUNT", 0);
    		}
    		adapter.notifyDataSetChanged();//更新view
    		Intent intent = new Intent(activity, ClassNoticeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("NEWSTYPE", 4);
			bundle.putString("TITLE", "校内通知");
			bundle.putString("DATAURL", "http://school.example/mobile/loadInClassNewsAction.action");
			bundle.putInt("NEWSTYPEEXCLUDE", 0);
			intent.putExtras(bundle);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_homework || selectId == R.id.parent_homework) {//家庭作业
    		if(pointInfo != null) {
    			pointInfo.put("MAX_HOMEWORK_COUNT", 0);
    		}
    		adapter.notifyDataSetChanged();//更新view
    		Intent intent = new Intent(activity, ClassNoticeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("NEWSTYPE", 3);
			bundle.putString("TITLE", "家庭作业");
			bundle.putString("DATAURL", "http://school.example/mobile/loadOutClassNewsAction.action");
			bundle.putInt("NEWSTYPEEXCLUDE", 0);
			intent.putExtras(bundle);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_att_info || selectId == R.id.parent_att_info) {//打卡信息
    		Intent intent = new Intent(activity, EGFlowActivity.class);
			startActivity(intent);
    	}  else if(selectId == R.id.parent_score) {
    		Intent intent = new Intent(activity, ScoreQueryActivity.class);
			startActivity(intent);;
    	} else if(selectId == R.id.teacher_score) {
    		Intent intent = new Intent(activity, ScoreQueryTeacherActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_salary) {
    		Intent intent = new Intent(activity, SalaryQueryActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_private_notice || selectId == R.id.parent_private_notice) {//私信
    		if(pointInfo != null) {
    			pointInfo.put("MAX_PRIVATE_NEWS_COUNT", 0);
    		}
    		adapter.notifyDataSetChanged();//更新view
    		Intent intent = new Intent(activity, PrivateNewsActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.parent_learningability) {
    		Intent intent = new Intent(activity, LearnAbilityActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_learningability) {
    		Intent intent = new Intent(activity, StudentLearnAbilityActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_activity) {
    		//教师实践能力
    		Intent intent = new Intent(activity, AestheticCommunityActivity.class);
    		app.setKINDID(1);//实践能力
			Bundle b = new Bundle();
    		b.putString("title", "实践能力");
    		intent.putExtras(b);
			startActivity(intent);
    	} else if(selectId == R.id.parent_activity) {
    		//家长实践能力
    		Intent intent = new Intent(activity, AestheticActivity.class);
    		app.setKINDID(1);//实践能力
			Bundle b = new Bundle();
    		b.putString("title", "实践能力");
    		intent.putExtras(b);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_moral) {
    		//教师道德品质与公民素养
    		Intent intent = new Intent(activity, AestheticCommunityActivity.class);
    		app.setKINDID(2);//道德品质与公民素养
			Bundle b = new Bundle();
    		b.putString("title", "道德品质与公民素养");
    		intent.putExtras(b);
			startActivity(intent);
    	} else if(selectId == R.id.parent_moral) {
    		//家长道德品质与公民素养
    		Intent intent = new Intent(activity, AestheticActivity.class);
    		app.setKINDID(2);//道德品质与公民素养
			Bundle b = new Bundle();
    		b.putString("title", "道德品质与公民素养");
    		intent.putExtras(b);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_taste) {
    		//教师审美与表现
    		Intent intent = new Intent(activity, AestheticCommunityActivity.class);
    		app.setKINDID(3);//审美与表现
			Bundle b = new Bundle();
    		b.putString("title", "审美与表现");
    		intent.putExtras(b);
			startActivity(intent);
    	} else if(selectId == R.id.parent_taste) {
    		//家长审美与表现
    		Intent intent = new Intent(activity, AestheticActivity.class);
    		app.setKINDID(3);//审美与表现
			Bundle b = new Bundle();
    		b.putString("title", "审美与表现");
    		intent.putExtras(b);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_run) {
    		//教师锻练管理
    		Intent intent = new Intent(activity, HealthTeacherActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.parent_run) {
    		//家长锻练管理
    		Intent intent = new Intent(activity, HealthActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_sun || selectId == R.id.parent_sun) {
    		Intent intent = new Intent(activity, SunShineActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.parent_flower) {
    		//家长献花
    		Intent intent = new Intent(activity, FlowersActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_flower) {
    		//教师管花
    		Intent intent = new Intent(activity, FlowersActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_hslink || selectId == R.id.parent_hslink) {
    		Intent intent = new Intent(activity, HslinkActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.parent_ecard || selectId == R.id.teacher_ecard) {
    		//一卡通
    		Intent intent = new Intent(activity, EcardActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_askpaper || selectId == R.id.parent_askpaper) {
    		if(pointInfo != null) {
				pointInfo.put("MAX_ASK_PAPER_COUNT", 0);
			}
			adapter.notifyDataSetChanged();
    		
    		//调查问卷
    		Intent intent = new Intent(activity, QuestionnaireActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_square) {
    		//发状态
    		Intent intent = new Intent(activity, ShowActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.parent_square) {
    		//发状态
    		Intent intent = new Intent(activity, ShowStatusActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_agency) {
    		//办公管理
    		Intent intent = new Intent(activity, WebViewActivity.class);
    		Bundle b = new Bundle();
    		b.putString("url", "http://office.example/appnews/appOfficesMain?number="+user.getWORKNO()); 
    		b.putString("title", "办公管理");
    		intent.putExtras(b); 
			startActivity(intent);
    	} else if(selectId == R.id.teacher_callname) {
    		//教师课堂点名
    		Intent intent = new Intent(activity, RollCallActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.parent_callname) {
    		//家长课堂点名
    		Intent intent = new Intent(activity, ParentCallActivity.class);
			startActivity(intent);
    	} else if(selectId == R.id.teacher_resources || selectId == R.id.parent_resources) {
    		Intent intent = new Intent(activity, SpeakResActivity.class);
			startActivity(intent);
    	} 
    }
    public void setUser( UserInfo user){
		this.user = user;
	}
    
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    	
    }
    
    /**
     * Called when an action sheet is clicked.
     *
     * @param actionSheet The action sheet that received the click event.
     * @param index       The index of the button that was clicked.
     */
	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		
		Intent intent = new Intent(getActivity(), NoticeIssuedPublishActivity.class);
		Bundle b = new Bundle();
		if(index == 0) {
			b.putInt("NEWSTYPE", 1);
			b.putString("TITLE", "班级通知");
		} else if(index == 1) {
			b.putInt("NEWSTYPE", 3);
			b.putString("TITLE", "作业通知");
		}
		intent.putExtras(b);
		startActivity(intent);
	}
	
    @Override
	public void onClick(View v) {
    	int id = v.getId();
		if(id == R.id.sendBtn) {
			showActionSheet();
		}
	}

	/**
	 * 设置提醒信息
	 * @param pointInfo : 提醒信息
	 */
	public void setPointInfo(Map<String, Object> pointInfo) {
		this.pointInfo = pointInfo;
	}

	private class GetFunctionDataTask extends AsyncTask<Void, Void, Map<String, Object>> {
    	
    	private SharedPreferences pref;
    	
    	public GetFunctionDataTask() {
    		this.pref = activity.getSharedPreferences("ChatSharedPreferences", Context.MODE_PRIVATE);// 获取SharedPreferences对象
		}
    	
    	@Override
		protected Map<String, Object> doInBackground(Void... params) {
			
			Map<String, Object> funcresult = null;
			
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("unitid", user.getUNITID());
			para.put("usertype", user.getLOGINTYPE());
			String key = "loadFuncListAction_" + new Gson().toJson(para);
			String cacheStr = cache.getAsString(key);
			if(ObjectUtil.objToString(cacheStr).equals("")) {
				funcresult = HttpUtil.postForObject("http://school.example/mobile/loadFuncListAction.action", new TypeToken<HashMap<String, Object>>() {}.getType(), para);
				if(funcresult != null && Boolean.parseBoolean(ObjectUtil.objToString(funcresult.get("SUCCESS")))) {
					cache.put(key, new Gson().toJson(funcresult), 3000);
				}
			} else {
				funcresult = new Gson().fromJson(cacheStr, new TypeToken<HashMap<String, Object>>() {}.getType());
			}
			if(funcresult == null) {//请求异常时读取已保存的组件信息
				String jsonStr = pref.getString("XIAOYUANLIST_" + user.getUNITID() + "_" + user.getLOGINTYPE(), "");
				if(!ObjectUtil.objToString(jsonStr).equals("")) {
					funcresult = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {}.getType());
				}
			}
			
			if(funcresult != null && Boolean.parseBoolean(ObjectUtil.objToString(funcresult.get("SUCCESS")))) {//请求成功
				
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("XIAOYUANLIST_" + user.getUNITID() + "_" + user.getLOGINTYPE(), new Gson().toJson(funcresult));
				editor.commit();
				
				ArrayList<Map<String, Object>> currentList = (ArrayList<Map<String, Object>>)funcresult.get("LIST");
				if(currentList != null && !currentList.isEmpty()) {
					int size = currentList.size();
					group.clear();
					child.clear();
					for(int i = 0; i < size; i++) {
						
						if(new BigDecimal(ObjectUtil.objToString(currentList.get(i).get("GROUPID"))).intValue() == 0)
						{
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("image", ObjectUtil.objToString(currentList.get(i).get("FD")));
							map.put("text", ObjectUtil.objToString(currentList.get(i).get("DISPLAYNAME")));
							map.put("id", ObjectUtil.objToString(currentList.get(i).get("FID")));
							map.put("gid", ObjectUtil.objToString(currentList.get(i).get("GROUPID")));
							group.add(map);
						}
						else
						{
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("image", ObjectUtil.objToString(currentList.get(i).get("GROUPICON")));
							map.put("text", ObjectUtil.objToString(currentList.get(i).get("GROUPNAME")));
							map.put("id", ObjectUtil.objToString(currentList.get(i).get("GROUPID")));
							map.put("gid", ObjectUtil.objToString(currentList.get(i).get("GROUPID")));
							
							Map<String, Object> map1 = new HashMap<String, Object>();
							map1.put("image", ObjectUtil.objToString(currentList.get(i).get("FD")));
							map1.put("text", ObjectUtil.objToString(currentList.get(i).get("DISPLAYNAME")));
							map1.put("id", ObjectUtil.objToString(currentList.get(i).get("FID")));
							map.put("gid", ObjectUtil.objToString(currentList.get(i).get("GROUPID")));
							
							String groupname = ObjectUtil.objToString(currentList.get(i).get("GROUPNAME"));
							if(child.containsKey(groupname))
							{
								child.get(groupname).add(map1);
							}
							else
							{
								group.add(map);
								List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
								list.add(map1);
								child.put(ObjectUtil.objToString(currentList.get(i).get("GROUPNAME")), list);
							}
						}
					}
				}
			}
			
			return funcresult;
		}
    	
    	@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			
			if(result == null) {//请求异常
				String jsonStr = pref.getString("XIAOYUANLIST_" + user.getUNITID() + "_" + user.getLOGINTYPE(), "");
				if(ObjectUtil.objToString(jsonStr).equals("")) {//获取不到组件信息
					if(activity != null)
						Toast.makeText(activity, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
				}
				else {
					Map<String, Object> map = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {}.getType());
				}
			}
			
			if(expandlist.getAdapter() == null) {
				expandlist.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged(); 
			}
		}
    	
	}
}
