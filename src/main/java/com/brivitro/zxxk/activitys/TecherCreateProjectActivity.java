/*
 * Drives a form for creating, editing, submitting and cancelling a project record, filled partly
 * from intent extras and partly from remote replies. findViews binds the views and starts a
 * profile request through send2web, plus a detail request when a p_id extra is present. init
 * copies the remaining extras into fields and builds the attachment adapter that later calls use.
 * Replies come back as Handler messages to TeacherHandler and MHandler, and the detail reply ends
 * in showStatusByUser, which decides which fields stay editable. Picker activities return codes
 * such as pridecode, subjectValue, training, p_trainee and p_start_time through onActivityResult,
 * and checkInput tests and requestSaveProject sends those fields, not the visible labels.
 */
package com.brivitro.zxxk.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.datepick.TimeSelecter1;
import com.datepick.Time_Confirm1;
import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.ClassAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.BitmapUtil;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.PhotoInfo;
import com.brivitro.zxxk.utils.TeacherInfo;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.utils.UniversalImageLoadTool;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.RotateImageViewAware;
import com.brivitro.zxxk.viewutils.LazyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most form values are kept twice: as display text in a bound view and as a code in a String
 * field, and the code fields are what get validated and sent.
 */
public class TecherCreateProjectActivity extends BaseActivity {

    /**
     * These values are also the Message.what of replies to mHandler, so each must stay distinct: 0
     * is the save reply, 11 the detail reply and 12 the remove reply.
     */
    private static final int REQUEST_SAVE_PROJECT = 0;
    private static final int REQUEST_PROJECT_DETAIL = 11;
    private static final int REQUEST_PROJECT_REMOVE = 12;
    @Bind(R.id.tv_p_summary)
    EditText tv_p_summary;
    @Bind(R.id.tv_p_target)
    EditText tv_p_target;
    @Bind(R.id.tv_p_title)
    EditText tv_p_title;
    @Bind(R.id.iv_project_cover)
    ImageView iv_add_cover;
    //选择学段
    @Bind(R.id.tv_xueduan)
    EditText tv_xueduan;
    @Bind(R.id.addCourse_save)
    TextView addCourse_save;
    @Bind(R.id.course_apply)
    TextView course_apply;
    @Bind(R.id.tv_remove)
    TextView tv_remove;
    /**
     * Holds the school-type code, not its label. init sets it from the rr_school_type extra, the
     * detail reply sets it from p_school_type, and the SelectXueDuan result replaces it.
     * checkInput refuses to continue while it is empty or null, and it is sent as p_school_type
     * and handed to SelectSubject.
     */
    String pridecode = "";
    @Bind(R.id.et_p_subject)
    EditText et_p_subject;
    @Bind(R.id.tv_p_subject)
    EditText tv_p_subject;
    //选择受训对象
    @Bind(R.id.et_p_trainee)
    EditText et_p_trainee;
    /**
     * Request code handed to PermissionUtils.requestStoragePermissions when the cover is tapped
     * without storage permission; it has the same number as CODE_SUBJECT but goes to a permission
     * request, not to startActivityForResult.
     */
    private final int PHOTO = 101;
    /**
     * Cover image sent as the p_cover_ext file part. It is set when the user picks a picture and
     * also by finshSelect after an existing cover has loaded, so resaving an existing project
     * still attaches a cover; while it is null no file part is added.
     */
    private File file = null;
    /**
     * Last region chosen, with the display text under "key" and the region code under "value"; the
     * code is copied into p_region, which checkInput requires and requestSaveProject sends.
     */
    private Map<String, String> mapRegion;
    @Bind(R.id.et_region)
    EditText et_region;
    private String p_region = "";
    @Bind(R.id.rl_region)
    LinearLayout rl_region;
    /**
     * Paths returned by the image selector; only the first entry is used for the cover, while
     * request code 58 turns every entry into an attachment.
     */
    private ArrayList<String> mSelectPath;
    @Bind(R.id.tv_number_max)
    EditText tv_number_max;
    @Bind(R.id.tv_number_min)
    TextView tv_number_min;
    /**
     * Receives the save, detail and remove replies, told apart by Message.what.
     */
    private MHandler mHandler = new MHandler();
    @Bind(R.id.tv_xueke)
    EditText tv_xueke;
    @Bind(R.id.tv_time)
    EditText tv_time;
    @Bind(R.id.tv_p_address)
    EditText tv_p_address;
    @Bind(R.id.et_t_emial)
    EditText et_t_emial;
    @Bind(R.id.et_t_mobliee)
    EditText et_t_mobliee;
    @Bind(R.id.hours)
    LinearLayout hours;
    @Bind(R.id.time_audit)
    LinearLayout time_audit;
    @Bind(R.id.zidongfabu)
    TextView zidongfabu;
    // -------activity的标题--------------------
    @Bind(R.id.tv_back_title)
    TextView tv_back_title;
    @Bind(R.id.apply_detail)
    TextView apply_detail;
    @Bind(R.id.quji_time)
    TextView quji_time;
    @Bind(R.id.shiji1_time)
    TextView shiji1_time;
    @Bind(R.id.shiji2_time)
    TextView shiji2_time;
    @Bind(R.id.xiugai_time)
    TextView xiugai_time;
    @Bind(R.id.chuci_time)
    TextView chuci_time;
    @Bind(R.id.xuexiao_time)
    TextView xuexiao_time;
    // -------接收课程进来的ID-------------
    private String p_id;
    //    -----------预发布时间--------------------
    private String p_pre_release_time;
    //    -------------选择活动形式-----------
    @Bind(R.id.tv_form1)
    EditText tv_form1;
    /**
     * Trainee-type code, set by the SelectTraineeType result ("trainee" extra) or by the detail
     * reply; the text in et_p_trainee is only its label. training plays the same role for the
     * training mode.
     */
    String p_trainee = "";
    String p_ready_time = "";

    String training = "";
    // -------------选择学科------------------
    String subjectValue = "";

    //    ------------任课教师-----
    @Bind(R.id.tv_teacher)
    EditText tv_teacher;
    @Bind(R.id.et_p_sex)
    EditText et_p_sex;
    @Bind(R.id.et_p_backbone)
    TextView et_p_backbone;
    /**
     * Teacher id taken from p_teacher_id in the detail reply; requestSaveProject builds
     * p_teacher_id from Appl's auth id rather than from this field.
     */
    String teacher_id = "";
    private String i_id;
    @Bind(R.id.et_p_attend)
    EditText et_p_attend;
    @Bind(R.id.tv_ready_time)
    EditText tv_ready_time;
    //    ----预备开课时间--------------------------
    private static final int CODE_READY_TIME = 109;

    /**
     * The same list object is given to ClassAdapter, and showResource appends loaded attachments
     * to it before building a fresh adapter around it.
     */
    List<PhotoInfo> applyPhotoList;
    private ClassAdapter classAdapter;
    @Bind(R.id.llay_oprate)
    LinearLayout llay_oprate;
    private PopupWindow TiemWindow;

    /**
     * 图片多项选择器
     */
    private static final int REQUEST_IMAGE = 55;
    private static final int RESOURCE =88;
    private String mImage_url;
    /**
     * Request code for the summary editor; its result puts the "content" extra into tv_p_summary.
     */
    private final int REQUEST_INRO = 100;
    //-----reqestCode----------
    private static final int CODE_SUBJECT = 101;
    private static final int CODE_XUEDUAN = 102;
    private static final int CODE_TRAINING_MODE = 103;
    private static final int CODE_TRAINEE_TYPE = 104;
    /**
     * The result for this code carries a "time_stamp" extra that becomes p_start_time.
     */
    private static final int CODE_SELECT_TIME = 107;
    private static final int CODE_TEACHER = 108;
    private static final int FLAG = 1;
    private PopupWindow ToastpopupWindow;
    private PopupWindow singleSelect;
    /**
     * 内容view
     */
    @Bind(R.id.content_view)
    LazyGridView content_view;
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;
    public final static TimeZone tz = TimeZone.getTimeZone("GMT+8:00");

    /**
     * Course start as a string of digits that the submit checks read with Long.parseLong, so it
     * must hold only digits by then. It comes from the calendar result, from p_start_time in the
     * detail reply, or from DateUtil.getSimp3Time on the tv_time text when an existing project is
     * submitted.
     */
    public String p_start_time = "";
    private TimeSelecter1 timeSelecter;
    private PPWSelectRegion ppwSelectRegion;
    private Intent intent;
    /**
     * Stays empty until the Auth.detail reply copies the value from Appl; until then a tap on
     * tv_form1 does nothing, so the training-mode picker cannot open before the profile has
     * loaded.
     */
    private String a_is_training_staff = "";
    /**
     * Minimum lead passed to CaldroidActivity as the "workTime" extra. It starts at 10, and a
     * failed submit sets it to 7, 4 or 10 depending on the status, so the next calendar opening
     * receives the limit that was just enforced.
     */
    private int workTime = 10;

    /**
     * Pattern used for every timestamp shown on screen: start time, pre-release time, apply time
     * and the audit timeline.
     */
    public static String ProjectTimeFormat = "yyyy-MM-dd HH:mm";

    /**
     * rr_id and the next three fields come from intent extras; when rr_id is non-empty, init sets
     * is_sjxx and requestSaveProject sends all four in place of the account's own s_id.
     */
    private String rr_id = "";
    private String s_id = "";
    private String s_region = "";
    private String rr_tk_teacher_id = "";
    /**
     * xueduan and xueke are display labels from extras; when present, init writes them into their
     * fields and disables those fields.
     */
    private String xueduan = "";
    private String xueke = "";
    /**
     * Current status as text. It starts from the p_status extra, the detail reply overwrites it,
     * and the submit branch in widgetClick reads it to pick the lead-time rule.
     */
    private String p_status = "";
    /**
     * init sets this to false only when Appl's s_id is exactly "2135"; time2 and the submit
     * messages read it.
     */
    private boolean noWorkTime = true;//为true时按工作日计算

    /**
     * Sets the layout and binds the views before anything touches a bound field, then reads the
     * p_id, p_pre_release_time and p_status extras. It starts the profile request every time and
     * the detail request only when p_id is present. It also records the device time with
     * Appl.setSaveTime before any server-time calculation reads it.
     */
    @Override
    protected void findViews() {
        this.setContentView(R.layout.activity_add_project_section);
        ButterKnife.bind(this);
        p_id = getIntent().getStringExtra("p_id");
        p_pre_release_time = getIntent().getStringExtra("p_pre_release_time");
        p_status = getIntent().getStringExtra("p_status");
        llay_ready_time.setVisibility(View.GONE);
        zidongfabu.setVisibility(View.GONE);
        // The ready-time row is decided in two ways. With no status, it appears only when a
        // pre-release time was passed in, and that time is shown. With a status, "0", "1", "2",
        // "3" and "5" keep it hidden and every other value shows it, without filling it here.
        if ((p_status == null) || ("".equals(p_status))){
            if ((p_pre_release_time != null) && (!"".equals(p_pre_release_time))){
                llay_ready_time.setVisibility(View.VISIBLE);
                // Appending "000" scales a seconds value by 1000 as text, e.g. "1234567890"
                // becomes "1234567890000", before DateUtil.timeStamp2Date formats it with
                // ProjectTimeFormat.
                tv_ready_time.setText(DateUtil.timeStamp2Date(p_pre_release_time + "000", ProjectTimeFormat));
            }
        }else {
            if ((p_status.equals("0")) || (p_status.equals("1")) || (p_status.equals("2")) || (p_status.equals("3"))
                    || (p_status.equals("5"))){
                llay_ready_time.setVisibility(View.GONE);

            }else {
                llay_ready_time.setVisibility(View.VISIBLE);
            }
        }
        // A p_id means an existing project: the detail is fetched, the operation row stays hidden
        // until showStatusByUser decides on it, and the title bar shows the p_title extra.
        if (!TextUtils.isEmpty(p_id)) {
            getProjectDetail(p_id);
            llay_oprate.setVisibility(View.GONE);
            tv_project_status.setVisibility(View.VISIBLE);
            tv_back_title.setText("" + getIntent().getStringExtra("p_title"));
        } else {
            tv_project_status.setVisibility(View.GONE);
        }
        imageview_jianyou.setVisibility(View.GONE);
        // Sent whatever p_id holds; the reply fills the teacher fields and unlocks the
        // training-mode picker.
        send2web();
        // The device's second count saved here is read back by every DateUtil.calculateServiceTime
        // call in the submit checks, together with Appl.getServerTime and Appl.getPresentTiem.
        Appl.setSaveTime(getCurrrentTime()); //获取当前手机保存时间戳
        // One time picker serves all eight stage fields; its confirmations go to confirm_Do, which
        // checks start against end before writing.
        timeSelecter = new TimeSelecter1(getLayoutInflater(), confirm_Do, false);
    }


    /**
     * Copies the extras of the chosen course into fields and prefills address, region and any
     * given subject or school stage. The adapter created here is the one setEnableStatus,
     * showResource and requestSaveProject use, so those calls need init to have run first.
     */
    @Override
    protected void init() {
        //----------------------------------------选课进来的课程信息----------------------------------------------------
        s_id = getIntent().getStringExtra("s_id");
        s_region = getIntent().getStringExtra("s_region");
        rr_id = getIntent().getStringExtra("rr_id");
        rr_tk_teacher_id = getIntent().getStringExtra("rr_tk_teacher_id");
        xueke = getIntent().getStringExtra("xueke");
        xueduan = getIntent().getStringExtra("xueduan");
        pridecode = getIntent().getStringExtra("rr_school_type");
        subjectValue = getIntent().getStringExtra("su_pid");
        su_tltle = getIntent().getStringExtra("su_title");
        s_title = getIntent().getStringExtra("s_title");
        tv_p_address.setText(s_title);
        // The region text is looked up from the s_region code with PPWSelectRegion.getRegionValue.
        // The code itself goes into p_region, so checkInput passes without the region popup ever
        // being opened.
        et_region.setText(PPWSelectRegion.getRegionValue(s_region));
        et_region.setEnabled(true);
        p_region = s_region;
        if (!TextUtils.isEmpty(xueke)) {
            tv_xueke.setText(xueke);
            tv_xueke.setEnabled(false);
        }
        if (!TextUtils.isEmpty(xueduan)) {
            tv_xueduan.setText(xueduan);
            tv_xueduan.setEnabled(false);
        }
        // A non-empty rr_id switches to the linked-course flow. The maximum is fixed at 20 and
        // locked, school stage and subject are locked, the apply_detail link appears, and is_sjxx
        // makes requestSaveProject send the rr_ fields. Submitting in this flow skips both the
        // confirm dialog and the time checks.
        if (!TextUtils.isEmpty(rr_id)) {
            tv_number_max.setText("20");
            tv_number_max.setEnabled(false);
            is_sjxx = true;
            apply_detail.setVisibility(View.VISIBLE);
            tv_xueduan.setEnabled(false);
            tv_xueke.setEnabled(false);
        }

        // TAG is inherited, since it is not declared here; it labels the LogUtils errors logged by
        // the reply handler.
        TAG = "TrcherCreateProjectActivity";

        llay_form1.setVisibility(View.VISIBLE);
        // The attachment list and its adapter have to exist before showResource or setEnableStatus
        // run from the detail reply, since both use classAdapter.
        applyPhotoList = new ArrayList<>();
        classAdapter = new ClassAdapter(mContext, applyPhotoList);
        content_view.setAdapter(classAdapter);
        // The three comment sections appear only for an existing project. Their hints are blanked,
        // and in both branches their fields end up disabled, so they only show the comments that
        // the detail reply fills in. The detail reply may hide sections again based on
        // proposer_type and status.
        if (!TextUtils.isEmpty(p_id))
        {
            include_school_comment.setVisibility(View.VISIBLE);
            include_country_comment.setVisibility(View.VISIBLE);
            include_city_comment.setVisibility(View.VISIBLE);
            et_comment_school.setHint("");
            et_comment_courtry.setHint("");
            et_comment_city.setHint("");
            setStatus(et_comment_school,false);
            setStatus(et_comment_courtry,false);
            setStatus(et_comment_city,false);
        }else {
            include_school_comment.setVisibility(View.GONE);
            include_country_comment.setVisibility(View.GONE);
            include_city_comment.setVisibility(View.GONE);
            setStatus(et_comment_school,false);
            setStatus(et_comment_courtry,false);
            setStatus(et_comment_city,false);
        }

        // Appl's s_id is compared as text; only the exact value "2135" makes time2 use
        // DateUtil.calculateTime and the submit messages use the day-based wording.
        if (("2135").equals(Appl.getAppIns().getS_id())){
            noWorkTime = false;
        }else {
            noWorkTime = true;
        }
    }
    /**
     * Only enables or disables the given field; init uses it for the three comment fields.
     */
    private void setStatus(EditText et,boolean b){

        et.setEnabled(b);

    }

    @Bind(R.id.iv_10)
    ImageView iv_10;
    @Bind(R.id.iv_11)
    ImageView iv_11;
    @Bind(R.id.iv_12)
    ImageView iv_12;
    @Bind(R.id.iv_13)
    ImageView iv_13;
    @Bind(R.id.iv_14)
    ImageView iv_14;
    @Bind(R.id.iv_15)
    ImageView iv_15;
    @Bind(R.id.iv_17)
    ImageView iv_17;
    @Bind(R.id.imageview_jianyou)
    ImageView imageview_jianyou;
    @Bind(R.id.llay_ready_time)
    LinearLayout llay_ready_time;
    @Bind(R.id.llay_subject)
    LinearLayout llay_subject;
    @Bind(R.id.llay_xueduan)
    LinearLayout llay_xueduan;
    @Bind(R.id.include_school_comment)
    ViewGroup include_school_comment;
    @Bind(R.id.include_country_comment)
    ViewGroup include_country_comment;
    @Bind(R.id.include_city_comment)
    ViewGroup include_city_comment;
    @Bind(R.id.et_comment_city)
    EditText et_comment_city;
    @Bind(R.id.et_comment_courtry)
    EditText et_comment_courtry;
    @Bind(R.id.et_comment_school)
    EditText et_comment_school;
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
    @Bind(R.id.start_time2)
    TextView start_time2;
    @Bind(R.id.start_time3)
    TextView start_time3;
    @Bind(R.id.start_time4)
    TextView start_time4;
    @Bind(R.id.end_time1)
    TextView end_time1;
    @Bind(R.id.end_time2)
    TextView end_time2;
    @Bind(R.id.end_time3)
    TextView end_time3;
    @Bind(R.id.end_time4)
    TextView end_time4;

    /**
     * Switches every project input, including the eight stage times and the subject and
     * school-stage rows, between editable and read-only. Disabling also blanks the hints and hides
     * the indicator icons, so empty read-only fields show nothing; enabling does not restore them.
     */
    public void setEnableStatus(boolean enableStatus) {
        tv_p_title.setEnabled(enableStatus);
        iv_add_cover.setEnabled(enableStatus);

        et_region.setEnabled(enableStatus);
        tv_xueduan.setEnabled(enableStatus);
        tv_xueke.setEnabled(enableStatus);
        et_p_trainee.setEnabled(enableStatus);
        tv_form1.setEnabled(enableStatus);

        tv_teacher.setEnabled(enableStatus);
        et_t_mobliee.setEnabled(enableStatus);
        et_t_emial.setEnabled(enableStatus);
        et_p_backbone.setEnabled(enableStatus);

        tv_time.setEnabled(enableStatus);
        tv_number_max.setEnabled(enableStatus);
        tv_number_min.setEnabled(enableStatus);
        tv_p_address.setEnabled(enableStatus);
        tv_p_subject.setEnabled(enableStatus);
        llay_subject.setEnabled(enableStatus);
        et_p_attend.setEnabled(enableStatus);
        tv_ready_time.setEnabled(enableStatus);
        tv_p_target.setEnabled(enableStatus);
        et_p_process1.setEnabled(enableStatus);
        et_p_process2.setEnabled(enableStatus);
        et_p_process3.setEnabled(enableStatus);
        et_p_process4.setEnabled(enableStatus);
        start_time1.setEnabled(enableStatus);
        start_time2.setEnabled(enableStatus);
        start_time3.setEnabled(enableStatus);
        start_time4.setEnabled(enableStatus);
        end_time1.setEnabled(enableStatus);
        end_time2.setEnabled(enableStatus);
        end_time3.setEnabled(enableStatus);
        end_time4.setEnabled(enableStatus);
        tv_p_summary.setEnabled(enableStatus);
        llay_subject.setEnabled(enableStatus);
        llay_xueduan.setEnabled(enableStatus);



        llay_subject.setEnabled(enableStatus);



        if (!enableStatus) {
            tv_p_subject.setHint("");
            tv_p_target.setHint("");
            tv_p_summary.setHint("");
            et_p_process1.setHint("");
            et_p_process2.setHint("");
            et_p_process3.setHint("");
            et_p_process4.setHint("");
            start_time1.setHint("");
            start_time2.setHint("");
            start_time3.setHint("");
            start_time4.setHint("");
            end_time1.setHint("");
            end_time2.setHint("");
            end_time3.setHint("");
            end_time4.setHint("");
            et_p_attend.setHint("");//参与部门
            iv_10.setVisibility(View.GONE);
            iv_11.setVisibility(View.GONE);
            iv_12.setVisibility(View.GONE);
            iv_13.setVisibility(View.GONE);
            iv_14.setVisibility(View.GONE);
            iv_15.setVisibility(View.GONE);
            imageview_jianyou.setVisibility(View.GONE);
            iv_17.setVisibility(View.GONE);
        }
        classAdapter.setEnable(false);
        classAdapter.setEnableDeleteEable(false);
    }

    /**
     * Registers this activity as click listener of every tappable field; widgetClick below
     * switches on those view ids.
     */
    @Override
    protected void setListeners() {
        iv_add_cover.setOnClickListener(this);
        tv_p_summary.setOnClickListener(this);
        addCourse_save.setOnClickListener(this);
        course_apply.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
        tv_xueke.setOnClickListener(this);
        tv_xueduan.setOnClickListener(this);
        et_region.setOnClickListener(this);
        et_p_trainee.setOnClickListener(this);
        tv_form1.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_ready_time.setOnClickListener(this);
        lr_back.setOnClickListener(this);
        apply_detail.setOnClickListener(this);
        start_time1.setOnClickListener(this);
        start_time2.setOnClickListener(this);
        start_time3.setOnClickListener(this);
        start_time4.setOnClickListener(this);
        end_time1.setOnClickListener(this);
        end_time2.setOnClickListener(this);
        end_time3.setOnClickListener(this);
        end_time4.setOnClickListener(this);
    }
    /**
     * Dispatches by view id. Picker taps start activities whose results are handled in
     * onActivityResult under the matching request code. Save, apply and remove taps start network
     * requests whose replies reach mHandler.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                mContext.finish();
                break;
            // Opens the application detail for the linked course with rr_id and p_id; init only
            // makes this link visible when rr_id is set.
            case R.id.apply_detail: {
                Intent intent = new Intent(mContext, AddApplySongJiaoXiaXActivity.class);
                intent.putExtra("rr_id",rr_id);
                intent.putExtra("p_id",p_id);
                startActivity(intent);
                break;
            }
            // Ignored until the profile reply has set a_is_training_staff; the picker receives
            // that value and the current label under "selectedDate".
            case R.id.tv_form1:
                if (!a_is_training_staff.equals("")){
                    Intent intentform = new Intent(this,SelectTraningMode.class);
                    intentform.putExtra("a_is_training_staff",a_is_training_staff);
                    intentform.putExtra("selectedDate",tv_form1.getText().toString());
                    startActivityForResult(intentform,CODE_TRAINING_MODE);
                }

                break;
            // A plain save sends status "1" after checkInput passes and never runs the start-time
            // checks.
            case R.id.addCourse_save://添加课程
                if (checkInput()) {
                    String status = "1";
                    requestSaveProject(status);
                }

                break;
            // Submitting for review sends status "2" along one of three paths. A linked course
            // (rr_id set) submits at once. A project with no status asks for confirmation first. A
            // project with a status must pass the start-time checks below. Any failed check only
            // shows a message and sends nothing.
            case R.id.course_apply: //提交信息
                if (checkInput()){
                    if (!TextUtils.isEmpty(rr_id)){
                        requestSaveProject("2");
                    }else {
                        // Null or empty here means neither the p_status extra nor a detail reply
                        // supplied a status; the dialog's confirm button sends status "2" and
                        // cancel only closes it.
                        if ((p_status == null) || (p_status.equals(""))){
                            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
                            builder.setTitle("提示" ) ;
                            builder.setMessage("您好，一旦提交无法修改，请确认!" ) ;
                            builder.setPositiveButton("确定" ,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            requestSaveProject("2");
                                        }
                                    });
                            builder.setNegativeButton("取消" ,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }else {
                            // The computed server time is read with Long.parseLong even for this
                            // log line, so a non-numeric result throws here, before any check
                            // runs.
                            LogUtils.e("当前服务器时间",Long.parseLong(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()))+"");
                            // p_start_time is rebuilt from the displayed text on each submit, so
                            // the time in tv_time is the one that is checked and sent.
                            p_start_time = DateUtil.getSimp3Time(tv_time.getText().toString().trim());
                            LogUtils.e("开课时间",p_start_time);
                            // timeBooo starts true and only turns false after a start that is not
                            // later than the server time. From then on the else branch runs: it
                            // checks only that the start lies in the future and skips the
                            // status-specific lead times.
                            if (timeBooo){
                                if (Long.parseLong(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime())) < Long.parseLong(p_start_time)){
                                    timeBooo = true;
                                    // Status "5" requires time(), a start beyond
                                    // DateUtil.TimeLimit of the server time with 3. On failure,
                                    // ToastPopTime offers to submit anyway.
                                    if (p_status.equals("5")){
                                        if (time()){
                                            requestSaveProject("2");
                                        }else {
                                            ToastPopTime(course_apply,"");
                                        }
                                    }else if (p_status.equals("7")){
                                        if (time2(7)){
                                            requestSaveProject("2");
                                        }else {
                                            workTime = 7;
                                            if (noWorkTime){

                                                ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择开课时间在7个工作日以后");
                                            }else {

                                                ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择开课时间在7天以后");
                                            }

                                        }


                                    }else if (p_status.equals("9")){
                                        // Status "9": the start must pass time2(4), otherwise
                                        // nothing is sent. workTime becomes 4, which is handed to
                                        // the next calendar pick.
                                        if (time2(4)){
                                            requestSaveProject("2");
                                        }else {
                                        workTime = 4;
                                        if (noWorkTime){

                                            ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择开课时间在4个工作日以后");
                                        }else {

                                            ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择开课时间在4天以后");
                                        }
                                        }
                                    }else {
                                        // Any other status is submitted once the start is later
                                        // than the server time.
                                        requestSaveProject("2");
                                    }
                                }else {
                                    // A start that is not later than the server time resets
                                    // workTime to 10 and clears timeBooo, which sends later
                                    // submits down the simpler branch.
                                    workTime = 10;
                                    timeBooo = false;
                                    if (noWorkTime){

                                        ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择10个工作日之后的时间");
                                    }else {
                                        ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择10天之后的时间");

                                    }
                                }
                            }else {
                                // Same future check as above, without the per-status lead times.
                                if (Long.parseLong(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime())) < Long.parseLong(p_start_time)){
                                    requestSaveProject("2");
                                }else {
                                    workTime = 10;
                                    timeBooo = false;
                                    if (noWorkTime){

                                        ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择10个工作日之后的时间");
                                    }else {

                                        ToastUtil.show(TecherCreateProjectActivity.this,"请重新选择10天之后的时间");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_remove:

                // Asks for confirmation in a full-screen popup before the remove request is sent.
                ToastPop(tv_remove);

                break;
            case R.id.et_region:
                LogUtils.e("选中的区县",p_region);
                // Opens the region popup; its choice updates et_region and p_region through
                // initPPW.
                initPPW();
                break;
            case R.id.tv_time:
                // Opens the calendar with hour selection; workTime is sent as text, e.g. "10" at
                // first or "7" after a failed status-"7" submit.
                intent = new Intent(mContext, CaldroidActivity.class);
                intent.putExtra("haveHour", "haveHour");
                intent.putExtra("isFragment",false);
                intent.putExtra("workTime", workTime+"");
                startActivityForResult(intent, CODE_SELECT_TIME);

                break;
            case R.id.llay_xueduan:
            case R.id.tv_xueduan:
                // Passes the current label as "selectedDate"; the result replaces both the label
                // and pridecode.
                Intent intentxueduan = new Intent(this,SelectXueDuan.class);
                intentxueduan.putExtra("selectedDate",tv_xueduan.getText().toString());
                startActivityForResult(intentxueduan,CODE_XUEDUAN);
                break;
            case R.id.llay_content:
            case R.id.tv_name:
            case R.id.tv_p_summary:
                // The summary is edited on a separate screen; the current text is passed only when
                // non-empty, and the returned "content" replaces it.
                intent = new Intent(mContext, InputActivity.class);
                String str = tv_p_summary.getText().toString();
                if (str != null && !"".equals(str)) {
                    intent.putExtra("string", str);
                }
                startActivityForResult(intent, REQUEST_INRO);
                break;

            case R.id.tv_xueke:
            case R.id.llay_subject:
                // The picker receives the current subject label as "selectedDate" and the
                // school-type code as "pridecode".
                Intent intentSubject = new Intent(this,SelectSubject.class);
                intentSubject.putExtra("selectedDate",tv_xueke.getText().toString());
                intentSubject.putExtra("pridecode",pridecode);
                startActivityForResult(intentSubject,CODE_SUBJECT);
                break;
            case R.id.et_p_trainee:
                Intent intenttrainee = new Intent(this,SelectTraineeType.class);
                intenttrainee.putExtra("selectedDate",et_p_trainee.getText().toString());
                startActivityForResult(intenttrainee,CODE_TRAINEE_TYPE);
                break;
            case R.id.start_time1:
                // The second argument is 0 for start fields and 1 for end fields; the chosen time
                // reaches confirm_Do with the tapped view, and confirm_Do decides whether to write
                // it.
                timeSelecter.showTimePopwindow(start_time1,0);
                break;
            case R.id.end_time1:
                timeSelecter.showTimePopwindow(end_time1,1);
                break;
            case R.id.start_time2:
                timeSelecter.showTimePopwindow(start_time2,0);
                break;
            case R.id.end_time2:
                timeSelecter.showTimePopwindow(end_time2,1);
                break;
            case R.id.start_time3:
                timeSelecter.showTimePopwindow(start_time3,0);
                break;
            case R.id.end_time3:
                timeSelecter.showTimePopwindow(end_time3,1);
                break;
            case R.id.start_time4:
                timeSelecter.showTimePopwindow(start_time4,0);
                break;
            case R.id.end_time4:
                timeSelecter.showTimePopwindow(end_time4,1);
                break;
            case R.id.iv_project_cover:
                // On API 23 and above the picker opens only when storage permission is already
                // held; otherwise this tap only requests permission with PHOTO. Older versions
                // open the picker directly.
                if (Build.VERSION.SDK_INT>=23){//判断版本是否是23或以上
                    boolean b = PermissionUtils.checkStoragePermissions(this);//判断权限
                    if (!b){//没有权限
                        PermissionUtils.requestStoragePermissions(this,PHOTO);//要求权限
                    }else {
                        choosePhoto();
                    }
                }else {
                    choosePhoto();
                }


                break;

        }

    }

    private void choosePhoto(){
        // Opens the image selector limited to one picture with the camera option off; the path
        // comes back as "select_result" under REQUEST_IMAGE.
        intent = new Intent(this, MultiImageSelectorActivity.class);
                /* 是否显示拍摄图片 */
        intent.putExtra("show_camera", false);
                /* 最大可选择图片数量 */
        intent.putExtra("max_select_count", 1);
                /* 选择模式 */
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * s_title is the s_title extra shown as the address; su_tltle is the subject title sent as
     * su_title, refreshed by the subject picker and by the detail reply.
     */
    private String s_title = "";
    private String su_tltle = "";
    @Bind(R.id.et_p_auth_title)
    EditText et_p_auth_title;
    /**
     * Receives only the profile reply, posted with what 1 by send2web.
     */
    private TeacherHandler handler = new TeacherHandler();

    public void send2web() {
        // Posts Auth.detail with the account type; the showLoading here is balanced by
        // dismissLoading in TeacherHandler.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        showLoading();
        new RequestThread(handler, "Auth.detail", 1, partmers);
    }

    /**
     * ------------------------------老师个人信息-----------------------
     */
    private class TeacherHandler extends Handler {
        /**
         * Every message dismisses the loading indicator, but only what 1 is handled. Its JSON
         * fills the teacher as "name(account)", plus sex, backbone category, subject, phone, email
         * and title. A parse error is swallowed and leaves those fields as they were.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(strJson);
                        if (jsonObject != null) {
                            tv_teacher.setText(jsonObject.optString("a_realname") + "(" + jsonObject.optString("a_account") + ")");
                            et_p_sex.setText(SelectSex.getSexTypeKey(jsonObject.optString("a_sex")));
                            et_p_backbone.setText(TeacherInfo.getTeacherBackboneCategory(jsonObject.optString("a_backbone_category")));
                            et_p_subject.setText(jsonObject.optString("a_subject"));
                            et_t_mobliee.setText(jsonObject.optString("a_mobile"));
                            et_t_emial.setText(jsonObject.optString("a_email"));
                                // The training-staff flag comes from Appl, not from this reply;
                                // storing it here unlocks the training-mode picker.
                                a_is_training_staff = Appl.getAppIns().getA_is_training_staff();
                            et_p_auth_title.setText(TeacherInfo.getTeacherPositionalTitles(jsonObject.optString("a_positional_titles")));

                        }

                    } catch (JSONException e) {
                    }
                    break;
            }

        }
    }

    /**
     * 课程详情
     */
    private void getProjectDetail(String p_id) {
        // Requests Project.detail for the given id with the account id and type; the reply arrives
        // in MHandler as REQUEST_PROJECT_DETAIL and refills the whole form.
        Map<String, Object> params = new HashMap<>();
        params.put("args[a_id]", Appl.getAppIns().getAuth_id());
        params.put("args[a_type]", Appl.getAppIns().getA_type());
        params.put("args[p_id]", p_id);
        showLoading();
        new RequestThread(mHandler, "Project.detail", REQUEST_PROJECT_DETAIL, params);
    }

    /**
     * One handler serves the save, detail and remove replies; each message first dismisses the
     * loading indicator and treats msg.obj as the reply text.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            String strJson = (String) msg.obj;
            LogUtils.i("devlog", strJson);
            switch (msg.what) {

                // A "status" of "0" counts as failure: the toast shows "error" or "info", and the
                // save button becomes clickable again. Any other status counts as success: list
                // screens are marked for refresh, a "Course.list" broadcast is sent, the image
                // disk cache is cleared and the screen closes after 2000 ms.
                case REQUEST_SAVE_PROJECT:
                    dismissLoading();

                    try {
                        JSONObject date = new JSONObject(strJson);
                        if ("0".equals(date.optString("status"))) {
                            // contains searches the whole serialized object, so the word appearing
                            // in any key or value selects the "error" branch.
                            if (date.toString().contains("error")) {
                                ToastUtil.show(mContext, date.optString("error"));
                            } else {
                                ToastUtil.show(mContext, date.optString("info"));
                            }
                            addCourse_save.setClickable(true);
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            //------------------------------------2S 页面关闭---------------------------------------------------
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 2000);
                            //---------------------------------------------------------------------------------------------
                            ProjectListActivity.isRefresh = true;
                            AuditProjectActivity.isRefresh = true;
                            Intent intent = new Intent();
                            intent.putExtra("message", "");
                            intent.setAction("Course.list");
                            sendBroadcast(intent);
                            ImageLoader.getInstance().clearDiskCache();
                            addCourse_save.setClickable(true);
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_save_project", e);
                    }
                    break;
                //-------------------------课程详情--------------------------------------------
                case REQUEST_PROJECT_DETAIL:
                     dismissLoading();
                    try {

                        // The save button becomes clickable as soon as a detail reply arrives,
                        // before any field is parsed.
                        addCourse_save.setClickable(true);

                        JSONObject projectDetail = new JSONObject(strJson);
                        tv_p_title.setText(projectDetail.optString("p_title"));
                        tv_p_subject.setText(projectDetail.optString("p_subject", ""));
                        tv_p_target.setText(projectDetail.optString("p_target"));
                        i_id = projectDetail.optString("i_id");

                        //受训对象
                          p_trainee = projectDetail.optString("p_trainee");
                        try{
                            LogUtils.e("受训对象返回值",Integer.parseInt(p_trainee) + MoreUtils.getTraineeType(Integer.parseInt(p_trainee)));
                            et_p_trainee.setText(MoreUtils.getTraineeType((Integer.parseInt(p_trainee)) - 1));
                        }catch (Exception e){
                            LogUtils.e("受训对象返回值解析错误",e.toString());
                        }
                    // The same offset applies to the training mode: "2" shows
                    // MoreUtils.getTrainingModeKey(1), and a parse failure is ignored.
                    training = projectDetail.optString("p_training_mode");
                        try{
                            tv_form1.setText(MoreUtils.getTrainingModeKey(( Integer.parseInt(training) - 1)));
                        }catch (Exception e){

                        }

                        tv_number_max.setText(projectDetail.optString("p_max_peoples"));
                        tv_number_min.setText(projectDetail.optString("p_min_peoples"));
                        tv_p_address.setText(projectDetail.optString("p_address"));


                    // mapRegion is reset on every detail reply and filled only when the reply has
                    // a region code; without one, p_region keeps the value init copied from the
                    // extra.
                    mapRegion = new HashMap<>();
                    if (!TextUtils.isEmpty(projectDetail.optString("p_region"))) {
                        String key = PPWSelectRegion.getRegionValue(projectDetail.optString("p_region"));
                            p_region = projectDetail.optString("p_region");
                        mapRegion.put("key", key);
                        mapRegion.put("value", projectDetail.optString("p_region"));
                        et_region.setText(key);
                    }

                    // The raw value is kept in p_start_time and shown after appending "000", like
                    // the other stamps in this reply.
                    p_start_time = (projectDetail.optString("p_start_time"));
                    LogUtils.e("课程开始初次时间",p_start_time);

                    tv_time.setText(DateUtil.timeStamp2Date(p_start_time + "000", ProjectTimeFormat));

                        // The length test alone already rules out "" and "0"; only values longer
                        // than five characters are formatted into the ready-time field.
                        if ( (projectDetail.optString("p_pre_release_time").length() > 5) && (!projectDetail.optString("p_pre_release_time").equals("")) && (!projectDetail.optString("p_pre_release_time").equals("0")) ){

                        tv_ready_time.setText(DateUtil.timeStamp2Date(projectDetail.optString("p_pre_release_time") + "000", ProjectTimeFormat));
                        }
                        tv_p_target.setText(projectDetail.optString("p_target"));
                        tv_p_summary.setText(projectDetail.optString("p_summary"));
                        et_p_attend.setText(projectDetail.optString("p_attend"));
                        et_p_process1.setText(projectDetail.optString("p_process1"));
                        et_p_process2.setText(projectDetail.optString("p_process2"));
                        et_p_process3.setText(projectDetail.optString("p_process3"));
                        et_p_process4.setText(projectDetail.optString("p_process4"));
                        // Stage times pass through DateUtil.getHM before display; on save,
                        // requestSaveProject turns the shown text back into numbers with TimeLong.
                        start_time1.setText(DateUtil.getHM(projectDetail.optString("p_process1_first_start_time")));

                        end_time1.setText(DateUtil.getHM(projectDetail.optString("p_process1_first_end_time")));
                        start_time2.setText(DateUtil.getHM(projectDetail.optString("p_process2_second_start_time")));
                        end_time2.setText(DateUtil.getHM(projectDetail.optString("p_process2_second_end_time")));
                        start_time3.setText(DateUtil.getHM(projectDetail.optString("p_process3_third_start_time")));
                        end_time3.setText(DateUtil.getHM(projectDetail.optString("p_process3_third_end_time")));
                        start_time4.setText(DateUtil.getHM(projectDetail.optString("p_process4_fourth_start_time")));
                        end_time4.setText(DateUtil.getHM(projectDetail.optString("p_process4_fourth_end_time")));
                        subjectValue = (projectDetail.optString("su_pid"));

                        // For su_pid "50" and "17" the label gets a group prefix and a hyphen;
                        // su_tltle keeps the bare title either way.
                        if (projectDetail.optString("su_pid").equals("50")){
                            tv_xueke.setText("其他-" + projectDetail.optString("su_title"));
                        }else if (projectDetail.optString("su_pid").equals("17"))
                        {
                            tv_xueke.setText("外语-" + projectDetail.optString("su_title"));
                        }else {
                            tv_xueke.setText(projectDetail.optString("su_title"));
                        }
                        su_tltle = projectDetail.optString("su_title");
                        LogUtils.e("返回的学科",projectDetail.optString("su_title"));

                        // The teacher label is replaced only when t_account is non-empty, so an
                        // empty account leaves whatever the profile reply wrote; the other teacher
                        // fields are overwritten every time.
                        teacher_id = projectDetail.optString("p_teacher_id");
                        if (!projectDetail.optString("t_account").equals("")){
                            tv_teacher.setText(projectDetail.optString("t_realname") + "(" + projectDetail.optString("t_account") + ")");
                        }

                        et_p_sex.setText(SelectSex.getSexTypeKey(projectDetail.optString("t_sex")));
                        et_p_backbone.setText(TeacherInfo.getTeacherBackboneCategory(projectDetail.optString("t_backbone_category")));
                        et_p_subject.setText(projectDetail.optString("t_subject"));

                        et_p_auth_title.setText(TeacherInfo.getTeacherPositionalTitles(projectDetail.optString("t_positional_titles")));
                        et_t_mobliee.setText(projectDetail.optString("t_mobile"));
                        et_t_emial.setText(projectDetail.optString("t_email"));
                        // The try only guards SelectXueDuan.getSchoolTypeKey; on an exception the
                        // label is blanked while pridecode keeps the code.
                        try{
                            pridecode = projectDetail.optString("p_school_type");
                            tv_xueduan.setText(SelectXueDuan.getSchoolTypeKey(pridecode));
                        }catch (Exception e){
                            tv_xueduan.setText("");
                        }


                    // finshSelect loads the existing cover and, once it has loaded, writes a local
                    // copy into file so the next save uploads it again.
                    String coverPath = MoreUtils.getCoursePath(projectDetail.optString("p_id"), projectDetail.optString("p_cover_ext"));
                        finshSelect(iv_add_cover, coverPath, projectDetail.optString("p_id"), projectDetail.optString("p_cover_ext"));
                        // p_status takes the reply's status here, and the submit branch in
                        // widgetClick reads it from then on.
                        p_status = projectDetail.optString("p_status");

                        // proposer_type "1" shows the school comment section, but status "1" then
                        // hides all three comment sections.
                        if ( (projectDetail.optString("proposer_type") != null) && (projectDetail.optString("proposer_type").equals("1"))){
                            include_school_comment.setVisibility(View.VISIBLE);
                            if ((p_status != null) && (p_status.equals("1"))){
                                include_school_comment.setVisibility(View.GONE);
                                include_country_comment.setVisibility(View.GONE);
                                include_city_comment.setVisibility(View.GONE);
                            }

                        }else {
                            include_school_comment.setVisibility(View.GONE);
                        }
                        // A non-object entry makes getJSONObject inside showResource throw, which
                        // jumps to this case's catch and skips every later step, including the
                        // comments and showStatusByUser.
                        JSONArray resourceFile = CheckJsonDate.getJsonArrary(projectDetail.optJSONObject("resourceFile"));

                        showResource(resourceFile);

                        et_comment_school.setText(projectDetail.optString("p_school_comment"));
                        et_comment_courtry.setText(projectDetail.optString("p_county_comment"));
                        et_comment_city.setText(projectDetail.optString("p_city_comment"));

                        // shenHeTime takes the county deadline for account type "22" and the city
                        // deadline for "92"; showStatusByUser receives it together with the
                        // status.
                        p_county_audit_end_time = projectDetail.optString("p_county_audit_end_time");
                        p_city_audit_end_time = projectDetail.optString("p_city_audit_end_time");
                        if ("22".equals(Appl.getAppIns().getA_type())){
                            shenHeTime = projectDetail.optString("p_county_audit_end_time");
                        }
                        if ("92".equals(Appl.getAppIns().getA_type())){
                            shenHeTime = projectDetail.optString("p_city_audit_end_time");
                        }
                        // showStatusByUser runs before the role checks below; its setEnableStatus
                        // call would otherwise disable the time fields those checks enable again.
                        showStatusByUser(p_status,shenHeTime);
                        LogUtils.e("dev---p_status",p_status);

                    // The hours row shows p_teacher_apply_time for proposer_type "1" and
                    // p_apply_time for any other type, and it is hidden when the chosen value is
                    // "0" or empty.
                    if ("1".equals(projectDetail.optString("proposer_type"))){
                        if (!(projectDetail.optString("p_teacher_apply_time").equals("0")) && !(projectDetail.optString("p_teacher_apply_time").equals(""))){ //p_teacher_apply_time
                            hours.setVisibility(View.VISIBLE);
                            tv_hours_time.setText(DateUtil.timeStamp2Date(projectDetail.optString("p_teacher_apply_time") + "000", ProjectTimeFormat));
                        }else {
                            hours.setVisibility(View.GONE);
                        }
                        }else {
                        if (!(projectDetail.optString("p_apply_time").equals("0")) && !(projectDetail.optString("p_apply_time").equals(""))){
                                hours.setVisibility(View.VISIBLE);
                                tv_hours_time.setText(DateUtil.timeStamp2Date(projectDetail.optString("p_apply_time") + "000", ProjectTimeFormat));
                            }else {
                                hours.setVisibility(View.GONE);
                            }
                        }


                        // The audit timeline is filled only for proposer_type "1" and "11", which
                        // differ only in where the first-apply time comes from; each label is
                        // skipped when its value is "0".
                        if ("1".equals(projectDetail.optString("proposer_type"))){
                            if (!projectDetail.optString("p_teacher_apply_time").equals("0")){
                                chuci_time.setText("初次申报:" + DateUtil.timeStamp2Date(projectDetail.optString("p_teacher_apply_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_amend_apply_time").equals("0")){
                                xiugai_time.setText("修改提交:" + DateUtil.timeStamp2Date(projectDetail.optString("p_amend_apply_time") + "000", ProjectTimeFormat));
                            }

                            if (!projectDetail.optString("p_school_audit_time").equals("0")){
                                xuexiao_time.setText("学校审核:" + DateUtil.timeStamp2Date(projectDetail.optString("p_school_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_county_audit_time").equals("0")){
                                quji_time.setText("区级终审:" + DateUtil.timeStamp2Date(projectDetail.optString("p_county_audit_time") + "000", ProjectTimeFormat));
                            }

                            if (!projectDetail.optString("p_city_first_audit_time").equals("0")){
                                shiji1_time.setText("市级初审:" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_first_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_city_audit_time").equals("0")){
                                shiji2_time.setText("市级终审:" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_audit_time") + "000", ProjectTimeFormat));
                            }
                        }else if ("11".equals(projectDetail.optString("proposer_type"))){

                            if (!projectDetail.optString("p_apply_time").equals("0")){
                                chuci_time.setText("初次申报:" + DateUtil.timeStamp2Date(projectDetail.optString("p_apply_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_amend_apply_time").equals("0")){
                                xiugai_time.setText("修改提交:" + DateUtil.timeStamp2Date(projectDetail.optString("p_amend_apply_time") + "000", ProjectTimeFormat));
                            }

                            if (!projectDetail.optString("p_school_audit_time").equals("0")){
                                xuexiao_time.setText("学校审核:" + DateUtil.timeStamp2Date(projectDetail.optString("p_school_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_county_audit_time").equals("0")){
                                quji_time.setText("区级终审:" + DateUtil.timeStamp2Date(projectDetail.optString("p_county_audit_time") + "000", ProjectTimeFormat));
                            }

                            if (!projectDetail.optString("p_city_first_audit_time").equals("0")){
                                shiji1_time.setText("市级初审:" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_first_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_city_audit_time").equals("0")){
                                shiji2_time.setText("市级终审:" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_audit_time") + "000", ProjectTimeFormat));
                            }
                        }

                        // Account type "92" gets the start and ready-time fields back at any
                        // status, while "22" gets them back only at status "11" or "15".
                        if (("92".equals(Appl.getAppIns().getA_type())) || ("22".equals(Appl.getAppIns().getA_type()) && ((p_status.equals("11") || (p_status.equals("15")))))){

                            tv_ready_time.setEnabled(true);
                            LogUtils.e("用户角色是21和99的","可以修改时间");
                            tv_time.setEnabled(true);
                        }

                         // Statuses "5", "7" and "9" enable the same two time fields for any
                         // account type; these are the statuses whose submit runs the lead-time
                         // checks.
                         if (p_status.equals("5") || p_status.equals("7") || p_status.equals("9")){

                            tv_ready_time.setEnabled(true);
                            tv_time.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_project_detail=>", e);
                    }
                    break;
                    //----------------------------------------------项目删除------------------------------------
                case REQUEST_PROJECT_REMOVE:
                    // Mirrors the save reply, except that failure always shows "info" and success
                    // marks ManagerCourseActivity for refresh instead of the project and audit
                    // lists.
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                            addCourse_save.setClickable(true);
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            //------------------------------------2S 页面关闭---------------------------------------------------
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 2000);
                            Intent intent = new Intent();
                            intent.putExtra("message", "");
                            intent.setAction("Course.list");
                            sendBroadcast(intent);
                            ManagerCourseActivity.isRefresh = true;
                            ImageLoader.getInstance().clearDiskCache();
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_save_project", e);
                    }
                    break;
            }
        }
        /**
         * Each resource entry becomes a PhotoInfo whose path MoreUtils.getSourcePath builds from
         * rf_transform_status, rt_id, rf_created and rf_savename. Its rf_id goes into the current
         * adapter's save-name list. After the loop a new adapter is built on applyPhotoList and
         * set on the grid.
         */
        private void showResource(JSONArray resourceFile) throws JSONException {
            for (int k = 0; k < resourceFile.length(); k++) {
                JSONObject fileDate = resourceFile.getJSONObject(k);
                PhotoInfo photoInfo = new PhotoInfo();
                String rt_id = fileDate.optString("rt_id");
                String a_id = fileDate.optString("a_id");
                String rf_id = fileDate.optString("rf_id");
                String is_public = fileDate.optString("is_public");
                String rf_created = fileDate.optString("rf_created");
                String rf_savename = fileDate.optString("rf_savename");
                String rf_transform = fileDate.optString("rf_transform_status");
                String path = MoreUtils.getSourcePath(rf_transform, rt_id, rf_created, rf_savename);
                photoInfo.setRf_id(rf_id);
                photoInfo.setPath_absolute(path);
                photoInfo.setPath_file(path);
                photoInfo.setSaveName(rf_id);
                photoInfo.setA_id(a_id);
                photoInfo.setIs_public(is_public);
                classAdapter.getSaveName().add(rf_id);
                applyPhotoList.add(photoInfo);
            }
            classAdapter = new ClassAdapter(mContext, applyPhotoList);
            content_view.setAdapter(classAdapter);
        }

    }

    /**
     * 修改课程非空判断
     */
    public boolean checkInput() {
        // Checks run in a fixed order and stop at the first gap with its own toast, so only one
        // problem is reported at a time. Several checks read code fields (pridecode, p_trainee,
        // subjectValue, p_start_time, p_region) rather than visible text, so a label without a
        // matching picker result or reply value still fails.
        if (TextUtils.isEmpty(tv_p_title.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入活动主题");
            return false;
        } else if (TextUtils.isEmpty(pridecode)) {
            ToastUtil.show(mContext, "请选择学校类别");
            return false;
        }
        else if (TextUtils.isEmpty(p_trainee)) {
            ToastUtil.show(mContext, "请选择活动对象");
            return false;
        } else if (TextUtils.isEmpty(subjectValue)) {
            ToastUtil.show(mContext, "请选择学科");
            return false;
        } else if (TextUtils.isEmpty(p_start_time) || "".equals(p_start_time)){
            ToastUtil.show(mContext, "请选择授课时间");
            return false;
        }else if (TextUtils.isEmpty(tv_number_min.getText().toString().trim())) {
            ToastUtil.show(mContext, "请选择最小人数");
            return false;
        } else if (TextUtils.isEmpty(tv_number_max.getText().toString().trim())) {
            ToastUtil.show(mContext, "请选择最大人数");
            return false;
        } else if (TextUtils.isEmpty(p_region)) {
            ToastUtil.show(mContext, "请选区县");
            return false;
        } else if (TextUtils.isEmpty(tv_p_address.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入授课地址");
            return false;
        } else if (TextUtils.isEmpty(tv_form1.getText().toString().trim())) {
            ToastUtil.show(mContext, "请输入活动形式");
            return false;
        } else if ((!TextUtils.isEmpty(et_p_process1.getText().toString().trim())) && (TextUtils.isEmpty(start_time1.getText().toString().trim()))){

            ToastUtil.show(mContext, "请选择阶段一开始时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process1.getText().toString().trim())) && (TextUtils.isEmpty(end_time1.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段一结束时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process2.getText().toString().trim())) && (TextUtils.isEmpty(start_time2.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段二开始时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process2.getText().toString().trim())) && (TextUtils.isEmpty(end_time2.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段二结束时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process3.getText().toString().trim())) && (TextUtils.isEmpty(start_time3.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段三开始时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process3.getText().toString().trim())) && (TextUtils.isEmpty(end_time3.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段三结束时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process4.getText().toString().trim())) && (TextUtils.isEmpty(start_time4.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段四开始时间");
            return false;
        }else if ((!TextUtils.isEmpty(et_p_process4.getText().toString().trim())) && (TextUtils.isEmpty(end_time4.getText().toString().trim()))){
            ToastUtil.show(mContext, "请选择阶段四结束时间");
            return false;
        }
        return true;
    }

    /**
     * Set only in init when rr_id is non-empty; requestSaveProject then sends rr_id, s_id,
     * s_region and rr_tk_teacher_id.
     */
    private Boolean is_sjxx = false;

    /**
     * The status parameter shadows the field of the same name, so a save does not change the
     * screen's own p_status. The save button stays unclickable until a save reply parses and makes
     * it clickable again.
     */
    public void requestSaveProject(String p_status) {
        addCourse_save.setClickable(false);
        Map<String, Object> params = new HashMap<>();
        Map<String, File> files = new HashMap<>();
        // args[p_id] is included only when editing; otherwise the request carries no project id.
        if (!TextUtils.isEmpty(p_id)) {
            //修改课程
            params.put("args[p_id]", p_id);
        }
        // Stores the current device second count in Appl again, as findViews does.
        Appl.setSaveTime(getCurrrentTime()); //获取当前手机保存时间戳
        params.put("args[a_id]", Appl.getAppIns().getAuth_id());
        // Both a_id and p_teacher_id carry Appl's auth id.
        params.put("args[p_teacher_id]", Appl.getAppIns().getAuth_id());
        params.put("args[a_type]", Appl.getAppIns().getA_type());
        params.put("args[p_region]", p_region);
        params.put("args[p_title]", tv_p_title.getText().toString().trim());

        // -------------------------------------面板1信息--------------------------------------
        params.put("args[p_subject]", tv_p_subject.getText().toString().trim());
        params.put("args[p_school_type]", pridecode);
        params.put("args[p_trainee]", p_trainee);
        LogUtils.e("活动对象",p_trainee);
        params.put("args[su_pid]", subjectValue);
        params.put("args[su_title]", su_tltle);
        params.put("args[p_training_mode]", training);
        //人数限制，最大人数
        params.put("args[p_min_peoples]", tv_number_min.getText().toString().trim());
        // The people counts are sent as typed. The start time that follows is cut to its first 10
        // characters, so "1234567890123" is sent as "1234567890", while a 10-digit value passes
        // unchanged.
        params.put("args[p_max_peoples]", tv_number_max.getText().toString().trim());
        //字数限制
        if (p_start_time.length() > 10)
            params.put("args[p_start_time]", p_start_time.substring(0, 10));
        else
            params.put("args[p_start_time]", p_start_time);
        params.put("args[p_address]", tv_p_address.getText().toString().trim());
        params.put("args[p_target]", tv_p_target.getText().toString().trim());
        params.put("args[p_summary]", tv_p_summary.getText().toString().trim());
        params.put("args[p_attend]", et_p_attend.getText().toString().trim());
        params.put("args[p_process1]", et_p_process1.getText().toString().trim());
        params.put("args[p_process2]", et_p_process2.getText().toString().trim());
        params.put("args[p_process3]", et_p_process3.getText().toString().trim());
        params.put("args[p_process4]", et_p_process4.getText().toString().trim());

        // Stage times are sent only for stages with a description; TimeLong turns "08:30" into
        // seconds on a fixed day, and an empty time becomes "".
        if (!"".equals(et_p_process1.getText().toString().trim())) {
            params.put("args[p_process1_first_start_time]", TimeLong(start_time1.getText().toString().trim()));
            params.put("args[p_process1_first_end_time]", TimeLong(end_time1.getText().toString().trim()));
        }
        if (!"".equals(et_p_process2.getText().toString().trim())) {
            params.put("args[p_process2_second_start_time]", TimeLong(start_time2.getText().toString().trim()));
            params.put("args[p_process2_second_end_time]", TimeLong(end_time2.getText().toString().trim()));
        }
        if (!"".equals(et_p_process3.getText().toString().trim())) {
            params.put("args[p_process3_third_start_time]", TimeLong(start_time3.getText().toString().trim()));
            params.put("args[p_process3_third_end_time]", TimeLong(end_time3.getText().toString().trim()));
        }
        if (!"".equals(et_p_process4.getText().toString().trim())) {
            params.put("args[p_process4_fourth_start_time]", TimeLong(start_time4.getText().toString().trim()));
            params.put("args[p_process4_fourth_end_time]", TimeLong(end_time4.getText().toString().trim()));
        }
        //-------------------------------------面板2---DTO文件----------------------------------------------------------
        String rf = "";
        // Attachment ids are joined with commas and the trailing comma removed, e.g. ["12", "34"]
        // gives "12,34," and then "12,34"; with no ids, args[rf_id] is left out.
        ArrayList<String> saveName = classAdapter.getSaveName();
        for (int i = 0; i < saveName.size(); i++) {
            rf = rf + saveName.get(i) + ",";
        }
        if (rf.length() > 0) {
            if (rf.endsWith(","))
                rf = rf.substring(0, rf.lastIndexOf(","));
            params.put("args[rf_id]", rf);//文件ID
        }

        //文件参数内存
        if (file != null) {
            // The cover goes into the files map under p_cover_ext only when file is set;
            // RequestThread receives both maps.
            files.put("p_cover_ext", file);
        }
        //面板3---课程申请信息
        params.put("args[p_status]", p_status);
        // In the linked-course flow the rr_id, s_id, s_region and rr_tk_teacher_id from the intent
        // are sent; otherwise s_id is the account's own from Appl.
        if (is_sjxx) {
            LogUtils.i("devlog", rr_id + "===" + s_id + "===" + s_region + "===" + rr_tk_teacher_id);
            params.put("args[rr_id]", rr_id);
            params.put("args[s_id]", s_id);
            params.put("args[s_region]", s_region);
            params.put("args[rr_tk_teacher_id]", rr_tk_teacher_id);
        } else {
            params.put("args[s_id]", Appl.getAppIns().getS_id());
        }
        showLoading();
        new RequestThread(mHandler, "Project.insert", REQUEST_SAVE_PROJECT, params, files);
    }


    /**
     * Deadline chosen in the detail reply by account type; empty until then.
     */
    String shenHeTime = "";


    /**
     * 时间转换把上培训时间变成秒
     * @param s
     * @return
     */
    private String TimeLong(String s){
        // Parses "HH:mm" text on one fixed day in the device's default time zone and returns whole
        // seconds as text, so only comparisons and differences between results mean anything:
        // "09:00" minus "08:30" gives 1800. Null or empty input returns "", and text that does not
        // parse returns null after the stack trace is printed.
        String res = null;

        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if ((s == null) || ("".equals(s))){
                res = "";
            }else {

                res = String.valueOf(yearFormat.parse("2018-01-01 " + s).getTime()/1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return res;
    }


    private void requestRemove(String p_id) {
        // Posts Project.remove for the given id with the account id and type; the reply arrives as
        // REQUEST_PROJECT_REMOVE.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[p_id]", p_id);
        showLoading();
        new RequestThread(mHandler, "Project.remove", REQUEST_PROJECT_REMOVE, partmers);
    }




    String p_county_audit_end_time = "";
    String p_city_audit_end_time = "";

    /**
     * Once cleared in widgetClick it stays false for the life of this screen, because the only
     * line that sets it true runs inside the branch that already requires it true.
     */
    private boolean timeBooo = true;

    private void ToastPopTime(View v,String string) {

        // Full-screen popup warning that the start is close. The message depends on string: "99"
        // selects the one-day wording and anything else the three-day wording. Confirm sets flage,
        // sends status "2" and closes; cancel clears flage and closes.
        View view = getLayoutInflater().inflate(R.layout.popou_toast_pop_time2, null, true);
        TiemWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        TiemWindow.setBackgroundDrawable(new BitmapDrawable());
        TiemWindow.setOutsideTouchable(false);
        TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);
        TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);
        String str;
        if ("99".equals(string)){
            str = "该课程开课时间距当前日期不足1天，请您注意";
        }else {
            str = "您设置的开课时间距当前不足3天，审核时间稍有不足，可能会影响您的开课，请及时联系审核教师予以审核。现确认是否提交？";
        }
        Teachername.setText(str);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flage = true;
                requestSaveProject("2");
                TiemWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flage = false;
                TiemWindow.dismiss();
            }
        });
        TiemWindow.showAtLocation(v, 8, 0, 0);
    }

    /**
     * 取消活动确认弹窗
     */
    private void ToastPop(View v) {
        // Builds a full-screen confirmation popup; only its confirm button calls requestRemove
        // with the current p_id, after dismissing the popup.
        View view = getLayoutInflater().inflate(R.layout.popou_toast_pop, null, true);
        ToastpopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ToastpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ToastpopupWindow.setOutsideTouchable(false);
        TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);
        TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);
        String str = "确定要取消这个活动吗？";
        Teachername.setText(str);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastpopupWindow.dismiss();
                requestRemove(p_id);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastpopupWindow.dismiss();
            }
        });
        ToastpopupWindow.showAtLocation(v, 8, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored entirely, and resultCode is not checked, so any
        // returned intent is applied according to its request code.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null)
        switch (requestCode) {
            case REQUEST_IMAGE://选取封面图片
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    file = new File(mSelectPath.get(0));
                    String imagePath = "file://" + mSelectPath.get(0);
                    UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_add_cover, imagePath), R.drawable.default_img);
                }
                break;
                case 58:
                // Request code 58 adds each returned path as an attachment marked for upload; the
                // loop stops with a toast once the adapter count exceeds max.
                mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    List<PhotoInfo> hasList = new ArrayList<>();
                    for (String path : mSelectPath) {
                        if (classAdapter.getDateCount() > max) {

                            ToastUtil.show(mContext, "超过数量限制");
                            break;
                        }
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPath_absolute(path);
                        photoInfo.setPath_file("file://" + path);
                        photoInfo.setNeedUpload(true);
                        hasList.add(photoInfo);
                    }
                    classAdapter.addImage(hasList);

                }
                break;
            case REQUEST_INRO://主要内容界面返回的
                String str = data.getStringExtra("content");
                tv_p_summary.setText(str);
                break;
                case CODE_SUBJECT://学科返回的
                    // When "su_tltle" is returned, the label is key plus title; otherwise the key
                    // serves as both label and title. "value" replaces subjectValue in both cases.
                    String subject = data.getStringExtra("key");
                    subjectValue = data.getStringExtra("value");
                if (data.getStringExtra("su_tltle") != null){
                    su_tltle = data.getStringExtra("su_tltle");
                    tv_xueke.setText(subject + su_tltle);
                }else {
                    su_tltle = subject;
                    LogUtils.e("学科id",subjectValue);
                    tv_xueke.setText(subject);
                }
                    break;
                case CODE_XUEDUAN: //学段返回的
                    String su_period = data.getStringExtra("key");
                    pridecode = data.getStringExtra("value");
                    tv_xueduan.setText(su_period);
                    break;
                case CODE_TRAINING_MODE: //培训方式
                    // The code arrives under "training" and the label under "key".
                    String training_key = data.getStringExtra("key");
                    training = data.getStringExtra("training");
                    tv_form1.setText(training_key);
                    break;
                case CODE_TRAINEE_TYPE: //受训对象
                    // The code arrives under "trainee" and the label under "key".
                    String trainee_key = data.getStringExtra("key");
                    p_trainee = data.getStringExtra("trainee");
                    LogUtils.e("活动对象",data.getStringExtra("trainee"));
                    et_p_trainee.setText(trainee_key);
                    break;

                case CODE_SELECT_TIME:
                // The returned "time_stamp" is stored unchanged and formatted without the "000"
                // suffix that the detail reply's stamps get.
                LogUtils.e("课程开始时间时间戳",data.getStringExtra("time_stamp")+"");
                String s = data.getStringExtra("time_stamp");
                p_start_time = s;
                    tv_time.setText(DateUtil.timeStamp2Date(s, ProjectTimeFormat));
                break;
                case CODE_READY_TIME:
                    // Only logged; tv_ready_time is not updated from this result.
                    LogUtils.e("课程预发布开始时间时间戳",data.getStringExtra("time_stamp"));
                    break;
        }
    }


    /**
     * 初始化popwindow
     */
    private void initPPW() {
        // The popup lists PPWSelectRegion.getRegion(); its confirmation hands back a map whose
        // "value" becomes p_region, and an empty value also clears the label.
        ppwSelectRegion = PPWSelectRegion.getinstence();
        LogUtils.e("区县","初始化成功");
        singleSelect = ppwSelectRegion.getStudentPopupWindow(getLayoutInflater(), new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object studArr) {
                mapRegion = (Map<String, String>) studArr;
                LogUtils.e("选中的区县213213123", p_region);
                et_region.setText(mapRegion.get("key"));
                p_region = mapRegion.get("value");
                if (TextUtils.isEmpty(mapRegion.get("value")))
                    et_region.setText("");
            }
        }, PPWSelectRegion.getRegion());
        singleSelect.showAtLocation(rl_region, Gravity.CENTER, 0, 0);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttp calls tagged with this activity and empties Appl's shared picture,
        // video and document lists.
        OkHttpUtils.getInstance().cancelTag(this);
        Appl.pictureList.clear();
        Appl.videoList.clear();
        Appl.documentList.clear();
    }
    @Bind(R.id.tv_hours_time)
    EditText tv_hours_time;
    @Bind(R.id.llay_form1)
    LinearLayout llay_form1;
    @Bind(R.id.tv_project_status)
    TextView tv_project_status;
    /**
     * Maps the status number to the button row and editability. 0, 1, 5, 7 and 9 leave the form
     * editable with save and apply buttons; each other listed value makes it read-only with a
     * fixed label, and 3 hides the status label; an unlisted number changes nothing.
     * Integer.parseInt throws on non-numeric text.
     */
    private void showStatusByUser(String status, String time) {
        if (!TextUtils.isEmpty(status)) {
            switch (Integer.parseInt(status)) {
                case 0:
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("保存");
                    course_apply.setText("申请审核");
                    course_apply.setEnabled(true);
                    tv_project_status.setText("未申请");
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    setEnableStatus(true);
                    if (!TextUtils.isEmpty(rr_id)) {
                        tv_xueduan.setEnabled(false);
                        tv_xueke.setEnabled(false);
                        et_region.setEnabled(false);
                    }
                    break;
                case 1:
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("保存");
                    course_apply.setText("申请审核");
                    course_apply.setEnabled(true);
                    tv_project_status.setText("未申请");
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    setEnableStatus(true);
                    if (!TextUtils.isEmpty(rr_id)) {
                        tv_xueduan.setEnabled(false);
                        tv_xueke.setEnabled(false);
                        et_region.setEnabled(false);
                    }
                    break;
                case 2:
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("审核中");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setText("审核中");
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    setEnableStatus(false);
                    break;
                //---------------------------------------学校暂存
                case 3:
                    llay_oprate.setVisibility(View.VISIBLE);
                    setEnableStatus(false);
                    addCourse_save.setText("学校暂存");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setVisibility(View.GONE);
                    break;
                case 4:
                    setEnableStatus(false);
                    tv_project_status.setText("审核中");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("审核中");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;
                case 5:  //---------------学校审核未通过
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("保存");
                    course_apply.setText("申请审核");
                    course_apply.setEnabled(true);
                    tv_project_status.setText("学校不通过");
                    tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                    setEnableStatus(true);
                    if (!TextUtils.isEmpty(rr_id)) {
                        tv_xueduan.setEnabled(false);
                        tv_xueke.setEnabled(false);
                        et_region.setEnabled(false);
                    }
                    break;
                case 6:
                    setEnableStatus(false);
                    tv_project_status.setText("审核中");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("审核中");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;
                case 7:   //--------------区县未通过
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("保存");
                    course_apply.setText("申请审核");
                    course_apply.setEnabled(true);
                    tv_project_status.setText("区不通过");
                    tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                    setEnableStatus(true);
                    if (!TextUtils.isEmpty(rr_id)) {
                        tv_xueduan.setEnabled(false);
                        tv_xueke.setEnabled(false);
                        et_region.setEnabled(false);
                    }
                    break;
                case 8:
                    setEnableStatus(false);
                    tv_project_status.setText("审核中");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("审核中");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;
                case 9:
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("保存");
                    course_apply.setText("申请审核");
                    course_apply.setEnabled(true);
                    tv_project_status.setText("市级不通过");
                    tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                    setEnableStatus(true);
                    if (!TextUtils.isEmpty(rr_id)) {
                        tv_xueduan.setEnabled(false);
                        tv_xueke.setEnabled(false);
                        et_region.setEnabled(false);
                    }
                    break;
                case 10: //-------------审核通过
                    setEnableStatus(false);
                    tv_project_status.setText("审核通过");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("通过审核");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;
                case 11:
                    setEnableStatus(false);
                    tv_project_status.setText("审核完成");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("通过审核");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;
                case 12:
                    setEnableStatus(false);
                    tv_project_status.setText("未取消");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("取消中");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;

                case 13:
                    setEnableStatus(false);
                    tv_project_status.setText("已取消");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("已取消");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;

                case 14:
                    setEnableStatus(false);
                    tv_project_status.setText("已取消");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("已取消");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;
                case 15:
                    setEnableStatus(false);
                    tv_project_status.setText("已发布");
                    llay_oprate.setVisibility(View.VISIBLE);
                    addCourse_save.setText("已发布");
                    addCourse_save.setEnabled(false);
                    course_apply.setVisibility(View.GONE);
                    tv_project_status.setTextColor(getResources().getColor(R.color.green_select));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrrentTime() {
        // Keeps the first 10 digits of the millisecond clock, which equal the whole-second count
        // while that clock has 13 digits: 1234567890123 gives "1234567890".
        String nowTime =
                (System.currentTimeMillis() + "")
                        .substring(0, 10);
        return nowTime;
    }
    /**
     * After the image loads, and when its URI contains a slash, the bitmap is saved under
     * MoreUtils.md5(id, "") plus "." and ext, and file points at that copy so the next save
     * uploads the cover again.
     */
    private void finshSelect(final ImageView iv, String path, final String id, final String ext) {
        LogUtils.w("applyImage", path);
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(iv, path), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view,  Bitmap loadedImage){
                if (!TextUtils.isEmpty(imageUri) && imageUri.lastIndexOf("/")!= -1) {
                    String filePath = BitmapUtil.saveBitmapFile(loadedImage, MoreUtils.md5(id,"")+"."+ext);//保存bitmap至本地
                    LogUtils.e("封面图",filePath);
                    file = new File(filePath);
                }
            }

        }, R.drawable.default_img);
    }
    /**
     * Accepts a picked time only when its stage's start stays no later than its end, and equal
     * times pass. E.g. choosing start 10:00 while the end shows 09:30 gives a start 1800 seconds
     * larger than the end, so it is refused with a toast and the field is left unchanged. An empty
     * partner field accepts any time.
     */
    private Time_Confirm1 confirm_Do = new Time_Confirm1<String, TextView>() {
        @Override
        public void timeConfirm(String hourAndMin, TextView v) {
            if (v.equals(start_time1)) {
                if (!"".equals(end_time1.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time1.getText().toString())) < Long.parseLong(TimeLong(hourAndMin)) ){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }

            if (v.equals(start_time2)) {
                if (!"".equals(end_time2.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time2.getText().toString())) < Long.parseLong(TimeLong(hourAndMin)) ){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }

            if (v.equals(start_time3)) {
                if (!"".equals(end_time3.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time3.getText().toString())) < Long.parseLong(TimeLong(hourAndMin)) ){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }

            if (v.equals(start_time4)) {
                if (!"".equals(end_time4.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time4.getText().toString())) < Long.parseLong(TimeLong(hourAndMin)) ){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }

            if (v.equals(end_time1)) {
                if (!"".equals(start_time1.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time1.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }


            if (v.equals(end_time2)) {
                if (!"".equals(start_time2.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time2.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }

            if (v.equals(end_time3)) {
                if (!"".equals(start_time3.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time3.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }

            if (v.equals(end_time4)) {
                if (!"".equals(start_time4.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time4.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))){
                        ToastUtil.show(mContext,"开始时间不能大于结束时间");
                    }else {
                        v.setText(hourAndMin);
                    }
                }else {
                    v.setText(hourAndMin);
                }
            }


        }
    };

    private boolean flage = false;
    /**
     * Attachment limit checked against the adapter count when request code 58 returns.
     */
    int max = 20;

    /**
     * 开课时间是否在3天以后
     * @return
     */
    private boolean time(){
        // True only when p_start_time is non-empty and later than DateUtil.TimeLimit applied with
        // 3 to the computed server time; the submit branch uses it for status "5".
        boolean b = false;
        if (!p_start_time.equals("")) {
            LogUtils.e("对比的课程时间戳", p_start_time);
            String srt = "" + DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()), 3);
            LogUtils.e("当前时间网后天", srt);
            if (Long.parseLong(p_start_time) > DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()), 3)) {
                b = true;
            }
        }

        return b;
    }

    /**
     *
     * @param count 预留天数
     * @return
     */
    private boolean time2(int count){
        // Same test with count as the limit: DateUtil.TimeLimit when noWorkTime is true and
        // DateUtil.calculateTime when it is false. An empty start returns false.
        boolean b = false;
        if (p_start_time.equals("")) {

        }else {
            if (noWorkTime){
                if (Long.parseLong(p_start_time) > DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()), count)) {
                    b = true;
                }
            }else {
                if (Long.parseLong(p_start_time) > DateUtil.calculateTime(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()),count)){
                    b = true;
                }
            }

        }

        return b;
    }




}
