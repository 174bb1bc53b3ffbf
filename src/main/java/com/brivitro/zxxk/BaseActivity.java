/*
 * Base for the app's plain activities. It registers each activity with AppManager's stack on
 * create and removes it on destroy, and keeps one LoadingDialog, made on first use.
 */
package com.brivitro.zxxk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.viewutils.LoadingDialog;

/**
 * Activity基类: onCreate runs findViews (which sets the content view), init and setListeners in
 * that order; clicks on views given this as listener go to widgetClick.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Activity mContext;
    protected String TAG = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext and TAG are set before the hooks run, so subclasses can use them inside
        // findViews and init.
        mContext = this;
        TAG = this.getClass().getName();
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

    /**
     * 控件的点击事件
     */
    protected abstract void widgetClick(View v);

    protected void showLoading() {
        showLoading(false);
    }

    protected void showLoading(boolean canceledOnTouchOutside) {
        // The dialog is created lazily once and reused; showLoading while it is visible does
        // nothing, and dismissLoading before any show does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show(canceledOnTouchOutside);
    }

    protected void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
