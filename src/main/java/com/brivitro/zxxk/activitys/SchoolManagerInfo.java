/*
 * Shows the details of one account picked from the school manager list. findViews inflates the
 * layout, binds the annotated views through ButterKnife, reads school_id from the launching intent
 * and at once sends an Auth.detail request; init only wires the back button. The reply arrives as
 * a JSON string on CourseHandler, which hides the loading indicator and fills the region, name,
 * mobile, account, email, title and avatar views.
 */
package com.brivitro.zxxk.activitys;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolManagerInfo extends BaseActivity {
    private static final int REQUEST_DETAIL =2;
    @Bind(R.id.ll_back)LinearLayout ll_back;//返回键
	@Bind(R.id.et_region)TextView et_region;//区域
	@Bind(R.id.tv_teacher)TextView tv_teacher;//姓名
	@Bind(R.id.et_a_account)TextView et_a_account;//学校账号
	@Bind(R.id.et_a_email)TextView et_a_email;//邮箱
	@Bind(R.id.et_s_title)TextView et_s_title;//头衔
	@Bind(R.id.et_a_mobile)TextView et_a_mobile;//手机号
	@Bind(R.id.iv_auth_cover)ImageView iv_auth_cover;//头像


    /**
     * Set from the "school_id" extra, which SchoolManagerListActivity fills with the tapped row's
     * a_id; it is sent as args[a_id].
     */
    private String school_id;//学校

    private CourseHandler handler=new CourseHandler();
    
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_school_detail);
        ButterKnife.bind(this);
        // ButterKnife.bind runs before the request because the reply writes into the bound fields,
        // and the id is read first so requestDetail has it.
        school_id=getIntent().getStringExtra("school_id");
        requestDetail();
    }

    @Override
    protected void init() {
        setListeners();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Sends the chosen id with the signed-in user's a_type; the loading indicator shown here is
     * dismissed by CourseHandler when the reply arrives.
     */
    private void requestDetail(){
        Map<String, Object>partmers=new HashMap<String, Object>();
        partmers.put("args[a_id]",school_id);
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        showLoading();
        new RequestThread(handler,"Auth.detail",REQUEST_DETAIL,partmers,false,true);
    }
    @Override
    protected void setListeners() {
        ll_back.setOnClickListener(this);
    }
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }



    private class CourseHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson=(String) msg.obj;
            JSONObject date;
            switch (msg.what) {
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        date=new JSONObject(strJson);
                        // optString returns an empty string when status is absent, so any reply
                        // whose status is not exactly "0", including one with no status, fills the
                        // views.
                        if(!"0".equals(date.optString("status"))){
                        	
                            // The stored region code is turned into display text by
                            // PPWSelectRegion, and the region view is left untouched when the
                            // reply has no region.
                            if(!TextUtils.isEmpty(date.optString("a_region"))){
		                        String key = PPWSelectRegion.getRegionValue(date.optString("a_region"));
		                        et_region.setText(key);
                            }
                            tv_teacher.setText(date.optString("a_realname"));
                            
                            String imagePath = MoreUtils.getAuthPath(date.optString("a_id"),date.optString("a_avatar_ext"),"");
                			UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_auth_cover, imagePath), R.drawable.image_default_head);
                            et_a_mobile.setText(date.optString("a_mobile"));
                            et_a_account.setText(date.optString("a_account"));
                            et_a_email.setText(date.optString("a_email"));
                            et_s_title.setText(date.optString("s_title"));
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, so the views keep what
                        // the layout gave them.
                        LogUtils.e(TAG,"获取详情失败", e);
                    }
                    break;
            }
        }
    }

	
	

}
