/*
 * Shows one booked course's details and lets the user sign in and then sign out by scanning a
 * code. init sends a detail request for the o_id from the launching Intent; the reply comes back
 * through handler, which fills the bound views, keeps the parsed object in totalDate and stores
 * the address and coordinates used for the map screen. Tapping ic_open_zxing first obtains a
 * location fix, then opens the scanner; its result arrives in onActivityResult and triggers
 * requestCourseSign, which picks sign-in or sign-out from totalDate and updates it on success. The
 * comment button is shown only when the detail reply reports both sign-in and sign-out.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.locatio.LocationService;
import com.brivitro.zxxk.map.PlaceActivity;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.zxing.android.CaptureActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课程 详情
 */
public class OrderCourseDetail extends BaseActivity {

    @Bind(R.id.schedule_detail_courseImg)
    ImageView schedule_Img;
    @Bind(R.id.ic_open_zxing)
    CheckBox ic_open_zxing;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.iv_back)
    ImageView back;
    @Bind(R.id.tv_p_title)
    TextView tv_p_title;
    @Bind(R.id.tv_course_address)
    TextView tv_course_address;
    @Bind(R.id.tv_course_time)
    TextView tv_course_time;
    @Bind(R.id.tv_xueduan)
    TextView tv_xueduan;
    @Bind(R.id.tv_xueke)
    TextView tv_xueke;
    @Bind(R.id.et_p_trainee)
    EditText et_p_trainee;
    @Bind(R.id.tv_form)
    EditText tv_form;
    @Bind(R.id.tv_p_target)
    EditText tv_p_target;
    @Bind(R.id.tv_p_summary)
    EditText tv_p_summary;
    @Bind(R.id.tv_p_subject)
    EditText tv_p_subject;
    @Bind(R.id.user_icon)
    ImageView user_icon;
    @Bind(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @Bind(R.id.et_p_backbone)
    TextView et_p_backbone;
    @Bind(R.id.et_s_title)
    TextView et_s_title;
    @Bind(R.id.t_s_title)
    TextView t_s_title;
    @Bind(R.id.et_p_process4)
    EditText et_p_process4;
    @Bind(R.id.et_p_process3)
    EditText et_p_process3;
    @Bind(R.id.et_p_process2)
    EditText et_p_process2;
    @Bind(R.id.et_p_process1)
    EditText et_p_process1;
    @Bind(R.id.start_time1)
    TextView start_time1;
    @Bind(R.id.end_time1)
    TextView end_time1;
    @Bind(R.id.start_time2)
    TextView start_time2;
    @Bind(R.id.end_time2)
    TextView end_time2;
    @Bind(R.id.start_time3)
    TextView start_time3;
    @Bind(R.id.end_time3)
    TextView end_time3;
    @Bind(R.id.start_time4)
    TextView start_time4;
    @Bind(R.id.end_time4)
    TextView end_time4;
    @Bind(R.id.sv_all)
    ScrollView sv_all;
    @Bind(R.id.ctv_sign)
    CheckBox ctv_sign;
    @Bind(R.id.ctv_sign_no)
    CheckBox ctv_sign_no;
    @Bind(R.id.tv_course_comment)
    TextView tv_course_comment;

    /**
     * Assigned from the application only in onStartLocaiton. onStopLocaiton relies on that having
     * happened first, which holds because it is called only from the listener registered there.
     */
    private LocationService locationService;
    private List<ViewGroup> viewGroupList;
    private View[] viewList;
    /**
     * o_id comes from the Intent and keys the requests sent here; p_id is overwritten from each
     * detail reply.
     */
    private String p_id, o_id;
    /**
     * Most recent detail reply. requestCourseSign reads its o_sign flag, and the sign callback
     * writes o_sign or o_sign_out into it after a successful request, so the next scan acts on the
     * new state without reloading.
     */
    private JSONObject totalDate;
    /**
     * Message codes the handler switches on; a request passes one so its reply lands in the
     * matching branch.
     */
    private final int REQUEST_DETAIL = 0;
    private final int REQUEST_APPLY = 3;
    private final int REQUEST_COLLET = 4;
    private final int REQUEST_COLLET_DELETE = 5;
    /**
     * Address text and coordinates from the detail reply. The address click opens the map only
     * when all three are non-empty.
     */
    private String endName;
    private String lat;
    private String lng;

    /**
     * Each branch expects msg.obj to hold the raw reply text and first dismisses the loading
     * indicator that the request showed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            JSONObject dateObj = null;
            switch (msg.what) {
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        // A reply that is not valid JSON ends in the catch below, which leaves the
                        // views empty and linearLayout hidden.
                        dateObj = new JSONObject(strJson);
                        Log.e("zyz+++", dateObj + "");
                        totalDate = dateObj;
                        p_id = dateObj.optString("p_id");
                        tv_p_title.setText(dateObj.optString("o_title"));
                        //课表头像
                        String ext = dateObj.optString("o_cover_ext");
                        String pId = dateObj.optString("p_id");
                        // A missing cover extension falls back to "jpg" before the image path is
                        // built from p_id and the extension.
                        if (TextUtils.isEmpty(ext)) ext = "jpg";
                        String imagePath = MoreUtils.getCoursePath(pId, ext);
                        UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(schedule_Img, imagePath), R.drawable.default_img);
                        tv_course_address.setText("地址：" + dateObj.optString("o_address"));
                        endName = dateObj.optString("o_address");
                        // optString yields an empty string when o_lat or o_lng is absent, and the
                        // later steps still run.
                        lat = dateObj.optString("o_lat");
                        lng = dateObj.optString("o_lng");
                        //学段
                        String p_school_type = dateObj.optString("o_school_type");
                        tv_xueduan.setText(SelectXueDuan.getSchoolTypeKey(p_school_type));
                        //学科
                        String su_title = dateObj.optString("su_title");
                        // optString returns the text "null" for a JSON null, so both that and an
                        // empty value leave the subject text unchanged.
                        if (!TextUtils.isEmpty(su_title) && !"null".equals(su_title))
                            tv_xueke.setText(su_title);
                        //培训对象
                        String p_trainee = dateObj.optString("o_trainee");
                        try {
                            // The reply's value is shifted down by one before the lookup, so "2"
                            // is passed as 1. A non-numeric or empty value throws, the catch
                            // swallows it, and the field keeps its previous text.
                            et_p_trainee.setText(MoreUtils.getTraineeType(Integer.parseInt(p_trainee) - 1));
                        } catch (Exception e) {
                        }
                        //培训形式
                        String training = dateObj.optString("o_training_mode");
                        try {
                            // Same one-down shift as the trainee field, for example "1" becomes 0,
                            // and failures are ignored the same way.
                            tv_form.setText(MoreUtils.getTrainingModeKey(Integer.parseInt(training) - 1));
                        } catch (Exception e) {
                        }
                        //培训时间
                        try {
                            // Appending three zeros turns a seconds timestamp into milliseconds
                            // text, for example "1500000000" becomes "1500000000000". parseLong
                            // throws for non-numeric text, and the catch then clears the time. An
                            // absent value gives "000", which parses as 0 and so does not reach
                            // the catch.
                            String p_start_time = dateObj.optString("o_start_time") + "000";
                            long parseLong = Long.parseLong(p_start_time);
                            long currentTimeMillis = System.currentTimeMillis();
                            tv_course_time.setText(DateUtil.timeStamp2Date(p_start_time,  CreateProjectActivity.ProjectTimeFormat));
                        } catch (Exception e) {
                            LogUtils.e(TAG, "日期格式化异常", e);
                            tv_course_time.setText("");
                        }
                        //教师头像
                        String techer_ext = dateObj.optString("t_account");
                        String p_teacher_id = dateObj.optString("o_teacher_id");
                        // The teacher image path is built from o_teacher_id with t_account as its
                        // extension argument, falling back to "jpg" when that is empty.
                        if (TextUtils.isEmpty(techer_ext)) techer_ext = "jpg";
                        String imagePath1 = MoreUtils.getCoursePath(p_teacher_id, techer_ext);
                        UniversalImageLoadTool.disPlay(imagePath1, new RotateImageViewAware(user_icon, imagePath1), R.drawable.techer_icon);

                        t_s_title.setText(dateObj.optString("t_s_title"));
                        tv_teacher_name.setText(dateObj.optString("t_realname") + "(" + dateObj.optString("t_mobile") + ")");
                        et_p_backbone.setText(TeacherInfo.getTeacherBackboneCategory(dateObj.optString("t_backbone_category")));
                        et_s_title.setText(dateObj.optString("s_title"));
                        tv_p_target.setText(dateObj.optString("o_target"));
                        tv_p_summary.setText(dateObj.optString("o_summary"));
                        tv_p_subject.setText(dateObj.optString("o_title"));

                        et_p_process1.setText(dateObj.optString("o_process1"));
                        et_p_process2.setText(dateObj.optString("o_process2"));
                        et_p_process3.setText(dateObj.optString("o_process3"));
                        et_p_process4.setText(dateObj.optString("o_process4"));
                        // Each of the four process rows gets a start and an end time, formatted by
                        // DateUtil.getHM from its own pair of keys.
                        start_time1.setText(DateUtil.getHM(dateObj.optString("o_process1_first_start_time")));
                        end_time1.setText(DateUtil.getHM(dateObj.optString("o_process1_first_end_time")));
                        start_time2.setText(DateUtil.getHM(dateObj.optString("o_process2_second_start_time")));
                        end_time2.setText(DateUtil.getHM(dateObj.optString("o_process2_second_end_time")));
                        start_time3.setText(DateUtil.getHM(dateObj.optString("o_process3_third_start_time")));
                        end_time3.setText(DateUtil.getHM(dateObj.optString("o_process3_third_end_time")));
                        start_time4.setText(DateUtil.getHM(dateObj.optString("o_process4_fourth_start_time")));
                        end_time4.setText(DateUtil.getHM(dateObj.optString("o_process4_fourth_end_time")));
                        // The content area is hidden in init and revealed only here, after all the
                        // steps above ran without a JSONException.
                        linearLayout.setVisibility(View.VISIBLE);
                        String o_sign = dateObj.optString("o_sign");
                        // A sign flag counts as set when it is non-empty and not "0". For example
                        // "1" checks the box, while "" or "0" clears it.
                        if (TextUtils.isEmpty(o_sign) || "0".equals(o_sign)) ctv_sign.setChecked(false);
                        else ctv_sign.setChecked(true);
                        String o_sign_out = dateObj.optString("o_sign_out");
                        if (TextUtils.isEmpty(o_sign_out) || "0".equals(o_sign_out))
                            ctv_sign_no.setChecked(false);
                        else ctv_sign_no.setChecked(true);
                        // 签到并且签退成功的状态显示
                        if (!(TextUtils.isEmpty(o_sign) || "0".equals(o_sign)) && !(TextUtils.isEmpty(o_sign_out) || "0".equals(o_sign_out)))
                            tv_course_comment.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "课表详情解析异常" + e.getMessage());
                    }
                    break;
                case REQUEST_APPLY:
                    dismissLoading();
                    try {

                        // When checkJson returns true the reply is treated as failed; returning
                        // here leaves handleMessage without reaching the break.
                        if (CheckJsonDate.checkJson(mContext, strJson)) {
                            ToastUtil.show(mContext, "预约失败");
                            return;
                        }
                        dateObj = new JSONObject(strJson);
                        String status = dateObj.optString("status");
                        // A status of "0" shows the server's info text. Any other status counts as
                        // success and closes the screen one second later through this handler's
                        // postDelayed.
                        if ("0".equals(status)) {
                            ToastUtil.show(mContext, dateObj.optString("info"));
                        } else {
                            ToastUtil.show(mContext, "预约成功");
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 1000);
                        }

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "预约异常。。" + e.getMessage());
                    }
                    break;
                // requestCollection_insert sends both its insert and its delete request with this
                // code, so replies to either one arrive here.
                case REQUEST_COLLET:
                    dismissLoading();
                    try {

                        if (CheckJsonDate.checkJson(mContext, strJson)) {
                            ToastUtil.show(mContext, "收藏失败");
                            return;
                        }
                        dateObj = new JSONObject(strJson);
                        String status = dateObj.optString("status");
                        if ("0".equals(status)) {
                            ToastUtil.show(mContext, dateObj.optString("info"));
                        } else
                            ToastUtil.show(mContext, "收藏成功");

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "收藏异常。。" + e.getMessage());
                    }
                    break;
                // Same status handling as the branch above, for replies sent with
                // REQUEST_COLLET_DELETE.
                case REQUEST_COLLET_DELETE:
                    dismissLoading();
                    try {

                        if (CheckJsonDate.checkJson(mContext, strJson)) {
                            ToastUtil.show(mContext, "取消失败");
                            return;
                        }
                        dateObj = new JSONObject(strJson);
                        String status = dateObj.optString("status");
                        if ("0".equals(status)) {
                            ToastUtil.show(mContext, dateObj.optString("info"));
                        } else
                            ToastUtil.show(mContext, "取消成功");

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "取消异常。。" + e.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_order_course_detail);
        // Binding right after setContentView fills every @Bind field; any id missing from this
        // layout makes the bind throw.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        // A missing extra gives a null o_id, which is placed in the detail request as it is.
        o_id = getIntent().getStringExtra("o_id");
        requestDetail(o_id);
        // The content area and comment button start hidden; the detail branch of the handler
        // reveals them according to the reply.
        tv_course_comment.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        back.setOnClickListener(this);
        ic_open_zxing.setOnClickListener(this);
        tv_course_comment.setOnClickListener(this);
        // The sign boxes are display-only. Users cannot toggle them, and only the detail reply and
        // the sign callback change their state.
        ctv_sign_no.setClickable(false);
        ctv_sign.setClickable(false);
        tv_course_address.setOnClickListener(this);
    }

    /**
     * Handles taps by view id for the views registered in setListeners.
     */
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_course_comment:
                //课堂评价
                Intent intent = new Intent(mContext, CourseCommentActivity.class);
                intent.putExtra("o_id", o_id);
                startActivity(intent);
                break;
            case R.id.ic_open_zxing:
                // Starts with location rather than the scanner, so the coordinates are recorded
                // before the scan result triggers the sign request.
                onStartLocaiton();
                break;

            case R.id.tv_course_address:
                // Opens the map only when the address, latitude and longitude are all non-empty. A
                // reply without o_lat leaves lat as "", so the toast is shown instead.
                if (endName != null && !"".equals(endName) && lat != null && !"".equals(lat) && lng != null && !"".equals(lng)) {
                    Intent intent1 = new Intent(mContext, PlaceActivity.class);
                    intent1.putExtra("endName", endName);
                    LogUtils.e("经纬度", "精度:" + lat + "维度" + lng);
                    intent1.putExtra("o_lat", lat);
                    intent1.putExtra("o_lng", lng);
                    startActivity(intent1);
                } else {
                    Toast.makeText(mContext, "暂无具体地址", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 请求课表详情接口
     *
     * @param o_id
     */
    private void requestDetail(String o_id) {
        // The reply is posted to handler with REQUEST_DETAIL, and the loading indicator shown here
        // is dismissed in that branch.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[o_id]", o_id);
        partmers.put("args[is_choosed]", "1");
        showLoading();
        RequestThread thread = new RequestThread(handler, "Order.detail", REQUEST_DETAIL, partmers);
    }

    /**
     * 收藏课程，isCheck 为 true 时取消收藏
     *
     * @param p_id
     * @param isCheck
     */
    private void requestCollection_insert(String p_id, boolean isCheck) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_sort]", Appl.getAppIns().getA_sort());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[o_id]", o_id);
        showLoading();
        // isCheck true calls Collection.delete and false calls Collection.insert. Either request
        // carries the user's id, sort and type plus o_id.
        if (isCheck)
            new RequestThread(handler, "Collection.delete", REQUEST_COLLET, partmers);
        else
            new RequestThread(handler, "Collection.insert", REQUEST_COLLET, partmers);
    }

    /**
     * 执行签到操作
     *
     * @param o_id
     * @param qrencode
     */
    private void requestCourseSign(String o_id, String qrencode) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[o_id]", o_id);

        partmers.put("args[mobile]", "1");
        partmers.put("args[qrencode]", qrencode);
        // Coordinates are sent only after a fix has filled them; before any fix they are empty and
        // the keys are left out.
        if (!TextUtils.isEmpty(a_lng))
            partmers.put("args[a_lng]", a_lng);
        if (!TextUtils.isEmpty(a_lat))
            partmers.put("args[a_lat]", a_lat);

        // One-element final arrays carry the chosen box and mode into the anonymous callback
        // below, which can only read final locals.
        final CheckBox cbs[] = new CheckBox[1];
        final int swtich[] = new int[1];

        // 已签到则执行签退，否则执行签到
        {
            // A set o_sign (non-empty and not "0") means the user is already signed in, so this
            // request signs out (sign_type "2", ctv_sign_no, mode 1); otherwise it signs in
            // (sign_type "1", ctv_sign, mode 0). Example: the first scan with o_sign "0" signs in,
            // the callback then stores o_sign "1", and the next scan signs out.
            String o_sign = totalDate != null ? totalDate.optString("o_sign") : "";
            if (!TextUtils.isEmpty(o_sign) && !"0".equals(o_sign)) {
                cbs[0] = ctv_sign_no;
                swtich[0] = 1;
                partmers.put("args[sign_type]", "2");
                partmers.put("args[sign_status]", "1");
            } else {
                cbs[0] = ctv_sign;
                swtich[0] = 0;
                partmers.put("args[sign_type]", "1");
                partmers.put("args[sign_status]", "1");
            }
        }
        showLoading();
        RequestThread thread = new RequestThread("Order.sign", partmers, new RequestThread.RequestResult() {
            @Override
            public void onSuccess(String json) {
                dismissLoading();
                // The chosen box is re-enabled whatever the outcome of the reply.
                cbs[0].setEnabled(true);
                try {

                    if (CheckJsonDate.checkJson(mContext, json)) {
                        ToastUtil.show(mContext, "操作失败");

                    } else {
                        JSONObject dateObj = new JSONObject(json);
                        final String status = dateObj.optString("status");
                        String toastInfo = dateObj.optString("info");
                        // An empty or "0" status counts as failure. In both branches the server's
                        // info text is preferred over the default message.
                        if (TextUtils.isEmpty(status) || "0".equals(status)) {
                            ToastUtil.show(mContext, TextUtils.isEmpty(toastInfo) ? "操作失败" : toastInfo);
                        } else {
                            ToastUtil.show(mContext, TextUtils.isEmpty(toastInfo) ? "操作成功" : toastInfo);
                            cbs[0].setChecked(true);
                            // Recording the new flag in totalDate is what makes the next scan
                            // choose the other mode. A null totalDate is first replaced by an
                            // empty object.
                            if (totalDate == null) totalDate = new JSONObject();
                            if (swtich[0] == 0)
                                totalDate.put("o_sign", "1");
                            else totalDate.put("o_sign_out", "1");

                        }
                    }
                } catch (JSONException e) {
                    ToastUtil.show(mContext, "操作失败");
                }
            }

            @Override
            public void onFail() {
                dismissLoading();
                ToastUtil.show(mContext, "操作失败");
                // Leaves the box's checked state as it was.
                cbs[0].setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored, so no sign request is sent.
        if (data != null)
            switch (requestCode) {
                case REQUEST_ZXING:
                    String qrencode = data.getStringExtra("result");
                    requestCourseSign(o_id, qrencode);
                    break;
                default:
                    break;
            }

    }

    /**
     * Request code for the scanner's activity result. It equals REQUEST_DETAIL in value, but that
     * one is a handler message code and the two are never compared.
     */
    private final int REQUEST_ZXING = 0;

    protected void onStartLocaiton() {
        // -----------location config ------------
        locationService = ((Appl) getApplication()).locationService;
        // 注册监听
        locationService.registerListener(mListener);
        // 提供client的参数设置方法
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // The listener is registered before start. The loading indicator stays up until
        // onReceiveLocation dismisses it.
        showLoading();
        locationService.start();
    }

    protected void onStopLocaiton() {
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
    }

    /**
     * Device coordinates as text, empty until a fix arrives; requestCourseSign includes them only
     * when non-empty.
     */
    String a_lat = "", a_lng = "";
    /**
     * 定位监听，获取到位置后记录经纬度并打开扫码界面
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            dismissLoading();
            // Stopping on the first callback means one fix opens the scanner once. Without it,
            // each further fix delivered here would start another scan.
            onStopLocaiton();
            // Only a non-null fix whose type code is not 167 stores the coordinates and opens the
            // scanner. Otherwise a toast is shown and no scan starts.
            if (location != null && location.getLocType() != 167) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                a_lat = location.getLatitude() + "";
                a_lng = location.getLongitude() + "";
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // The scan result comes back to onActivityResult under REQUEST_ZXING.
                startActivityForResult(intent, REQUEST_ZXING);
            } else
                ToastUtil.show(mContext, "获取位置失败");

        }
    };

}
