/*
 * Offers help when login fails. A forgotten password opens the verification screen, a missing
 * account opens its own screen, and cancel closes this screen.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.pgyersdk.crash.PgyCrashManager;

public class LoginNotActivity extends Activity implements View.OnClickListener {
	private Button	cancel;
	private TextView	forgivepassword ;
	private  TextView notfounduser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginnotac);
		// Crash reporting is registered for each activity, as on the login screen.
		PgyCrashManager.register(this);
		initview();
	}
	
	public void initview() {
		forgivepassword = (TextView) findViewById(R.id.forgivepassword);
		forgivepassword.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		notfounduser = (TextView) findViewById(R.id.notfounduser);
		notfounduser.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both help screens open on top of this one, so pressing back returns here; only cancel
		// finishes it.
		if (v.getId() == R.id.forgivepassword) {
			startActivity(new Intent(this, YanzhengActivity.class));
		} else if (v.getId() == R.id.cancel) {
			finish();
		} else if (v.getId() == R.id.notfounduser) {
			startActivity(new Intent(this, NotFoundUserActivity.class));
		}

	}

}
