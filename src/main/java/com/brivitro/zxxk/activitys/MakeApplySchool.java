/*
 * Shows and edits a school's application form: title, type, address, region, and two contact
 * people, each with phone, mobile and email. On setup it binds views, attaches click listeners,
 * builds the region popup and requests the school record. init requests the two contacts, and
 * onResume repeats that whenever the static isRefresh flag is set. Each request runs on a
 * RequestThread that reports back through CourseHandler, which switches on the request code to
 * fill the matching fields from the JSON reply. Picks from started activities return through
 * onActivityResult, and region picks return through the popup callback.
 */
package com.brivitro.zxxk.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.views.LayoutRipple;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.PPWSelectRegion;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeApplySchool extends BaseActivity {
    @Bind(R.id.et_i_title)
    EditText et_i_title;
    @Bind(R.id.lr_back)
    LayoutRipple lr_back;
    @Bind(R.id.et_i_school_type)
    EditText et_i_school_type;
    @Bind(R.id.et_i_address)
    EditText et_i_address;
    @Bind(R.id.et_i_duty_person)
    EditText et_i_duty_person;
    /**
     * The duty-contact phone, mobile and email fields bind to the et_sp_* ids. The binder class
     * uses the same ids, so both places must change together.
     */
    @Bind(R.id.et_sp_mobile)
    EditText et_i_duty_phone;
    @Bind(R.id.et_sp_tel)
    EditText et_i_duty_mobile;
    @Bind(R.id.et_sp_email)
    EditText et_i_duty_email;
    @Bind(R.id.et_i_special_person)
    EditText et_i_special_person;
    @Bind(R.id.et_i_special_phone)
    EditText et_i_special_phone;
    @Bind(R.id.et_i_special_mobile)
    EditText et_i_special_mobile;
    @Bind(R.id.et_i_special_email)
    EditText et_i_special_email;
    @Bind(R.id.et_region)
    EditText et_region;
    @Bind(R.id.rl_region)
    LinearLayout rl_region;
    private PopupWindow singleSelect;
    private PPWSelectRegion ppwSelectRegion;
    /**
     * Holds the selected region as two entries. "key" is the text shown in et_region, and "value"
     * is the region string from the server or the popup. The whole map is replaced by the popup
     * callback and by each school-detail reply.
     */
    private Map<String, String> mapRegion;
    /**
     * Static, so it is shared by every instance and outlives this activity. While it is true, each
     * onResume reloads both contacts through init.
     */
    public static boolean isRefresh = false;
    /**
     * Built with the no-argument Handler constructor during field initialisation, so its messages
     * run on the looper of the thread that constructs the activity.
     */
    private CourseHandler handler = new CourseHandler();
    /**
     * Request codes double as msg.what values. 2, 13 and 14 tag network replies read by
     * CourseHandler, while 101 and 102 tag results from started activities.
     */
    private static final int REQUEST_SCHOOL_TYPE = 102;
    private static final int REQUEST_SCHOOL = 101;
    private static final int REQUEST_DETAIL = 2;
    private static final int REQUEST_PERSON1 = 13;
    private static final int REQUEST_PERSON2 = 14;

    @Override
    protected void findViews() {
        // Views must be bound before setListeners and initPPW touch them; calling either one
        // earlier would hit null fields.
        setContentView(R.layout.fragment_make_apply_school);
        ButterKnife.bind(this);
        setListeners();

        initPPW();
        // Loads the school record. The showLoading call inside is paired with dismissLoading in
        // the REQUEST_DETAIL branch of the handler.
        requestDetail();
    }

    @Override
    protected void init() {
        // The literals 13 and 14 equal REQUEST_PERSON1 and REQUEST_PERSON2. The handler therefore
        // routes sp_type "1" to the duty-person fields and sp_type "2" to the special-person
        // fields.
        requestDetail("1", 13);
        requestDetail("2", 14);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            init();
        }
    }

    /**
     * Sends the auth id, account type and school id from the Appl singleton, as args[...] form
     * keys, to School.detail. The reply arrives with msg.what set to REQUEST_DETAIL.
     */
    private void requestDetail() {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[s_id]", Appl.getAppIns().getS_id());
        showLoading();
        new RequestThread(handler, "School.detail", REQUEST_DETAIL, partmers);
    }

    /**
     * Sends the same three keys, plus sp_status fixed at "1" and the given sp_type, to
     * SchoolPerson.detail. code becomes the msg.what of the reply, so it must match a case in
     * CourseHandler. Otherwise the reply is ignored and the loading view is never dismissed.
     */
    private void requestDetail(String sp_type, int code) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[s_id]", Appl.getAppIns().getS_id());
        partmers.put("args[sp_status]", "1");
        partmers.put("args[sp_type]", sp_type);
        showLoading();
        new RequestThread(handler, "SchoolPerson.detail", code, partmers);
    }

    @Override
    protected void setListeners() {
        // Passing this requires the activity to be a View.OnClickListener. Only these six views
        // are registered; the address and the contact phone, mobile and email fields take typed
        // input.
        et_i_title.setOnClickListener(this);
        et_region.setOnClickListener(this);
        et_i_school_type.setOnClickListener(this);
        et_i_duty_person.setOnClickListener(this);
        et_i_special_person.setOnClickListener(this);
        lr_back.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.lr_back:
                mContext.finish();
                break;
            // Both contact pickers open SchoolPersonList with the current school-type text as
            // "selectedDate". "isSelect" is set to "1" for the duty contact and "2" for the
            // special contact, and both use REQUEST_SCHOOL_TYPE as the request code.
            case R.id.et_i_duty_person:
                Intent intentSchoolPerson1 = new Intent(mContext, SchoolPersonList.class);
                intentSchoolPerson1.putExtra("selectedDate", et_i_school_type.getText().toString().trim());
                intentSchoolPerson1.putExtra("isSelect", "1");
                startActivityForResult(intentSchoolPerson1, REQUEST_SCHOOL_TYPE);
                break;
            case R.id.et_i_special_person:
                Intent intentSchoolPerson2 = new Intent(mContext, SchoolPersonList.class);
                intentSchoolPerson2.putExtra("selectedDate", et_i_school_type.getText().toString().trim());
                intentSchoolPerson2.putExtra("isSelect", "2");
                startActivityForResult(intentSchoolPerson2, REQUEST_SCHOOL_TYPE);
                break;
            case R.id.et_region:
                // Shows the popup built in initPPW, centred and anchored to rl_region, so initPPW
                // must have run before this click.
                singleSelect.showAtLocation(rl_region, Gravity.CENTER, 0, 0);
                break;
        }
    }

    private void initPPW() {
        // Builds the region popup once, from the shared PPWSelectRegion instance and its region
        // list. The callback receives the chosen entry.
        ppwSelectRegion = PPWSelectRegion.getinstence();
        singleSelect = ppwSelectRegion.getStudentPopupWindow(getLayoutInflater(),
                new Do_Confirm_Do() {
                    @Override
                    public void doConfirm(Object studArr) {
                        // The callback expects a Map<String,String> holding "key" and "value". The
                        // key text is shown, then cleared again when "value" is empty, so such a
                        // selection leaves the field blank while mapRegion still holds the map.
                        mapRegion = (Map<String, String>) studArr;
                        et_region.setText(mapRegion.get("key"));
                        if (TextUtils.isEmpty(mapRegion.get("value"))) {
                            et_region.setText("");
                        }
                    }
                }, PPWSelectRegion.getRegion());
    }

    private String i_school_type;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回的data不为空
        if (data != null) {
            switch (requestCode) {
                case REQUEST_SCHOOL:
                    String i_title = data.getStringExtra("key");
                    et_i_title.setText(i_title);
                    break;
                case REQUEST_SCHOOL_TYPE:
                    String key_school_type = data.getStringExtra("key");
                    // i_school_type keeps the picker's value while the field shows its key. A
                    // later school-detail reply overwrites both with a fixed label.
                    i_school_type = data.getStringExtra("value");
                    et_i_school_type.setText(key_school_type);
                    break;
            }
        }

    }

    private class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply must arrive as a String in msg.obj; any other type throws
            // ClassCastException before the switch.
            String strJson = (String) msg.obj;
            JSONObject date;
            switch (msg.what) {
                case REQUEST_DETAIL:
                    dismissLoading();
                    try {
                        date = new JSONObject(strJson);
                        // A status of "0" leaves the form untouched: this break exits the switch
                        // after the loading view has already been dismissed. A reply with no
                        // status field yields "" from optString and is still applied.
                        if ("0".equals(date.optString("status"))) {
                            break;
                        }
                        et_i_title.setText(date.optString("s_title"));
                        mapRegion = new HashMap<String, String>();

                        // Region is filled only when s_region is present.
                        // PPWSelectRegion.getRegionValue turns it into display text, which is
                        // stored as "key", with the raw s_region stored as "value". When s_region
                        // is absent, mapRegion stays an empty map and et_region keeps its old
                        // text.
                        if (!TextUtils.isEmpty(date.optString("s_region"))) {
                            String key = PPWSelectRegion.getRegionValue(date.optString("s_region"));
                            mapRegion.put("key", key);
                            mapRegion.put("value", date.optString("s_region"));
                            et_region.setText(key);
                        }
                        // s_is_inst "1" selects the primary-school label. Any other value,
                        // including a missing field, selects the junior-middle-school label, and
                        // the chosen label also becomes i_school_type.
                        if (date.optString("s_is_inst").equals("1")) {
                            i_school_type = "小学";
                        }else {
                            i_school_type = "初级中学";
                        }
                        et_i_school_type.setText(i_school_type);
                        et_i_address.setText(date.optString("s_address"));
                    } catch (JSONException e) {
                        // Only the JSONObject constructor can throw here, because optString does
                        // not. A malformed reply is therefore logged before any field changes, and
                        // the form keeps its previous contents.
                        LogUtils.e(TAG, "获取详情失败", e);
                    }

                    break;
                // Contact replies are applied without a status check, and missing keys give empty
                // strings that blank the fields. sp_mobile goes to et_i_duty_mobile, which is
                // bound to et_sp_tel, and sp_tel goes to et_i_duty_phone, which is bound to
                // et_sp_mobile.
                case REQUEST_PERSON1:
                    dismissLoading();
                    try {
                        date = new JSONObject(strJson);
                        et_i_duty_person.setText(date.optString("sp_realname"));
                        et_i_duty_mobile.setText(date.optString("sp_mobile"));
                        et_i_duty_phone.setText(date.optString("sp_tel"));
                        et_i_duty_email.setText(date.optString("sp_email"));
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                    }

                    break;
                // Mirrors REQUEST_PERSON1 for the special contact, whose four fields bind to ids
                // with their own names.
                case REQUEST_PERSON2:
                    dismissLoading();
                    try {
                        date = new JSONObject(strJson);
                        et_i_special_person.setText(date.optString("sp_realname"));
                        et_i_special_mobile.setText(date.optString("sp_mobile"));
                        et_i_special_phone.setText(date.optString("sp_tel"));
                        et_i_special_email.setText(date.optString("sp_email"));
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "获取详情失败", e);
                    }

                    break;
            }
        }
    }
}
