package com.dalrerio.oasmart.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<P> extends Fragment {
    protected P persenter;
    public abstract int getContentLayoutId();
    public P newPresenter() { return null; }
    public abstract boolean isBindEventBus();
    public abstract void initViewData(Intent intent, Bundle savedInstanceState);
    public void setEventListener() {}
}
