/*
 * Fragment that inflates the activity_login layout and calls the findViews, init and setListeners
 * hooks in that order from onCreateView; all three have empty bodies, so nothing is looked up or
 * listened for yet. Its handler accepts replies tagged REQUEST_TIMES. The text in msg.obj goes to
 * CheckJsonDate.checkJson, and only when that returns false is it parsed into a local object, with
 * parse errors ignored.
 */
package com.brivitro.zxxk.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivitro.xn.R;
import com.brivitro.zxxk.thread.CheckJsonDate;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTechMore extends Fragment implements View.OnClickListener {
    private View parentView;
    private Activity context;

    public final int REQUEST_TIMES = 103;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化view
        parentView = inflater.inflate(R.layout.activity_login, null);
        // Taken in onCreateView, when the fragment is attached, and passed to checkJson as its
        // context.
        context = getActivity();
        // 找到各个控件
        findViews();
        // 初始化数据
        init();
        // 设置监听器
        setListeners();
        return parentView;
    }

    protected void findViews() {
    }

    protected void init() {
    }

    public void getSocore() {
    }


    protected void setListeners() {


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    /**
     * Created along with the fragment, so it handles messages on the looper of the constructing
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            switch (msg.what) {
                // Any other msg.what falls to default and is ignored.
                case REQUEST_TIMES:
                    boolean success = CheckJsonDate.checkJson(context, strJson);
                    if (!success) {
                        JSONObject result = null;
                        try {
                            result = new JSONObject(strJson);
                        } catch (JSONException e1) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
