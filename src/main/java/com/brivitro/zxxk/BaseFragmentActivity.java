/*
 * Applies BaseActivity's lifecycle to FragmentActivity screens: registration with AppManager after
 * super.onCreate, then findViews, init and setListeners in that order, removal on destroy, and
 * clicks forwarded to widgetClick. It has no mContext, TAG or loading dialog.
 */
package com.brivitro.zxxk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivitro.zxxk.utils.AppManager;

/**
 * BaseActivity's template for screens that host support fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        findViews();
        init();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void setListeners();

    protected abstract void widgetClick(View v);
}
