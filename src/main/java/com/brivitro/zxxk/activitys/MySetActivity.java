/*
 * Settings screen with rows for going back, changing the password, clearing the cache and two
 * entries that are not open yet. findViews inflates the layout and binds the views, and both init
 * and setListeners rely on those bound fields. Each clickable row registers the activity as its
 * listener, and widgetClick picks the action by view id.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.zxxk.configs.C;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.utils.DataCleanManager;
import com.brivitro.zxxk.utils.ToastUtil;

public class MySetActivity extends BaseActivity{

    @Bind(R.id.tv_backfather)
    TextView tv_backfather;
    @Bind(R.id.ll_pwd)
    RelativeLayout ll_pwd;
    @Bind(R.id.ll_feed)
    RelativeLayout ll_feed;
    @Bind(R.id.ll_about)
    RelativeLayout ll_about;
    @Bind(R.id.ll_clear)
    RelativeLayout ll_clear;
    @Bind(R.id.tv_clear)
    TextView tv_clear;

    private LayoutInflater inflater;
    /**
     * Holds this activity so the dialog's button listener can pass it to the cache cleaner.
     */
    private Activity context;
    /**
     * Shared by init and the clear-cache row, which both ask it for the current cache size.
     */
    private DataCleanManager dataClean = new DataCleanManager();
    private Intent intent;

    @Override
    protected void findViews() {

        setContentView(R.layout.activity_my_set);
        // Must come after setContentView, because binding looks up ids in the inflated layout.
        // Without it, every annotated field would stay null.
        ButterKnife.bind(this);
        context = this;
        inflater = getLayoutInflater();
    }

    @Override
    protected void init() {
        // The label is hidden, but its text is still filled in below.
        tv_clear.setVisibility(View.GONE);
        try {
            String data = dataClean.getTotalCacheSize(this);
            tv_clear.setText(data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        ll_pwd.setOnClickListener(this);
        ll_feed.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_backfather:
                finish();
                break;
            case R.id.ll_pwd:
                // Accounts of type "1" change their password on the external portal
                if ("1".equals(Appl.getAppIns().getA_type())) {
                    // Opens the portal page built from C.PASSWORD_ROOT plus a fixed path in
                    // whatever app handles VIEW intents. startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(C.PASSWORD_ROOT + "/am/portalManage/initModifyPwdAction.action");
                    intent.setData(content_url);
                    startActivity(intent);
                }else {
                    // Any other account type uses the in-app password screen. This includes a null
                    // type, because the literal is the receiver of equals.
                    Intent intentpwd = new Intent(mContext, MyUpdatePwdActivity.class);
                    startActivity(intentpwd);
                }
                break;
            case R.id.ll_feed:
                // Only shows a fixed toast; this row has no other action.
                ToastUtil.show(mContext, "暂未开放");
                break;
            case R.id.ll_clear:
                // Fallback value, so the dialog still opens with "0" if the size lookup throws.
                String data = "0";
                try {
                    data = dataClean.getTotalCacheSize(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("缓存大小为" + data + "确定要清理缓存吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Clears the cache only after the user confirms.
                        dataClean.clearAllCache(context);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.create();
                // show builds and displays the dialog. The negative button only dismisses it,
                // leaving the cache untouched.
                builder.show();
                break;
            case R.id.ll_about:
                // Same fixed toast as the ll_feed row, with no other action.
                ToastUtil.show(mContext, "暂未开放");
                break;
        }
    }
}
