/*
 * Bare activity that only displays the activity_new_homework_publish layout, with no presenter,
 * bindings or event handling.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalrerio.oasmart.R;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_homework_publish);
    }

}
