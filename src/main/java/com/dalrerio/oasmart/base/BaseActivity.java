package com.dalrerio.oasmart.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity<P> extends AppCompatActivity {
    protected P persenter;
    public abstract int getContentLayoutId();
    public abstract P newPresenter();
    public abstract boolean isBindEventBus();
    public abstract void initViewData(Intent intent, Bundle savedInstanceState);
    protected boolean isSwipeBack() { return true; }
    public void setEventListener() {}
    protected void back() { finish(); }
}
