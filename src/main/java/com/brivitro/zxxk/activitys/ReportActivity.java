/*
 * Shows a report text form. It is read-only when the intent brings existing report content, and
 * otherwise editable, with a save button that sends the text to the server. findViews sets the
 * layout and the read-only state, init reads the course and order ids, and a save click builds the
 * request whose answer returns through handler. findViews and init both set the save button's
 * visibility, so whichever runs later decides it; init hides the button whenever no p_id came in.
 */
package com.brivitro.zxxk.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {

    private LayoutRipple lr_back;
    private EditText comment;
    private TextView save;
    private final int TV_REPORT= 10;
    private String rep_content="";
    private String p_id;
    private String o_id;
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_report);

        lr_back= (LayoutRipple) findViewById(R.id.lr_back);
        comment= (EditText) findViewById(R.id.tv_comment);
        save= (TextView) findViewById(R.id.tv_save);

        // Any present extra, even an empty one, turns the screen into a viewer: the text is shown,
        // the field cannot take focus by touch and save is hidden.
        if(getIntent().getStringExtra("rep_content")!=null){

            rep_content=getIntent().getStringExtra("rep_content");
            if(rep_content.equals("")){
                comment.setText("");
            }else {
                comment.setText(rep_content);
            }

            comment.setFocusableInTouchMode(false);
            save.setVisibility(View.GONE);
        }else{
            comment.setFocusableInTouchMode(true);
            save.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void init() {

        // p_id and o_id stay null when the intent lacks them and are then put into the request as
        // null.
        if(getIntent().getStringExtra("p_id")!=null){
            p_id= getIntent().getStringExtra("p_id");
            LogUtils.e("课程的p_id",p_id);
        }

        if(getIntent().getStringExtra("o_id")!=null){
            o_id= getIntent().getStringExtra("o_id");
        }
        if(p_id==null){
            save.setVisibility(View.GONE);
        }else {
            save.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setListeners() {
        lr_back.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()){
            case R.id.lr_back:
                finish();
                break;
            case R.id.tv_save:
                requestCourseApply();
                break;
        }
    }

    //举报
    private void requestCourseApply(){
        Map<String ,Object> partmers=new HashMap<String ,Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[p_id]", p_id);
        partmers.put("args[o_id]", o_id);

        // The text is not trimmed, so only a completely empty field is refused, and
        // whitespace-only content is sent.
        if(comment.getText().toString().equals("")){
            ToastUtil.show(this,"请输入举报内容");
        }else {
            partmers.put("args[rep_content]",comment.getText().toString());
            // The answer comes back on handler with what set to TV_REPORT.
            new RequestThread(handler, "Report.insert", TV_REPORT, partmers);
        }
    }

    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson= (String) msg.obj;
            // Logs the raw reply before any check, for every message this handler receives.
            LogUtils.e("举报返回的数据",strJson);
            switch (msg.what){
                case TV_REPORT:
                    try {
                        if(CheckJsonDate.checkJson(mContext,strJson)){
                            Toast.makeText(mContext,"举报失败",Toast.LENGTH_LONG).show();
                        }else{
                            JSONObject dateObj=new JSONObject(strJson);
                            // status is read as a string, so a numeric 0 and the string "0" both
                            // count as failure. Any other value shows the message and closes the
                            // screen.
                            String status=dateObj.optString("status");
                            if("0".equals(status)){
                                Toast.makeText(mContext, "举报失败" + dateObj.optString("info"), Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(mContext,dateObj.optString("info"),Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "举报异常。。" + e.getMessage());
                    }
                    break;
            }
        }
    };
}
