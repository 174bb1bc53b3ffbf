/*
 * Drives the login screen: it fills the username and password fields from stored preferences,
 * shows one server notice, checks for a newer app version, and on a login click runs a two-step
 * request chain. The click first sends Public.init, and InitHandler loads that reply into the
 * shared Appl configuration before calling Login, which sends Public.loginClient. LoginHandler
 * then copies the account fields from that reply into Appl, and startActivity(String) saves the
 * credentials and opens the screen that matches the account type. Requests run on RequestThread
 * and report back through the two Handlers by message code, so the codes must stay distinct within
 * each handler. On Android M and later the version check waits for storage permission.
 */
package com.brivitro.zxxk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.zxxk.configs.C;
import com.brivitro.xn.R;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AppManager;
import com.brivitro.zxxk.utils.HtmlUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.MoreUtils;
import com.brivitro.zxxk.utils.PermissionUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.brivitro.zxxk.views.UpdateManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends CheckPermissionsActivity {

    @Bind(R.id.btn_login)
    TextView btn_login;
    @Bind(R.id.btn_apply)
    TextView btn_apply;
    @Bind(R.id.edit_login_username)
    EditText user;
    @Bind(R.id.edit_login_password)
    EditText pwd;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.delete_password)
    ImageView delete_password;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.tv_teacher_manager)
    TextView tv_notice;
    @Bind(R.id.login_picture)
    ImageView login_picture;
    @Bind(R.id.image_user)
    ImageView image_user;
    @Bind(R.id.image_pwd)
    ImageView image_pwd;
    @Bind(R.id.cb_pwd_switch)
    CheckBox cb_pwd_switch;
    /**
     * Store named "Zxxk", read in init to prefill the two fields.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Trimmed values captured by Login and later written to preferences by startActivity(String).
     */
    private String username;
    private String password;
    /**
     * Account type taken from the login reply's a_type; it selects the next screen.
     */
    private String type;
    private Intent startIntent;
    private UpdateManager mUpdateManager;
    /**
     * Message code under which the version reply comes back to mHandler.
     */
    private static final int CHECK_VERSION = 120;
    boolean isLogin = false;
    /**
     * Request code passed when asking for storage permission; onRequestPermissionsResult does not
     * compare it.
     */
    private final int STORAGE = 300;
    /**
     * Message codes returned in Message.what: REQUEST_INIT and NOTICE go to InitHandler together
     * with CHECK_VERSION, and REQUEST_LOGIN goes to LoginHandler.
     */
    private final int REQUEST_INIT = 0;
    private final int REQUEST_LOGIN = 1;
    private final int NOTICE = 2;



    /**
     * Receives only the login reply; the init, notice and version replies go to mHandler.
     */
    private LoginHandler handler = new LoginHandler();


    /**
     * Overload of the framework method that takes the account type from the login reply. It first
     * saves directlyLogin, the loginFlag value and the trimmed credentials through Appl's editor
     * and starts Appl's service, so the credentials are kept even when the type turns out to be
     * unknown. Each known type opens one screen and then finishes this activity through
     * AppManager, so it is not left under the new screen. For example, a_type "11" opens
     * SchoolManagerActivity, while "5" matches nothing and only shows the failure toast.
     */
    public void startActivity(String type) {
        LogUtils.e( " s_is_special 的值" ,  Appl.getAppIns().getS_is_special());
        editor = Appl.getAppIns().getEditor();
        editor.putBoolean("directlyLogin", true);
        editor.putString("loginFlag","socail");
        editor.putString("username", username);
        editor.putString("password", password);
        // commit writes to storage synchronously, before the next screen is started.
        editor.commit();
        Appl.getAppIns().startService1();

        if ("1".equals(type)) {
            startIntent = new Intent(this, TeacherActivity.class);
            startActivity(startIntent);
            AppManager.getAppManager().finishActivity(this);
        } else if ("11".equals(type)) {
            startIntent = new Intent(this, SchoolManagerActivity.class);
            startActivity(startIntent);
            AppManager.getAppManager().finishActivity(this);
        } else if ("22".equals(type)) {
            startIntent = new Intent(this, ContryAuditActivity.class);
            startActivity(startIntent);
            AppManager.getAppManager().finishActivity(this);
        } else if ("21".equals(type)) {
            startIntent = new Intent(this, ContryManagerActivity.class);
            startActivity(startIntent);
            AppManager.getAppManager().finishActivity(this);
        } else if ("92".equals(type)) { // 市管理员审核
            startIntent = new Intent(this, CityAuditActivity.class);
            startActivity(startIntent);
            AppManager.getAppManager().finishActivity(this);
        } else if ("99".equals(type)) {
            startIntent = new Intent(this, MaxManagerActivity.class);
            startActivity(startIntent);
            AppManager.getAppManager().finishActivity(this);
        } else {
            ToastUtil.show(mContext, "登录失败");
        }

    }

    /**
     * Inflates the layout and binds the fields with ButterKnife before any of them is used.
     * tv_version must already be bound when its text is set. The notice request and the permission
     * and version check both start from here, and their replies may reach mHandler in either
     * order.
     */
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        tv_version.setText("版本:" + MoreUtils.getVersion(this));

        login_picture = (ImageView) findViewById(R.id.login_picture);

        // Lets long notice text scroll inside the view; the notice reply later replaces this with
        // LinkMovementMethod.
        tv_notice.setMovementMethod(ScrollingMovementMethod.getInstance());
        requestNotice();

        initQuanxian();
    }


    /**
     * On Android M and later, the version check is sent only while storage permission is held.
     * Otherwise permission is requested, and the check resumes from onRequestPermissionsResult.
     * Below M the check is sent directly, because permissions there are granted at install time.
     */
    private void initQuanxian() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean b = PermissionUtils.checkStoragePermissions(mContext);
            if (b == false) {
                PermissionUtils.requestStoragePermissions(mContext, STORAGE);
                return;
            }
            send2web_CheckVersion(CHECK_VERSION);
        } else {
            send2web_CheckVersion(CHECK_VERSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the first result is examined, and requestCode is not compared, so any permission
        // reply that grants its first entry starts the version check. A denial only shows a toast
        // saying that updating will not be possible.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            LogUtils.e("存储权限获取", "成功");
            send2web_CheckVersion(CHECK_VERSION);
        } else {
            ToastUtil.show(mContext, "存储权限获取失败,请打设置-权限管理进行操作,否则将无法更新!");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the current time as whole seconds since the epoch, as a string, by keeping the first
     * ten digits of the millisecond count. For a 13-digit count this equals dividing by 1000 and
     * dropping the remainder.
     */
    public static String getCurrrentTime() {
        Long tsLong = System.currentTimeMillis();
        String ts = tsLong.toString().substring(0, 10);

        return ts;
    }


    /**
     * Prefills both fields from the "Zxxk" preferences; a key that has never been written gives an
     * empty string. The editor for this store is kept in the field.
     */
    @Override
    protected void init() {
        preferences = getSharedPreferences("Zxxk", MODE_PRIVATE);
        editor = preferences.edit();
        LogUtils.e("用户名称",preferences.getString("username", ""));
        user.setText(preferences.getString("username", ""));
        pwd.setText(preferences.getString("password", ""));
        LogUtils.i("mei", Appl.getAppIns().getSkey());
    }

    @Override
    protected void setListeners() {
        btn_login.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
        delete.setOnClickListener(this);
        delete_password.setOnClickListener(this);
        user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (user.hasFocus()) {
                    image_user.setImageResource(R.drawable.login_user);
                } else {
                    image_user.setImageResource(R.drawable.login_user);
                }
            }
        });

        pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (pwd.hasFocus()) {
                    image_pwd.setImageResource(R.drawable.login_pwd);
                } else {
                    image_pwd.setImageResource(R.drawable.login_pwd);
                }
            }
        });

        // The text watchers added below fire only on later edits, so text already in the fields is
        // checked here once to decide whether to show the clear icons.
        if (!TextUtils.isEmpty(user.getText().toString().trim())) {
            delete.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(pwd.getText().toString().trim())) {
            delete_password.setVisibility(View.VISIBLE);
        }
        user.addTextChangedListener(new EditTextInputListner(delete));
        pwd.addTextChangedListener(new EditTextInputListner(delete_password));
        // Toggling the checkbox switches the password field between plain and masked display
        // without changing its text.
        cb_pwd_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //显示我们的密码
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏我们的密码
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                pwd.postInvalidate(); //重新刷新一下
            }
        });

    }

    /**
     * Click handler for the views registered in setListeners. Each clear icon empties its own
     * field, which fires that field's watcher and hides the icon. btn_apply has no case here, so
     * its click falls to default.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.delete_password:
                pwd.setText("");
                break;
            case R.id.delete:
                user.setText("");
                break;
            case R.id.btn_login:
                isLogin = true;
                // With "no", a successful init reply continues into Login, whereas with "yes" the
                // chain would stop after the configuration is loaded. Validation runs before the
                // request, so empty fields send nothing.
                mHandler.setFlagApply("no");
                if (isUserNameAndPwdValid()) {
                    send2web(REQUEST_INIT);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Second step of the chain, called from InitHandler once the init configuration is loaded. It
     * keeps the trimmed credentials in fields so startActivity(String) can save them. It sends
     * them with fixed client_type, type and mac values plus the app version, and it shows the
     * loading indicator that LoginHandler later dismisses.
     */
    protected void Login() {
        username = user.getText().toString().trim();
        password = pwd.getText().toString().trim();
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[username]", username);
        partmers.put("args[password]", password);
        partmers.put("args[client_type]", "20");
        partmers.put("args[version]", MoreUtils.getVersionNoV(this));
        partmers.put("args[type]", "1");
        partmers.put("args[mac]", "123");

        LogUtils.e("zyz===partmers", ""+partmers.keySet());
        showLoading();
        // The reply reaches LoginHandler under REQUEST_LOGIN.
        new RequestThread(handler, "Public.loginClient", REQUEST_LOGIN, partmers, false, false);

    }


    /**
     * Checks the username before the password, so only one toast appears. Whitespace-only input
     * counts as empty because of trim.
     */
    public boolean isUserNameAndPwdValid() {
        boolean flag = false;
        if (TextUtils.isEmpty(user.getText().toString().trim())) {
            ToastUtil.show(mContext, "请填写用户名");
        } else if (TextUtils.isEmpty(pwd.getText().toString().trim())) {
            ToastUtil.show(mContext, "请填写密码");
        } else {
            flag = true;
        }
        return flag;
    }


    private InitHandler mHandler = new InitHandler();

    /**
     * Asks Public.version with args[type] "11"; the reply reaches mHandler as CHECK_VERSION.
     */
    private void send2web_CheckVersion(int flag) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[type]", "11");
        showLoading(false);
        new RequestThread(mHandler, "Public.version", CHECK_VERSION, partmers, false, false);
    }

    /**
     * First step of the login chain: it requests Public.init with mtime 0, and the reply reaches
     * InitHandler as REQUEST_INIT.
     */
    private void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[mtime]", 0);
        showLoading();
        new RequestThread(mHandler, "Public.init", REQUEST_INIT, partmers, false, false);
    }

    /**
     * Asks for page 1 with one item per page. No loading indicator is shown here, but the NOTICE
     * reply still calls dismissLoading.
     */
    private void requestNotice() {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[p]", 1);
        partmers.put("args[every_page_num]", 1);
        new RequestThread(mHandler, "Notice.lists", NOTICE, partmers, false, false);
    }


    /**
     * Shows its clear icon while the watched field holds any text and hides it with GONE when the
     * field is empty, so one class serves both fields, each with its own icon.
     */
    class EditTextInputListner implements TextWatcher {
        View delete;

        public EditTextInputListner(View delete) {
            this.delete = delete;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() > 0) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Handles the init, notice and version replies on the thread that owns this Handler. flagApply
     * decides whether a successful init continues into Login.
     */
    private class InitHandler extends Handler {
        private String flagApply = "";

        public void setFlagApply(String flagApply) {
            this.flagApply = flagApply;
        }

        @Override
        public void handleMessage(Message msg) {
            String jsonStr;
            jsonStr = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_INIT:
                    LogUtils.i("初始化数据...", jsonStr);
                    // A true result from CheckJsonDate.checkJson is treated as a failed reply: the
                    // loading indicator is dismissed and no login follows.
                    if (CheckJsonDate.checkJson(mContext, jsonStr)) {
                        ToastUtil.show(mContext, "初始化失败,请稍后重试");
                        dismissLoading();
                    } else {
                        // The shared shoucangList is emptied before the new configuration is
                        // loaded. If initDate throws, the chain stops here and the list stays
                        // empty.
                        Appl.shoucangList.clear();
                        try {
                            initDate(jsonStr);
                        } catch (Exception e) {
                            dismissLoading();
                            LogUtils.e("login", e.toString(), e);
                            ToastUtil.show(mContext, "初始化失败,请稍后重试");
                            break;
                        }
                        // On the Login path the loading indicator stays up until the login reply
                        // dismisses it.
                        if ("yes".equals(flagApply)) {
                            dismissLoading();
                        } else {
                            Login();
                        }
                    }

                    break;
                case NOTICE:
                    dismissLoading();
                    try {
                        JSONObject data = new JSONObject(jsonStr);
                        // Only the first list item is shown. HtmlUtil strips the tags from its
                        // no_notice HTML, leftover '>' characters are removed, and two full-width
                        // spaces indent the first line. A link found in the HTML adds the tappable
                        // text "查看详情", which opens that link.
                        JSONArray array = CheckJsonDate.getJsonArrary(data.optJSONObject("list"));
                        if (array != null && array.length() > 0) {
                            JSONObject noticeItem = (JSONObject) array.get(0);
                            System.out.println("zyz==noticeItem"+noticeItem);
                            String str = noticeItem.optString("no_notice");

                            tv_notice.setText("　　" + HtmlUtil.getTextFromHtml(str).replaceAll(">", ""));

                            String hrefUrl = HtmlUtil.getHref(str);
                            if (!TextUtils.isEmpty(hrefUrl)) {
                                tv_notice.append(getClickableSpan(hrefUrl));
                            }
                            tv_notice.setMovementMethod(ScrollingMovementMethod.getInstance());
                            // LinkMovementMethod replaces the scrolling method set on the line
                            // before. It is needed for the appended span to receive taps, and
                            // because it extends ScrollingMovementMethod the text still scrolls.
                            tv_notice.setMovementMethod(LinkMovementMethod.getInstance());
                            tv_notice.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE keeps the notice's layout space when there is nothing to
                            // show.
                            tv_notice.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and the notice view stays as it was.
                        LogUtils.e("guide", "公告解析异常..", e);
                    }
                    break;
                case CHECK_VERSION:
                    dismissLoading();
                    try {
                        JSONObject versionObject = new JSONObject(jsonStr);
                        LogUtils.i("CHECK_VERSION", jsonStr);
                        String version = versionObject.optString("version");
                        // optString gives "" for a missing key, so a reply without a version skips
                        // the check. The server version gets a "v" prefix before it is compared
                        // with the local one. For example, server "2.1" against local "v2.0"
                        // differs and starts the update, while local "v2.1" matches and nothing
                        // happens. Any difference starts it.
                        if (version != null && !"".equalsIgnoreCase(version)) {
                            if (!MoreUtils.getVersion(mContext).equals("v" + version)) {
                                String is_force = versionObject.optString("is_force");
                                mUpdateManager = new UpdateManager(mContext);
                                // Download address built from the server root and the reported
                                // version; version "2.1", for example, gives the root followed by
                                // /Uploads/Config/android_version2.1.apk. is_force and the whole
                                // reply are handed to UpdateManager.
                                mUpdateManager.setApkUrl(C.ip_root + "/Uploads/Config/android_version" + versionObject.optString("version") + ".apk");
                                LogUtils.e("拼接之后的课程", mUpdateManager.getApkUrl());
                                mUpdateManager.checkUpdateInfo(is_force, versionObject);

                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "版本解析异常..", e);
                    }
                    break;
            }
        }


        /**
         * Failing to parse the top-level reply throws to the caller, which reports an init
         * failure. Errors inside the config block are swallowed: the remaining steps stop silently
         * and login still proceeds. The current term is the last comma-separated entry of
         * SCHOOL_TERM, so "1,2,3" gives "3".
         */
        private void initDate(String jsonStr) throws JSONException, FileNotFoundException, IOException {
            JSONObject object = new JSONObject(jsonStr);
            try {
                JSONObject config = object.getJSONObject("config");
                Map<String, String> maps = CheckJsonDate.getConfig(config);
                Appl.getAppIns().setKeyConfig(maps);
                String[] schoolTypeARrr = Appl.getAppIns().getKeyConfig().get("SCHOOL_TERM").split(",");
                Appl.getAppIns().setCurrent_term(schoolTypeARrr[schoolTypeARrr.length - 1]);
            } catch (Exception e) {
            }
        }


    }

    /**
     * Handles the single login reply and, on success, fills the Appl account data before moving to
     * the next screen.
     */
    private class LoginHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject;
            String strJson = (String) msg.obj;

            switch (msg.what) {
                case REQUEST_LOGIN:
                    dismissLoading();
                    LogUtils.w("longinfo", strJson);
                    // A true result from checkJson means a failed reply, so no account data is
                    // read.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        ToastUtil.show(mContext, "登录失败");
                        break;
                    }
                    if (strJson != null) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(strJson);
                            String status = jsonObject1.optString("status");
                            // A status of "0" shows the server's info message, reruns the
                            // permission and version check, and returns without reading account
                            // data. A reply that is not valid JSON shows the failure toast here
                            // and continues, so the parse below fails again and is only logged.
                            if ("0".equalsIgnoreCase(status)) {
                                String errMessage = jsonObject1.optString("info");
                                ToastUtil.show(mContext, errMessage);
                                initQuanxian();
                                return;
                            }
                        } catch (JSONException e) {
                            ToastUtil.show(mContext, "登录失败");
                        }
                    }

                    Appl date = Appl.getAppIns();
                    try {
                        jsonObject = new JSONObject(strJson);
                        LogUtils.e("jsonObject", "" + jsonObject);
                        type = jsonObject.optString("a_type");
                        String auth_name = jsonObject.optString("a_realname");
                        date.setAuth_name(auth_name);
                        String a_id = jsonObject.optString("a_id");
                        // optString gives "" when a_id is absent, and an empty a_id counts as a
                        // failed login. Only a non-empty a_id leads to storing the account data
                        // and moving on.
                        if (TextUtils.isEmpty(a_id)) {
                            ToastUtil.show(mContext, "登录失败");
                        } else {

                            date.setAuth_id(a_id);

                            // The whole reply is kept in Appl.loginInfo, and each field below is
                            // copied into the Appl instance; absent keys become empty strings.
                            Appl.loginInfo = jsonObject;
                            date.setA_type(type);
                            String skey = jsonObject.optString("skey");
                            date.setSkey(skey);
                            date.setC_id(jsonObject.optString("c_id"));  //设置c_id
                            String i_id = jsonObject.optString("i_id");
                            date.setI_id(i_id);
                            String i_type = jsonObject.optString("i_type");
                            date.setI_type(i_type);
                            date.setA_region(jsonObject.optString("a_region"));
                            String s_id = jsonObject.optString("s_id");
                            date.setS_id(s_id);
                            String s_title = jsonObject.optString("s_title"); //学校名字
                            date.setS_title(s_title);
                            String i_title = jsonObject.optString("i_title");
                            date.setI_title(i_title);
                            String a_sort = jsonObject.optString("a_sort");
                            date.setA_sort(a_sort);
                            String a_account = jsonObject.optString("a_account");
                            date.setA_account(a_account);
                            String s_is_special = jsonObject.optString("s_is_special");  //是否是特色中心
                            date.setS_is_special(s_is_special);
                            String a_avatar_ext = jsonObject.optString("a_avatar_ext");  //用户头像信息
                            date.setA_acatar_ext(a_avatar_ext);
                            // project is stored in its text form, even when the reply holds it as
                            // a JSON array.
                            String project = jsonObject.optString("project");
                            JSONArray jsonArray = jsonObject.optJSONArray("project");
                            date.setProject(project);
                            String a_is_training_staff = jsonObject.optString("a_is_training_staff"); //是否教研员
                            date.setA_is_training_staff(a_is_training_staff);

                            String a_backbone_category = jsonObject.optString("a_backbone_category");
                            date.setA_backbone_category(a_backbone_category);

                            String is_push = jsonObject.optString("is_push");
                            date.setIs_push(is_push);
                            String s_is_county = jsonObject.optString("s_is_county");
                            date.setS_is_county(s_is_county);

                            // The server's current_time and the local time in seconds are recorded
                            // at the same moment.
                            Appl.setServerTime(jsonObject.optString("current_time"));//服务器时间;
                            LogUtils.e("服务器时间",jsonObject.optString("current_time"));
                            Appl.setPresentTiem(getCurrrentTime());
                            // type was set from a_type just above; startActivity(String) saves the
                            // credentials and opens the matching screen.
                            startActivity(type);

                        }
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "社会登录异常..", e);

                    }
                    break;
            }
        }
    }

    /**
     * Builds the fixed text "查看详情" with one span over its whole length. Tapping it sends an
     * ACTION_VIEW intent for C.ip_root followed directly by hrefUrl, so hrefUrl is joined straight
     * after the server root.
     */
    private SpannableString getClickableSpan(final String hrefUrl) {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(C.ip_root + hrefUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        };
        final SpannableString spanableInfo = new SpannableString("查看详情");
        int start = 0;
        int end = spanableInfo.length();
        spanableInfo.setSpan(new Clickable(l), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Adapts a plain OnClickListener to ClickableSpan. On a tap, LinkMovementMethod calls the
     * span's onClick(View), which forwards to the wrapped listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
