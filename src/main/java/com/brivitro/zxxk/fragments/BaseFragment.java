/*
 * Gives subclass fragments a host activity reference, an inflater and a class-name tag, all set in
 * onAttach. It sends every click it receives as listener to the abstract widgetClick. It also
 * keeps one lazily created loading dialog per fragment, which showLoading and dismissLoading
 * share.
 */
package com.brivitro.zxxk.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitro.zxxk.viewutils.LoadingDialog;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Activity mContext;
	public LayoutInflater inflater;

	protected String TAG = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mContext and inflater stay null until onAttach runs, so the loading helpers below expect
		// an attached fragment.
		mContext = activity;
		inflater = LayoutInflater.from(mContext);
		TAG = this.getClass().getName();
	}
    @Override
    public void onClick(View v) {
        widgetClick(v);
    }


    /**
     * 控件的点击事件
     * @param v
     */
    protected abstract void widgetClick(View v);

    private LoadingDialog loadingDialog;

    protected void showLoading() {
        showLoading(false);
    }

    protected void showLoading(boolean canceledOnTouchOutside) {
        // The dialog is created on first use and reused afterwards, so repeated calls share one
        // instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        // The isShowing check keeps a second call from showing the dialog again while it is
        // already up.
        if (!loadingDialog.isShowing())
            loadingDialog.show(canceledOnTouchOutside);
    }

    protected void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
