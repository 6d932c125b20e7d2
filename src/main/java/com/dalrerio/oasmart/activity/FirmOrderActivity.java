/*
 * Shows an order screen with a back button, a spinner of three fixed recipient lines and a list of
 * five rows that carry no data. onCreate registers crash reporting, inflates the layout and looks
 * up the views through initview, then builds the spinner entries and attaches them.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dalrerio.oasmart.R;
import com.pgyersdk.crash.PgyCrashManager;

import java.util.ArrayList;
import java.util.List;

/*
 * 定货界面
 */
public class FirmOrderActivity extends Activity implements View.OnClickListener{
	private ListView listview_order;
	private ImageView firmorder_back;
	private Spinner spinner;
	private ArrayAdapter<String> adapter;
	private List<String> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		setContentView(R.layout.firmorderac);
		// Has to follow setContentView, because findViewById only searches the inflated layout.
		initview();
		list = new ArrayList<String>();
		// Each entry joins a label, a padded name, a grade and a class code into one string, which
		// the spinner shows with the platform's simple item layouts.
		list.add("收货人："+"小明"+"          "+"初一"+"C"+"120"+"班");
	    list.add("收货人："+"小华"+"          "+"初二"+"C"+"122"+"班");
	    list.add("收货人："+"小红"+"          "+"初三"+"C"+"123"+"班");
	    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	}
	private void initview() {
		firmorder_back = (ImageView) findViewById(R.id.firmorder_back);
		firmorder_back.setOnClickListener(this);
		spinner = (Spinner) findViewById(R.id.spinner);
		listview_order = (ListView) findViewById(R.id.listview_order);
		listview_order.setAdapter(new FirmOrderAdapter());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firmorder_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	class FirmOrderAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Always reports five rows. getItem returns null and getItemId returns 0, so the rows
			// have no backing data.
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates firmorder_list_item for new rows and tags them with an empty holder.
			// Recycled rows are returned unchanged, since nothing is bound to them.
			if(convertView==null){
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.firmorder_list_item,null);
				convertView.setTag(holder);
			}else{
				ViewHolder holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}

		class ViewHolder{
			
		}
		
	}
}
