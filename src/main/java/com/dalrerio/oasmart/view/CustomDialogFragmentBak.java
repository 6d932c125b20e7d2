/*
 * Works like the preset-remark dialog but loads the remark choices from the server for the unit
 * passed to newInstance, with rows keyed by "DISPLAYNAME". The fragment edits the per-employee
 * text in ShowActivity.selectedMap. The item click toggles phrases, the confirm button replaces
 * the earlier free text and notifies the host, and the history button opens ShowStatusActivity.
 * GetPointDataTask fetches the list in the background and attaches the adapter when the request
 * finishes. Until then the ListView has no adapter and shows nothing.
 */
package com.dalrerio.oasmart.view;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.activity.ShowActivity;
import com.dalrerio.oasmart.activity.ShowStatusActivity;
import com.dalrerio.oasmart.bridge.NotifyToActivityListener;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.ui.bsf.FAText;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomDialogFragmentBak extends DialogFragment implements AdapterView.OnItemClickListener{
	
	private List<Map<String, Object>> currentlist;
	private long empid;
	private String empname;
	private ListAdapter adapter;
	private ListView listview;
	private EditText comment;
	private BSButton history;
	private BSButton sure;
	private String minuStr;
	/**
	 * Unit whose remark choices are requested by GetPointDataTask.
	 */
	private long unitid;
	
    /**
     * Also stores unitid in the arguments so the background request can use it after recreation.
     */
    public static CustomDialogFragmentBak newInstance(long id,String name,long unitid) {
    	CustomDialogFragmentBak dialogfragment = new CustomDialogFragmentBak();
        
        Bundle bundle = new Bundle();
        bundle.putLong("empid", id);
        bundle.putString("empname", name);
        bundle.putLong("unitid", unitid);
        dialogfragment.setArguments(bundle);
        
        return dialogfragment;
    }
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        empid = getArguments().getLong("empid");
        empname = getArguments().getString("empname");
        unitid = getArguments().getLong("unitid");
        
        // At this point currentlist is still null, because the task starts in onCreateView, so
        // here minusStr only trims the "，" at either end.
        minuStr = minusStr(ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid))));
    }  
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
        View view = inflater.inflate(R.layout.fragment_dialog, container);
        
        listview = (ListView) view.findViewById(R.id.list_comment);
        // Starts the fetch. The adapter is set later in onPostExecute, so clicks cannot arrive
        // before rows exist.
        new GetPointDataTask().execute();
        listview.setOnItemClickListener(this);
        
        comment = (EditText) view.findViewById(R.id.comment);
        comment.setText(minuStr);
        
        history = (BSButton)view.findViewById(R.id.history);
        history.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),ShowStatusActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putLong("empid", empid);
				bundle.putLong("clsid", ShowActivity.orgid);
				
				intent.putExtras(bundle);
				
				startActivity(intent);
				
				CustomDialogFragmentBak.this.dismiss();
			}
        	
        });
        
        sure = (BSButton)view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same merge as the preset dialog: the old free text is removed, and then the new
				// comment is appended with "，", stored alone, or the key is removed when both
				// parts are empty.
				String str = ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid)));
				
				// drop the previous free-text comment (taken literally, not as a regex)
				if(!ObjectUtil.objToString(minuStr).equals("")){
					str = str.replace("，"+minuStr, "").replace(minuStr, "");
				}
				
				if (str.equals("") && !comment.getText().toString().equals("")) {
					ShowActivity.selectedMap.put(String.valueOf(empid), comment.getText().toString());
				} else if (!str.equals("") && !comment.getText().toString().equals("")) {
					ShowActivity.selectedMap.put(String.valueOf(empid), str+"，"+comment.getText().toString());
				} else if (str.equals("")) {
					ShowActivity.selectedMap.remove(String.valueOf(empid));
				} else {
					ShowActivity.selectedMap.put(String.valueOf(empid), str);
				}
				
				((NotifyToActivityListener)getActivity()).postResult(1);
				
				CustomDialogFragmentBak.this.dismiss();
			}
        	
        });
 
        return view;
    }
	
	private String minusStr(String str) {
		// Skips phrase removal when the list has not loaded. Otherwise, for each row, removes the
		// "，"-prefixed display name and then the bare one.
		if (currentlist != null) {
			for(Map<String,Object> m : currentlist) {
				str = str.replaceAll("，"+ObjectUtil.objToString(m.get("DISPLAYNAME")),"").replaceAll(ObjectUtil.objToString(m.get("DISPLAYNAME")),"");
			}
		}
		
		StringBuffer result = new StringBuffer(str);
		
		// Trims one leading and one trailing separator left over by the removals.
		if (result.toString().startsWith("，")) {
			result.deleteCharAt(0);
		}
		if (result.toString().endsWith("，")) {
			result.deleteCharAt(result.toString().length() - 1);
		}
		return result.toString();
	}
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Object tag = view.getTag();
		FAText cb = (FAText) view.findViewById(R.id.checkBtn);
		
		if ( tag != null) {
			// Uses the server's "DISPLAYNAME" as the phrase text stored in the map.
			String text = ObjectUtil.objToString(((Map)tag).get("DISPLAYNAME"));
			String alreadyselected = ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid)));
			
			if (cb.getVisibility() == View.INVISIBLE) {
				cb.setVisibility(View.VISIBLE);
			} else {
				cb.setVisibility(View.INVISIBLE);
			}
			
			if (cb.getVisibility() == View.VISIBLE) {
				if (alreadyselected.equals("")) {
					ShowActivity.selectedMap.put(String.valueOf(empid), text);
				} else {
					// Appends the newly ticked phrase after a "，" so earlier selections are kept.
					ShowActivity.selectedMap.put(String.valueOf(empid), alreadyselected+"，"+text);
				}
			} else {
				// Removes the phrase with its separator first, then any bare occurrence. An empty
				// result removes the key below.
				alreadyselected = alreadyselected.replaceAll("，"+text,"").replaceAll(text,"");
				if (ObjectUtil.objToString(alreadyselected).equals("")) {
					ShowActivity.selectedMap.remove(String.valueOf(empid));
				} else {
					ShowActivity.selectedMap.put(String.valueOf(empid), alreadyselected);
				}
			}
		}
	}
	
	private class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Null-safe so the adapter reports no rows if the request failed.
			return currentlist==null?0:currentlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return currentlist.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_select_comment_item, null);	
			}
			
			Map<String,Object> obj = currentlist.get(position);
			
			FAText cb = (FAText) convertView.findViewById(R.id.checkBtn);
			String text = ObjectUtil.objToString(obj.get("DISPLAYNAME"));
			// Check marks are derived from the shared map on each bind, by substring match on the
			// display name.
			if (ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid))).contains(text)) {
				cb.setVisibility(View.VISIBLE);
			} else {
				cb.setVisibility(View.INVISIBLE);
			}
			
			TextView itemText = (TextView) convertView.findViewById(R.id.ItemText);
			itemText.setText(ObjectUtil.objToString(obj.get("DISPLAYNAME")));
			convertView.setTag(obj);
			
			return convertView;
		}
		
	}
	
	/*****************************StartTasks**********************************/
	private class GetPointDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs off the UI thread: posts unitid and parses the JSON reply into a map.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			String url = "http://portal.example/mobile/loadTodayEmConfig2ListAction.action";
			Map<String, Object> para=new HashMap<String, Object>();
			para.put("unitid", unitid);
			Map<String, Object> result = HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
			// currentlist changes only when "SUCCESS" parses as true; on a null reply or a failure
			// it stays null and the list stays empty.
			if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
				// Unchecked cast: each element of "LIST" is used as a map holding "DISPLAYNAME".
				currentlist = (List<Map<String, Object>>)result.get("LIST");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		
			// Runs on the UI thread after the request, so the adapter is created only once
			// currentlist has its final value.
			adapter = new ListAdapter();
	        listview.setAdapter(adapter);
		}
		
	}
	/*****************************EndTasks**********************************/
}
