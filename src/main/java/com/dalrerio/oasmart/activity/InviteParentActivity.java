/*
 * Lets the current user invite a relative or friend by phone number. The user picks a relation in
 * a grid, types the invitee's number, requests an SMS code and then submits. Picking a cell stores
 * the relation in call and redraws the grid so only that cell shows its marker. loadValidCode runs
 * SendTask; on success it starts a one-second Timer whose ticks pass through handler to count the
 * code button down from 60. The action-bar send button runs SendOrderTask with the user's ids and
 * login name plus the three inputs, and on success offers to share the server's SHARETEXT before
 * finishing.
 */
package com.dalrerio.oasmart.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dalrerio.oasmart.view.NoScrollGridView;
import com.dalrerio.oasmart.vo.UserInfo;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.alert.SAlertDialog;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.dranedor.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.pgyersdk.crash.PgyCrashManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InviteParentActivity extends FragmentActivity {
	private GloabApplication app;
	private UserInfo userInfo;

	private BaseAdapter adapter;
	private NoScrollGridView gridview;
	/**
	 * Relation labels shown in the grid; the chosen label is sent as the call parameter, and its
	 * index is the adapter item id.
	 */
	private String[] parents = { "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "舅舅",
			"阿姨", "姑姑", "亲戚", "朋友" };
	/**
	 * Stays null until a cell is clicked, which is why it is read through ObjectUtil.objToString
	 * at every use.
	 */
	private String call;// 称呼
	private EditText loginName;// 手机号码
	private EditText loginCode;// 验证码
	private TextView btn_code;
	private ActionBar actionBar;

	/**
	 * Both are created anew on each successful code send and cancelled by handler when the
	 * countdown reaches zero.
	 */
	private Timer timer = null;
	private TimerTask task = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_invite);
		loginName = (EditText) findViewById(R.id.loginName);
		loginCode = (EditText) findViewById(R.id.loginCode);
		btn_code = (TextView) findViewById(R.id.btn_code);
		app = (GloabApplication) getApplication();
		// Supplies the id, unit id and login name used by the invite request.
		userInfo = app.loadLocalUser();
		PgyCrashManager.register(this);
		adapter = new ParentGridAdapter();
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked view's tag is the label set in getView, so the relation comes from
				// the view; notifyDataSetChanged then re-runs getView to move the marker.
				call = ObjectUtil.objToString(view.getTag());
				adapter.notifyDataSetChanged();
			}
		});

		/**
		 * 获取到控件 并设置 左侧按钮事件 和 提醒
		 */
		actionBar = (ActionBar) findViewById(R.id.actionBar);
		actionBar.setTitle("邀请亲戚朋友使用");
		actionBar.setHomeAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				finish();
			}

			@Override
			public int getDrawable() {
				return R.drawable.nav_left;
			}

		});

		actionBar.addAction(new ActionBar.Action() {

			@Override
			public void performAction(View view) {
				if (!ObjectUtil.objToString(call).isEmpty()
						&& !loginName.getText().toString().isEmpty()
						&& !loginCode.getText().toString().isEmpty()) {
					// Argument order matters: SendOrderTask reads params by index 0 to 5 as
					// userid, unitid, call, tomobileno, loginname and code.
					new SendOrderTask().execute(userInfo.getID() + "",
							userInfo.getUNITID() + "", call,
							loginName.getText().toString(),
							userInfo.getLOGINNAME(), loginCode.getText()
									.toString());
				} else {
					UIUtil.showLongToast(InviteParentActivity.this,
							"身份、被邀请者手机号码、验证码都不能为空");
				}
			}

			@Override
			public int getDrawable() {
				return R.drawable.ic_action_send_now;
			}

		});
	}
	
	/**
	 * 加载验证码
	 */
	public void loadValidCode(View v) {
		// Only the phone field is checked for emptiness before the request.
		if (ObjectUtil.objToString(loginName.getText().toString()).equals("")) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			new SendTask().execute(loginName.getText().toString());
		}
	}

	private class ParentGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return parents == null ? 0 : parents.length;
		}

		@Override
		public Object getItem(int position) {
			return parents[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused when convertView is given, so the marker visibility is set on both
			// branches every call; otherwise a recycled cell could keep a stale marker.
			if (convertView == null) {
				convertView = LayoutInflater.from(InviteParentActivity.this)
						.inflate(R.layout.layout_parent_item, null);
			}
			View tip = convertView.findViewById(R.id.tipselected);
			TextView subjectname = (TextView) convertView
					.findViewById(R.id.subjectname);
			String callname = ObjectUtil.objToString(parents[position]);
			subjectname.setText(callname);
			if (callname.equals(ObjectUtil.objToString(call))) {
				tip.setVisibility(View.VISIBLE);
			} else {
				tip.setVisibility(View.GONE);
			}

			// Read back by the grid's click listener to learn which relation was chosen.
			convertView.setTag(callname);
			return convertView;
		}

	}

	/**
	 * 发送验证码
	 * 
	 */

	private class SendTask extends AsyncTask<String, Void, Map<String, Object>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btn_code.setEnabled(false);
			btn_code.setText("发送中...");
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://api.example/mobile/sendSmsCodeWithoutBusinessAction.action";
			Map<String, Object> para = new HashMap<>();
			para.put("loginname", params[0]);
			// clientencstr is the phone number, a colon and the current date formatted yyyy-MM-dd,
			// encrypted by DESCryptUtil.
			para.put(
					"clientencstr",
					DESCryptUtil.encryptContentWithKey(params[0]
							+ ":"
							+ new SimpleDateFormat("yyyy-MM-dd")
									.format(new Date())));
			return HttpUtil
					.postForObject(
							url,
							new TypeToken<HashMap<String, Object>>() {
							}.getType(), para);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);

			// A null result is shown as a network failure, and the button is restored so the user
			// can retry.
			if (result == null) {
				Toast.makeText(InviteParentActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				btn_code.setEnabled(true);
				btn_code.setText("获取验证码");
			} else {
				// Boolean.parseBoolean gives true only for the text "true" in any case, so any
				// other SUCCESS value takes the failure branch and shows DESC.
				if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
					Toast.makeText(InviteParentActivity.this, "验证码发送成功",
							Toast.LENGTH_SHORT).show();
					timer = new Timer();
					task = new TimerTask() {

						public void run() {
							Message message = handler.obtainMessage();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					// Ticks run on the Timer's own thread, so they only post a message; the button
					// text is changed on handler's thread.
					timer.schedule(task, 1000, 1000); // 1s后启动任务，每隔1s执行一次
				} else {
					Toast.makeText(InviteParentActivity.this,
							ObjectUtil.objToString(result.get("DESC")),
							Toast.LENGTH_SHORT).show();
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
				}
			}

		}
	}

	/**
	 * Ticks down once per second after a successful send. The first tick shows 59; the 60th tick,
	 * about a minute later, reaches 0, which re-enables the button and resets the count to 60 for
	 * the next send.
	 */
	private int currentCount = 60;
	/**
	 * Created without a Looper argument during activity construction, so messages are handled on
	 * the thread that built the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				currentCount--;
				if (currentCount <= 0) {
					timer.cancel();
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
					currentCount = 60;
				} else {
					btn_code.setText(currentCount + "秒后可重新获取");
				}
			} else if (msg.what == 2) {
				String code = ObjectUtil.objToString(msg.obj);
				loginCode.setText(code);
			}
		}
	};
	
	/**
	 * 提交邀请，成功后可分享给被邀请者
	 * 
	 * 
	 */

	private class SendOrderTask extends
			AsyncTask<String, Void, Map<String, Object>> {
		/**
		 * One dialog per task shows progress while the request runs and is reused to show the
		 * result.
		 */
		private SAlertDialog salert = new SAlertDialog(
				InviteParentActivity.this, 5);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			salert.setTitleText("账号生成中...");
			// Not cancelable, so the dialog stays up until onPostExecute dismisses or changes it.
			salert.setCancelable(false);
			salert.show();
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			String url = "http://api.example/mobile/onInviteAction.action";
			Map<String, Object> para = new HashMap<>();
			// The ids arrive as strings built with + "" in onCreate and are parsed back into long
			// values for the request.
			para.put("userid", new BigDecimal(params[0]).longValue());
			para.put("unitid", new BigDecimal(params[1]).longValue());
			para.put("call", params[2]);
			para.put("tomobileno", params[3]);
			para.put("loginname", params[4]);
			para.put("code", params[5]);
			return HttpUtil.postForObject(url,
					new TypeToken<HashMap<String, Object>>() {
					}.getType(), para);
		}

		@Override
		protected void onPostExecute(final Map<String, Object>  result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(InviteParentActivity.this, "与服务器通讯异常",
						Toast.LENGTH_SHORT).show();
				salert.dismiss();
			} else {
				// Here SUCCESS goes through objToString before parsing, so a missing key counts as
				// failure.
				if (Boolean.parseBoolean(ObjectUtil.objToString(result.get("SUCCESS")))) {
					salert.setTitleText("操作成功")
					.setContentText("被邀请者的号码可直接登录了")
					.setConfirmText("告诉TA")
					.setConfirmClickListener(
							new SAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(
										SAlertDialog sweetAlertDialog) {
									// The result map is captured as final so the share text is
									// read when the confirm button is pressed; the activity then
									// finishes, as it does after the close button.
									String stext=ObjectUtil.objToString(result.get("SHARETEXT"));
									 Intent sendIntent = new Intent();    
								     sendIntent.setAction(Intent.ACTION_SEND);    
								     sendIntent.putExtra(Intent.EXTRA_TEXT, stext);    
								     sendIntent.setType("text/plain");
								     startActivity(Intent.createChooser(sendIntent, "邀请通过："));
								     salert.dismiss();
								     finish();
								}
								
							}).showCancelButton(true)
					.setCancelText("关闭")
					.setCancelClickListener(
							new SAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SAlertDialog sDialog) {
									sDialog.dismiss();
									finish();
								}

							}).changeAlertType(2);
				}else {
					// On failure the server's DESC is shown and the activity stays open, so the
					// inputs can be corrected and sent again.
					Toast.makeText(InviteParentActivity.this,
							ObjectUtil.objToString(result.get("DESC")), 
							Toast.LENGTH_SHORT).show();
					salert.dismiss();
				}	

			}
		}
	}

}
