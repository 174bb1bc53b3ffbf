/*
 * Shows a paged, filterable list of a teacher's courses fetched from the "Project.lists" service.
 * findViews builds the list, swipe menu, filter popups and broadcast receiver, then loads page 1.
 * onRefresh and onLoadMore both go through send2web, which starts a RequestThread. The reply comes
 * back to ProjectHandler as a Message whose what is the request code, and that code decides
 * whether rows are replaced, appended or a delete result is shown. The filter fields and the page
 * counter are shared by the popup callbacks, send2web and the handler. Dates are picked in
 * CaldroidActivity and come back by broadcast, and timeLocation routes each date to the time
 * popup.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.MainCourseAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectTime;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师-授课课程列表
 */
public class MyTeachCourseActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener ,View.OnClickListener, AdapterView.OnItemClickListener {

    public static boolean isRefresh = true;
    private Activity context;
    private TextView tv_backfather,  tv_nodate;
    private TextView  tv_add;
    private SwipeMenuListView listView;
    private MainCourseAdapter projectAdapter;
    private RelativeLayout ll_condition_1,ll_condition_2,ll_condition_3,ll_condition_4,ll_condition_5,ll_condition_6;
    private CheckBox cb_1,cb_2,cb_4,cb_5;
    private PopupWindow show_project,show_name,show_time,show_xueqi;
    /**
     * i_id comes from the intent, falling back to the app's value. s_id is sent as args[s_id] only
     * in school-manager mode.
     */
    private String i_id,s_id,flage;
    private LayoutInflater inflater;
    private PoPouSocialSearch poPouSocialSearch;
    private PPWSelectTime ppwSelectTime;
    /**
     * keyworlds is sent as args[p_title] only when non-empty. statuslist is set by the status
     * popup.
     */
    private String statuslist,keyworlds;
    private String s_xueqi; // 学期
    private View line3;
    /**
     * An empty or null bound is left out of the request, so the range can be open on either side.
     */
    private String ac_start = "",ac_end ="";// 开始时间 结束时间
    private Intent intent;

    /**
     * Both actions are registered in findViews. action_date is also handed to CaldroidActivity as
     * its "action" extra, so the picked date returns to this activity's receiver.
     */
    private final String action_refresh="com.brivitro.courseListRefresh";// 刷新页面广播Action
    private final String action_date="com.brivitro.courseDate";// 日期Action

    /**
     * The page number is 1-based. onRefresh resets it to 1, onLoadMore advances it, and the
     * handler moves it back when an append fails. pageCout is sent as the page size.
     */
    private int page = 1;
    private int pageCout = 10;
    /**
     * The request codes travel through RequestThread and come back as msg.what, which selects the
     * branch in ProjectHandler.
     */
    public final int REQUEST_LIST = 101;
    /**
     * Holds the rows of the last page-1 response. The adapter is built on this array.
     */
    JSONArray jsonArrayDate;
    public final int REQUEST_LIST_ADD = 102;
    public final int REQUEST_LIST_DELETE = 103;
    /**
     * Only the exact value "schoolManger" switches send2web to querying by school instead of by
     * teacher.
     */
    private String schoolManger = "";

    @Override
    protected void findViews() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_project_list);
        context = this;
        inflater = getLayoutInflater();
        i_id = getIntent().getStringExtra("i_id");
        if (TextUtils.isEmpty(i_id)) {
            i_id = Appl.getAppIns().getI_id();
        }
        s_id = Appl.getAppIns().getS_id();
        if (getIntent().getStringExtra("flage") != null)
            flage = getIntent().getStringExtra("flage");

        line3 = findViewById(R.id.line3);
        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_add = (TextView) findViewById(R.id.tv_add);
        // When the intent carries a schoolManger extra, it is kept for send2web and the add button
        // is hidden.
        if (getIntent().getStringExtra("schoolManger") != null) {
            schoolManger = getIntent().getStringExtra("schoolManger");
            tv_add.setVisibility(View.GONE);
        } else {
            if ("11".equals(Appl.getAppIns().getI_type())) {// 如果是教师
                tv_add.setVisibility(View.GONE);
            } else {
                tv_add.setVisibility(View.GONE);
            }
        }
        tv_backfather.setText("授课列表");
        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
        ll_condition_4 = (RelativeLayout) findViewById(R.id.ll_condition_4);
        ll_condition_5 = (RelativeLayout) findViewById(R.id.ll_condition_5);
        ll_condition_6 = (RelativeLayout) findViewById(R.id.ll_condition_6);

        // The semester filter row is shown and the status filter row is hidden. The status popup
        // is still built in initAir.
        ll_condition_5.setVisibility(View.VISIBLE);
        ll_condition_1.setVisibility(View.GONE);


        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);


        listView = (SwipeMenuListView) findViewById(R.id.listView);

        // The "no data" text lives in a list header, so it scrolls with the list. The handler
        // switches its visibility after each page-1 load.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);

        listView.addHeaderView(view);

        // This activity is the pull listener, so a pull-down calls onRefresh and a pull-up calls
        // onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // Each row gets one swipe button, red and 90 dp wide.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x29,
                        0x29)));
                // set item width
                openItem.setWidth(dp2px(90));

                openItem.setTitle("取消授课");
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);

        // listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                /* 取消项目 */
                JSONArray swipeArray = projectAdapter.getDate();
                // The swipe position is used as an index into the adapter's own array. A
                // JSONException from get is caught and only logged.
                if (swipeArray != null) {
                    try {
                        JSONObject swipeObject = (JSONObject) swipeArray.get(position);
                        LogUtils.e("zyz+Object1",swipeObject+"");
                        String p_id = swipeObject.optString("p_id");
                        Intent intent = new Intent(mContext, GiveLessonsDetailActivity.class);
                        intent.putExtra("p_id", p_id);
                        intent.putExtra("p_cancel_cause", swipeObject.optString("p_cancel_cause"));
                        intent.putExtra("p_cancel_ext", swipeObject.optString("p_cancel_ext"));
                        intent.putExtra("tv_project_name", swipeObject.optString("p_title"));
                        intent.putExtra("tv_phone", swipeObject.optString("t_mobile"));
                        intent.putExtra("tv_tech_name", swipeObject.optString("t_realname"));
                        intent.putExtra("tv_school_name", swipeObject.optString("s_title"));
                        // p_start_time is treated as seconds. Appending "000" makes milliseconds
                        // before formatting, e.g. "1500000000" becomes "1500000000000".
                        intent.putExtra("tv_time",DateUtil.timeStamp2Date(swipeObject.optString("p_start_time")+"000", CreateProjectActivity.ProjectTimeFormat));
                        intent.putExtra("tv_status",swipeObject.optString("is_cancel"));
                        intent.putExtra("p_status",swipeObject.optString("p_status"));
                        intent.putExtra("p_region", swipeObject.optString("p_region"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        listView.setOnItemClickListener(this);
        // initAir must run after the checkboxes are looked up, because each popup's dismiss
        // listener and the keyword popup keep a reference to them.
        initAir();

        onRefresh();

        // One receiver takes both the refresh action and the date action. It is unregistered in
        // onDestroy.
        receiver = new MyMessageReceiver();//注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_refresh);
        filter.addAction(action_date);
        mContext.registerReceiver(receiver, filter);

    }


    /**
     * 初始化筛选条件
     */
    void initAir() {
        /*name*/
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // Each filter callback stores its value and then calls onRefresh, so a new filter always
        // reloads from page 1.
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object value) {
                keyworlds = (String) value;
                onRefresh();
            }
        }, cb_2, "2");
        // 为CheckBox注册消失事件
        show_name.setOnDismissListener(new MyOnDismissListener(cb_2));
        // Only the "value" entry of the chosen status map is kept.
        show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> value) {
                statuslist = value.get("value");
                onRefresh();
            }
        },PoPouSocialSearch.getTeachStatesList());
        // 为CheckBox注册消失事件
        show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
        // 学期列表
        show_xueqi = poPouSocialSearch.getCourseTermPopupWindow(inflater, new Do_Confirm<Map<String ,String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                // The chosen term is sent as args[p_semester] while it is non-empty.
                s_xueqi = obj.get("value");
                onRefresh();
            }
        }, poPouSocialSearch.getSchoolTerm());
        // 为CheckBox注册消失事件
        show_xueqi.setOnDismissListener(new MyOnDismissListener(cb_5));

        // 搜索开始/结束时间
        ppwSelectTime = PPWSelectTime.getInstence();
        // The time popup takes two callbacks. The first delivers the confirmed start and end dates
        // and reloads. The second reports which field the user tapped and opens the calendar for
        // it.
        show_time = ppwSelectTime.getSearchTimePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> value) {
                ac_start = value.get("startTime");
                ac_end = value.get("endTime");
                LogUtils.w("time=", "ac_start=" + ac_start + " ac_end=" + ac_end);
                onRefresh();
            }
        }, new Do_Confirm<String>() {
            @Override
            public void doConfirm(String value) {
                // Only "start" or "end" updates timeLocation. Any other value keeps the previous
                // side, yet the calendar still opens.
                if ("start".equals(value)) {
                    timeLocation = value;
                }else if("end".equals(value)) {
                    timeLocation = value;
                }
                getDate();
            }
        });
        // 为CheckBox注册消失事件
        show_time.setOnDismissListener(new MyOnDismissListener(cb_4));
    }

    /**
     * Records which side of the range the pending calendar pick belongs to. It starts empty.
     */
    private String timeLocation = "";
    private void getDate() {
        // The intent is kept in a field. Its extras tell the calendar which broadcast action to
        // reply on and which date format to use.
        intent = new Intent(mContext, CaldroidActivity.class);
        intent.putExtra("action", action_date);
        intent.putExtra("isFragment", true);
        intent.putExtra("dateFormat", "yyyy-MM-dd");
        startActivity(intent);
    }

    public void setDate(String timeDate) {
        // The date is reformatted by DateUtil.getStringDateShort before being pushed into the time
        // popup. If timeLocation is neither "start" nor "end", the date is dropped.
        String dateFormat = DateUtil.getStringDateShort(timeDate);
        if ("start".equals(timeLocation)) {
            ppwSelectTime.notifiDate(dateFormat, timeLocation);
        } else if ("end".equals(timeLocation)) {
            ppwSelectTime.notifiDate(dateFormat, timeLocation);
        }
    }

    private class MyMessageReceiver extends BroadcastReceiver {// 广播

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored whatever their action, because both branches sit
            // inside this null check.
            Bundle b=intent.getExtras();
            if(null != b){
                String action=intent.getAction();
                if(action_date.equals(action)){
                    // The date comes back as a Serializable extra under "time_stamp" and is cast
                    // to String.
                    String datetime = (String) b.getSerializable("time_stamp");//得到短时间格式日期
                    LogUtils.w("time", "reciver=" + datetime);
                    setDate(datetime);
                }else if(action_refresh.equals(action)){
                    onRefresh();
                }
            }
        }
    }


    /**
     * Converts density-independent pixels to pixels, truncating the fraction. For example, 90 dp
     * at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 发送数据
     */

    private void send2web(int flag) {
        // Every parameter is keyed in the "args[name]" form. p_status and the order clause are
        // fixed for every list request.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());//	授权ID
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());//参数说明:a_type : 11老师 1学校管理员 0 系统管理员登录后都会返
        partmers.put("args[a_region]", Appl.getAppIns().getA_region());//	参数说明:地区（登录后会返回）
        partmers.put("args[p_status]", "15");
        partmers.put("args[order]","p_created DESC");

        // In school-manager mode the list is filtered by school. Otherwise it is filtered by the
        // logged-in user's auth id as the teacher.
        if ("schoolManger".equals(schoolManger)) {
            partmers.put("args[s_id]", s_id);
        }else {
            partmers.put("args[p_teacher_id]", Appl.getAppIns().getAuth_id());//	教师ID
        }

        if (!TextUtils.isEmpty(keyworlds))
            partmers.put("args[p_title]", keyworlds);//关键字
        if (ac_start!=null && !"".equals(ac_start)) {
            LogUtils.i("meiyu", ac_start);
            // Dates are converted by DateUtil.getSimp2Time before sending.
            partmers.put("args[start_time]", DateUtil.getSimp2Time(ac_start));//	参数说明: 开始/结束 时间段
        }
        if (ac_end!=null && !"".equals(ac_end)) {
            LogUtils.i("meiyu", ac_end);
            partmers.put("args[end_time]", DateUtil.getSimp2Time(ac_end));//	参数说明: 开始/结束 时间段
        }
        if (!TextUtils.isEmpty(s_xueqi))
            partmers.put("args[p_semester]", s_xueqi);//状态参数说明:学期 上/下/全年
        // The current page goes out together with is_page and the page size, so the server returns
        // one slice per call.
        partmers.put("args[p]", page);//分页 - 当前页
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);



        // Every handler branch calls dismissLoading, so each request started here clears the
        // indicator once its reply arrives.
        showLoading();
        // The flag comes back as msg.what and the response text as msg.obj, so it decides whether
        // the reply replaces or appends rows.
        new RequestThread(handler, "Project.lists", flag, partmers);
    }

    /**
     * 删除项目 Project.delete
     *
     * @param p_id 项目ID
     */

    private void requestProjectDelete(String p_id) {
        // Unlike the list request, the delete also sends the skey.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id);

        showLoading();
        // Its reply is handled under REQUEST_LIST_DELETE, which reloads page 1 when the reply has
        // status 1.
        new RequestThread(handler, "Project.delete", REQUEST_LIST_DELETE, partmers);
    }

    /**
     * A Handler built with no Looper argument binds to the creating thread's looper, so the list
     * replies are handled on that thread.
     */
    private ProjectHandler handler = new ProjectHandler();

    @Override
    protected void init() {
        // When a_type is "11", filter rows 3 and 6 and the divider are hidden and the time filter
        // is shown. When it is "1", the time filter is shown and row 6 is hidden.
        if ("11".equals(Appl.getAppIns().getA_type())) {// 老师角色
            ll_condition_3.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            ll_condition_4.setVisibility(View.VISIBLE);
            ll_condition_6.setVisibility(View.GONE);
        }
        if ("1".equals(Appl.getAppIns().getA_type())) { // 学校管理员
            ll_condition_4.setVisibility(View.VISIBLE);
            ll_condition_6.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        // Rows 3 and 6 get no click listener, so only the name, time, semester and status rows
        // react to taps.
        tv_backfather.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_4.setOnClickListener(this);
        ll_condition_5.setOnClickListener(this);
        if ("11".equals(Appl.getAppIns().getA_type())) {// 如果是教师
            tv_add.setVisibility(View.GONE);
        }else {
            tv_add.setVisibility(View.GONE);
        }
    }


    @Override
    protected void widgetClick(View v) {
        // Each filter row toggles its popup and mirrors the state in its checkbox. The dismiss
        // listeners set in initAir handle popups closed by tapping outside.
        switch (v.getId()) {
            case R.id.tv_backfather: {
                finish();
                break;
            }
            case R.id.tv_add: {
                Intent intent = new Intent(mContext, CreateProjectActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.ll_condition_1: {
                if (show_project.isShowing()) {
                    show_project.dismiss();
                    cb_1.setChecked(false);
                } else {
                    show_project.showAsDropDown(v);
                    cb_1.setChecked(true);
                }
                break;
            }
            case R.id.ll_condition_2: {
                if (show_name.isShowing()) {
                    show_name.dismiss();
                    cb_2.setChecked(false);
                } else {
                    show_name.showAsDropDown(v);
                    cb_2.setChecked(true);
                }
                break;
            }
            case R.id.ll_condition_4:
                if (show_time.isShowing()) {
                    show_time.dismiss();
                    cb_4.setChecked(false);
                } else {
                    show_time.showAsDropDown(v);
                    cb_4.setChecked(true);
                }
                break;
            case R.id.ll_condition_5: {
                if (show_xueqi.isShowing()) {
                    show_xueqi.dismiss();
                    cb_5.setChecked(false);
                } else {
                    show_xueqi.showAsDropDown(v);
                    cb_5.setChecked(true);
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the activity resumes, so changes made in the
        // detail screens show up on return.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The page is reset before sending, because the handler compares page with total_page to
        // decide whether loading more stays enabled.
        page = 1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request is sent. The REQUEST_LIST_ADD response
        // is checked against this new value, and the number is moved back if the response
        // fails.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    public void onLoad() {
        // Both indicators are stopped, because the handler does not know whether a refresh or a
        // load-more started the request.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 课程列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /* 进入详情 */
        JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
        if (projectItem != null) {
            String p_id = projectItem.optString("p_id");
            Intent intent;
            intent = new Intent(mContext, CourseDetail.class);
            intent.putExtra("p_id", p_id);
            intent.putExtra("isShowChoosedTeacher", "1");
            intent.putExtra("p_title", projectItem.optString("p_title"));
            startActivity(intent);
        }

    }

    private class ProjectHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj may be null. Each branch parses it only after CheckJsonDate.checkJson
            // returns false and the string is non-null.
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_LIST: {
                    dismissLoading();
                    onLoad();
                    if (!CheckJsonDate.checkJson(context, strJson)) {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                jsonArrayDate = result.optJSONArray("list");
                                LogUtils.e("jsonArrayDate", jsonArrayDate+"");
                                // An empty or missing list shows the no-data text and turns off
                                // loading more.
                                if (jsonArrayDate != null && jsonArrayDate.length() > 0) {
                                    tv_nodate.setVisibility(View.GONE);
                                } else {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    listView.setPullLoadEnable(false);
                                }
                                // Loading more stays enabled only while the current page is below
                                // total_page. With page 1 and total "3" it is enabled, and with
                                // total "1" it is not. A value that does not parse counts as 1,
                                // and an empty value leaves the previous setting.
                                String total_page = result.optString("total_page");
                                if (!TextUtils.isEmpty(total_page)) {
                                    int total_page_num;
                                    try {
                                        total_page_num = Integer.parseInt(total_page);
                                    } catch (Exception e) {
                                        total_page_num = 1;
                                    }
                                    if (page >= (total_page_num)) {
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        listView.setPullLoadEnable(true);
                                    }
                                }
                                // A new adapter replaces the old one, so a refresh drops all
                                // previously appended pages.
                                projectAdapter = new MainCourseAdapter(context, jsonArrayDate);
                                listView.setAdapter(projectAdapter);
                            } catch (JSONException e) {
                                tv_nodate.setVisibility(View.VISIBLE);
                                // If parsing fails, the list is shown with the empty earray and
                                // loading more is disabled.
                                projectAdapter = new MainCourseAdapter(context, earray);
                                listView.setPullLoadEnable(false);
                                listView.setAdapter(projectAdapter);
                            }
                        }
                    }
                    break;
                }
                case REQUEST_LIST_ADD: {
                    dismissLoading();
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                JSONArray jsonArray = result.optJSONArray("list");
                                // New rows are appended to the existing adapter. A reply without
                                // "list" appends nothing but still updates the paging state.
                                if (jsonArray != null) {
                                    projectAdapter.addDate(jsonArray);
                                }
                                String total_page = result.optString("total_page");
                                if (!TextUtils.isEmpty(total_page)) {
                                    int total_page_num;
                                    try {
                                        total_page_num = Integer.parseInt(total_page);
                                    } catch (Exception e) {
                                        total_page_num = 1;
                                    }
                                    // For example, after the third page with total "3", page
                                    // equals total and loading more is turned off.
                                    if (page >= (total_page_num)) {
                                        listView.setPullLoadEnable(false);
                                    } else {
                                        listView.setPullLoadEnable(true);
                                    }
                                }
                            } catch (JSONException e) {
                                // Moving the page back lets the next pull-up ask for the same page
                                // again.
                                page--;
                                ToastUtils.makeText(context, "加载失败", 0).show();
                            }
                        }
                    } else {
                        page--;
                    }
                    break;
                }
                case REQUEST_LIST_DELETE: {
                    dismissLoading();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                // Status 1 shows the server message and reloads. Status 0 only
                                // shows the message, and any other status shows nothing.
                                int status = result.optInt("status");
                                String info = result.optString("info");
                                if (status == 1) {
                                    ToastUtils.makeText(context, info, 0).show();
                                    onRefresh();
                                }
                                if (status == 0) {
                                    ToastUtils.makeText(context, info, 0).show();
                                }
                            } catch (JSONException e) {
                                ToastUtils.makeText(context, "删除失败", 0).show();
                            }
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

    }
    /**
     * Assigned in findViews and unregistered in onDestroy.
     */
    private MyMessageReceiver receiver = null;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from reaching this finished activity.
        unregisterReceiver(receiver);
    }

    /**
     * A shared empty array the handler uses as adapter data when a page-1 response cannot be
     * parsed.
     */
    private JSONArray earray = new JSONArray();


}
