/*
 * Phone-state listener that checks each incoming call. When the phone starts ringing, it looks up
 * the incoming number among active teachers and parents in the local database and shows the
 * matching name in a long toast. All other states, and a null or empty number, are ignored.
 */
package com.dranedor.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.base.util.db.DBOperator;

/**
 * 来电监听：来电号码在本地通讯录（教师、家长）里时，提示来电人姓名。
 */
public class TelListener extends PhoneStateListener {

    private final Context context;
    private final DBOperator db;

    public TelListener(Context context) {
        // Keeps the application context instead of the caller's, so the toast needs no reference
        // to an activity.
        this.context = context.getApplicationContext();
        this.db = new DBOperator(context);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state != TelephonyManager.CALL_STATE_RINGING || incomingNumber == null || incomingNumber.length() == 0) {
            return;
        }
        // The same number is bound twice, once for each half of the union; only rows with
        // RECORDSTATUS=1 count, and limit 1 keeps a single name when several rows match.
        String name = db.queryForString(
                "select NAME from (select TNAME NAME from T_TEACHER where MOBILENO=? and RECORDSTATUS=1 "
                        + "union all select PNAME NAME from T_PARENT where MOBILENO=? and RECORDSTATUS=1) limit 1",
                new String[]{incomingNumber, incomingNumber}, new String[]{"NAME"});
        if (name != null && name.length() > 0) {
            Toast.makeText(context, "来电：" + name, Toast.LENGTH_LONG).show();
        }
    }
}
