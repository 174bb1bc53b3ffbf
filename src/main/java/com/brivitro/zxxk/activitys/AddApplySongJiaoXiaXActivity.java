/*
 * Builds a form for requesting a rural teaching visit, reloads a saved request when an "rr_id"
 * extra is given, and sends draft, submit or review actions to the server. findViews binds views,
 * init prefills and may request details, and setListeners wires the clicks handled in widgetClick.
 * widgetClick either starts a picker activity or builds a parameter map for RequestThread. Each
 * server reply returns to ApplyHandler under its request code, and the detail reply fills the form
 * and locks it unless its status is "1". Chosen listening teachers live in checkMap, and
 * showTKTeacher turns that map into rows plus the comma-joined selectSchoolId sent with the form.
 */
package com.brivitro.zxxk.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.utils.MyCheck;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.EventMessage;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.PPWSelectRegion;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 申请送教下乡页面
 */
public class AddApplySongJiaoXiaXActivity extends BaseActivity  {
    private RelativeLayout lr_back;
    private TextView tv_apply_unit,tv_p_subject_type,tv_p_subject;
    private EditText tv_schoolrelation_name,tv_schoolrelation_phone;
    private TextView course_apply,addCourse_save,tv_apply_time,tv_apply_sk_teachername
            ,tv_apply_sk_teacherschool,tv_apply_sk_teacheraddress;
    private TextView public_project; //发布项目
    // 选择项布局
    private LinearLayout apply_teach_project,teacher_stage,teacher_type,add_learn_teacher;
    //研究主题
    private EditText et_content_theme = null;
    private TextView mTextView = null;
    //具体要求
    private EditText et_content_specification = null;
    private TextView tv_specification_count = null;

    /**
     * These request codes come back in msg.what, and ApplyHandler uses them to pick how to parse
     * each reply.
     */
    private static final int REQUEST_ADDAPPLY = 0;// 添加申请使用的 请求标记
    private static final int REQUEST_APPLYDETAIL = 1;//申请详情 请求标记
    private static final int REQUEST_EXAMINEAPPLY = 2; //审核申请使用 请求标记
    /**
     * The picker codes are matched in onActivityResult. CODE_LEARN_REACHER has no case there,
     * because that selection returns through EventBus instead.
     */
    private static final int SELECT_TEACHER = 200;//选择送教教师标记
    private static final int CODE_XUEDUAN = 201; //选择学段标记
    private static final int CODE_SUBJECT = 202;//选择学科标记
    /**
     * Caps are in weighted units from calculateLength, not raw characters, so up to 1600 ASCII
     * characters fit within 800.
     */
    private static final int SPECIFICATION_MAX_COUNT = 800;// 具体要求最大输入字数
    private static final int CODE_LEARN_REACHER = 203; //选择受教老师标记
    private static final int CONTENT_THEME_MAX_COUNT = 50;// 研修主题最大输入字数

    private LinearLayout llay_oprate; // 审核、提交整体布局
    /**
     * The required-field markers are hidden once a loaded request is locked for viewing.
     */
    private ImageView iv_17,iv_18,iv_19,iv_teacher_list; //必填点标记

    /**
     * Keys are teacher a_id values. Values are strings such as "{schoolname:Name,a_mobile:无}",
     * which showTKTeacher parses as JSON and the delete dialog matches by exact equality.
     */
    private Map<String, String> checkMap;//已选中老师列表
    private LinearLayout ll_selected_school; //已选教师布局

    /**
     * This school stage code is sent as rr_school_type. It is set by the stage picker or by the
     * detail reply.
     */
    String pridecode = "";//学段id
    /**
     * This subject id is sent as su_pid. It must be non-empty before the listening-teacher list
     * opens, and the ids "50" and "17" also need su_tltle.
     */
    String subjectValue = "";//学科id
    /**
     * Being static, this value is shared by every instance of this activity. It is written just
     * before an audit request and read by the audit reply to choose which controls remain.
     */
    private static int is_consent = 0; //0：未确认同意与否，1：不同意，2：同意
    private String su_tltle = ""; //学科补充名称
    /**
     * It stays empty for a new form. The detail reply sets it, and showTKTeacher allows deleting
     * rows only when it is not "2", "3" or "4".
     */
    private String rr_status = "";//状态
    private String rr_id = "";//申请id
    private String sk_teacherId = "";//送教老师id
    private String sk_teacher_eduId = "";//送教老师教育id
    private String schoolName = "";//教师列表名
    private String s_id = "";
    private String s_region = "";
    /**
     * This holds the comma-joined keys of checkMap, e.g. "5,9". showTKTeacher rebuilds it, and
     * checkInput requires it to be non-empty on submit.
     */
    private String selectSchoolId = "";//教师列表id
    private String s_title = "";
    private String p_id = ""; //项目id

    private HorizontalScrollView scroll;

    private AlertDialog alertDialog;

    /**
     * It is created during activity construction with the no-argument constructor, so it uses the
     * main looper and reply handling may update views directly.
     */
    private ApplyHandler handler = new ApplyHandler();

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_addapply_sjxx);

        checkMap = new HashMap<>();
        // Registration happens before any picker can post a selection, and onDestroy undoes it.
        EventBus.getDefault().register(this);

        lr_back = (RelativeLayout) findViewById(R.id.lr_back);
        tv_apply_unit = (TextView) findViewById(R.id.tv_apply_unit);
        tv_p_subject_type = (TextView) findViewById(R.id.tv_p_subject_type);
        tv_p_subject = (TextView) findViewById(R.id.tv_p_subject);
        tv_schoolrelation_name = (EditText) findViewById(R.id.tv_schoolrelation_name);
        tv_schoolrelation_phone = (EditText) findViewById(R.id.tv_schoolrelation_phone);
        course_apply = (TextView) findViewById(R.id.course_apply);
        addCourse_save = (TextView) findViewById(R.id.addCourse_save);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);

        tv_apply_sk_teachername = (TextView) findViewById(R.id.tv_apply_sk_teachername);
        tv_apply_sk_teacherschool = (TextView) findViewById(R.id.tv_apply_sk_teacherschool);
        tv_apply_sk_teacheraddress = (TextView) findViewById(R.id.tv_apply_sk_teacheraddress);

        public_project = (TextView) findViewById(R.id.public_project);

        //必填点
        iv_17 = (ImageView) findViewById(R.id.iv_17);
        iv_18 = (ImageView) findViewById(R.id.iv_18);
        iv_19 = (ImageView) findViewById(R.id.iv_19);
        iv_teacher_list = (ImageView) findViewById(R.id.iv_teacher_list);

        apply_teach_project = (LinearLayout) findViewById(R.id.apply_teach_project);
        teacher_stage = (LinearLayout) findViewById(R.id.teacher_stage);
        teacher_type = (LinearLayout) findViewById(R.id.teacher_type);
        add_learn_teacher = (LinearLayout) findViewById(R.id.add_learn_teacher);//受教老师列表入口
        scroll = (HorizontalScrollView)findViewById(R.id.scro);
        llay_oprate = (LinearLayout) findViewById(R.id.llay_oprate);

        ll_selected_school = (LinearLayout) findViewById(R.id.ll_selected_school);
        ll_yanjiuzhuti = (LinearLayout)findViewById(R.id.ll_yanjiuzhuti);
        ll_jutiyaoqiu = (LinearLayout)findViewById(R.id.ll_jutiyaoqiu);

        et_content_theme = (EditText) findViewById(R.id.et_content_theme);
        // The watchers are attached before init runs. Text set later by the detail reply therefore
        // also passes the length caps and refreshes the counters.
        et_content_theme.addTextChangedListener(mTextWatcher);
        et_content_theme.setSelection(et_content_theme.length());
        mTextView = (TextView) findViewById(R.id.content_theme_count);
        et_content_specification = (EditText) findViewById(R.id.et_content_specification);
        et_content_specification.addTextChangedListener(specificationTextWatcher);
        et_content_specification.setSelection(et_content_specification.length());
        tv_specification_count = (TextView) findViewById(R.id.content_specification_count);
        // The contact name field refuses input containing digits.
        setEditTextInhibitInputSpeChat(tv_schoolrelation_name);
    }

    @Override
    protected void init() {
        // The default unit is the logged-in account's name. A detail reply later replaces it with
        // the request's school title.
        tv_apply_unit.setText(Appl.getAppIns().getAuth_name());

        // An "rr_id" extra means a saved request. Its counters start hidden and the detail is
        // fetched; the reply arrives after init finishes and overwrites the fields set below,
        // including the date.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("rr_id"))){
            rr_id = getIntent().getStringExtra("rr_id");

            mTextView.setVisibility(View.GONE);
            tv_specification_count.setVisibility(View.GONE);

            requestApply(rr_id);
        }

        // A new request shows the current day formatted as year-month-day with hyphens.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        tv_apply_time.setText(formatter.format(curDate));

        // Account type "1" reviews requests. Its two buttons are relabelled disagree and agree,
        // and widgetClick sends audit statuses instead of saving or submitting.
        if (Appl.getAppIns().getA_type().equals("1")) {
            addCourse_save.setText("不同意");
            course_apply.setText("同意");
        }

        p_id = getIntent().getStringExtra("p_id"); //项目id
        // A non-empty project id other than "0" hides the whole operation bar, so the form can
        // only be viewed.
        if (!TextUtils.isEmpty(p_id) && !p_id.equals("0")){
            llay_oprate.setVisibility(View.GONE);
        }

        // Both counters show the current weighted length, which is 0 for a new, empty form.
        setThemeLeftCount();//显示输入字数
        setSpecificationLeftCount();

    }

    @Override
    protected void setListeners() {
        apply_teach_project.setOnClickListener(this);
        teacher_stage.setOnClickListener(this);
        teacher_type.setOnClickListener(this);
        add_learn_teacher.setOnClickListener(this);
        lr_back.setOnClickListener(this);
        course_apply.setOnClickListener(this);
        addCourse_save.setOnClickListener(this);
        public_project.setOnClickListener(this);

        // Each counter is visible only while its field has focus.
        et_content_theme.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    mTextView.setVisibility(View.GONE);
                } else {
                    mTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        et_content_specification.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    tv_specification_count.setVisibility(View.GONE);
                } else {
                    tv_specification_count.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                this.finish();
                break;
            // For account type "1", this sends audit status "4". Other accounts save a draft with
            // status "1", which skips most validation.
            case R.id.addCourse_save: //暂存/不同意按钮点击事件
                if (Appl.getAppIns().getA_type().equals("1")) {
                    is_consent = 1;
                    ExamineApply("4");
                } else {
                    submitApply("1");
                }
                break;
            // For account type "1", this sends audit status "3". Other accounts submit with status
            // "2", but only after checkInput passes.
            case R.id.course_apply: //提交/同意按钮点击事件
                if (Appl.getAppIns().getA_type().equals("1")) {
                    is_consent = 2;
                    ExamineApply("3");
                } else {
                    submitApply("2");
                }
                break;
            case R.id.apply_teach_project:  //选择送教教师
                Intent intentteacher = new Intent(this, SelectTeacher.class);
                intentteacher.putExtra("sk_sjxx", "1");
                startActivityForResult(intentteacher, SELECT_TEACHER);
                break;
            case R.id.teacher_stage:    //选择学段
                Intent intentxueduan = new Intent(this, SelectXueDuan.class);
                startActivityForResult(intentxueduan, CODE_XUEDUAN);
                break;
            case R.id.teacher_type: //选择学科
                Intent intentSubject = new Intent(this, SelectSubject.class);
                startActivityForResult(intentSubject, CODE_SUBJECT);
                break;
            // The current selection is passed so the list can show it as checked. Opening is
            // refused until a subject has been chosen.
            case R.id.add_learn_teacher:    //受教老师列表
                Intent intentLearnTeacher = new Intent(this, LearnTeacherListActivity.class);
                intentLearnTeacher.putExtra("checkMap", (Serializable) checkMap);
                if (!TextUtils.isEmpty(subjectValue)){
                    startActivityForResult(intentLearnTeacher, CODE_LEARN_REACHER);
                } else {
                    ToastUtil.show(this, "请先选择学科");
                }

                break;
            // The request's school, region, listening teachers, stage and subject go to the
            // project creation screen, and this screen then finishes so it is not returned to.
            case R.id.public_project: //发布项目
                Intent intent = new Intent(this, TecherCreateProjectActivity.class);
                intent.putExtra("rr_id", rr_id);
                intent.putExtra("s_id", s_id);
                intent.putExtra("s_region", s_region);
                intent.putExtra("rr_tk_teacher_id", selectSchoolId);
                intent.putExtra("xueduan", tv_p_subject_type.getText().toString());
                intent.putExtra("xueke", tv_p_subject.getText().toString());
                intent.putExtra("rr_school_type", pridecode);
                intent.putExtra("su_pid", subjectValue);
                intent.putExtra("su_title", su_tltle);
                intent.putExtra("s_title", s_title);
                startActivity(intent);

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * ThreadMode.POSTING delivers on the thread that posts the event. Only events flagged as
     * school selections are handled, and the event's map replaces checkMap.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(EventMessage event) {
        boolean school = event.isSchool();
        if (school) {
            // It is cleared here because the empty-map branch never calls showTKTeacher, which
            // would otherwise rebuild it.
            selectSchoolId = "";
            checkMap = event.getCheckMap();
            if (checkMap.size() > 0) {
                showTKTeacher(checkMap);
            } else {
                ll_selected_school.removeAllViews();
                scroll.setVisibility(View.GONE);
            }

        }
    }

    /***
     * 审核申请
     *
     * @param s
     */

    private void ExamineApply(String s) {
        // This sends the reviewer's decision for rr_id: s is "3" for agree or "4" for disagree, as
        // chosen in widgetClick. The account type and backbone category are included, and the
        // reply is handled under REQUEST_EXAMINEAPPLY.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[rr_id]", rr_id);//申请ID
        partmers.put("args[rr_status]", s);
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());//账号类型
        partmers.put("args[a_backbone_category]", Appl.getAppIns().getA_backbone_category()); //骨干类型
        LogUtils.i("meiyu", "" + partmers);
        showLoading();
        new RequestThread(handler, "RuralRequisition.audit", REQUEST_EXAMINEAPPLY, partmers);
    }

    /***
     * 添加申请使用
     */

    private void submitApply(String rr_status) { //1暂存2提交
        // Submitting (status "2") runs full validation. A draft (status "1") checks only the
        // phone, and only when one has been typed, so a partly filled form can still be saved.
        if (rr_status.equals("2")){ //提交时验证是否输入有效
            Boolean is_input = checkInput();
            if (!is_input){ return;}
        }

        if (rr_status.equals("1") && !TextUtils.isEmpty(tv_schoolrelation_phone.getText().toString())) { //暂存时手机号码格式错误则阻止提交
            Boolean is_Phone = checkPhone(tv_schoolrelation_phone.getText().toString());
            if (!is_Phone){
                ToastUtil.show(mContext, "请填写正确的电话号码");
                return;
            }
        }

        // Draft and submit use the same endpoint and the same fields. Listening teachers go as the
        // comma-joined selectSchoolId.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_account]", Appl.getAppIns().getA_account());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[s_id]", Appl.getAppIns().getS_id());
        partmers.put("args[rr_teacher_id]", sk_teacherId);
        partmers.put("args[rr_teacher_account]", sk_teacher_eduId);
        partmers.put("args[rr_school_type]", pridecode);
        partmers.put("args[rr_tk_teacher_id]", selectSchoolId);
        partmers.put("args[rr_research_topics]", et_content_theme.getText().toString());
        partmers.put("args[rr_requirement]", et_content_specification.getText().toString());
        partmers.put("args[rr_status]", rr_status);
        partmers.put("args[su_pid]", subjectValue);
        partmers.put("args[su_title]", su_tltle);
        LogUtils.i("meiyu",su_tltle);
        partmers.put("args[rr_realname]", tv_schoolrelation_name.getText().toString());
        partmers.put("args[rr_mobile]", tv_schoolrelation_phone.getText().toString());

        // rr_id is added only for a loaded request. A new form has an empty rr_id, so the key is
        // left out.
        if (!TextUtils.isEmpty(rr_id)) {
            partmers.put("args[rr_id]", rr_id);
        }

        LogUtils.i("meiyu", "" + partmers);
        showLoading();
        new RequestThread(handler, "RuralRequisition.insert", REQUEST_ADDAPPLY, partmers);
    }

    /**
     * Fields are checked in a fixed order and checking stops at the first failure with one toast.
     * The result is true only when every field is filled and the phone passes MyCheck.isTel.
     */
    private Boolean checkInput() { //提交时验证数据是否输入有效
        Boolean b;

        if (TextUtils.isEmpty(tv_apply_sk_teachername.getText().toString())) {
            ToastUtil.show(mContext, "请选择授课授课教师");
            b = false;
        } else if (TextUtils.isEmpty(tv_p_subject_type.getText().toString())) {
            ToastUtil.show(mContext, "请选择授课学段");
            b = false;
        } else if (TextUtils.isEmpty(tv_p_subject.getText().toString())) {
            ToastUtil.show(mContext, "请选择授课学科");
            b = false;
        } else if (subjectValue.equals("50") && TextUtils.isEmpty(su_tltle) ||
                subjectValue.equals("17") && TextUtils.isEmpty(su_tltle)) {
            ToastUtil.show(mContext, "请完善授课学科");
            b = false;
        } else if (TextUtils.isEmpty(selectSchoolId)) {
            ToastUtil.show(mContext, "请选择听课教师");
            b = false;
        } else if (TextUtils.isEmpty(et_content_theme.getText().toString())) {
            ToastUtil.show(mContext, "请填写研修主题");
            b = false;
        } else if (TextUtils.isEmpty(et_content_specification.getText().toString())) {
            ToastUtil.show(mContext, "请填写具体要求");
            b = false;
        } else if (TextUtils.isEmpty(tv_schoolrelation_name.getText().toString())) {
            ToastUtil.show(mContext, "请填写学校联系人姓名");
            b = false;
        } else if (TextUtils.isEmpty(tv_schoolrelation_phone.getText().toString())) {
            ToastUtil.show(mContext, "请填写学校联系人电话");
            b = false;
        } else {
            Boolean is_Phone = checkPhone(tv_schoolrelation_phone.getText().toString());
            if (!is_Phone){
                ToastUtil.show(mContext, "请填写正确的电话号码");
                b = false;
            } else {
                b = true;
            }
        }

        return b;
    }

    /**
     * 申请详情
     *
     * @param rr_id 申请Id
     */

    private void requestApply(String rr_id) {
        // This loads a saved request by id, and the reply is parsed under REQUEST_APPLYDETAIL.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[rr_id]", rr_id);
        showLoading();
        LogUtils.i("meiyu", "" + partmers);
        new RequestThread(handler, "RuralRequisition.detail", REQUEST_APPLYDETAIL, partmers);
    }

    private class ApplyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_ADDAPPLY: //申请送教下乡
                    try {
                        JSONObject date = new JSONObject(strJson);
                        LogUtils.e("meiyu", "" + date);
                        // Status "0" marks a failure. Any <br> tags in the error are replaced by
                        // two spaces so the toast shows plain text.
                        if ("0".equals(date.optString("status"))) {
                            String error = date.optString("error").replaceAll("<br>", "  ");
                            ToastUtil.show(mContext, error);
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            // After success the activity finishes 2000 ms later, leaving time to
                            // read the toast.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() { //关闭本页面
                                    mContext.finish();
                                }
                            }, 2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_APPLYDETAIL: //申请详情
                    try {
                        JSONObject date = new JSONObject(strJson);
                        LogUtils.e("meiyu", date + "meiyu");
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                        } else {

                            // The values stored here are reused later by submitApply, the publish
                            // button and showTKTeacher.
                            rr_status = date.optString("rr_status");//状态
                            s_id = date.optString("s_id");
                            s_region = date.optString("s_region"); //学校完整区域值

                            subjectValue = date.optString("su_pid");//学科ID
                            sk_teacherId = date.optString("rr_teacher_id");//送教老师id
                            sk_teacher_eduId = date.optString("rr_teacher_account");//送教老师教育id
                            tv_apply_unit.setText(date.optString("s_title"));//学校名称
                            s_title = date.optString("s_title");
                            pridecode = date.optString("rr_school_type"); //学段
                            // getSchoolTypeKey turns the stage code back into its display label.
                            tv_p_subject_type.setText(SelectXueDuan.getSchoolTypeKey(pridecode));

                            // For "50" and "17", the label is a prefix joined to the supplementary
                            // title, which is also kept in su_tltle. For other subjects, an empty
                            // or literal "null" title shows blank and su_tltle is left unchanged.
                            if (subjectValue.equals("50")){
                                tv_p_subject.setText("其他-" + date.optString("su_title"));
                                su_tltle = date.optString("su_title");
                            } else if (subjectValue.equals("17")){
                                tv_p_subject.setText("外语-" + date.optString("su_title"));
                                su_tltle = date.optString("su_title");
                            } else {
                                LogUtils.i("meiyu", date.optString("su_title"));
                                if (date.optString("su_title").equals("null") || TextUtils.isEmpty(date.optString("su_title"))){
                                    tv_p_subject.setText("");
                                } else {
                                    tv_p_subject.setText(date.optString("su_title"));
                                }
                            }

                            et_content_theme.setText(date.optString("rr_research_topics"));//研究主题
                            et_content_specification.setText(date.optString("rr_requirement"));//具体要求
                            tv_schoolrelation_name.setText(date.optString("rr_realname")); //联系人
                            tv_schoolrelation_phone.setText(date.optString("rr_mobile")); //电话号码
                            tv_apply_time.setText(date.optString("apply_time")); //申请时间

                            // If rr_teacher_info is absent, optJSONObject returns null and the
                            // next line throws a NullPointerException. The catch below then skips
                            // the rest of this branch, including the teacher list and the
                            // lock-down.
                            JSONObject jsonObject = date.optJSONObject("rr_teacher_info");//送教老师信息
                            tv_apply_sk_teachername.setText(jsonObject.optString("teacher_realname"));
                            tv_apply_sk_teacheraddress.setText(jsonObject.optString("teacher_qx"));
                            tv_apply_sk_teacherschool.setText(jsonObject.optString("teacher_school"));

                            // checkMap is rebuilt in the same string format the listening-teacher
                            // list uses. An empty mobile becomes the placeholder "无", which
                            // showTKTeacher later displays as blank.
                            JSONArray jsonArray = date.optJSONArray("rr_tk_teacher_info");//听课教师列表信息
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                String a_id = object.optString("a_id");
                                // getString, unlike optString, throws JSONException when
                                // teacher_mobile is missing. That exception ends the branch in the
                                // catch below.
                                String teacher_mobile = object.getString("teacher_mobile");
                                if (TextUtils.isEmpty(teacher_mobile)){
                                    teacher_mobile = "无";
                                }
                                String value = "{schoolname:"+object.optString("teacher_realname")+",a_mobile:"+teacher_mobile+"}";
                                checkMap.put(a_id, value);
                            }
                            showTKTeacher(checkMap);//显示已选听课教师列表

                            // Status "1" (a draft) leaves the form editable. Account type "11"
                            // loses the operation bar. Statuses other than "2" swap the two action
                            // buttons for publish, and "4" hides the whole bar.
                            if (!rr_status.equals("1")) { //非暂存状态只显示信息并限制操作
                                if (Appl.getAppIns().getA_type().equals("11")) {
                                    llay_oprate.setVisibility(View.GONE); //该账号类型不能操作审核和发布项目
                                }
                                if (!rr_status.equals("2")) { //已审核或已指派项目不能再操作
                                    addCourse_save.setVisibility(View.GONE);
                                    course_apply.setVisibility(View.GONE);
                                    public_project.setVisibility(View.VISIBLE);

                                    if (rr_status.equals("4")) { //状态4时隐藏整个操作区
                                        llay_oprate.setVisibility(View.GONE);
                                    }
                                }

                                // Once locked, the inputs and pickers are disabled and the
                                // required markers hidden, so only viewing remains.
                                tv_schoolrelation_phone.setEnabled(false);
                                tv_schoolrelation_name.setEnabled(false);
                                et_content_specification.setEnabled(false);
                                et_content_theme.setEnabled(false);
                                apply_teach_project.setEnabled(false);
                                teacher_stage.setEnabled(false);
                                teacher_type.setEnabled(false);
                                add_learn_teacher.setEnabled(false);
                                iv_17.setVisibility(View.GONE);
                                iv_18.setVisibility(View.GONE);
                                iv_19.setVisibility(View.GONE);
                                iv_teacher_list.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    }

                    break;

                case REQUEST_EXAMINEAPPLY: //审核申请
                    try {
                        JSONObject date = new JSONObject(strJson);
                        LogUtils.e("meiyu", "" + date);
                        // On failure is_consent returns to 0, so a later reply does not act on a
                        // stale decision.
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("error"));
                            is_consent = 0;
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            addCourse_save.setVisibility(View.GONE);
                            course_apply.setVisibility(View.GONE);
                            // A disagreement hides the whole bar, while an agreement reveals
                            // publish. In either case the screen closes after 1000 ms.
                            if (is_consent == 1) {
                                llay_oprate.setVisibility(View.GONE);
                            } else if (is_consent == 2) {
                                public_project.setVisibility(View.VISIBLE);
                            }
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    private Boolean checkPhone(String num){ //验证电话号码是否合法
        Boolean is_phone;
        // This only wraps MyCheck.isTel, boxing its result for the callers above.
        if (MyCheck.isTel(num)){
            is_phone = true;
        } else {
            is_phone = false;
        }

        return is_phone;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing, and resultCode is never examined.
        if (data != null) {
            switch (requestCode) {
                case SELECT_TEACHER:    //送教老师

                    // The teacher picker returns the display name in "key" and the id in "value",
                    // plus account, school and region code. PPWSelectRegion.getRegionValue turns
                    // the region code into text.
                    String name = data.getStringExtra("key");
                    sk_teacherId = data.getStringExtra("value");
                    sk_teacher_eduId = data.getStringExtra("a_account");
                    tv_apply_sk_teachername.setText(name);

                    tv_apply_sk_teacherschool.setText(data.getStringExtra("s_title"));
                    tv_apply_sk_teacheraddress.setText(PPWSelectRegion.getRegionValue(data.getStringExtra("a_region")));
                    break;

                case CODE_XUEDUAN:
                    // The stage picker returns its label in "key" and its code in "value".
                    String su_period = data.getStringExtra("key");
                    pridecode = data.getStringExtra("value");
                    tv_p_subject_type.setText(su_period);

                    break;
                case CODE_SUBJECT:
                    // The subject picker returns its label in "key" and its id in "value". For
                    // example, label "外语" with title "X" shows "外语-X".
                    String subject = data.getStringExtra("key");
                    subjectValue = data.getStringExtra("value");
                    // The sub-title extra is present only for subjects that need one. When it is
                    // absent, su_tltle is cleared.
                    if (data.getStringExtra("su_tltle") != null) {
                        su_tltle = data.getStringExtra("su_tltle");
                        tv_p_subject.setText(subject + "-" + su_tltle);
                    } else {
                        su_tltle = "";
                        tv_p_subject.setText(subject);
                    }
                    break;
            }

        }
    }

    /**
     * Both the rows and selectSchoolId are rebuilt from ck on every call, so callers must pass the
     * full current selection. For keys "5" and "9" the id becomes "5,9", in map iteration order.
     * The strip is made visible even when ck is empty.
     */
    public void showTKTeacher(Map<String, String> ck) { //显示已选中老师列表
        selectSchoolId = "";

        scroll.setVisibility(View.VISIBLE);
        ll_selected_school.removeAllViews();

        LogUtils.i("meiyu", "" + ck.size());
        int i= 0;

        for (Map.Entry<String,String> check : ck.entrySet()) //循环取出已选中老师
        {
            schoolName = schoolName + check.getValue() + ",";
            i++;
            // The counter i reaches ck.size() only at the last entry, so commas appear only
            // between ids.
            if (i == ck.size()) {
                selectSchoolId = selectSchoolId + check.getKey();
            } else {
                selectSchoolId = selectSchoolId + check.getKey() + ",";
            }


            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tkteacherlist, null);

            TextView teacher_name = (TextView) view.findViewById(R.id.teacher_name);
            TextView teacher_phone = (TextView) view.findViewById(R.id.teacher_phone);

            try {
                // org.json accepts the unquoted keys and values of the stored format, so
                // "{schoolname:Name,a_mobile:无}" parses. A parse failure leaves that row's texts
                // as inflated.
                JSONObject jsonObject = new JSONObject(check.getValue());
                teacher_name.setText(jsonObject.optString("schoolname"));
                if (jsonObject.optString("a_mobile").equals("无")){
                    teacher_phone.setText("");
                } else {
                    teacher_phone.setText(jsonObject.optString("a_mobile"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Rows get a delete handler only while the request is new or a draft.
            if (!rr_status.equals("2") && !rr_status.equals("3") && !rr_status.equals("4")) { //待提交审核状态点击事件
                onClack(view, true, check.getValue());
            }

            ll_selected_school.addView(view);
        }
    }

    //设置点击事件
    private void onClack(View textView, final boolean bbb, final String string) {
        //使控件可以被点击
        textView.setClickable(true);
        //为控件添加点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            // A tap opens the delete confirmation, carrying the row's stored value string so the
            // matching key can be found.
            @Override
            public void onClick(View v) {
                diaLog(bbb, string);
            }
        });
    }

    /***
     * 弹出dialog
     */
    private void diaLog(final boolean bb, final String string) { //弹出选择框
        LogUtils.i("meiyu", string);

        // The title is always set, but the message appears only when bb is true.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        alertDialog = builder.create();

        builder.setTitle("提示");
        if (bb) {
            builder.setMessage("确定要删除该教师吗");
        }
        // The button labelled 取消 only dismisses. The one labelled 确认 performs the removal.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This looks for the checkMap key whose value equals the tapped row's string; if
                // two entries share an identical value, the last one iterated wins. With no match,
                // key stays "", and the rows are then rebuilt from the updated map.
                if (bb) { //是否点击删除
                    String key = "";
                    for (Map.Entry<String, String> entry : checkMap.entrySet()) { //循环得到点击删除教师的id
                        System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
                        if (entry.getValue().equals(string)) {
                            key = entry.getKey();
                        }
                    }

                    checkMap.remove(key); //移除
                    LogUtils.i("meiyu", "" + String.valueOf(checkMap));
                    showTKTeacher(checkMap); //刷新已选老师列表
                }

                alertDialog.dismiss();
            }
        });
        builder.show();
    }

    private LinearLayout ll_yanjiuzhuti,ll_jutiyaoqiu;
    /**
     * 研修主题输入最大字数控制
     *
     * @function:自定义输入长度过滤
     * 中文算长度1，英文按0.5算长度
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // These hold the cursor positions read at the start of afterTextChanged.
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cursor is read first, then the watcher is removed so the deletions below do not
            // re-enter this method.
            editStart = et_content_theme.getSelectionStart();
            editEnd = et_content_theme.getSelectionEnd();

            et_content_theme.removeTextChangedListener(mTextWatcher);

            // One character before the cursor is deleted at a time until the weighted length fits
            // 50. For example, 49 Chinese characters followed by pasted "xyz" weigh 50.5, which
            // rounds to 51, so "z" is removed and the result is exactly 50.
            while (calculateLength(s.toString()) > CONTENT_THEME_MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }

            // The cursor is restored to the trimmed position and the watcher re-attached before
            // the counter refreshes.
            et_content_theme.setSelection(editStart);
            et_content_theme.addTextChangedListener(mTextWatcher);

            setThemeLeftCount();//显示输入字数
        }

    };
    // 具体要求输入最大字数控制
    private TextWatcher specificationTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This trims exactly as the theme watcher does, but up to the 800 cap.
            editStart = et_content_specification.getSelectionStart();
            editEnd = et_content_specification.getSelectionEnd();

            et_content_specification
                    .removeTextChangedListener(specificationTextWatcher);
            while (calculateLength(s.toString()) > SPECIFICATION_MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            et_content_specification.setSelection(editStart);

            et_content_specification.addTextChangedListener(specificationTextWatcher);
            setSpecificationLeftCount();

        }
    };

    /**
     * 统计字数:
     * ASCII字符（英文、数字、符号）算0.5，其他字符（如中文）算1，结果四舍五入
     *
     * @param c
     * @return
     */

    private long calculateLength(CharSequence c) {
        // Character codes 1 to 126 count 0.5 and all others count 1, and the total is rounded by
        // Math.round. For example, "ab中" gives 0.5+0.5+1=2, and "abc" gives 1.5, which rounds to
        // 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setThemeLeftCount() {
        // The counter shows the weighted length already used, not the amount remaining.
        mTextView.setText(String.valueOf(getThemeInputCount()));

    }

    private long getThemeInputCount() {
        return calculateLength(et_content_theme.getText().toString());
    }

    private void setSpecificationLeftCount() {
        tv_specification_count.setText(String.valueOf(getSpecificationInputCount()));

    }

    private long getSpecificationInputCount() {
        return calculateLength(et_content_specification.getText().toString());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in findViews, so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 将EditText设置成不能输入数字
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // The whole inserted chunk is rejected when it contains any digit, e.g. pasting "ab1"
        // inserts nothing. Returning null accepts the input unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[0123456789]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                else return null;
            }
        };
        // setFilters replaces any filters already on the field, including a length limit defined
        // in the layout.
        editText.setFilters(new InputFilter[]{filter});
    }
}
