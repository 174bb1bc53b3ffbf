/*
 * Builds a course release form that starts empty, or is filled from the server's detail reply when
 * the launching intent carries a course id. findViews binds the views, reads the ids, starts the
 * detail request and has initPPW prepare the region picker. Clicks route through widgetClick to
 * the picker, the date screen, the back action or a submit. A submit runs checkInput, which copies
 * trimmed field text into fields that send2web then reads. Each server answer comes back on
 * ReleaseHandler, keyed by the same request code, and the start time lives in c_start_time, set
 * only from the date screen's result.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.PPWCourseFabu;
import com.brivitro.zxxk.views.PPWSelectRegion;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程发布<br>
 * 课程详情
 */
public class ReleaseActivity extends BaseActivity {

    /**
     * These request codes double as msg.what values, so ReleaseHandler picks its branch by the
     * same numbers that send2web passes to RequestThread.
     */
    private static final int REQUEST_COMMIT = 1;
    private static final int REQUEST_DETAIL = 2;
    private Activity context;

    @Bind(R.id.et_name) EditText et_name;
    @Bind(R.id.et_mincount) EditText et_mincount;
    @Bind(R.id.et_maxcount) EditText et_maxcount;
    @Bind(R.id.et_time) EditText et_time;
    @Bind(R.id.et_region) EditText et_region;
    @Bind(R.id.rl_region) LinearLayout rl_region;

    @Bind(R.id.parent) RelativeLayout parent;
    @Bind(R.id.et_address) EditText et_address;
    @Bind(R.id.tv_release) TextView tv_release;
    @Bind(R.id.tv_backfather) TextView tv_backfather;

    private LayoutInflater inflater;

    private PPWCourseFabu ppwCourse;
    private PopupWindow show_diolag;
    /**
     * Taken from the launching intent: a non-empty co_id triggers the detail load, and p_id is
     * sent with a commit only when it is non-empty.
     */
    private String p_id;
    private String co_id;
    private Intent intent;
    /**
     * Trimmed input copied by checkInput and read by send2web, so a commit must follow a passing
     * checkInput.
     */
    private String name,mincount,maxcount,address,region;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_course_release);
        // 声明：注解的绑定：必须放在setContentView()的后面。 否则会报空
        ButterKnife.bind(this);
        context = this;
        inflater = getLayoutInflater();

        p_id = getIntent().getStringExtra("p_id");
        co_id = getIntent().getStringExtra("co_id");

        // With co_id empty the form starts blank; otherwise the detail request fills it in when
        // its reply arrives.
        if (!TextUtils.isEmpty(co_id))
        {
            send2web(REQUEST_DETAIL);
        }

        initPPW();
    }

    private PPWSelectRegion ppwSelectRegion;
    private PopupWindow singleSelect;
    /**
     * Region choice, holding "key" for display and "value" for the request; the detail load
     * replaces it with a map that has only "value".
     */
    private Map<String, String> mapRegion;

    private void initPPW() {
        ppwSelectRegion = PPWSelectRegion.getinstence();
        // The callback receives the picker's choice as a map. For example, {"key":"A","value":""}
        // first shows "A" and then clears the field, so checkInput rejects the form as having no
        // region.
        singleSelect = ppwSelectRegion.getStudentPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object obj)
            {
                mapRegion = (Map<String, String>) obj;

                et_region.setText(mapRegion.get("key"));
                if (TextUtils.isEmpty(mapRegion.get("value")))
                {
                    et_region.setText("");
                }
            }

        }, PPWSelectRegion.getRegion());
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        et_region.setOnClickListener(this);
        et_time.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.tv_backfather:
                finish();
                break;

            case R.id.tv_release:

                // checkInput shows its own toast for the first missing field, so a false result
                // just skips the request.
                if(checkInput()){
                    send2web(REQUEST_COMMIT);
                }
                break;

            case R.id.et_region:
                // The popup is centered, anchored on the region row; if initPPW produced no popup,
                // the click does nothing.
                if (singleSelect!=null)
                {
                    singleSelect.showAtLocation(rl_region, Gravity.CENTER, 0, 0);
                }
                break;

            case R.id.et_time:
                // The calendar screen answers through onActivityResult under RESULT_DATE. The
                // extras choose activity mode, a limit flag and a date-and-time pattern.
                Intent intentTime = new Intent(mContext,CaldroidActivity.class);
                intentTime.putExtra("isFragment",false);
                intentTime.putExtra("haveLimit", "yes");
                intentTime.putExtra("dateFormat","yyyy-MM-dd HH:mm");
                startActivityForResult(intentTime,RESULT_DATE);
                break;

            default:
                break;
        }
    }

    private void send2web(int request) {

        // Keys use the form args[name], and both requests carry the auth id and skey from the
        // application object.
        Map<String,Object> partmers = new HashMap<String,Object>();

        switch (request) {

            case REQUEST_COMMIT:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[skey]", Appl.getAppIns().getSkey());
                if(!TextUtils.isEmpty(p_id)){
                    partmers.put("args[p_id]",p_id);
                }
                partmers.put("args[co_title]", name);
                partmers.put("args[co_type]", "1");
                // Sends the first ten characters of the value returned by the date screen, not the
                // text shown in et_time.
                partmers.put("args[co_start_time]", c_start_time.substring(0,10));
                // mapRegion is set by the region picker callback or by the detail load.
                partmers.put("args[co_region]", mapRegion.get("value"));
                partmers.put("args[co_address]", address);
                partmers.put("args[co_min_peoples]", mincount);
                partmers.put("args[co_max_peoples]", maxcount);

                showLoading();
                // The showLoading here is paired with dismissLoading in the matching handler
                // branch.
                new RequestThread(handler, "Order.insert", request, partmers);
                break;

            case REQUEST_DETAIL:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[skey]", Appl.getAppIns().getSkey());
                partmers.put("args[co_id]", co_id);

                showLoading();
                new RequestThread(handler, "Order.detail", request, partmers);
                break;
            default:
                break;
        }
    }

    /**
     * msg.obj holds the raw reply string and msg.what holds the request code given to
     * RequestThread.
     */
    private class ReleaseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;

            switch (msg.what) {

                case REQUEST_COMMIT:
                    dismissLoading();
                    // Parses only when CheckJsonDate.checkJson reports no problem and the reply is
                    // non-null; otherwise the loading indicator just closes.
                    if ((!CheckJsonDate.checkJson(mContext, strJson)) && (strJson != null)) {
                        try {
                            JSONObject result = new JSONObject(strJson);

                            int status = result.optInt("status");
                            String info = result.optString("info");
                            // Status 0 shows the server message only; any other status shows it
                            // and then opens a confirmation popup.
                            if (status == 0) {
                                ToastUtil.show(context, info);
                            } else {
                                ToastUtil.show(context, info);

                                ppwCourse = PPWCourseFabu.getInstence();
                                show_diolag = ppwCourse.getStudentLuangerPopupWindow(inflater, new Do_Confirm_Do() {
                                    @Override
                                    public void doConfirm(Object s) {
                                        String ok = (String) s;
                                        // Only a "go" answer opens the course list and closes this
                                        // screen; any other answer leaves the form as it is.
                                        if ("go".equals(ok)) {
                                            // 我的课程
                                            Intent intent = new Intent(context, MyCourseActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                                // Toggles the popup: a success that arrives while the popup is
                                // open closes it instead of showing it again.
                                if (show_diolag.isShowing()) {
                                    show_diolag.dismiss();
                                } else {
                                    show_diolag.showAtLocation(tv_release, Gravity.CENTER, 0, 0);
                                }
                            }
                        } catch (JSONException e) {
                            ToastUtil.show(context, "发布失败");
                        }
                    }
                    break;

                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        // Unlike the commit branch, this reply is parsed without CheckJsonDate,
                        // and a parse failure is only logged, leaving the form as it was.
                        JSONObject courseDetail = new JSONObject(strJson);

                        et_name.setText(courseDetail.optString("co_title"));
                        et_time.setText(courseDetail.optString("co_start_time"));
                        et_address.setText(courseDetail.optString("co_address"));
                        et_region.setText(PPWSelectRegion.getRegionValue(courseDetail.optString("co_region")));
                        // Rebuilt so that a later commit sends the loaded region code even if the
                        // picker is never opened.
                        mapRegion = new HashMap<String, String>();
                        mapRegion.put("value", courseDetail.optString("co_region"));
                        et_maxcount.setText(courseDetail.optString("co_max_peoples"));
                        et_mincount.setText(courseDetail.optString("co_min_peoples"));

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Checks the fields in a fixed order: name, minimum, maximum, start time, address, region. The
     * first empty one gets a toast and the method returns false; only when all six are filled does
     * it return true. The count fields are tested for emptiness only, not parsed as numbers.
     */
    private boolean checkInput(){
        name = et_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(context,"请输入名称!");
        }else {
            mincount = et_mincount.getText().toString().trim();
            if(TextUtils.isEmpty(mincount)){
                ToastUtil.show(context,"请输入最小人数!");
            }else {

                maxcount = et_maxcount.getText().toString().trim();
                if(TextUtils.isEmpty(maxcount)){
                    ToastUtil.show(context,"请输入最大人数!");
                }else {

                    // Tests c_start_time rather than et_time's text, so a time shown by the detail
                    // load does not count until the date screen returns one.
                    if(TextUtils.isEmpty(c_start_time)){
                        ToastUtil.show(context, "请选择时间!");
                    }
                    else {

                        address = et_address.getText().toString().trim();
                        if(TextUtils.isEmpty(address)){
                            ToastUtil.show(context,"请输入地点!");
                        }else {

                            region = et_region.getText().toString().trim();
                            if(TextUtils.isEmpty(region)){
                                ToastUtil.show(context,"请选择区域");
                                return false;
                            }
                            else
                            {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Created when the activity object is constructed, so the detail request sent from findViews
     * already has a target.
     */
    private Handler handler = new ReleaseHandler();

    // 选择时间
    private final int RESULT_DATE = 100;
    private String c_start_time = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result brings no data and leaves the previous time untouched.
        if(data == null){ return; }

        switch (requestCode){

            case RESULT_DATE:
                // The extra is parsed as a long only for display; the raw string is kept for the
                // commit.
                c_start_time = data.getStringExtra("time_stamp");
                if (!TextUtils.isEmpty(c_start_time))
                {
                    et_time.setText(DateUtil.getDateTime(Long.parseLong(c_start_time)));
                }
                break;
            default:break;
        }
    }
}
