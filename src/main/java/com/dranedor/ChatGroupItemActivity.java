/*
 * Lists the members of one group so the user can pick whom to @-mention, and returns the pick to
 * the caller. onCreate reads the group id and login type from the intent extras, wires the action
 * bar and list, then starts a background query. The query replaces the shared empList, which the
 * adapter renders on the UI thread. Tapping a row sends its NAME back as an OK result and closes
 * the screen.
 */
package com.dranedor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dranedor.ui.ActionBar;
import com.dranedor.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatGroupItemActivity extends Activity implements AdapterView.OnItemClickListener{
	
	private ListView listViewPerson;
	private BaseAdapter emplistadapter;
	private ActionBar actionBar;
	
	/**
	 * Both stay 0 when the intent carries no extras. currentGroupId fills all four placeholders of
	 * the member query.
	 */
	private long currentGroupId=0;
	private int loginType=0;
	private GloabApplication app=null;
	/**
	 * Starts empty so the adapter reports a count of 0 before the query ends; the task replaces
	 * the whole list rather than adding to it.
	 */
	private List<Map<String, Object>> empList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_chat_group_item);
		
		Bundle b=this.getIntent().getExtras();
		if(b!=null){
			currentGroupId=b.getLong("currentGroupId");
			loginType=b.getInt("loginType");
		}
		
		app=(GloabApplication)getApplication();
		emplistadapter=new EmpListViewAdapter();
		listViewPerson=(ListView)this.findViewById(R.id.listViewPerson);
		listViewPerson.setOnItemClickListener(this);
		actionBar=(ActionBar)this.findViewById(R.id.actionBar);
		actionBar.setTitle("请选择@的人员");
		actionBar.setHomeAction(new ActionBar.Action() {
			@Override
			public void performAction(View view) {
				ChatGroupItemActivity.this.finish();
			}
			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}
		});
		
		new FetchClassEmpList().execute();
	}

	/**
	 * 加载群组成员
	 */
	private class FetchClassEmpList extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}
		@Override
		protected Boolean doInBackground(Void... arg) {
			Boolean b=false;
			try{
				
				StringBuffer sb=new StringBuffer("");
				// Unions four sources: parents linked through T_CHILD_PARENT to employees in
				// T_EMPLOYEE or T_ORG_EMP with this ORGID, and teachers linked through
				// T_TEACHER_CLASS or T_TEACHER_GROUP. MTYPE '2' marks teachers and '3' parents.
				// UNION drops fully identical rows, and the ordering puts teachers first, each
				// kind sorted by PY.
				sb.append("select PID ID,PNAME NAME,MOBILENO,'3' MTYPE,ICON,PY from T_PARENT where RECORDSTATUS=1 and PID in (select PARENTID from T_CHILD_PARENT where RECORDSTATUS=1 and EMPID in (select EMPID from T_EMPLOYEE where RECORDSTATUS=1 and ORGID=?)) ");
				sb.append(" union ");
				sb.append("select TID ID,TNAME NAME,MOBILENO,'2' MTYPE,ICON,PY from T_TEACHER where RECORDSTATUS=1 and TID in (select TID from T_TEACHER_CLASS where RECORDSTATUS=1 and ORGID=?) ");
				sb.append(" union ");
				sb.append("select TID ID,TNAME NAME,MOBILENO,'2' MTYPE,ICON,PY from T_TEACHER where RECORDSTATUS=1 and TID in (select TID from T_TEACHER_GROUP where RECORDSTATUS=1 and GID=?) ");
				sb.append(" union ");
				sb.append("select PID ID,PNAME NAME,MOBILENO,'3' MTYPE,ICON,PY from T_PARENT where RECORDSTATUS=1 and PID in (select PARENTID from T_CHILD_PARENT where RECORDSTATUS=1 and EMPID in (select EMPID from T_ORG_EMP where RECORDSTATUS=1 and ORGID=?)) ");
				sb.append(" order by MTYPE asc,PY asc");
				
				// The four identical arguments fill the four ? marks in order; the last array
				// names the columns ID, NAME, MOBILENO and MTYPE.
				empList=app.db.queryForList(sb.toString(), new String[]{String.valueOf(currentGroupId),String.valueOf(currentGroupId),String.valueOf(currentGroupId),String.valueOf(currentGroupId)}, new String[]{"ID","NAME","MOBILENO","MTYPE"});
				
				b=true;
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean b) {
			super.onPostExecute(b);
			if(b){
				// The adapter is attached on the first successful load, and later loads only
				// notify it. On failure the list stays as it was and only the progress bar is
				// hidden.
				if(listViewPerson.getAdapter()==null){
					listViewPerson.setAdapter(emplistadapter);
				}else{
					emplistadapter.notifyDataSetChanged();
				}
			}
			actionBar.setProgressBarVisibility(View.GONE);
		}
		
	}
	
	private class EmpListViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return empList.size();
		}

		@Override
		public Object getItem(int position) {
			return empList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = getLayoutInflater().inflate(R.layout.layout_item_person,	parent, false);
			}

			TextView tv = (TextView) convertView;
			Resources res = getResources();
			// A teacher row gets the teacher icon and shows the first character of the name, then
			// 老师, a dash and the mobile number. For example, a name starting with X and mobile M
			// gives "X老师-M", and an empty name shows 无.
			if (ObjectUtil.objToString(empList.get(position).get("MTYPE")).equals("2")) {
				tv.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.teacher), null, null, null);
				String name=ObjectUtil.objToString(empList.get(position).get("NAME"));
				if(name.equals("")){
					tv.setText("无");
				}else{
					tv.setText(name.charAt(0)+"老师-"+ObjectUtil.objToString(empList.get(position).get("MOBILENO")));
				}
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.user), null, null, null);
				//loginType为2时同时显示电话号码
				if(loginType==2){
					tv.setText(ObjectUtil.objToString(empList.get(position).get("NAME"))+"-"+ObjectUtil.objToString(empList.get(position).get("MOBILENO")));
				}else{
					tv.setText(ObjectUtil.objToString(empList.get(position).get("NAME")));
				}
			}
			// The row's map is stored as the view's tag so that onItemClick can read it back from
			// the tapped view.
			convertView.setTag(empList.get(position));

			return convertView;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// A tapped view without a tag is ignored, and the screen stays open.
		Object tag=view.getTag();
    	if(tag!=null){
    		@SuppressWarnings("unchecked")
			Map<String, Object> m=(Map<String, Object>)tag;
    		
    		Intent i=new Intent();
	    	Bundle bundle=new Bundle();
	    	bundle.putString("NAME", ObjectUtil.objToString(m.get("NAME")));
	    	i.putExtras(bundle);
	    	
	    	setResult(Activity.RESULT_OK, i);
	    	finish();
    	}
	}

}
