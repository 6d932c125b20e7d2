/*
 * A screen that answers the activity that started it. On open it shows a toast with the "extra"
 * string from the intent. A tap on login returns RESULT_OK with data, result "ok" and desc extras,
 * and the back key returns RESULT_CANCELED with desc and result "cancle". It extends
 * AppCompatActivity directly, so it binds its own views with ButterKnife.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrerio.oasmart.R;

/**
 * 授权登录
 */
public class AuthLoginActivity extends AppCompatActivity {

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);
        // Must come after setContentView so that the view with id tv_login exists when it is
        // bound.
        ButterKnife.bind(this);
        // If the extra is absent, string concatenation adds the text "null" to the toast.
        Toast.makeText(this, "跳转成功" + getIntent().getStringExtra("extra"), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // The result intent carries three extras: data, result and desc. Here result is "ok",
        // against "cancle" on the back path.
        Intent intent = new Intent();
        intent.putExtra("data", "数据json");
        intent.putExtra("result", "ok");
        intent.putExtra("desc", "描述");
        // The result is set before finish so that the calling activity receives it.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("desc", "取消描述");
        intent.putExtra("result", "cancle");
        // "cancle" is the result value callers see.
        setResult(RESULT_CANCELED, intent);
        // the result must be set before the default back handling finishes the activity
        super.onBackPressed();
        finish();
    }
}
