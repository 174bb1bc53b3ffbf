/*
 * Lets a user fill in, review or audit a training activity and post it to the server, switching
 * fields and buttons by the signed-in account's a_type and by the activity's status code. When the
 * launching intent carries a p_id, findViews requests the detail, and MHandler fills every field
 * from the reply before showStatusByUser relabels the action buttons; without a p_id the blank
 * form is used to create one. Picker screens report back through onActivityResult into the code
 * fields that are actually sent (pridecode, p_trainee, training, subjectValue, teacher_id,
 * p_region and p_start_time), while most EditTexts only show labels. Both action buttons go
 * through checkInput, and addCourse_save also through start-time checks, before requestSaveProject
 * is called. Each server call is handed mHandler, and its reply is handled there under its own
 * request code. p_start_time is a public static string of epoch seconds, so findViews clears it on
 * every launch.
 */
package com.brivitro.zxxk.activitys;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建的活动
 */

public class CreateProjectActivity extends BaseActivity {

    /**
     * Holds the two action buttons. findViews hides it in edit mode, and showStatusByUser shows it
     * again once the loaded status is known, except for the statuses where it stays hidden.
     */
    @Bind(R.id.llay_oprate)
    LinearLayout llay_oprate;
    /**
     * Second action button. In the normal flow it submits with statusNO, and in xiaXian mode it
     * sends "12" to the auditing call; its label is rewritten by findViews, by showStatusByUser
     * and by the xiaXian branch of the detail reply.
     */
    @Bind(R.id.course_apply)
    TextView course_apply;
    /**
     * First action button. It submits with status after the start-time checks, or sends "11" in
     * xiaXian mode. requestSaveProject makes it unclickable, and the save reply makes it clickable
     * again in every outcome, so a second tap cannot start another save while one is in flight.
     */
    @Bind(R.id.addCourse_save)
    TextView addCourse_save;
    @Bind(R.id.tv_remove)
    TextView tv_remove;
    /**
     * Hidden together with tv_ready_time when the p_status launch extra is 0, 1, 2, 3 or 5.
     */
    @Bind(R.id.zidongfabu)
    TextView zidongfabu;
    @Bind(R.id.tv_xueke)
    EditText tv_xueke;
    @Bind(R.id.tv_p_subject)
    EditText tv_p_subject;
    @Bind(R.id.tv_xueduan)
    EditText tv_xueduan;
    /**
     * Bound to the iv_project_cover view. Tapping it starts the one-image picker, and it shows
     * either the picked file or the existing cover downloaded by finshSelect.
     */
    @Bind(R.id.iv_project_cover)
    ImageView iv_add_cover;
    @Bind(R.id.et_region)
    EditText et_region;
    /**
     * Minimum head count, read as text and sent as p_min_peoples; checkInput tests only that it is
     * non-blank.
     */
    @Bind(R.id.tv_number_min)
    TextView tv_number_min;
    @Bind(R.id.tv_number_max)
    EditText tv_number_max;
    @Bind(R.id.tv_p_title)
    EditText tv_p_title;
    @Bind(R.id.et_p_trainee)
    EditText et_p_trainee;
    @Bind(R.id.tv_form1)
    EditText tv_form1;
    @Bind(R.id.tv_p_target)
    EditText tv_p_target;
    @Bind(R.id.tv_p_address)
    EditText tv_p_address;
    /**
     * Only displays the start time. The value that is checked and sent is p_start_time, so
     * changing this text without updating p_start_time has no effect on submission.
     */
    @Bind(R.id.tv_time)
    EditText tv_time;
    @Bind(R.id.tv_p_summary)
    EditText tv_p_summary;
    @Bind(R.id.chuci_time)
    TextView chuci_time;
    @Bind(R.id.xiugai_time)
    TextView xiugai_time;
    @Bind(R.id.xuexiao_time)
    TextView xuexiao_time;
    @Bind(R.id.quji_time)
    TextView quji_time;
    @Bind(R.id.shiji1_time)
    TextView shiji1_time;
    @Bind(R.id.shiji2_time)
    TextView shiji2_time;
    @Bind(R.id.et_p_attend)
    EditText et_p_attend;
    /**
     * Row for the application time. The detail reply shows it only when the chosen apply-time
     * field is neither "0" nor empty.
     */
    @Bind(R.id.hours)
    LinearLayout hours;
    @Bind(R.id.llay_ready_time)
    LinearLayout llay_ready_time;
    /**
     * Block of audit timestamps, shown by init only for a_type "99" and filled from the detail
     * reply.
     */
    @Bind(R.id.time_audit)
    LinearLayout time_audit;
    @Bind(R.id.tv_back_title)
    TextView tv_back_title;
    @Bind(R.id.tv_hours_time)
    EditText tv_hours_time;
    /**
     * Status label. It is hidden on a new activity and set by showStatusByUser for the statuses
     * that keep it visible.
     */
    @Bind(R.id.tv_project_status)
    TextView tv_project_status;
    /**
     * Shared Intent, reused by choosePhoto and by the summary-editor case in widgetClick.
     */
    private Intent intent;
    /**
     * Request code for InputActivity; the "content" extra of its result replaces tv_p_summary.
     */
    private final int REQUEST_INRO = 100;
    //提交保存
    private static final int REQUEST_SAVE_PROJECT = 0x00;
    //获取项目详情
    private static final int REQUEST_PROJECT_DETAIL = 0x0b;
    /**
     * Request code for the remove call. MHandler matches it to finish the screen after a
     * successful removal.
     */
    private static final int REQUEST_PROJECT_REMOVE = 0x0c;
    /**
     * Cover image sent as the p_cover_ext upload. It is set by the image picker, or by finshSelect
     * once the existing cover has been downloaded and saved. checkInput refuses to submit while it
     * is null (outside its a_type "22"/"99" shortcut), so an edited activity needs that download
     * to finish first.
     */
    private File file = null;
    /**
     * Proposer type from the detail reply. On a new activity it stays null, and the status
     * selection in widgetClick gives null the same code as "11".
     */
    private String proposer_type = null;
    /**
     * Activity id from the launching intent. Empty means create mode; non-empty means the detail
     * is fetched and the id is sent with saves, removals and audit calls.
     */
    private String p_id;
    private String i_id;
    /**
     * Created along with the activity object on the main thread, so the replies handed to it are
     * processed on the UI thread, where views may be changed.
     */
    private MHandler mHandler = new MHandler();
    private PPWSelectRegion ppwSelectRegion;

    /**
     * Launch extra. When it is "1" and the loaded proposer_type is "1", an a_type "11" user sees
     * both action buttons hidden.
     */
    String marker = "0";
    private String p_pre_release_time;
    //到底是申请审核还是保存
    String status = "0";
    /**
     * Code sent by course_apply, chosen the same way. a_type "11" gives "4" (or "5" when
     * proposer_type is "1"), "22" gives "7" and "92" gives "9"; anything else stays "0".
     */
    String statusNO = "0";
    /**
     * Records which button started the current submit: "2" for addCourse_save and "1" for
     * course_apply. The confirm button in ToastPopTime reads it to decide whether statusNO or
     * status is sent.
     */
    String saveOApply = "0";

    //选择学段
    private static final int CODE_XUEDUAN = 102;

    //选择区县
    private Map<String, String> mapRegion;

    //选择学科
    private static final int CODE_SUBJECT = 101;

    //选择式样
    private static final int CODE_TRAINING_MODE = 103;

    //选择受训对象
    private static final int CODE_TRAINEE_TYPE = 104;

    //时间选择回调
    private static final int CODE_SELECT_TIME = 107;

    //选择教师
    private static final int CODE_TEACHER = 108;

    //封面图片选择
    private static final int REQUEST_IMAGE = 55;

    /**
     * Request code passed with the runtime storage-permission request, which is made before the
     * cover picker can open.
     */
    private final int PHOTO = 0X65;

    /**
     * Activity-form row, made visible in init.
     */
    @Bind(R.id.llay_form1)
    LinearLayout llay_form1;

    @Bind(R.id.llay_subject)
    LinearLayout llay_subject;
    @Bind(R.id.llay_xueduan)
    LinearLayout llay_xueduan;

    /**
     * This teacher detail and the ones below are display copies, filled from the teacher picker
     * result or the detail reply. requestSaveProject sends only teacher_id, not these texts.
     */
    @Bind(R.id.et_p_sex)
    EditText et_p_sex;

    /**
     * Shows "name(account)". checkInput and the activity-form tap test only that it is non-blank.
     */
    @Bind(R.id.tv_teacher)
    EditText tv_teacher;
    @Bind(R.id.et_p_backbone)
    TextView et_p_backbone;
    @Bind(R.id.et_p_auth_title)
    EditText et_p_auth_title;
    @Bind(R.id.et_p_subject)
    EditText et_p_subject;
    @Bind(R.id.et_t_emial)
    EditText et_t_emial;
    @Bind(R.id.et_t_mobliee)
    EditText et_t_mobliee;

    /**
     * Anchor view for the region popup opened by initPPW.
     */
    @Bind(R.id.rl_region)
    LinearLayout rl_region;

    /**
     * Grid of attached resource files, backed by classAdapter over applyPhotoList.
     */
    @Bind(R.id.content_view)
    LazyGridView content_view;
    /**
     * Stage-one end time as HH:mm text. confirm_Do keeps it no earlier than start_time1, and
     * requestSaveProject converts it with TimeLong when stage one has text.
     */
    @Bind(R.id.end_time1)
    TextView end_time1;
    @Bind(R.id.end_time2)
    TextView end_time2;
    @Bind(R.id.end_time3)
    TextView end_time3;
    @Bind(R.id.end_time4)
    TextView end_time4;
    /**
     * Stage-one start time as HH:mm text. widgetClick opens it in timeSelecter with 0, while the
     * end fields use 1.
     */
    @Bind(R.id.start_time1)
    TextView start_time1;
    @Bind(R.id.start_time2)
    TextView start_time2;
    @Bind(R.id.start_time3)
    TextView start_time3;
    @Bind(R.id.start_time4)
    TextView start_time4;
    private String mImage_url;

    /**
     * Pre-release time field. It is hidden for launch statuses 0, 1, 2, 3 and 5, and the detail
     * reply re-enables it only for certain roles and statuses.
     */
    @Bind(R.id.tv_ready_time)
    EditText tv_ready_time;
    /**
     * School-level comment. It is sent as p_school_comment only when a_type is "11" and
     * proposer_type is "1"; findViews and init decide whether it can be edited.
     */
    @Bind(R.id.et_comment_school)
    EditText et_comment_school;
    @Bind(R.id.include_school_comment)
    ViewGroup include_school_comment;
    /**
     * County-level comment. It is sent as p_county_comment only for a_type "22", the one role for
     * which init enables it.
     */
    @Bind(R.id.et_comment_courtry)
    EditText et_comment_courtry;
    @Bind(R.id.include_country_comment)
    ViewGroup include_country_comment;
    /**
     * City-level comment. It is sent as p_city_comment only for a_type "92", the one role for
     * which init enables it.
     */
    @Bind(R.id.et_comment_city)
    EditText et_comment_city;
    @Bind(R.id.include_city_comment)
    ViewGroup include_city_comment;
    /**
     * Stage-one description. Once it has text, checkInput requires both stage-one times, and
     * requestSaveProject sends them as p_process1_first_start_time and p_process1_first_end_time.
     */
    @Bind(R.id.et_p_process1)
    EditText et_p_process1;
    @Bind(R.id.et_p_process3)
    EditText et_p_process3;
    @Bind(R.id.et_p_process2)
    EditText et_p_process2;
    @Bind(R.id.et_p_process4)
    EditText et_p_process4;
    /**
     * Link to the related application screen. It is shown only when rr_id is non-empty and not
     * "0".
     */
    @Bind(R.id.apply_detail)
    TextView apply_detail;
    /**
     * Region code sent as p_region, while et_region shows the matching label. It comes from the
     * region popup's "value" or from the detail reply, and checkInput rejects an empty value.
     */
    String p_region = "";
    /**
     * Indicator icons (iv_10 to iv_17 and imageview_jianyou), hidden by setEnableStatus(false)
     * when the form becomes read-only.
     */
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
    @Bind(R.id.imageview_jianyou)
    ImageView imageview_jianyou;
    @Bind(R.id.iv_17)
    ImageView iv_17;
    /**
     * Region popup returned by PPWSelectRegion and shown centred over rl_region.
     */
    private PopupWindow singleSelect;

    /**
     * School-type code sent as p_school_type, taken from SelectXueDuan's "value" or from the
     * detail's p_school_type. It is also handed to SelectSubject as that screen's "pridecode"
     * extra.
     */
    String pridecode = "";
    private ArrayList<String> mSelectPath;
    /**
     * Trainee code as sent in p_trainee. The picker returns it under "trainee", and the detail
     * reply finds its label at position code minus one, so "3" maps to index 2.
     */
    String p_trainee = "";
    String p_ready_time = "";
    /**
     * Training-mode code sent as p_training_mode, returned by SelectTraningMode under "training".
     * The detail reply likewise uses code minus one as the label index.
     */
    String training = "";
    /**
     * Subject code sent as su_pid, taken from SelectSubject's "value" or from the detail's su_pid;
     * checkInput rejects an empty value.
     */
    String subjectValue = "";
    /**
     * Teacher id sent as p_teacher_id. It is passed back to SelectTeacher under "pridecode", and a
     * new pick replaces it.
     */
    String teacher_id = "";
    /**
     * Subject title sent as su_title. When the picker returns no "su_tltle" extra, it falls back
     * to the picker's display key.
     */
    private String su_tltle = "";
    /**
     * Audit end time copied from the detail reply, the county one for a_type "22" and the city one
     * for "92", then passed to showStatusByUser.
     */
    String shenHeTime = "";
    /**
     * Status passed by the launcher as "p_status". It drives the early visibility choices in
     * findViews and init, before the detail reply supplies p_status.
     */
    String p_zhuangtai = "";
    String p_school_audit_time = "";
    String p_county_audit_end_time = "";
    String p_city_audit_end_time = "";

    /**
     * Confirmation popup built by ToastPop for removing the activity.
     */
    private PopupWindow ToastpopupWindow;
    /**
     * Request code for the pre-release time picker; its result is only logged.
     */
    private static final int CODE_READY_TIME = 109;
    /**
     * Request code for the auditing call made by requestXiaXian; MHandler matches it to finish the
     * screen on success.
     */
    private static final int XIAXIAN = 0x6d;
    private static final int RESOURCE = 88;
    /**
     * Course start as epoch seconds in a string of at most ten characters. Because it is public
     * static it outlives the screen, which is why findViews clears it on each launch. The
     * start-time checks parse it with Long.parseLong, so it must hold digits when they run.
     */
    public static String p_start_time = "";
    /**
     * Display pattern for timestamps. Callers append "000" to seconds before formatting, so
     * "1234567890" becomes the millisecond value "1234567890000".
     */
    public static String ProjectTimeFormat = "yyyy-MM-dd HH:mm";
    public static final TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
    /**
     * Set only from the teacher picker result. Tapping the activity-form field opens
     * SelectTraningMode only while this is non-empty, so a teacher must be picked on this screen
     * first.
     */
    private String a_is_training_staff = "";

    /**
     * Popup built by ToastPopTime that asks the user to confirm a submit whose start time is
     * close.
     */
    private PopupWindow TiemWindow;
    /**
     * Minimum lead handed to the calendar as the "workTime" extra. It starts at 10 and is set to
     * 7, 4 or 10 after the matching start-time check fails, so the next calendar opening receives
     * the lead of the rule that just failed.
     */
    private int workTime = 10;
    /**
     * Chooses DateUtil.TimeLimit (true) or DateUtil.calculateTime (false) in time2, and also the
     * "working days" or plain "days" wording of the lead toasts. findViews sets it false only for
     * a single s_id value.
     */
    private boolean noWorkTime = true;
    /**
     * Starts true. Once a start time fails the first comparison in the fallback save path it
     * becomes false, and later taps skip the status 5, 7 and 9 lead checks and only re-run the
     * plain comparison.
     */
    private boolean timeBooo = true;

    /**
     * Related record id from the launch intent; apply_detail forwards it together with p_id.
     */
    private String rr_id = "";

    /**
     * Holds "xiaXian" when the screen is launched for the authorisation step. In that case both
     * buttons call requestXiaXian instead of saving, and the detail reply relabels them. Any other
     * value or a missing extra becomes "".
     */
    private String xiaXian = "";

    /**
     * Status from the detail reply. It stays empty until the reply arrives, and the fallback save
     * path in widgetClick runs its lead checks only when it is non-empty.
     */
    private String p_status = "";

    /**
     * Inflates the layout, binds the views and reads the launch extras. In edit mode it starts the
     * detail request and turns the buttons into a pass/fail pair until the reply relabels them.
     */
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_add_project_section);
        // ButterKnife must bind before any @Bind field is used below; otherwise those fields are
        // still null.
        ButterKnife.bind(this);
        // Clears the static start time so that a value left by an earlier screen cannot satisfy
        // checkInput here.
        p_start_time = "";
        p_id = getIntent().getStringExtra("p_id");
        p_pre_release_time = getIntent().getStringExtra("p_pre_release_time");
        p_zhuangtai = getIntent().getStringExtra("p_status");
        marker = getIntent().getStringExtra("marker");
        // A missing extra becomes "" so that the later xiaXian.equals calls never run on null.
        if (getIntent().getStringExtra("xiaXian") != null) {
            xiaXian = getIntent().getStringExtra("xiaXian");

        } else {
            xiaXian = "";
        }
        // A launch status of 0, 1, 2, 3 or 5 hides the pre-release controls; a null or empty
        // status leaves them visible.
        if (p_zhuangtai != null && !"".equals(p_zhuangtai)) {
            if (p_zhuangtai.equals("0") || p_zhuangtai.equals("1") || p_zhuangtai.equals("2") || p_zhuangtai.equals("3") || p_zhuangtai.equals("5")) {
                tv_ready_time.setVisibility(View.GONE);
                zidongfabu.setVisibility(View.GONE);
            }
        } else {
            if (p_pre_release_time != null && !"".equals(p_pre_release_time)) {

            }
        }
        // Edit mode. The detail is requested now, but its fields arrive later in MHandler, so the
        // action row stays hidden until showStatusByUser decides.
        if (!TextUtils.isEmpty(p_id)) {
            getProjectDetail(p_id);
            llay_oprate.setVisibility(View.GONE);
            tv_project_status.setVisibility(View.VISIBLE);
            tv_back_title.setText("课程详情");
            addCourse_save.setText("通过");
            course_apply.setText("不通过");
            // Lets the school comment be typed in edit mode; init sets the same field again for
            // most a_type and status combinations.
            setStatus(et_comment_school, true);

        } else {
            tv_project_status.setVisibility(View.GONE);
        }
        // Only this one s_id value turns noWorkTime off; every other value keeps it true.
        if ("2135".equals(Appl.getAppIns().getS_id())) {
            noWorkTime = false;
        } else {
            noWorkTime = true;
        }
        // confirm_Do is a field initialiser, so it already exists when the selecter is built here.
        // widgetClick later passes 0 for start fields and 1 for end fields.
        timeSelecter = new TimeSelecter1(getLayoutInflater(), confirm_Do, false);
    }


    /**
     * Sets up the resource grid and decides which comment blocks are visible and editable, based
     * on a_type and the launch status. In create mode all three blocks are hidden and read-only.
     */
    @Override
    protected void init() {
        TAG = "CreateProjectActivity";
        llay_form1.setVisibility(View.VISIBLE);
        // The list and adapter must exist before any detail reply is handled, because showResource
        // appends to applyPhotoList and setEnableStatus calls classAdapter.
        applyPhotoList = new ArrayList<>();
        classAdapter = new ClassAdapter(mContext, applyPhotoList);
        content_view.setAdapter(classAdapter);
        rr_id = getIntent().getStringExtra("rr_id");
        LogUtils.e("proposer_type", proposer_type);
        if (!TextUtils.isEmpty(p_id)) {
            // For a_type "11", the launch status decides how many comment levels appear. Status 2
            // shows the school block editable; 5 or 6 shows it read-only; 7 or 8 adds the county
            // block; 9, 10 and 12 to 15 add the city block as well.
            if ("11".equals(Appl.getAppIns().getA_type())) {
                if (p_zhuangtai != null && (p_zhuangtai.equals("0") || p_zhuangtai.equals("1") || p_zhuangtai.equals("2") || p_zhuangtai.equals("3") || p_zhuangtai.equals("5"))) {
                    llay_ready_time.setVisibility(View.GONE);
                }
                if (p_zhuangtai != null && p_zhuangtai.equals("2")) {
                    include_school_comment.setVisibility(View.VISIBLE);
                    include_country_comment.setVisibility(View.GONE);
                    include_city_comment.setVisibility(View.GONE);
                    setStatus(et_comment_school, true);
                    setStatus(et_comment_courtry, false);
                    setStatus(et_comment_city, false);
                    setEnableStatus(false);
                } else if (p_zhuangtai != null && (p_zhuangtai.equals("5") || p_zhuangtai.equals("6"))) {
                    include_school_comment.setVisibility(View.VISIBLE);
                    include_country_comment.setVisibility(View.GONE);
                    include_city_comment.setVisibility(View.GONE);
                    setStatus(et_comment_school, false);
                    setStatus(et_comment_courtry, false);
                    setStatus(et_comment_city, false);
                    setEnableStatus(false);
                } else if (p_zhuangtai != null && (p_zhuangtai.equals("7") || p_zhuangtai.equals("8"))) {
                    include_school_comment.setVisibility(View.VISIBLE);
                    include_country_comment.setVisibility(View.VISIBLE);
                    include_city_comment.setVisibility(View.GONE);
                    setStatus(et_comment_school, false);
                    setStatus(et_comment_courtry, false);
                    setStatus(et_comment_city, false);
                    setEnableStatus(false);
                } else if (p_zhuangtai != null && (p_zhuangtai.equals("9") || p_zhuangtai.equals("10"))) {
                    include_school_comment.setVisibility(View.VISIBLE);
                    include_country_comment.setVisibility(View.VISIBLE);
                    include_city_comment.setVisibility(View.VISIBLE);
                    setStatus(et_comment_school, false);
                    setStatus(et_comment_courtry, false);
                    setStatus(et_comment_city, false);
                    setEnableStatus(false);
                } else if (p_zhuangtai != null && (p_zhuangtai.equals("14") || p_zhuangtai.equals("15") || p_zhuangtai.equals("12") || p_zhuangtai.equals("13"))) {
                    include_school_comment.setVisibility(View.VISIBLE);
                    include_country_comment.setVisibility(View.VISIBLE);
                    include_city_comment.setVisibility(View.VISIBLE);
                    setStatus(et_comment_school, false);
                    setStatus(et_comment_courtry, false);
                    setStatus(et_comment_city, false);
                    setEnableStatus(false);
                } else {
                    // Other launch statuses for a_type "11" hide every comment block, and
                    // et_comment_school keeps whatever enabled state findViews gave it.
                    setEnableStatus(false);
                    //其他
                    include_school_comment.setVisibility(View.GONE);
                    include_country_comment.setVisibility(View.GONE);
                    include_city_comment.setVisibility(View.GONE);
                    setStatus(et_comment_courtry, false);
                    setStatus(et_comment_city, false);

                }
            } else if ("22".equals(Appl.getAppIns().getA_type())) {
                //区
                include_school_comment.setVisibility(View.VISIBLE);
                // For a_type "22", only the county comment is editable, with the school block
                // shown read-only above it.
                include_country_comment.setVisibility(View.VISIBLE);
                include_city_comment.setVisibility(View.GONE);
                setStatus(et_comment_school, false);
                setStatus(et_comment_courtry, true);
                setStatus(et_comment_city, false);
                setEnableStatus(false);
            } else if ("21".equals(Appl.getAppIns().getA_type())) {
                include_school_comment.setVisibility(View.VISIBLE);
                include_country_comment.setVisibility(View.VISIBLE);
                include_city_comment.setVisibility(View.VISIBLE);
                setStatus(et_comment_school, false);
                setStatus(et_comment_courtry, false);
                setStatus(et_comment_city, false);
                setEnableStatus(false);
            } else if ("92".equals(Appl.getAppIns().getA_type())) {
                //市
                include_school_comment.setVisibility(View.VISIBLE);
                // a_type "92" sees all three levels, and only the city comment is editable.
                include_country_comment.setVisibility(View.VISIBLE);
                include_city_comment.setVisibility(View.VISIBLE);
                setStatus(et_comment_school, false);
                setStatus(et_comment_courtry, false);
                setStatus(et_comment_city, true);
                setEnableStatus(false);
            } else if ("99".equals(Appl.getAppIns().getA_type())) {
                include_school_comment.setVisibility(View.VISIBLE);
                include_country_comment.setVisibility(View.VISIBLE);
                include_city_comment.setVisibility(View.VISIBLE);
                setStatus(et_comment_school, false);
                setStatus(et_comment_courtry, false);
                setStatus(et_comment_city, false);
                setEnableStatus(false);

            } else {
                // Any other a_type sees no comment blocks and a locked form.
                include_school_comment.setVisibility(View.GONE);
                include_country_comment.setVisibility(View.GONE);
                include_city_comment.setVisibility(View.GONE);
                setStatus(et_comment_school, false);
                setStatus(et_comment_courtry, false);
                setStatus(et_comment_city, false);
                setEnableStatus(false);

            }
        } else {
            // Create mode: no comment level applies yet, so all three are hidden and disabled.
            include_school_comment.setVisibility(View.GONE);
            include_country_comment.setVisibility(View.GONE);
            include_city_comment.setVisibility(View.GONE);
            setStatus(et_comment_school, false);
            setStatus(et_comment_courtry, false);
            setStatus(et_comment_city, false);

        }
        // The audit-time block is shown only to a_type "99".
        if ("99".equals(Appl.getAppIns().getA_type())) {
            time_audit.setVisibility(View.VISIBLE);
        } else {
            time_audit.setVisibility(View.GONE);
        }
        // An rr_id of "0" is treated like having no related record.
        if (!TextUtils.isEmpty(rr_id) && !rr_id.equals("0")) {
            apply_detail.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Enables or disables a single comment field; a disabled EditText keeps its text but cannot be
     * typed into.
     */
    private void setStatus(EditText et, boolean isEnable) {
        et.setEnabled(isEnable);
    }

    /**
     * Routes taps from every interactive view to widgetClick, with this activity as the listener,
     * and stamps Appl's save time with the current second.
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
        tv_teacher.setOnClickListener(this);
        apply_detail.setOnClickListener(this);

        start_time1.setOnClickListener(this);
        start_time2.setOnClickListener(this);
        start_time3.setOnClickListener(this);
        start_time4.setOnClickListener(this);
        end_time1.setOnClickListener(this);
        end_time2.setOnClickListener(this);
        end_time3.setOnClickListener(this);
        end_time4.setOnClickListener(this);


        // The save time is one of the three inputs to DateUtil.calculateServiceTime in the
        // start-time checks; checkInput stamps it again right before each submit.
        Appl.setSaveTime(getCurrrentTime());
    }

    /**
     * Dispatches taps by view id. Pickers are started for a result, the stage time fields open
     * timeSelecter, and the two action buttons either call requestXiaXian or validate and submit.
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                mContext.finish();
                break;
            case R.id.apply_detail: {
                Intent intent = new Intent(mContext, AddApplySongJiaoXiaXActivity.class);
                intent.putExtra("rr_id", rr_id);
                intent.putExtra("p_id", p_id);
                startActivity(intent);
                break;
            }

            // The form picker needs a chosen teacher and that teacher's a_is_training_staff value;
            // if the value is empty, the tap does nothing and shows no message.
            case R.id.tv_form1:
                if (TextUtils.isEmpty(tv_teacher.getText().toString().trim())) {
                    ToastUtil.show(this, "请先选择授课教师");
                    return;
                }
                if (!a_is_training_staff.equals("")) {
                    Intent intentform = new Intent(this, SelectTraningMode.class);
                    intentform.putExtra("a_is_training_staff", a_is_training_staff);
                    intentform.putExtra("selectedDate", tv_form1.getText().toString());
                    startActivityForResult(intentform, CODE_TRAINING_MODE);
                }
                break;
            case R.id.addCourse_save:
                // In xiaXian mode, addCourse_save skips validation and sends "11" to the auditing
                // call.
                if (!xiaXian.equals("") && xiaXian.equals("xiaXian")) {
                    //判断审核后授权开课
                    requestXiaXian("11");
                    return;
                }
                // saveOApply is set before checkInput so that a later ToastPopTime confirmation
                // knows this tap came from addCourse_save.
                saveOApply = "2";
                status = "0";
                if (checkInput()) {
                    // Status selection for a_type "11": proposer_type null or "11" gives "3", and
                    // "1" gives "6".
                    if ("11".equals(Appl.getAppIns().getA_type()) && proposer_type == null) {
                        status = "3";

                    } else if ("11".equals(Appl.getAppIns().getA_type()) && proposer_type != null && proposer_type.equals("11")) {
                        status = "3";

                    } else if ("11".equals(Appl.getAppIns().getA_type()) && proposer_type != null && proposer_type.equals("1")) {
                        status = "6";
                    } else if ("22".equals(Appl.getAppIns().getA_type())) {
                        status = "8";
                    } else if ("92".equals(Appl.getAppIns().getA_type())) {
                        status = "10";
                    }
                    // Roles "92", "22" and "11" first refuse a start time that the service time
                    // from DateUtil.calculateServiceTime has already passed; each of these roles
                    // then submits or warns and returns.
                    if ("92".equals(Appl.getAppIns().getA_type()) || "22".equals(Appl.getAppIns().getA_type()) || "11".equals(Appl.getAppIns().getA_type())) {
                        //判断时间是否紧急
                        if (Long.parseLong(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime())) > Long.parseLong(p_start_time)) {
                            ToastUtil.show(this, "开课时间已过,建议不通过!");
                            return;
                        }
                        // a_type "92" must pass time2(1). Otherwise ToastPopTime is shown with
                        // "99", and only its confirm button submits.
                        if ("92".equals(Appl.getAppIns().getA_type())) {
                            if (!time2(1)) {
                                ToastPopTime(course_apply, "99");
                                return;
                            }
                            requestSaveProject(status);
                            return;
                        }
                        requestSaveProject(status);
                        return;
                    } else {
                        // Other roles: with no loaded p_status, as for a new activity, the form is
                        // saved at once; otherwise the lead checks below apply.
                        if (p_status != null && !p_status.equals("")) {
                            // While timeBooo is true and the start is still ahead, status 5 needs
                            // the start beyond time(), status 7 beyond time2(7) and status 9
                            // beyond time2(4). Any other status saves directly.
                            if (timeBooo) {
                                if (Long.parseLong(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime())) < Long.parseLong(p_start_time)) {
                                    timeBooo = true;
                                    if (p_status.equals("5")) {
                                        //判断时间是否大于3天
                                        if (time()) {
                                            requestSaveProject(status);
                                        } else {
                                            // A short lead for status 5 is only a warning:
                                            // ToastPopTime lets the user confirm and submit
                                            // anyway.
                                            ToastPopTime(course_apply, "");
                                        }
                                        return;
                                    } else if (p_status.equals("7")) {
                                        //判断时间是否大于7天
                                        if (time2(7)) {
                                            requestSaveProject(status);
                                        } else {
                                            // A lead too short for status 7 blocks the submit and
                                            // sets workTime to 7, so the calendar opened next
                                            // receives that lead; status 9 below does the same
                                            // with 4.
                                            workTime = 7;
                                            if (noWorkTime) {
                                                ToastUtil.show(this, "请重新选择开课时间在7个工作日以后");
                                            } else {
                                                ToastUtil.show(this, "请重新选择开课时间在7天以后");
                                            }
                                        }
                                        return;
                                    } else if (p_status.equals("9")) {
                                        //判断时间是否大于4天
                                        if (time2(4)) {
                                            requestSaveProject(status);
                                        } else {
                                            workTime = 4;
                                            if (noWorkTime) {
                                                ToastUtil.show(this, "请重新选择开课时间在4个工作日以后");
                                            } else {
                                                ToastUtil.show(this, "请重新选择开课时间在4天以后");
                                            }
                                        }
                                        return;
                                    }
                                    requestSaveProject(status);
                                    return;
                                } else {
                                    // The start has already passed: workTime goes back to 10 and
                                    // timeBooo drops to false, so the next tap uses the plain
                                    // comparison below without the status lead checks.
                                    workTime = 10;
                                    timeBooo = false;
                                    if (noWorkTime) {
                                        ToastUtil.show(this, "请重新选择10个工作日之后的时间");
                                    } else {
                                        ToastUtil.show(this, "请重新选择10天之后的时间");
                                    }
                                }
                            } else if (Long.parseLong(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime())) < Long.parseLong(p_start_time)) {
                                requestSaveProject(status);
                                return;
                            } else {
                                workTime = 10;
                                timeBooo = false;
                                if (noWorkTime) {
                                    ToastUtil.show(this, "请重新选择10个工作日之后的时间");
                                } else {
                                    ToastUtil.show(this, "请重新选择10天之后的时间");
                                }
                                return;
                            }
                        } else {
                            requestSaveProject(status);
                            return;
                        }
                    }
                }
                break;
            case R.id.course_apply:
                // In xiaXian mode, course_apply sends "12" to the auditing call instead of saving.
                if (!xiaXian.equals("") && xiaXian.equals("xiaXian")) {
                    //判断审核后授权开课
                    requestXiaXian("12");
                    return;
                }
                // No start-time checks on this path. After checkInput it maps a_type and
                // proposer_type to statusNO (for example, a_type "22" gives "7") and submits.
                statusNO = "0";
                saveOApply = "1";
                if (checkInput()) {
                    saveOApply = "1";
                    if ("11".equals(Appl.getAppIns().getA_type()) && proposer_type == null) {
                        statusNO = "4";

                    } else if ("11".equals(Appl.getAppIns().getA_type()) && proposer_type != null && proposer_type.equals("11")) {
                        statusNO = "4";

                    } else if ("11".equals(Appl.getAppIns().getA_type()) && proposer_type != null && proposer_type.equals("1")) {
                        statusNO = "5";
                    } else if ("22".equals(Appl.getAppIns().getA_type())) {
                        statusNO = "7";
                    } else if ("92".equals(Appl.getAppIns().getA_type())) {
                        statusNO = "9";
                    }
                    requestSaveProject(statusNO);
                }
                break;
            // Removal happens only after the user confirms in the ToastPop popup.
            case R.id.tv_remove:
                ToastPop(tv_remove);
                break;
            case R.id.tv_teacher:
                // The result comes back under CODE_TEACHER and replaces teacher_id,
                // a_is_training_staff and every teacher detail field.
                Intent intentteacher = new Intent(this, SelectTeacher.class);
                intentteacher.putExtra("selectedDate", tv_teacher.getText().toString());
                intentteacher.putExtra("pridecode", teacher_id);
                startActivityForResult(intentteacher, CODE_TEACHER);
                break;
            // Region selection happens in a popup on this screen rather than in another activity,
            // and the popup's callback writes p_region directly.
            case R.id.et_region:
                LogUtils.e("选中的区县", p_region);
                initPPW();
                break;

            // The calendar receives workTime and noWorkTime as strings plus "haveHour". Its
            // "time_stamp" result comes back under CODE_SELECT_TIME and becomes p_start_time.
            case R.id.tv_time: {
                //课程开始时间
                Intent intent = new Intent(mContext, CaldroidActivity.class);
                intent.putExtra("haveHour", "haveHour");
                intent.putExtra("isFragment", false);
                intent.putExtra("workTime", workTime + "");
                intent.putExtra("noWorkTime", "" + noWorkTime);
                startActivityForResult(intent, CODE_SELECT_TIME);
                break;
            }

            // School-type picker; its "value" result becomes pridecode.
            case R.id.llay_xueduan:
            case R.id.tv_xueduan:
                //选择学段
                Intent intentxueduan = new Intent(this, SelectXueDuan.class);
                intentxueduan.putExtra("selectedDate", tv_xueduan.getText().toString());
                startActivityForResult(intentxueduan, CODE_XUEDUAN);
                break;
            // Summary editor. The existing summary is passed as "string" only when it is
            // non-empty, and the returned "content" replaces it.
            case R.id.llay_content:
            case R.id.tv_name:
                //活动于内容写入
                intent = new Intent(mContext, InputActivity.class);
                String str = tv_p_summary.getText().toString();
                if (str != null && !"".equals(str)) {
                    intent.putExtra("string", str);
                }
                startActivityForResult(intent, REQUEST_INRO);
                break;
            case R.id.tv_xueke:
            case R.id.llay_subject:
                //选择学科
                Intent intentSubject = new Intent(this, SelectSubject.class);
                intentSubject.putExtra("selectedDate", tv_xueke.getText().toString());
                intentSubject.putExtra("pridecode", pridecode);
                startActivityForResult(intentSubject, CODE_SUBJECT);
                break;
            case R.id.et_p_trainee:
                //选择受训对象
                Intent intenttrainee = new Intent(this, SelectTraineeType.class);
                intenttrainee.putExtra("selectedDate", et_p_trainee.getText().toString());
                startActivityForResult(intenttrainee, CODE_TRAINEE_TYPE);
                break;
            // Start fields open timeSelecter with 0 and end fields with 1; confirm_Do then decides
            // whether the picked HH:mm is accepted.
            case R.id.start_time1:
                //选择时间
                timeSelecter.showTimePopwindow(start_time1, 0);
                break;
            case R.id.end_time1:
                //选择时间
                timeSelecter.showTimePopwindow(end_time1, 1);
                break;
            case R.id.start_time2:
                //选择时间
                timeSelecter.showTimePopwindow(start_time2, 0);
                break;
            case R.id.end_time2:
                //选择时间
                timeSelecter.showTimePopwindow(end_time2, 1);
                break;
            case R.id.start_time3:
                //选择时间
                timeSelecter.showTimePopwindow(start_time3, 0);
                break;
            case R.id.end_time3:
                //选择时间
                timeSelecter.showTimePopwindow(end_time3, 1);
                break;
            case R.id.start_time4:
                //选择时间
                timeSelecter.showTimePopwindow(start_time4, 0);
                break;
            case R.id.end_time4:
                //选择时间
                timeSelecter.showTimePopwindow(end_time4, 1);
                break;
            // On API 23 and above, the storage permission must be granted before the picker opens.
            // Without it, the permission is requested with code PHOTO and the picker does not open
            // on this tap.
            case R.id.iv_project_cover:
                //选择封面图片
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean b = PermissionUtils.checkStoragePermissions(this);
                    if (!b) {
                        PermissionUtils.requestStoragePermissions(this, PHOTO);
                    } else {
                        choosePhoto();
                    }
                } else {
                    choosePhoto();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back control; tapping it finishes the activity without saving.
     */
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;

    /**
     * Opens the multi-image selector without a camera and with a limit of one picture. Its
     * "select_result" list comes back under REQUEST_IMAGE, and the first path becomes the cover
     * file.
     */
    private void choosePhoto() {
        intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * 获取课程详情
     *
     * @param p_id
     */
    private void getProjectDetail(String p_id) {
        // Asks Project.detail for p_id, using the signed-in auth id and a_type. The reply arrives
        // in MHandler under REQUEST_PROJECT_DETAIL, which fills the whole form.
        Map<String, Object> params = new HashMap<>();
        params.put("args[a_id]", Appl.getAppIns().getAuth_id());
        params.put("args[a_type]", Appl.getAppIns().getA_type());
        params.put("args[p_id]", p_id);
        // The loading indicator is dismissed at the top of handleMessage, whatever the reply.
        showLoading();
        new RequestThread(mHandler, "Project.detail", REQUEST_PROJECT_DETAIL, params);
    }

    /**
     * 检查输入项
     *
     * @return
     */
    public boolean checkInput() {
        // Returns true when the form may be submitted. At the first missing item it shows that
        // item's toast and returns false, so the user fixes one field per tap.
        boolean flag = false;
        // Restamps the save time so the start-time checks that follow in widgetClick use a fresh
        // value.
        Appl.setSaveTime(getCurrrentTime());
        // a_type "22" and "99" skip every field check; for "22", requestSaveProject sends only the
        // county comment and the common arguments.
        if ("22".equals(Appl.getAppIns().getA_type()) || "99".equals(Appl.getAppIns().getA_type())) {
            flag = true;
            return flag;
        } else {
            if (TextUtils.isEmpty(tv_p_title.getText().toString().trim())) {
                ToastUtil.show(mContext, "请输入活动主题");
            } else if (TextUtils.isEmpty(pridecode)) {
                ToastUtil.show(mContext, "请选择学校类别");
            } else if (TextUtils.isEmpty(p_trainee)) {
                ToastUtil.show(mContext, "请选择活动对象");
            } else if (TextUtils.isEmpty(subjectValue)) {
                ToastUtil.show(mContext, "请选择学科");
            } else if (TextUtils.isEmpty(p_start_time) || "".equals(p_start_time)) {
                ToastUtil.show(mContext, "请选择授课时间");
            } else if (TextUtils.isEmpty(tv_number_min.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择最小人数");
            } else if (TextUtils.isEmpty(tv_number_max.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择最大人数");
            } else if (TextUtils.isEmpty(p_region)) {
                ToastUtil.show(mContext, "请选区县");
            } else if (TextUtils.isEmpty(tv_p_address.getText().toString().trim())) {
                ToastUtil.show(mContext, "请输入授课地址");
            } else if (TextUtils.isEmpty(tv_teacher.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择授课教师");
            } else if (TextUtils.isEmpty(tv_form1.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择活动形式");
            } else if (file == null) {
                ToastUtil.show(this, "请选择活动封面");
            } else if (tv_form1.getText().toString().trim() == null
                    && tv_form1.getText().toString().trim().equals("")) {
                ToastUtil.show(this, "请选择活动形式");
            } else if (!TextUtils.isEmpty(et_p_process1.getText().toString().trim()) && TextUtils.isEmpty(start_time1.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段一开始时间");
            } else if (!TextUtils.isEmpty(et_p_process1.getText().toString().trim()) && TextUtils.isEmpty(end_time1.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段一结束时间");
            } else if (!TextUtils.isEmpty(et_p_process2.getText().toString().trim()) && TextUtils.isEmpty(start_time2.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段二开始时间");
            } else if (!TextUtils.isEmpty(et_p_process2.getText().toString().trim()) && TextUtils.isEmpty(end_time2.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段二结束时间");
            } else if (!TextUtils.isEmpty(et_p_process3.getText().toString().trim()) && TextUtils.isEmpty(start_time3.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段三开始时间");
            } else if (!TextUtils.isEmpty(et_p_process3.getText().toString().trim()) && TextUtils.isEmpty(end_time3.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段三结束时间");
            } else if (!TextUtils.isEmpty(et_p_process4.getText().toString().trim()) && TextUtils.isEmpty(start_time4.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段四开始时间");
            } else if (!TextUtils.isEmpty(et_p_process4.getText().toString().trim()) && TextUtils.isEmpty(end_time4.getText().toString().trim())) {
                ToastUtil.show(mContext, "请选择阶段四结束时间");
            } else {
                flag = true;
            }
            return flag;
        }
    }

    //开课时间是否在3天以后
    private boolean time() {
        // True only when p_start_time is non-empty and greater than DateUtil.TimeLimit applied to
        // the service time with 3. An empty start returns false, which the status 5 caller treats
        // as a short lead and warns about.
        boolean flage1 = false;
        if (!p_start_time.equals("")) {
            LogUtils.e("对比的课程时间戳", p_start_time);
            // Computed only for the log line; the comparison below calls the same DateUtil
            // functions again.
            String srt = DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime()), 3) + "";
            LogUtils.e("当前时间网后天", srt);
            if (Long.parseLong(p_start_time) > DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime()), 3)) {
                flage1 = true;
            }
        }
        return flage1;
    }

    /**
     * Like time, but with a caller-given count and a choice of helper: DateUtil.TimeLimit when
     * noWorkTime is true, DateUtil.calculateTime when it is false. An empty p_start_time gives
     * false, so time2(7) with "" fails the status 7 check.
     */
    private boolean time2(int count) {
        boolean flage1 = false;
        if (!p_start_time.equals("")) {
            if (noWorkTime) {
                if (Long.parseLong(p_start_time) > DateUtil.TimeLimit(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime()), count)) {
                    flage1 = true;
                }
            } else {
                if (Long.parseLong(p_start_time) > DateUtil.calculateTime(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime()), count)) {
                    flage1 = true;
                }
            }
        }
        return flage1;
    }

    /**
     * 提交项目课程信息
     */
    public void requestSaveProject(String p_status) {
        // Clicks on addCourse_save stay blocked until the Project.insert reply re-enables them,
        // which stops a second submit during the request.
        addCourse_save.setClickable(false);
        Map<String, Object> params = new HashMap<>();
        Map<String, File> files = new HashMap<>();
        // Only edit mode sends p_id; the other arguments are built the same way in both modes.
        if (!TextUtils.isEmpty(p_id)) {
            params.put("args[p_id]", p_id);
        }
        params.put("args[a_id]", Appl.getAppIns().getAuth_id());
        params.put("args[a_type]", Appl.getAppIns().getA_type());
        //开课时间
        if (p_start_time.length() > 10) {
            // A start longer than ten characters is cut to its first ten, so a millisecond value
            // such as "1234567890123" becomes the seconds value "1234567890".
            params.put("args[p_start_time]", p_start_time.substring(0, 10));
        } else {
            params.put("args[p_start_time]", p_start_time);
        }
        // Only a_type "11" sends the form contents and the cover. a_type "22" sends only the
        // county comment and "92" only the city comment, alongside the ids, the start time and the
        // status that every role sends.
        if ("11".equals(Appl.getAppIns().getA_type())) {
            params.put("args[p_teacher_id]", teacher_id);
            params.put("args[s_id]", Appl.getAppIns().getS_id());
            params.put("args[p_title]", tv_p_title.getText().toString().trim());
            params.put("args[p_subject]", tv_p_subject.getText().toString().trim());
            params.put("args[p_school_type]", pridecode);
            params.put("args[p_trainee]", p_trainee);
            LogUtils.e("活动对象", p_trainee);
            params.put("args[su_pid]", subjectValue);
            params.put("args[su_title]", su_tltle);
            LogUtils.e("su_title", su_tltle);
            params.put("args[p_training_mode]", training);
            params.put("args[p_min_peoples]", tv_number_min.getText().toString().trim());
            params.put("args[p_max_peoples]", tv_number_max.getText().toString().trim());
            params.put("args[p_address]", tv_p_address.getText().toString().trim());
            params.put("args[p_target]", tv_p_target.getText().toString().trim());
            params.put("args[p_summary]", tv_p_summary.getText().toString().trim());
            params.put("args[p_attend]", et_p_attend.getText().toString().trim());
            params.put("args[p_process1]", et_p_process1.getText().toString().trim());
            params.put("args[p_process2]", et_p_process2.getText().toString().trim());
            params.put("args[p_process3]", et_p_process3.getText().toString().trim());
            params.put("args[p_process4]", et_p_process4.getText().toString().trim());
            // Stage times are sent only for stages with text, each converted by TimeLong into the
            // seconds of its HH:mm on a fixed day.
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
            params.put("args[p_region]", p_region);
            // Resource ids are joined with commas: ["12","15"] builds "12,15,", and the trailing
            // comma is cut to give "12,15". With no resources, rf_id is left out.
            ArrayList<String> saveName = classAdapter.getSaveName();
            String rf = "";
            for (int i = 0; i < saveName.size(); i++) {
                rf = rf + saveName.get(i) + ",";
            }
            if (rf.length() > 0) {
                if (rf.endsWith(",")) {
                    rf = rf.substring(0, rf.lastIndexOf(","));
                }
                params.put("args[rf_id]", rf);
            }
            // The cover goes into the files map under p_cover_ext and is handed to RequestThread
            // separately from the text arguments.
            if (file != null) {
                files.put("p_cover_ext", file);
            }
            // The school comment is sent only when the loaded activity has proposer_type "1".
            if (proposer_type != null && proposer_type.equals("1")) {
                params.put("args[p_school_comment]", et_comment_school.getText().toString().trim());
            }
        } else if ("22".equals(Appl.getAppIns().getA_type())) {
            params.put("args[p_county_comment]", et_comment_courtry.getText().toString().trim());
        } else if ("92".equals(Appl.getAppIns().getA_type())) {
            params.put("args[p_city_comment]", et_comment_city.getText().toString().trim());
        }
        // The method's argument, not the p_status field, is what the server receives as p_status.
        params.put("args[p_status]", p_status);
        showLoading();
        // The reply comes back in MHandler under REQUEST_SAVE_PROJECT.
        new RequestThread(mHandler, "Project.insert", REQUEST_SAVE_PROJECT, params, files);
    }

    /**
     * 时间转秒数
     *
     * @param s
     * @return
     */
    private String TimeLong(String s) {
        // Turns an HH:mm string into epoch seconds by parsing it on a fixed calendar day in the
        // device's default time zone, so only differences between results carry meaning: "09:00"
        // is 1800 more than "08:30". Empty or null input gives "", and an unparseable string
        // leaves null.
        String res = null;
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            if (s != null && !"".equals(s)) {
                // The fixed day lets two times of day be compared as plain numbers without needing
                // the course date.
                Date date1 = yearFormat.parse("2018-01-01" + " " + s);
                long sjc = date1.getTime();
                long sj = sjc / 1000;
                res = String.valueOf(sj);
            } else {
                res = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 删除项目课程
     */
    private void requestRemove(String p_id) {
        // Calls Project.remove for the given id. A successful reply finishes the screen,
        // broadcasts "Course.list" and flags ManagerCourseActivity for refresh.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[p_id]", p_id);
        showLoading();
        new RequestThread(mHandler, "Project.remove", REQUEST_PROJECT_REMOVE, partmers);
    }

    /**
     * Sends the given code as p_status to Project.auditing for p_id: addCourse_save passes "11"
     * and course_apply passes "12". The reply arrives under XIAXIAN.
     */
    private void requestXiaXian(String oo) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[p_id]", p_id);
        partmers.put("args[p_status]", oo);
        showLoading();
        new RequestThread(mHandler, "Project.auditing", XIAXIAN, partmers);
    }

    /**
     * Confirmation popup asking whether to cancel the activity. Confirming calls requestRemove,
     * and cancelling only dismisses it.
     */
    private void ToastPop(View v) {
        View view = getLayoutInflater().inflate(R.layout.popou_toast_pop, null, true);
        // -1 for both width and height is MATCH_PARENT, so the popup covers the whole window; the
        // final true makes it focusable.
        ToastpopupWindow = new PopupWindow(view, -1, -1, true);
        ToastpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置不允许在外点击消失
        ToastpopupWindow.setOutsideTouchable(false);
        TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);
        TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);
        String str = "确定要取消这个活动吗？";
        Teachername.setText(str);
        // The popup is not dismissed here; on success the whole activity finishes two seconds
        // later.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Warning popup for a start time that is close. An argument of "99" selects the one-day
     * message used for a_type "92", and any other value selects the three-day message. Confirming
     * submits anyway.
     */
    private void ToastPopTime(View v, String string) {
        View view = getLayoutInflater().inflate(R.layout.popou_toast_pop_time2, null, true);
        TiemWindow = new PopupWindow(view, -1, -1, true);
        TiemWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置不允许在外点击消失
        TiemWindow.setOutsideTouchable(false);
        TextView Teachername = (TextView) view.findViewById(R.id.pup_toast_name);
        TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);
        String str;
        if ("99".equals(string)) {
            str = "该课程开课时间距当前日期不足1天，请您注意";
        } else {
            str = "您设置的开课时间距当前不足3天，审核时间稍有不足，可能会影响您的开课，请及时联系审核教师予以审核。现确认是否提交？";
        }

        Teachername.setText(str);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveOApply decides which code goes out: "1" sends statusNO, and anything else
                // sends status.
                flage = true;
                if (saveOApply.equals("1")) {
                    requestSaveProject(statusNO);
                } else {
                    requestSaveProject(status);
                }
                TiemWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TiemWindow.dismiss();
                flage = false;
            }
        });

        TiemWindow.showAtLocation(v, 8, 0, 0);
    }


    /**
     * 异步处理
     */
    private class MHandler extends Handler {
        /**
         * Every reply is a JSON string in msg.obj, and the loading indicator is dismissed first,
         * whatever the outcome.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            String strJson = (String) msg.obj;
            switch (msg.what) {
                // A "status" of "0" means refusal, and its "error" text is shown. Otherwise the
                // screen finishes after 2000 ms, the list screens are flagged to refresh, a
                // "Course.list" broadcast goes out and the image disk cache is cleared so that
                // cached images are fetched again.
                case REQUEST_SAVE_PROJECT:
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("error"));
                            addCourse_save.setClickable(true);
                        } else {
                            ToastUtil.show(mContext, "操作成功");
                            // The finish is posted 2000 ms later on this handler, after the
                            // success toast has been shown.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 2000);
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
                        ToastUtil.show(mContext, "操作失败");
                        addCourse_save.setClickable(true);
                    }
                    break;

                // Removal reply. A refusal shows its "info" text; success finishes the screen
                // after 2000 ms and broadcasts "Course.list".
                case REQUEST_PROJECT_REMOVE:
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        LogUtils.e("zyz==date", date + "");
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                            addCourse_save.setClickable(true);
                        } else {
                            ToastUtil.show(mContext, "操作成功");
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
                // Detail reply. It copies each server field into the form and into the code
                // fields, then applies the role and status rules. A JSONException stops filling at
                // the point where it is thrown.
                case REQUEST_PROJECT_DETAIL:
                    dismissLoading();
                    try {
                        addCourse_save.setClickable(true);
                        JSONObject projectDetail = new JSONObject(strJson);
                        LogUtils.e("zyz===projectDetail", projectDetail + "");
                        tv_p_title.setText(projectDetail.optString("p_title"));
                        tv_p_subject.setText(projectDetail.optString("p_subject", ""));
                        tv_p_target.setText(projectDetail.optString("p_target"));


                        i_id = projectDetail.optString("i_id");

                        //活动对象
                        p_trainee = projectDetail.optString("p_trainee");
                        // The trainee label list is indexed from zero while the codes start at
                        // one, so code minus one is used. A missing or non-numeric code is caught
                        // and leaves the field unchanged.
                        try {
                            LogUtils.e("受训对象返回值", Integer.parseInt(p_trainee) + MoreUtils.getTraineeType(Integer.parseInt(p_trainee)));
                            et_p_trainee.setText(MoreUtils.getTraineeType(Integer.parseInt(p_trainee) - 1));
                        } catch (Exception e) {
                            LogUtils.e("受训对象返回值解析错误", e.toString());
                        }

                        //活动形式
                        training = projectDetail.optString("p_training_mode");
                        // Same code-minus-one lookup for the training mode; a parse failure is
                        // ignored and leaves the label as it was.
                        try {
                            tv_form1.setText(MoreUtils.getTrainingModeKey(Integer.parseInt(training) - 1));
                        } catch (Exception e) {

                        }


                        tv_number_max.setText(projectDetail.optString("p_max_peoples"));
                        tv_number_min.setText(projectDetail.optString("p_min_peoples"));
                        tv_p_address.setText(projectDetail.optString("p_address"));
                        mapRegion = new HashMap<>();
                        String key;
                        // An empty region leaves p_region and et_region as they were.
                        if (!TextUtils.isEmpty(projectDetail.optString("p_region"))) {
                            p_region = projectDetail.optString("p_region");
                            LogUtils.e("区县返回的参数", projectDetail.optString("p_region") + "");
                            key = PPWSelectRegion.getRegionValue(projectDetail.optString("p_region"));
                            et_region.setText(key);
                        }
                        // The server start time is in seconds; "000" is appended to make
                        // milliseconds for display.
                        p_start_time = projectDetail.optString("p_start_time");
                        tv_time.setText(DateUtil.timeStamp2Date(p_start_time + "000", ProjectTimeFormat));
                        //提交申请时间
                        if (!projectDetail.optString("p_amend_apply_time").equals("0")) {
                            // A non-"0" amend time is shown and wins over the original application
                            // time.
                            tv_hours_time.setText(DateUtil.timeStamp2Date(projectDetail.optString("p_amend_apply_time") + "000", ProjectTimeFormat));
                        } else {
                            // Otherwise proposer_type "1" shows p_teacher_apply_time and every
                            // other type shows p_apply_time; the row is hidden when the chosen
                            // value is "0" or empty.
                            if ("1".equals(projectDetail.optString("proposer_type"))) {
                                if (!projectDetail.optString("p_teacher_apply_time").equals("0") && !projectDetail.optString("p_teacher_apply_time").equals("")) {
                                    hours.setVisibility(View.VISIBLE);
                                    tv_hours_time.setText(DateUtil.timeStamp2Date(projectDetail.optString("p_teacher_apply_time") + "000", ProjectTimeFormat));
                                } else {
                                    hours.setVisibility(View.GONE);
                                }
                            } else {
                                if (!projectDetail.optString("p_apply_time").equals("0") && !projectDetail.optString("p_apply_time").equals("")) {
                                    hours.setVisibility(View.VISIBLE);
                                    tv_hours_time.setText(DateUtil.timeStamp2Date(projectDetail.optString("p_apply_time") + "000", ProjectTimeFormat));
                                } else {
                                    hours.setVisibility(View.GONE);
                                }
                            }
                        }

                        //审核时间
                        if ("1".equals(projectDetail.optString("proposer_type"))) {
                            // Audit trail. Each stage line is filled only when its timestamp is
                            // not "0", and the two proposer types differ only in which field
                            // counts as the first application.
                            if (!projectDetail.optString("p_teacher_apply_time").equals("0")) {
                                chuci_time.setText("初次申报：" + DateUtil.timeStamp2Date(projectDetail.optString("p_teacher_apply_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_amend_apply_time").equals("0")) {
                                xiugai_time.setText("修改提交：" + DateUtil.timeStamp2Date(projectDetail.optString("p_amend_apply_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_school_audit_time").equals("0")) {
                                xuexiao_time.setText("学校审核：" + DateUtil.timeStamp2Date(projectDetail.optString("p_school_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_county_audit_time").equals("0")) {
                                quji_time.setText("区级终审：" + DateUtil.timeStamp2Date(projectDetail.optString("p_county_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_city_first_audit_time").equals("0")) {
                                shiji1_time.setText("市级初审：" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_first_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_city_audit_time").equals("0")) {
                                shiji2_time.setText("市级终审：" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_audit_time") + "000", ProjectTimeFormat));
                            }
                        } else if ("11".equals(projectDetail.optString("proposer_type"))) {
                            if (!projectDetail.optString("p_apply_time").equals("0")) {
                                chuci_time.setText("初次申报：" + DateUtil.timeStamp2Date(projectDetail.optString("p_apply_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_amend_apply_time").equals("0")) {
                                xiugai_time.setText("修改提交：" + DateUtil.timeStamp2Date(projectDetail.optString("p_amend_apply_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_school_audit_time").equals("0")) {
                                xuexiao_time.setText("学校审核：" + DateUtil.timeStamp2Date(projectDetail.optString("p_school_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_county_audit_time").equals("0")) {
                                quji_time.setText("区级终审：" + DateUtil.timeStamp2Date(projectDetail.optString("p_county_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_city_first_audit_time").equals("0")) {
                                shiji1_time.setText("市级初审：" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_first_audit_time") + "000", ProjectTimeFormat));
                            }
                            if (!projectDetail.optString("p_city_audit_time").equals("0")) {
                                shiji2_time.setText("市级终审：" + DateUtil.timeStamp2Date(projectDetail.optString("p_city_audit_time") + "000", ProjectTimeFormat));
                            }
                        }
                        LogUtils.e("审核时间", projectDetail.optString("p_apply_time"));
                        LogUtils.e("审核时间23456", DateUtil.timeStamp2Date(projectDetail.optString("p_apply_time") + "000", ProjectTimeFormat));

                        tv_p_target.setText(projectDetail.optString("p_target"));
                        tv_p_summary.setText(projectDetail.optString("p_summary"));
                        et_p_attend.setText(projectDetail.optString("p_attend"));

                        et_p_process1.setText(projectDetail.optString("p_process1"));
                        et_p_process2.setText(projectDetail.optString("p_process2"));
                        et_p_process3.setText(projectDetail.optString("p_process3"));
                        et_p_process4.setText(projectDetail.optString("p_process4"));
                        start_time1.setText(DateUtil.getHM(projectDetail.optString("p_process1_first_start_time")));
                        end_time1.setText(DateUtil.getHM(projectDetail.optString("p_process1_first_end_time")));
                        start_time2.setText(DateUtil.getHM(projectDetail.optString("p_process2_second_start_time")));
                        end_time2.setText(DateUtil.getHM(projectDetail.optString("p_process2_second_end_time")));
                        start_time3.setText(DateUtil.getHM(projectDetail.optString("p_process3_third_start_time")));
                        end_time3.setText(DateUtil.getHM(projectDetail.optString("p_process3_third_end_time")));
                        start_time4.setText(DateUtil.getHM(projectDetail.optString("p_process4_fourth_start_time")));
                        end_time4.setText(DateUtil.getHM(projectDetail.optString("p_process4_fourth_end_time")));

                        subjectValue = projectDetail.optString("su_pid");
                        //学科
                        if (projectDetail.optString("su_pid").equals("50")) {
                            // su_pid "50" gets the prefix "其他-" and "17" gets "外语-" before
                            // su_title; any other subject shows su_title alone.
                            tv_xueke.setText("其他-" + projectDetail.optString("su_title"));
                        } else if (projectDetail.optString("su_pid").equals("17")) {
                            tv_xueke.setText("外语-" + projectDetail.optString("su_title"));
                        } else {
                            tv_xueke.setText(projectDetail.optString("su_title"));
                        }

                        su_tltle = projectDetail.optString("su_title");


                        //教师
                        teacher_id = projectDetail.optString("p_teacher_id");
                        // teacher_id is always overwritten, but the label is set only when
                        // t_account is non-empty.
                        if (!projectDetail.optString("t_account").equals("")) {
                            tv_teacher.setText(projectDetail.optString("t_realname") + "(" + projectDetail.optString("t_account") + ")");
                        }
                        et_p_sex.setText(SelectSex.getSexTypeKey(projectDetail.optString("t_sex")));
                        et_p_backbone.setText(TeacherInfo.getTeacherBackboneCategory(projectDetail.optString("t_backbone_category")));
                        et_p_subject.setText(projectDetail.optString("t_subject"));
                        et_p_auth_title.setText(TeacherInfo.getTeacherPositionalTitles(projectDetail.optString("t_positional_titles")));
                        et_t_mobliee.setText(projectDetail.optString("t_mobile"));
                        et_t_emial.setText(projectDetail.optString("t_email"));

                        //学校类型
                        try {
                            // If the label lookup throws, the field is cleared, while pridecode
                            // keeps the server's code.
                            pridecode = projectDetail.optString("p_school_type");
                            tv_xueduan.setText(SelectXueDuan.getSchoolTypeKey(pridecode));
                        } catch (Exception e) {
                            tv_xueduan.setText("");
                        }

                        //封面
                        String coverPath = MoreUtils.getCoursePath(
                                projectDetail.optString("p_id"),
                                projectDetail.optString("p_cover_ext")
                        );
                        // Downloads the existing cover and, once it has loaded, saves it to a
                        // local file, so file becomes non-null and the cover is sent again on
                        // save.
                        finshSelect(iv_add_cover, coverPath, projectDetail.optString("p_id"), projectDetail.optString("p_cover_ext"));
                        p_status = projectDetail.optString("p_status");
                        // proposer_type is known only from here on, so a status choice made in
                        // widgetClick before this reply arrives sees null.
                        proposer_type = projectDetail.optString("proposer_type");
                        if (proposer_type != null && proposer_type.equals("1")) {
                            include_school_comment.setVisibility(View.VISIBLE);
                            // With marker "1", an a_type "11" user can view a proposer_type "1"
                            // activity but gets no action buttons.
                            if ("11".equals(Appl.getAppIns().getA_type()) && marker != null && marker.equals("1")) {
                                addCourse_save.setVisibility(View.GONE);
                                course_apply.setVisibility(View.GONE);
                            }
                        } else {
                            include_school_comment.setVisibility(View.GONE);
                        }
                        // resourceFile is turned into an array by CheckJsonDate and added to the
                        // grid by showResource.
                        JSONArray resourceFile = CheckJsonDate.getJsonArrary(projectDetail.optJSONObject("resourceFile"));

                        showResource(resourceFile);
                        // An empty comment also clears the hint, so a read-only field shows
                        // nothing.
                        if (projectDetail.optString("p_school_comment") != null && !"".equals(projectDetail.optString("p_school_comment"))) {
                            et_comment_school.setText(projectDetail.optString("p_school_comment"));
                        } else {
                            et_comment_school.setText("");
                            et_comment_school.setHint("");
                        }

                        if (projectDetail.optString("p_county_comment") != null && !"".equals(projectDetail.optString("p_county_comment"))) {
                            et_comment_courtry.setText(projectDetail.optString("p_county_comment"));
                        } else {
                            et_comment_courtry.setText("");
                            et_comment_courtry.setHint("");
                        }
                        if (projectDetail.optString("p_city_comment") != null && !"".equals(projectDetail.optString("p_city_comment"))) {
                            et_comment_city.setText(projectDetail.optString("p_city_comment"));
                        } else {
                            et_comment_city.setText("");
                            et_comment_city.setHint("");
                        }
                        p_county_audit_end_time = projectDetail.optString("p_county_audit_end_time");
                        p_city_audit_end_time = projectDetail.optString("p_city_audit_end_time");
                        if ("22".equals(Appl.getAppIns().getA_type())) {
                            shenHeTime = projectDetail.optString("p_county_audit_end_time");
                        }
                        if ("92".equals(Appl.getAppIns().getA_type())) {
                            shenHeTime = projectDetail.optString("p_city_audit_end_time");
                        }
                        // showStatusByUser relabels the buttons and may lock the form. The lines
                        // after it run later, so their re-enabling and the xiaXian labels override
                        // it.
                        showStatusByUser(p_status, shenHeTime);
                        // a_type "92", or "22" with status 11 or 15, may change the start and
                        // pre-release times even though the rest of the form is locked.
                        if ("92".equals(Appl.getAppIns().getA_type()) || ("22".equals(Appl.getAppIns().getA_type()) && (p_status.equals("11") || p_status.equals("15")))) {
                            tv_ready_time.setEnabled(true);
                            LogUtils.e("用户角色是21和99的", "可以修改时间");
                            tv_time.setEnabled(true);
                        }
                        // Statuses 5, 7 and 9 also unlock the two time fields for any role.
                        if (p_status.equals("5") || p_status.equals("7") || p_status.equals("9")) {
                            tv_ready_time.setEnabled(true);
                            tv_time.setEnabled(true);

                        }
                        // xiaXian mode replaces both buttons with cancel and authorise labels and
                        // enables them, whatever showStatusByUser chose.
                        if (!xiaXian.equals("") && xiaXian.equals("xiaXian")) {
                            course_apply.setVisibility(View.VISIBLE);
                            addCourse_save.setVisibility(View.VISIBLE);
                            course_apply.setText("取消开课");
                            addCourse_save.setText("授权开课");
                            course_apply.setEnabled(true);
                            addCourse_save.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_project_detail=>", e);
                    }
                    break;
                // Auditing reply. A refusal shows its "info" text; success finishes the screen
                // after 2000 ms and flags ManagerCourseActivity to refresh.
                case XIAXIAN:
                    dismissLoading();
                    try {
                        JSONObject date = new JSONObject(strJson);
                        LogUtils.e("zyz==date", date + "");
                        if ("0".equals(date.optString("status"))) {
                            ToastUtil.show(mContext, date.optString("info"));
                        } else {

                            ToastUtil.show(mContext, "操作成功");
                            postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mContext.finish();
                                }
                            }, 2000);
                            ManagerCourseActivity.isRefresh = true;
                            ImageLoader.getInstance().clearDiskCache();
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "request_save_project", e);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds one PhotoInfo per resource entry, using MoreUtils.getSourcePath for both paths
         * and rf_id as the save name. It records each rf_id in the current adapter's save list,
         * then installs a new ClassAdapter over applyPhotoList.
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
            // A fresh adapter is created and set so the grid shows the added items;
            // requestSaveProject later reads the rf ids from whichever adapter classAdapter then
            // holds.
            classAdapter = new ClassAdapter(mContext, applyPhotoList);
            content_view.setAdapter(classAdapter);
        }
    }

    /**
     * Shared time picker created in findViews; every stage time field reports back through
     * confirm_Do.
     */
    private TimeSelecter1 timeSelecter;

    //时间段选择回调，开始时间不能晚于结束时间
    private Time_Confirm1 confirm_Do = new Time_Confirm1<String, TextView>() {
        // Accepts a picked HH:mm for a start field only if that stage's end is empty or not
        // earlier, and for an end field only if the start is empty or not later; equal times pass.
        // With end_time1 at "09:00", picking "10:00" for start_time1 gives 3600 more seconds than
        // the end, so it is rejected with a toast and the old text stays.
        @Override
        public void timeConfirm(String hourAndMin, TextView v) {
            if (v.equals(start_time1)) {
                if (!"".equals(end_time1.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time1.getText().toString())) < Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            // Each block compares v with one specific field. v matches at most one of them, so
            // only one block acts per callback.
            if (v.equals(start_time2)) {
                if (!"".equals(end_time2.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time2.getText().toString())) < Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            if (v.equals(start_time3)) {
                if (!"".equals(end_time3.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time3.getText().toString())) < Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            if (v.equals(start_time4)) {
                if (!"".equals(end_time4.getText().toString())) {
                    if (Long.parseLong(TimeLong(end_time4.getText().toString())) < Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            // End fields apply the same rule from the other side, rejecting an end earlier than
            // the stage's start.
            if (v.equals(end_time1)) {
                if (!"".equals(start_time1.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time1.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            if (v.equals(end_time2)) {
                if (!"".equals(start_time2.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time2.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            if (v.equals(end_time3)) {
                if (!"".equals(start_time3.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time3.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
            if (v.equals(end_time4)) {
                if (!"".equals(start_time4.getText().toString())) {
                    if (Long.parseLong(TimeLong(start_time4.getText().toString())) > Long.parseLong(TimeLong(hourAndMin))) {
                        ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    } else {
                        v.setText(hourAndMin);
                    }
                } else {
                    v.setText(hourAndMin);
                }
            }
        }

    };
    private boolean flage = false;

    /**
     * Applies each picker's result to both its display field and the code field that is sent. A
     * null data Intent, as from a back press, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_INRO:
                    String str = data.getStringExtra("content");
                    tv_p_summary.setText(str);
                    break;
                case CODE_SELECT_TIME:
                    //开课时间
                    LogUtils.e("课程开始时间时间戳", "" + data.getStringExtra("time_stamp"));
                    String rr = data.getStringExtra("time_stamp");
                    // Millisecond stamps longer than ten characters are cut to seconds, so
                    // "1234567890123" becomes "1234567890", while the display uses the full value.
                    // A null extra leaves p_start_time null.
                    p_start_time = rr != null && rr.length() > 10 ? rr.substring(0, 10) : rr;
                    tv_time.setText(DateUtil.timeStamp2Date(rr, ProjectTimeFormat));
                    break;
                // Only logged; no field is updated from the pre-release result.
                case CODE_READY_TIME:
                    //预发布开始时间
                    LogUtils.e("课程预发布开始时间时间戳", data.getStringExtra("time_stamp"));
                    break;
                case CODE_XUEDUAN:
                    //学段选择
                    String su_period = data.getStringExtra("key");
                    // pridecode, not the label, is what checkInput tests and requestSaveProject
                    // sends.
                    pridecode = data.getStringExtra("value");
                    tv_xueduan.setText(su_period);
                    break;
                case CODE_TRAINING_MODE:
                    //活动形式
                    String training_key = data.getStringExtra("key");
                    //key 是展示值
                    training = data.getStringExtra("training");
                    tv_form1.setText(training_key);
                    break;
                case CODE_TRAINEE_TYPE:
                    //受训对象
                    String trainee_key = data.getStringExtra("key");
                    //key 是展示值
                    p_trainee = data.getStringExtra("trainee");
                    LogUtils.e("活动对象", data.getStringExtra("trainee"));
                    et_p_trainee.setText(trainee_key);
                    break;
                case CODE_SUBJECT:
                    //学科
                    String subject = data.getStringExtra("key");
                    subjectValue = data.getStringExtra("value");
                    // When "su_tltle" comes back, the label is the key plus that title and
                    // su_tltle holds the title; otherwise the key is used for both.
                    if (data.getStringExtra("su_tltle") != null) {
                        su_tltle = data.getStringExtra("su_tltle");
                        tv_xueke.setText(subject + su_tltle);
                    } else {
                        su_tltle = subject;
                        LogUtils.e("学科id", subjectValue);
                        tv_xueke.setText(subject);
                    }
                    break;
                case CODE_TEACHER:
                    //授课人选择
                    String name = data.getStringExtra("key");
                    // teacher_id is replaced, and a_is_training_staff is stored here and nowhere
                    // else, which unlocks the activity-form picker.
                    teacher_id = data.getStringExtra("value");
                    tv_teacher.setText(name + "(" + data.getStringExtra("a_account") + ")");

                    et_p_sex.setText(SelectSex.getSexTypeKey(data.getStringExtra("a_sex")));
                    //骨干类别
                    et_p_backbone.setText(TeacherInfo.getTeacherBackboneCategory(data.getStringExtra("a_backbone_category")));
                    //学科
                    et_p_subject.setText(data.getStringExtra("ai_subject"));

                    et_t_mobliee.setText(data.getStringExtra("a_mobile"));
                    et_t_emial.setText(data.getStringExtra("a_email"));
                    a_is_training_staff = data.getStringExtra("a_is_training_staff");
                    //技术职称
                    et_p_auth_title.setText(TeacherInfo.getTeacherPositionalTitles(data.getStringExtra("a_positional_titles")));
                    break;
                case REQUEST_IMAGE:
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        // Only the first selected path is used, and the picker was limited to one
                        // image.
                        file = new File(mSelectPath.get(0));
                        String imagePath = "file://" + mSelectPath.get(0);
                        UniversalImageLoadTool.disPlay(imagePath, new RotateImageViewAware(iv_add_cover, imagePath), R.drawable.default_img);
                    }
                    break;
                // Request code 58. Each selected path becomes a PhotoInfo flagged for upload; the
                // loop stops with a toast once the adapter's count exceeds max (20), and the items
                // already gathered are still added.
                case 58:
                    //多图选择，加入资源列表
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        List<PhotoInfo> hasList = new ArrayList<PhotoInfo>();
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
                default:
                    break;
            }
        }
    }

    /**
     * 初始化PPW  选择省市区试图
     */
    private void initPPW() {
        // Shows the region popup from PPWSelectRegion's shared instance with the full region list.
        // The confirm callback stores the map and writes its "key" to et_region and its "value" to
        // p_region.
        ppwSelectRegion = PPWSelectRegion.getinstence();
        LogUtils.e("区县", "初始化成功");
        singleSelect = ppwSelectRegion.getStudentPopupWindow(getLayoutInflater(), new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object studArr) {
                mapRegion = (Map<String, String>) studArr;
                LogUtils.e("选中的区县213213123", p_region);
                et_region.setText(mapRegion.get("key"));
                p_region = mapRegion.get("value");
                // An empty value also clears the displayed label, so the field does not show a
                // region that checkInput would reject.
                if (TextUtils.isEmpty(mapRegion.get("value"))) {
                    et_region.setText("");
                }
            }
        }, PPWSelectRegion.getRegion());
        singleSelect.showAtLocation(rl_region, Gravity.CENTER, 0, 0);
    }

    /**
     * Cancels OkHttp requests tagged with this activity and empties Appl's shared picture, video
     * and document lists, so the next screen starts without them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        Appl.pictureList.clear();
        Appl.videoList.clear();
        Appl.documentList.clear();
    }


    /**
     * For a non-empty p_status, sets the button labels, enablement and status label by a_type. A
     * status not listed under a role leaves the screen as it was, and an unknown role hides the
     * action row.
     */
    private void showStatusByUser(String p_status, String shenHeTime) {
        if (!TextUtils.isEmpty(p_status)) {
            if ("11".equals(Appl.getAppIns().getA_type())) {
                // a_type "11". Statuses 0, 1 and 3 are editable with save/apply; 2 is read-only
                // pass/fail; 4, 6 and 8 show 审核中; 5 hides the buttons; 10 and 12 to 15 show a
                // final label.
                switch (Integer.parseInt(p_status)) {
                    case 0:
                    case 1:
                    case 3:
                        llay_oprate.setVisibility(View.VISIBLE);
                        addCourse_save.setText("保存");
                        course_apply.setText("申请审核");
                        addCourse_save.setEnabled(true);
                        course_apply.setEnabled(true);
                        tv_project_status.setText("未申请");
                        tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                        setEnableStatus(true);
                        break;
                    case 2:
                        llay_oprate.setVisibility(View.VISIBLE);
                        addCourse_save.setText("通过");
                        course_apply.setText("不通过");
                        addCourse_save.setEnabled(true);
                        course_apply.setEnabled(true);
                        tv_project_status.setText("已申请");
                        tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                        setEnableStatus(false);
                        break;
                    case 4:
                    case 6:
                    case 8:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        addCourse_save.setVisibility(View.GONE);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setEnabled(false);
                        course_apply.setText("审核中");
                        break;
                    case 5:
                        llay_oprate.setVisibility(View.INVISIBLE);
                        tv_project_status.setText("未通过");
                        llay_oprate.setVisibility(View.GONE);
                        tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                        break;
                    case 7:
                    case 9:
                        // For 7 and 9, proposer_type "11" gets save/apply back and clickable, so
                        // it can be resubmitted; any other proposer sees the action row hidden.
                        if (proposer_type != null && proposer_type.equals("11")) {
                            llay_oprate.setVisibility(View.INVISIBLE);
                            tv_project_status.setText("未通过");
                            llay_oprate.setVisibility(View.VISIBLE);
                            course_apply.setText("申请审核");
                            addCourse_save.setText("保存");
                            addCourse_save.setEnabled(true);
                            addCourse_save.setClickable(true);
                            course_apply.setEnabled(true);
                            course_apply.setClickable(true);
                            tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                        } else {
                            llay_oprate.setVisibility(View.INVISIBLE);
                            tv_project_status.setText("未通过");
                            llay_oprate.setVisibility(View.GONE);
                            tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));

                        }

                        break;
                    case 10:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已通过");
                        addCourse_save.setEnabled(false);
                        break;
                    case 12:
                    case 13:
                    case 14:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已取消");
                        addCourse_save.setEnabled(false);
                        break;
                    case 15:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已发布");
                        addCourse_save.setEnabled(false);
                        break;


                }
            } else if ("22".equals(Appl.getAppIns().getA_type())) {
                // a_type "22" always locks the form. Statuses 4 and 6 enable both buttons, 7 and 9
                // show a disabled 未通过, 8 shows 审核中, and 10 and 12 to 15 show a final label.
                tv_project_status.setVisibility(View.GONE);
                setEnableStatus(false);
                switch (Integer.parseInt(p_status)) {
                    case 4:
                    case 6:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        addCourse_save.setEnabled(true);
                        course_apply.setEnabled(true);
                        break;
                    case 7:
                    case 9:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        addCourse_save.setVisibility(View.GONE);
                        course_apply.setText("未通过");
                        course_apply.setEnabled(false);
                        break;
                    case 8:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        addCourse_save.setVisibility(View.GONE);
                        course_apply.setText("审核中");
                        course_apply.setEnabled(false);
                        break;
                    case 10:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已通过");
                        addCourse_save.setEnabled(false);
                        break;

                    case 12:
                    case 13:
                    case 14:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已取消");
                        addCourse_save.setEnabled(false);
                        break;
                    case 15:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已发布");
                        addCourse_save.setEnabled(false);
                        break;

                }
            } else if ("92".equals(Appl.getAppIns().getA_type())) {
                // a_type "92" relabels the buttons as pass/fail and locks the form. Statuses 4, 6
                // and 8 enable both buttons; the other listed statuses show a disabled or final
                // label.
                addCourse_save.setText("通过");
                course_apply.setText("不通过");
                setEnableStatus(false);
                switch (Integer.parseInt(p_status)) {
                    case 4:
                    case 6:
                    case 8:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);

                        addCourse_save.setEnabled(true);
                        course_apply.setEnabled(true);
                        break;
                    case 7:
                    case 9:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        addCourse_save.setVisibility(View.GONE);
                        course_apply.setText("未通过");
                        course_apply.setEnabled(false);
                        break;
                    case 10:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已通过");
                        addCourse_save.setEnabled(false);
                        break;
                    case 12:
                    case 13:
                    case 14:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已取消");
                        addCourse_save.setEnabled(false);
                        break;
                    case 15:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已发布");
                        addCourse_save.setEnabled(false);
                        break;


                }
            } else if ("21".equals(Appl.getAppIns().getA_type()) || "99".equals(Appl.getAppIns().getA_type())) {
                // a_type "21" and "99" only view. Every listed status shows a disabled label, and
                // the cancelled statuses also hide the remove control.
                setEnableStatus(false);
                switch (Integer.parseInt(p_status)) {
                    case 0:
                    case 1:
                    case 3:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);

                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("未申请");
                        addCourse_save.setEnabled(false);
                        break;
                    case 2:
                    case 4:
                    case 6:
                    case 8:
                        llay_oprate.setVisibility(View.VISIBLE);
                        addCourse_save.setVisibility(View.GONE);
                        tv_project_status.setVisibility(View.GONE);

                        course_apply.setEnabled(false);
                        course_apply.setText("审核中");
                        break;
                    case 5:
                    case 7:
                    case 9:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setText("未通过");
                        addCourse_save.setEnabled(false);
                        tv_project_status.setTextColor(getResources().getColor(com.caldroid.R.color.base_blue));
                        break;
                    case 10:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已通过");
                        addCourse_save.setEnabled(false);
                        break;

                    case 12:
                    case 13:
                    case 14:
                        llay_oprate.setVisibility(View.VISIBLE);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已取消");
                        addCourse_save.setEnabled(false);
                        // Only these two roles hide tv_remove, and only for the cancelled statuses
                        // 12 to 14.
                        tv_remove.setVisibility(View.GONE);
                        break;
                    case 15:
                        llay_oprate.setVisibility(View.VISIBLE);
                        setEnableStatus(false);
                        tv_project_status.setVisibility(View.GONE);
                        course_apply.setVisibility(View.GONE);
                        addCourse_save.setText("已发布");
                        addCourse_save.setEnabled(false);
                        break;

                }
            } else {
                // An unrecognised a_type gets no action row at all.
                llay_oprate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Current epoch seconds as a string, taken from the first ten digits of the millisecond clock,
     * so 1234567890123 gives "1234567890". This equals seconds only while the millisecond value
     * has thirteen digits.
     */
    public static String getCurrrentTime() {
        long now = System.currentTimeMillis();
        return ("" + now).substring(0, 10);
    }

    /**
     * Backing list for the resource grid; showResource appends the server's files to it.
     */
    List<PhotoInfo> applyPhotoList;
    private ClassAdapter classAdapter;
    /**
     * Upper bound checked by the request-code-58 result before each picked image is added.
     */
    int max = 20;

    /**
     * Loads the cover into iv through UniversalImageLoadTool. When loading succeeds, it saves the
     * bitmap through BitmapUtil under MoreUtils.md5(id, "") plus "." and ext, then points file at
     * that saved copy.
     */
    private void finshSelect(final ImageView iv, final String path, final String id, final String ext) {
        LogUtils.w("applyImage", path);
        UniversalImageLoadTool.disPlay(path, new RotateImageViewAware(iv, path), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A URI with no "/" is skipped, and file stays unchanged.
                if (!TextUtils.isEmpty(imageUri) && imageUri.lastIndexOf("/") != -1) {
                    String filePath = BitmapUtil.saveBitmapFile(loadedImage, MoreUtils.md5(id, "") + "." + ext);
                    LogUtils.e("封面图", filePath);
                    file = new File(filePath);
                }
            }
        }, R.drawable.default_img);
    }

    /**
     * 设置页面是否可操作
     *
     * @param isEnable
     */
    public void setEnableStatus(boolean isEnable) {
        // Switches every form input together. When disabling, it also clears the hints and hides
        // the indicator icons, so read-only fields show no prompts.
        tv_p_title.setEnabled(isEnable);
        iv_add_cover.setEnabled(isEnable);
        et_region.setEnabled(isEnable);
        tv_xueduan.setEnabled(isEnable);
        tv_xueke.setEnabled(isEnable);
        et_p_trainee.setEnabled(isEnable);
        tv_form1.setEnabled(isEnable);
        tv_teacher.setEnabled(isEnable);
        et_t_mobliee.setEnabled(isEnable);
        et_t_emial.setEnabled(isEnable);
        et_p_backbone.setEnabled(isEnable);
        tv_time.setEnabled(isEnable);
        tv_number_max.setEnabled(isEnable);
        tv_number_min.setEnabled(isEnable);
        tv_p_address.setEnabled(isEnable);
        tv_p_subject.setEnabled(isEnable);
        llay_subject.setEnabled(isEnable);
        et_p_attend.setEnabled(isEnable);
        tv_ready_time.setEnabled(isEnable);
        tv_p_target.setEnabled(isEnable);
        et_p_process1.setEnabled(isEnable);
        et_p_process2.setEnabled(isEnable);
        et_p_process3.setEnabled(isEnable);
        et_p_process4.setEnabled(isEnable);
        start_time1.setEnabled(isEnable);
        start_time2.setEnabled(isEnable);
        start_time3.setEnabled(isEnable);
        start_time4.setEnabled(isEnable);
        end_time1.setEnabled(isEnable);
        end_time2.setEnabled(isEnable);
        end_time3.setEnabled(isEnable);
        end_time4.setEnabled(isEnable);
        tv_p_summary.setEnabled(isEnable);
        llay_subject.setEnabled(isEnable);
        llay_xueduan.setEnabled(isEnable);
        llay_subject.setEnabled(isEnable);
        // Hints and icons are removed only here; a later call with true does not restore them.
        if (!isEnable) {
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
            et_p_attend.setHint("");
            iv_10.setVisibility(View.GONE);
            iv_11.setVisibility(View.GONE);
            iv_12.setVisibility(View.GONE);
            iv_13.setVisibility(View.GONE);
            iv_14.setVisibility(View.GONE);
            iv_15.setVisibility(View.GONE);
            imageview_jianyou.setVisibility(View.GONE);
            iv_17.setVisibility(View.GONE);
        }
        // The grid adapter is set non-editable on every call, whatever isEnable is, so
        // classAdapter must already exist when this runs.
        classAdapter.setEnable(false);
        classAdapter.setEnableDeleteEable(false);
    }

}
