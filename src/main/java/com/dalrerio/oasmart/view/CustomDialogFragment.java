/*
 * Lets the user tick preset remarks for one employee from a fixed checklist and add free text,
 * keeping the combined text in ShowActivity.selectedMap under the employee id as a string.
 * onCreate reads the id from the arguments and strips the preset phrases from the stored value to
 * recover the earlier free text, which pre-fills the EditText. Each item click adds or removes a
 * phrase in the map at once. The confirm button then swaps the old free text for the edited text,
 * calls postResult(1) on the host activity and dismisses. The history button opens
 * ShowStatusActivity instead. Create it through newInstance so getArguments is not null in
 * onCreate.
 */
package com.dalrerio.oasmart.view;

import android.app.DialogFragment;
import android.content.Intent;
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
import com.dranedor.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Rows of the checklist, each a map with "TEXT" and "ID"; read by the adapter and by
	 * onItemClick through the row tag.
	 */
	private List<Map<String, Object>> currentlist;
	private long empid;
	private String empname;
	private ListAdapter adapter;
	private ListView listview;
	private EditText comment;
	private BSButton history;
	private BSButton sure;
	/**
	 * Free-text part of the stored value as it was when the dialog opened; the confirm button
	 * needs it to remove that old text before adding the new.
	 */
	private String minuStr;
	
    /**
     * Puts id and name into the arguments bundle, which the platform keeps when it recreates the
     * fragment, so onCreate can read them back.
     */
    public static CustomDialogFragment newInstance(long id,String name) {
    	CustomDialogFragment dialogfragment = new CustomDialogFragment();
        
        Bundle bundle = new Bundle();
        bundle.putLong("empid", id);
        bundle.putString("empname", name);
        
        dialogfragment.setArguments(bundle);
        
        return dialogfragment;
    }
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        empid = getArguments().getLong("empid");
        empname = getArguments().getString("empname");

        // For example, a stored value of a preset phrase, "，" and "late" gives minuStr "late",
        // because minusStr removes the phrase and the separator left in front of the remaining
        // text.
        minuStr = minusStr(ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid))));
    }  
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		
		// The title feature has to be requested before the dialog's content is set, so this comes
		// before the view is returned.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
        View view = inflater.inflate(R.layout.fragment_dialog, container);
        
        // Filled before the adapter is attached so getCount reports the eight rows on the first
        // layout.
        currentlist = getData();
        
        listview = (ListView) view.findViewById(R.id.list_comment);
        adapter = new ListAdapter();
        listview.setAdapter(adapter);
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
				// Passes the organisation id held by ShowActivity along with the employee id; the
				// dialog closes without saving any edits.
				bundle.putLong("clsid", ShowActivity.orgid);
				
				intent.putExtras(bundle);
				
				startActivity(intent);
				
				CustomDialogFragment.this.dismiss();
			}
        	
        });
        
        sure = (BSButton)view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Trace: stored "P，old" with minuStr "old" leaves "P" after the removal; with
				// comment "new", the second branch stores "P，new". With an empty comment and
				// nothing else left, the entry is removed.
				String str = ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid)));
				
				// drop the previous free-text comment (taken literally, not as a regex)
				if(!ObjectUtil.objToString(minuStr).equals("")){
					str = str.replace("，"+minuStr, "").replace(minuStr, "");
				}
				
				// Four cases: only the comment stored, phrases plus "，" plus the comment, nothing
				// at all (key removed), or only the remaining phrases.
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
				
				// Runs after postResult so the activity is told of the change while the fragment
				// is still attached.
				CustomDialogFragment.this.dismiss();
			}
        	
        });
 
        return view;
    }
	
	/**
	 * Builds a new list on each call: eight fixed phrases with IDs 0 to 7 in display order.
	 */
	public List<Map<String, Object>> getData() {
	       List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();          
	       Map<String, Object> map = new HashMap<String, Object>();
			map.put("TEXT", "吃饭香");
			map.put("ID", 0);
	        list.add(map);
	        
	         map = new HashMap<String, Object>();
	         map.put("TEXT", "身体棒");
	         map.put("ID", 1);
	        list.add(map);
	        
	        map = new HashMap<String, Object>();
	         map.put("TEXT", "情绪良好");
	         map.put("ID", 2);
	        list.add(map);
	        
	        map = new HashMap<String, Object>();
	         map.put("TEXT", "学习认真");
	         map.put("ID", 3);
	        list.add(map);
	        
	        map = new HashMap<String, Object>();
	         map.put("TEXT", "善于交流");
	         map.put("ID", 4);
	        list.add(map);
	        
	        map = new HashMap<String, Object>();
	         map.put("TEXT", "团结同学");
	         map.put("ID", 5);
	        list.add(map);
	        
	        map = new HashMap<String, Object>();
	         map.put("TEXT", "安全意识高");
	         map.put("ID", 6);
	        list.add(map);
	        
	        map = new HashMap<String, Object>();
	         map.put("TEXT", "审美能力强");
	         map.put("ID", 7);
	         list.add(map);
	        
	        return list;   
	 } 

	/**
	 * Removes every preset phrase, first in its "，"-prefixed form and then bare, and then trims
	 * one separator at each end. Trace: "A，x，B", where A and B are presets, becomes "A，x", then
	 * "，x", then "x".
	 */
	private String minusStr(String str) {
		StringBuffer result = new StringBuffer(str.replaceAll("，吃饭香","").replaceAll("吃饭香","")
				.replaceAll("，身体棒","").replaceAll("身体棒","")
				.replaceAll("，情绪良好","").replaceAll("情绪良好","")
				.replaceAll("，学习认真","").replaceAll("学习认真","")
				.replaceAll("，善于交流","").replaceAll("善于交流","")
				.replaceAll("，团结同学","").replaceAll("团结同学","")
				.replaceAll("，安全意识高","").replaceAll("安全意识高","")
				.replaceAll("，审美能力强","").replaceAll("审美能力强",""));
		
		// Only a single leading and a single trailing "，" are removed; separators inside the text
		// stay.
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
		
		// The tag is the row's map, set in getView; rows with no tag are ignored.
		Object tag = view.getTag();
		FAText cb = (FAText) view.findViewById(R.id.checkBtn);
		
		if ( tag != null) {
			String text = ObjectUtil.objToString(((Map)tag).get("TEXT"));
			String alreadyselected = ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid)));
			
			// Flips the check mark first, then reads it back to decide between adding and removing
			// the phrase.
			if (cb.getVisibility() == View.INVISIBLE) {
				cb.setVisibility(View.VISIBLE);
			} else {
				cb.setVisibility(View.INVISIBLE);
			}
			
			if (cb.getVisibility() == View.VISIBLE) {
				if (alreadyselected.equals("")) {
					ShowActivity.selectedMap.put(String.valueOf(empid), text);
				} else {
					// Appends with the "，" separator, so phrases stay in the order they were
					// ticked.
					ShowActivity.selectedMap.put(String.valueOf(empid), alreadyselected+"，"+text);
				}
			} else {
				alreadyselected = alreadyselected.replaceAll("，"+text,"").replaceAll(text,"");
				if (ObjectUtil.objToString(alreadyselected).equals("")) {
					// Drops the key instead of storing an empty string, which matches the
					// empty-value handling of the confirm button.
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
			// Returns 0 while the list is null, so the ListView can be bound before data exists.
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
			// Reuses recycled row views, so the check mark state must be set again on every bind.
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(
						R.layout.layout_select_comment_item, null);	
			}
			
			Map<String,Object> obj = currentlist.get(position);
			
			FAText cb = (FAText) convertView.findViewById(R.id.checkBtn);
			String text = ObjectUtil.objToString(obj.get("TEXT"));
			// The mark is shown when the stored text contains the phrase anywhere, including
			// inside free text.
			if (ObjectUtil.objToString(ShowActivity.selectedMap.get(String.valueOf(empid))).contains(text)) {
				cb.setVisibility(View.VISIBLE);
			} else {
				cb.setVisibility(View.INVISIBLE);
			}
			
			TextView itemText = (TextView) convertView.findViewById(R.id.ItemText);
			itemText.setText(ObjectUtil.objToString(obj.get("TEXT")));
			// Lets onItemClick get this row's map from the clicked view.
			convertView.setTag(obj);
			
			return convertView;
		}
		
	}
}
