/*
 * Shows a rating dialog for the record given by hid, with a star bar and a required text comment.
 * Confirm sends the level, the text and hid to the server through UpdateHwOverTask. The task shows
 * a progress dialog and disables the button while the request runs. When it ends, the task shows
 * the server's message or a network error as a toast and always dismisses the dialog. Cancel just
 * dismisses.
 */
package com.dalrerio.oasmart.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.dalrerio.oasmart.R;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.ui.bsf.BSButton;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DialogRatingFragment extends DialogFragment {
	private long hid;
	private RatingBar ratingbar;
	private EditText comment;
	private BSButton cancel;
	private BSButton sure;
	private SAlertDialog pDialog = null;
	
    /**
     * Only hid is put into the arguments; onCreate reads it back from there.
     */
    public static DialogRatingFragment newInstance(Context context,long hid) {
    	
    	DialogRatingFragment fragment = new DialogRatingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("hid", hid);
        
        fragment.setArguments(bundle);

        return fragment;
    }
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        hid = getArguments().getLong("hid");
       
    }  
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
        View view = inflater.inflate(R.layout.dialogratingbar, container);
        
        ratingbar = (RatingBar)view.findViewById(R.id.ratingbar);
        comment = (EditText)view.findViewById(R.id.comment);
        cancel = (BSButton)view.findViewById(R.id.cancel);
        sure = (BSButton)view.findViewById(R.id.sure);
        
        cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				DialogRatingFragment.this.dismiss();
			}
        });

        sure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// An empty comment only shows a toast, and nothing is sent.
				if(comment.getText().toString()!=null&&!comment.getText().toString().isEmpty()){
					// The rating goes to the task as its float string, for example "3.5", and is
					// turned into an integer level there.
					new UpdateHwOverTask().execute(String.valueOf(ratingbar.getRating()),comment.getText().toString());
				}else{
					Toast.makeText(getActivity(), "评内容不能为空",Toast.LENGTH_SHORT).show();
				}
			}
        });
        return view;
    }
	
    /*********************************************StartTasks*************************************************/

    class UpdateHwOverTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled so the request cannot be started twice while it runs.
            sure.setEnabled(false);
            // dialog type 5: progress
            pDialog = new SAlertDialog(getActivity(), 5);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText("操作中，请稍后...");
            // The progress dialog cannot be cancelled by the user; only onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            String url = "http://portal.example/mobile/updateHwOverAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            // BigDecimal("3.5").intValue() gives 3, so half stars are truncated; "4.0" gives 4.
            para.put("hlevel", new BigDecimal(params[0]).intValue());
            para.put("htext", params[1]);
            para.put("hid",hid);
            // The reply is parsed into a map; a null result is treated as a network error in
            // onPostExecute.
            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {}.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            // Re-enables the button and closes the progress dialog before reporting the outcome.
            sure.setEnabled(true);
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // A null reply shows the network error. Otherwise the server's "DESC" is shown whether
            // "SUCCESS" is true or not.
            if (result == null) {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            } else if (result != null && Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
            	 Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
            } else {
            	Toast.makeText(getActivity(), ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
            }
            // Closes the dialog in every case, so the user re-opens it to try again after a
            // failure.
            DialogRatingFragment.this.dismiss();
        }
    }
    /*********************************************EndTasks*************************************************/
	
	
}
