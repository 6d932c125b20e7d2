/*
 * Collects a student enrollment form and submits it to the server for the school whose unitid and
 * unitname arrive in the intent extras. Getting a verification code takes two steps. First,
 * SendTask asks the server to text a code to the entered phone number and, on success, starts a
 * once-per-second Timer whose ticks drive a countdown in handler that keeps the button disabled
 * for 60 seconds. Second, an SmsObserver watching the SMS content provider posts incoming codes to
 * the same handler as message 2, which fills the code field. The action bar's send action then
 * runs AddEnrolTask with every field.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.base.util.observer.SmsObserver;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.DESCryptUtil;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.ActionBar.Action;
import com.dranedor.utils.HttpUtil;
import com.dranedor.utils.ObjectUtil;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EnrollmentActivity extends Activity implements OnClickListener {
    private EditText name;
    private EditText mobileno2;
    private EditText address;
    private EditText situation;
    private EditText memo;
    private ActionBar actionBar;

    private Spinner spinnersex;
    /**
     * Order matters: the spinner position chosen here is mapped to the sex codes m, f and n in
     * initView.
     */
    private String[] mItems = { "男", "女", "未知" };
    private EditText identifyingcode;
    // 获取验证码按钮
    private TextView btn_getcode;
    // 手机号码
    private EditText mobileno;
    /**
     * Seconds left before the code button is re-enabled; decremented once per timer tick and reset
     * to 60 when it reaches zero.
     */
    private int currentCount = 60;
    private TextView birthdate;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private String unitname;
    private String sex;
    private String date;
    private long unitid;

    private Timer timer = null;
    private TimerTask task = null;

    private SmsObserver mObserver;

    /**
     * Created on the main thread, so the Timer thread and the SMS observer change views only by
     * sending it messages. Message 1 is a countdown tick and message 2 carries a received code.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // 当接收到的信息是1时
            if (msg.what == 1) {
                // With currentCount at 60 the first tick shows "59秒后可重新获取", and the 60th tick
                // reaches 0, stops the timer and restores the button.
                currentCount--;
                // 当currentCount小于等于0时
                if (currentCount <= 0) {
                    // 取消定时器
                    timer.cancel();
                    // 重新启用获取验证码按钮
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                    // 将重置currentCount，不然下次只会从1开始减操作
                    currentCount = 60;
                } else {
                    // 更新按钮上的文字
                    btn_getcode.setText(currentCount + "秒后可重新获取");
                }
            }
            // 当收到的信息时2时
            else if (msg.what == 2) {
                // 将验证码填充至验证码输入框中
                String code = ObjectUtil.objToString(msg.obj);
                identifyingcode.setText(code);
            }
        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_enrollment);
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to unit id 0 and an empty school name.
        unitid = bundle.getLong("unitid", 0);
        unitname = bundle.getString("unitname", "");

        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle("招生报名");
        actionBar.setHomeAction(new Action() {
            @Override
            public void performAction(View view) {
                EnrollmentActivity.this.finish();

            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_left;

            }
        });

        actionBar.addAction(new Action() {
            @Override
            public void performAction(View view) {
                if (name.getText().toString() == null || mobileno.getText().toString() == null || identifyingcode.getText().toString() == null)
                    return;
                // Submits the form asynchronously; the task reads the fields itself and finishes
                // the activity on success.
                new AddEnrolTask().execute();
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_action_send_now;
            }

        });

        initView();

        // Created with this handler and message code 2, so any code it extracts lands in the
        // branch that fills identifyingcode.
        mObserver = new SmsObserver(this, handler, 2, "【亿谷教育】");
        Uri uri = Uri.parse("content://sms");
        // 注册监听短信数据库的变化
        getContentResolver().registerContentObserver(uri, true, mObserver);

    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the observer from posting to the handler after the activity is
        // gone.
        getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }

    public void initView() {

        name = (EditText) findViewById(R.id.name);
        mobileno2 = (EditText) findViewById(R.id.mobileno2);
        address = (EditText) findViewById(R.id.address);
        situation = (EditText) findViewById(R.id.situation);
        memo = (EditText) findViewById(R.id.memo);

        TextView schoolname = (TextView) findViewById(R.id.schoolname);
        schoolname.setText(unitname);

        birthdate = (TextView) findViewById(R.id.birthdate);
        birthdate.setOnClickListener(this);

        calendar = Calendar.getInstance();

        spinnersex = (Spinner) findViewById(R.id.spinnersex); // 获取布局文件中所创建的Spinner

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mItems);

        spinnersex.setAdapter(adapter); // 将adapter 添加到spinner中

        spinnersex.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow mItems, so 0 sends "m", 1 sends "f" and anything else sends
                // "n".
                if (position == 0)
                    sex = "m";
                else if (position == 1)
                    sex = "f";
                else
                    sex = "n";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

			
        });

        identifyingcode = (EditText) findViewById(R.id.identifyingcode);

        mobileno = (EditText) findViewById(R.id.mobileno);

        btn_getcode = (TextView) findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_getcode) {

            // An empty phone field only shows a toast; otherwise its text is the sole argument to
            // SendTask.
            if (ObjectUtil.objToString(mobileno.getText().toString()).equals(""))
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            else
                new SendTask().execute(mobileno.getText().toString());

        } else if (v.getId() == R.id.birthdate) {

            // The dialog is built once, opening three years before today, and later clicks reuse
            // it, so it keeps the last date shown.
            if (datePickerDialog == null)
                datePickerDialog = new DatePickerDialog(this, DateSet, calendar.get(Calendar.YEAR) - 3, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

            datePickerDialog.show();
        }

    }

    DatePickerDialog.OnDateSetListener DateSet = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // monthOfYear is zero-based, so January arrives as 0 and is written as "01"; day 5
            // becomes "05", giving the yyyy-MM-dd form.
            date = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
            birthdate.setText(date);
        }
    };

    /**
     * Reads the form fields directly inside doInBackground rather than taking them as task
     * arguments, and posts them with unitid as schoolid and the typed code.
     */
    private class AddEnrolTask extends AsyncTask<String, Void, Map<String, Object>> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate and not cancelable, so the user waits for the reply; onPostExecute
            // dismisses it after every outcome.
            progressDialog = ProgressDialog.show(EnrollmentActivity.this, "提交中...", "稍等", true, false);
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            String url = "http://oa.example/mobile/addEnrolAction.action";
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("stuname", name.getText().toString());
            para.put("mobileno", mobileno.getText().toString());
            para.put("mobileno2", mobileno2.getText().toString());
            para.put("schoolid", unitid);
            // date stays null until a birth date is picked in the dialog.
            para.put("birthdate", date);
            para.put("sex", sex);
            para.put("address", address.getText().toString());
            para.put("situation", situation.getText().toString());
            para.put("memo", memo.getText().toString());
            para.put("code", identifyingcode.getText().toString());

            return HttpUtil.postForObject(url, new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);
            if (result == null)
                Toast.makeText(EnrollmentActivity.this, "与服务器通讯异常", Toast.LENGTH_SHORT).show();
            else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                Toast.makeText(EnrollmentActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                // Only a successful submission closes the form; on failure the server's DESC is
                // shown and the entered data stays for another try.
                EnrollmentActivity.this.finish();
            } else
                Toast.makeText(EnrollmentActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    private class SendTask extends AsyncTask<String, Void, Map<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the button blocks repeat requests; the failure branches re-enable it at
            // once, while success leaves that to the countdown.
            btn_getcode.setEnabled(false);
            btn_getcode.setText("发送中...");
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("loginname", params[0]);
            // Sends the phone number joined with today's date as yyyy-MM-dd, passed through
            // DESCryptUtil, alongside the plain number and unit id.
            para.put("clientencstr", DESCryptUtil.encryptContentWithKey(params[0] + ":" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
            para.put("unitid", unitid);

            return HttpUtil.postForObject("http://oa.example/mobile/sendSmsCode3Action.action", new TypeToken<HashMap<String, Object>>() {
            }.getType(), para);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            super.onPostExecute(result);

            if (result == null) {
                Toast.makeText(EnrollmentActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                btn_getcode.setEnabled(true);
                btn_getcode.setText("获取验证码");
            } else if (Boolean.parseBoolean(result.get("SUCCESS").toString())) {
                Toast.makeText(EnrollmentActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                // A fresh Timer is made on each successful send; the countdown cancels it when
                // currentCount reaches zero.
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so it only sends message 1
                        // and leaves view updates to the handler.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                };
                // 开始执行定时器，timer每1000毫秒执行一次task
                timer.schedule(task, 1000, 1000);
            } else {
                Toast.makeText(EnrollmentActivity.this, ObjectUtil.objToString(result.get("DESC")), Toast.LENGTH_SHORT).show();
                btn_getcode.setEnabled(true);
                btn_getcode.setText("获取验证码");
            }

        }

    }

}
