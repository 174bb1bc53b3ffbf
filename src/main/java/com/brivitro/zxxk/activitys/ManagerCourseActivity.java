/*
 * Shows a paged, pull-to-refresh list of projects for the logged-in account, narrowed by popup
 * filters, and lets the user remove a row by swiping it. Each filter popup's confirm callback
 * stores its value in a field and calls onRefresh, which resets page to 1; send2web then builds
 * the request from every filter field at that moment. The reply comes back on CourseHandler, keyed
 * by the request flag: REQUEST_LIST replaces the rows, REQUEST_LIST_ADD appends a page, and
 * REQUEST_LIST_DELETE shows the server's message and reloads. Dates for the time filter travel out
 * to CaldroidActivity and come back as a broadcast to MyMessageReceiver, which hands them to the
 * time popup through setDate. The static isRefresh flag lets other screens ask for a reload on the
 * next onResume.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.ManagerCourseAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSelectTime;
import com.brivitro.zxxk.views.PPWSingleSelect;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerCourseActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * Static, so any screen can set it; onResume clears it and reloads the list once.
     */
    public static boolean isRefresh = false; // 刷新列表

    @Bind(R.id.ll_condition_1)
    RelativeLayout ll_condition_1;
    @Bind(R.id.ll_condition_2)
    RelativeLayout ll_condition_2;
    @Bind(R.id.ll_condition_3)
    RelativeLayout ll_condition_3;
    @Bind(R.id.ll_condition_4)
    RelativeLayout ll_condition_4;
    @Bind(R.id.ll_condition_5)
    RelativeLayout ll_condition_5;
    @Bind(R.id.ll_condition_6)
    RelativeLayout ll_condition_6;

    @Bind(R.id.xlistview)
    SwipeMenuListView xlistview;

    @Bind(R.id.line_region)
    View line_region;

    @Bind(R.id.tv_backfather)
    TextView tv_backfather;
    @Bind(R.id.tv_edit)
    TextView tv_edit;

    /**
     * Lives in the list header view, not in the main layout, so it is found through the inflated
     * header.
     */
    private TextView tv_nodate; // 无数据提示

    // 当前界面上部筛选信息
    private String s_region;// 区域
    /**
     * Each filter field stays null until its popup confirms; null or empty values are left out of
     * the request entirely.
     */
    private String s_xueqi; // 学期
    private String keyworlds;// 关键字
    private String coursestate; // 状态
    private String courseSJXXstate; // 下乡状态

    @Bind(R.id.cb_1)
    CheckBox cb_1;
    @Bind(R.id.cb_2)
    CheckBox cb_2;
    @Bind(R.id.cb_3)
    CheckBox cb_3;
    @Bind(R.id.cb_4)
    CheckBox cb_4;
    @Bind(R.id.cb_5)
    CheckBox cb_5;
    @Bind(R.id.cb_6)
    CheckBox cb_6;

    /**
     * 1-based page sent as args[p]; onLoadMore raises it, onRefresh resets it, and a failed
     * load-more reply lowers it again.
     */
    private int page = 1; // 当前页数
    private int pageCout = 10; // 请求条数
    /**
     * Holds only the most recent page received, not the whole list shown by the adapter.
     */
    private JSONArray dateArr; // 列表数据

    private LayoutInflater inflater;

    private Activity context;

    // 筛选弹窗
    private PopupWindow show_state;// 状态
    private PopupWindow show_xueqi; // 学期
    private PopupWindow show_region; // 区域
    private PopupWindow show_name; // 模糊查询
    private PopupWindow show_sjxx; // 下乡状态
    private PopupWindow show_time; // 录入时间

    private ManagerCourseAdapter mycourseAdapter;
    /**
     * These values double as Message.what, so CourseHandler can tell which request a reply belongs
     * to.
     */
    public final int REQUEST_LIST = 101;
    public final int REQUEST_LIST_ADD = 102;
    public final int REQUEST_LIST_DELETE = 103;

    private PPWSingleSelect ppwSingleSelect;
    private PoPouSocialSearch poPouSocialSearch;
    private PPWSelectTime ppwSelectTime;

    /**
     * Empty strings mean no time bound; the time popup's confirm callback fills both.
     */
    private String ac_start = "", ac_end = "";

    /**
     * Set to "xiaXian" only when the launching intent carries that extra; any other value leaves
     * the normal listing.
     */
    private String xiaXian = "";
    /**
     * Broadcast that asks this screen to reload its list.
     */
    private final String action_refresh = "com.brivitro.courseListRefresh";
    /**
     * Broadcast carrying a picked date back from CaldroidActivity; the same string is sent out
     * with the date-picker intent.
     */
    private final String action_date = "com.brivitro.courseDate";

    @Override
    protected void findViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it.
        setContentView(R.layout.activity_my_course_list); // 列表界面
        ButterKnife.bind(this);
        context = this;

        inflater = getLayoutInflater();
        tv_backfather.setText("课程管理");

        // Inflated without a parent; only its no-data label is kept, and the whole view becomes
        // the list header.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);

        xlistview.addHeaderView(view);

        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(true);
        xlistview.setOnItemClickListener(this);
        xlistview.setXListViewListener(this);

        // The time filter bar is hidden on this screen, while the term filter bar is shown.
        ll_condition_2.setVisibility(View.GONE);
        ll_condition_5.setVisibility(View.VISIBLE);

        // Starts with an empty array so the list has an adapter before the first reply arrives.
        mycourseAdapter = new ManagerCourseAdapter(mContext, new JSONArray());
        xlistview.setAdapter(mycourseAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Each row gets a single red "cancel" action 90 dp wide, converted to pixels with
            // dp2px.
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x29, 0x29))); // 背景颜色
                openItem.setWidth(dp2px(90));
                openItem.setTitle("取消");
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        xlistview.setMenuCreator(creator);

        // step 2. listener item click event
        xlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Rows whose position maps to no item return null and are skipped.
                JSONObject swipeObject = mycourseAdapter.getItem(position);

                if (swipeObject != null) {

                    String o_id = "";
                    // Accounts of type "99" remove the project by its p_id; every other account
                    // type removes the order by its o_id, matching the branches in
                    // requestProjectDelete.
                    if ("99".equals(Appl.getAppIns().getA_type())) {
                        o_id = swipeObject.optString("p_id");
                    } else {
                        o_id = swipeObject.optString("o_id");
                    }

                    requestProjectDelete(o_id);
                }

            }
        });

        xlistview.setOnItemClickListener(this);

        // Needs inflater and the bound checkboxes, so it must run after both are set above.
        initAir();

        // Only type "99" accounts see the region filter and its divider.
        if ("99".equals(Appl.getAppIns().getA_type())) {
            ll_condition_4.setVisibility(View.VISIBLE);
            line_region.setVisibility(View.VISIBLE);
        } else {
            ll_condition_4.setVisibility(View.GONE);
            line_region.setVisibility(View.GONE);
        }

        // In this mode the title changes and send2web adds fixed status arguments to every list
        // request.
        if (getIntent().getStringExtra("xiaXian") != null) {

            if (getIntent().getStringExtra("xiaXian").equals("xiaXian")) {
                xiaXian = getIntent().getStringExtra("xiaXian");

                tv_backfather.setText("未达下线授权");

            }

        }

        // First load; mHandler is a field initialised at construction, so it already exists here.
        onRefresh();

    }

    /**
     * 初始化筛选条件弹窗（地域、名称、状态、下乡状态、学期、时间）
     */
    void initAir() {

        // The region popup's confirm callback stores the map's "value" entry and reloads from page
        // 1.
        ppwSingleSelect = PPWSingleSelect.getinstence(); // 地域
        show_region = ppwSingleSelect.getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                s_region = obj.get("value");
                onRefresh();
            }
        }, PPWSelectRegion.getRegionLimitSiense(true));

        // Each popup's dismiss listener is given its own header checkbox: cb_1 state, cb_2 time,
        // cb_3 name, cb_4 region, cb_5 term, cb_6 rural status, the same pairs widgetClick
        // toggles.
        show_region.setOnDismissListener(new MyOnDismissListener(cb_4));

        /**
         * 名称输入框
         */
        poPouSocialSearch = PoPouSocialSearch.getInstence();

        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {

            @Override
            public void doConfirm(Object obj) {
                keyworlds = (String) obj;
                onRefresh();
            }
        }, cb_3, "2");
        show_name.setOnDismissListener(new MyOnDismissListener(cb_3));

        /**
         * 状态
         */
        show_state = poPouSocialSearch.getCourseStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> obj) {
                coursestate = obj.get("value");
                onRefresh();
            }
        }, PoPouSocialSearch.getProjectStatesList());
        show_state.setOnDismissListener(new MyOnDismissListener(cb_1));

        /**
         * 下乡状态
         */
        show_sjxx = poPouSocialSearch.getCourseSJXXStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> obj) {
                courseSJXXstate = obj.get("value");
                onRefresh();
            }
        }, PoPouSocialSearch.getProjectSJXXStatesList());
        show_sjxx.setOnDismissListener(new MyOnDismissListener(cb_6));

        /**
         * 学期
         */
        show_xueqi = poPouSocialSearch.getCourseTermPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> obj) {
                s_xueqi = obj.get("value");
                onRefresh();
            }
        }, poPouSocialSearch.getSchoolTerm());

        show_xueqi.setOnDismissListener(new MyOnDismissListener(cb_5));

        /**
         * 时间
         */
        ppwSelectTime = PPWSelectTime.getInstence();
        // Takes two callbacks: the first receives the confirmed startTime and endTime, the second
        // is told which end of the range the user is about to pick.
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
            public void doConfirm(String str) {

                // Only "start" or "end" updates timeLocation; any other value keeps the previous
                // one, and the calendar still opens.
                if ("start".equals(str)) {
                    timeLocation = str;
                } else if ("end".equals(str)) {
                    timeLocation = str;
                }
                getDate();
            }
        });

        show_time.setOnDismissListener(new MyOnDismissListener(cb_2));

    }

    // dp to px
    private int dp2px(int dp) {
        // Multiplies by the screen density and truncates; for example 90 dp at density 2.0 gives
        // 180 px, and at 1.5 gives 135.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * @param flag REQUEST_LIST 刷新列表，REQUEST_LIST_ADD 加载更多，REQUEST_LIST_DELETE 删除
     */
    private void send2web(int flag, int p_id) {

        Map<String, Object> partmers = new HashMap<String, Object>();

        switch (flag) {
        case REQUEST_LIST: // 获取项目列表
        case REQUEST_LIST_ADD:// 列表添加

            partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
            partmers.put("args[a_type]", Appl.getAppIns().getA_type());
            // Overwritten further down by "p_start_time ASC", because a later put on the same key
            // replaces the value, so list requests are sent ascending.
            partmers.put("args[order]", "p_start_time DESC");

            // Empty or null filters are omitted, so the server applies no condition for them.
            if (!TextUtils.isEmpty(s_region)) {
                partmers.put("args[s_region]", s_region);
            }
            if (!TextUtils.isEmpty(keyworlds)) {
                partmers.put("args[p_title]", keyworlds);
            }
            if (!TextUtils.isEmpty(coursestate)) {
                partmers.put("args[p_status]", coursestate);
            }
            if (!TextUtils.isEmpty(s_xueqi)) {
                partmers.put("args[p_semester]", s_xueqi);
            }
            if (!org.apache.http.util.TextUtils.isEmpty(courseSJXXstate)) {
                partmers.put("args[p_is_rural]", courseSJXXstate);
            }
            if (ac_start != null && !"".equals(ac_start)) {
                partmers.put("args[start_time]", ac_start);
            }
            if (ac_end != null && !"".equals(ac_end)) {
                partmers.put("args[end_time]", ac_end);
            }

            // Accounts of type "21" are limited to their own region by sending it along.
            if ("21".equals(Appl.getAppIns().getA_type())) {
                partmers.put("args[a_region]", Appl.getAppIns().getA_region());
            }

            // Placed after the state filter, so in this mode args[p_status] is always "15"
            // whatever state the user picked.
            if (xiaXian != null) {
                if (xiaXian.equals("xiaXian")) {
                    partmers.put("args[p_start_status]", "2");
                    partmers.put("args[p_is_reach_lower]", "9");
                    partmers.put("args[p_status]", "15");
                }
            }

            partmers.put("args[order]", "p_start_time ASC");

            partmers.put("args[p]", page);
            partmers.put("args[is_page]", "1");
            partmers.put("args[every_page_num]", pageCout);

            // Only a full refresh shows the loading dialog; load-more relies on the list's own
            // footer, and its reply branch does not dismiss a dialog.
            if (REQUEST_LIST == flag) {
                showLoading();
            }

            // The flag passed here is the what that CourseHandler switches on when the reply
            // arrives.
            new RequestThread(mHandler, "Project.lists", flag, partmers); // 获取课表列表

            break;
        case REQUEST_LIST_DELETE: // 删除

            partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
            partmers.put("args[a_type]", Appl.getAppIns().getA_type());
            partmers.put("args[p_id]", p_id);

            showLoading();
            new RequestThread(mHandler, "Project.lists", REQUEST_LIST_DELETE, partmers);
            break;

        default:
            break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before reloading so one request triggers exactly one refresh.
        if (isRefresh) {
            isRefresh = false;
            onRefresh();
        }

    }

    @Override
    protected void init() {

        // Registered here and unregistered in onDestroy; both actions share one receiver, which
        // tells them apart by action string.
        receiver = new MyMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_refresh);
        filter.addAction(action_date);
        mContext.registerReceiver(receiver, filter);

    }

    @Override
    protected void setListeners() {

        // Clicks on the back label and on all six filter bars are handled in widgetClick by view
        // id.
        tv_backfather.setOnClickListener(this);

        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_4.setOnClickListener(this);
        ll_condition_5.setOnClickListener(this);
        ll_condition_6.setOnClickListener(this);

    }

    /**
     * Each filter bar toggles its popup below itself and mirrors the open state in its checkbox;
     * closing through the popup instead is covered by the dismiss listeners set in initAir.
     */
    @Override
    protected void widgetClick(View v) {

        switch (v.getId()) {
        case R.id.tv_backfather:
            this.finish();
            break;

        case R.id.ll_condition_1: // 状态

            if (show_state.isShowing()) {
                show_state.dismiss();
                cb_1.setChecked(false);
            } else {
                show_state.showAsDropDown(v);
                cb_1.setChecked(true);

            }
            break;
        case R.id.ll_condition_2: // 时间

            if (show_time.isShowing()) {
                show_time.dismiss();
                cb_2.setChecked(false);
            } else {
                show_time.showAsDropDown(v);
                cb_2.setChecked(true);
            }

            break;
        case R.id.ll_condition_3: // 名称

            if (show_name.isShowing()) {
                show_name.dismiss();
                cb_3.setChecked(false);
            } else {
                show_name.showAsDropDown(v);
                cb_3.setChecked(true);
            }

            break;
        case R.id.ll_condition_4: // 地域

            if (show_region.isShowing()) {
                show_region.dismiss();
                cb_4.setChecked(false);
            } else {
                show_region.showAsDropDown(v);
                cb_4.setChecked(true);
            }

            break;
        case R.id.ll_condition_5: // 学期

            if (show_xueqi.isShowing()) {
                show_xueqi.dismiss();
                cb_5.setChecked(false);
            } else {
                show_xueqi.showAsDropDown(v);
                cb_5.setChecked(true);
            }
            break;
        case R.id.ll_condition_6: // 下乡状态

            if (show_sjxx.isShowing()) {
                show_sjxx.dismiss();
                cb_6.setChecked(false);
            } else {
                show_sjxx.showAsDropDown(v);
                cb_6.setChecked(true);
            }

            break;

        default:
            break;
        }

    }

    /**
     * 停止刷新
     */
    private void onLoad() {

        // Both are stopped because this runs after replies to refresh and to load-more alike.
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime("刚刚");

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; a failed reply steps it back, onRefresh sets it
        // back to 1.
        page++;
        send2web(REQUEST_LIST_ADD, 0);
    }

    @Override
    public void onRefresh() {
        // page is reset before sending because send2web reads it for args[p].
        page = 1;
        send2web(REQUEST_LIST, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads through the parent's adapter, so a null result for a row without an item is
        // skipped by the check below.
        JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);

        if (projectItem != null) {

            String p_id = projectItem.optString("p_id");

            // Passes the row's id, title, su_title, pre-release time and status to
            // CreateProjectActivity, plus the xiaXian marker when in that mode.
            Intent intent = new Intent(mContext, CreateProjectActivity.class);
            intent.putExtra("p_id", p_id);
            intent.putExtra("p_title", projectItem.optString("p_title"));

            if (xiaXian != null) {
                if (xiaXian.equals("xiaXian")) {
                    intent.putExtra("xiaXian", xiaXian);
                }
            }

            intent.putExtra("su_title", projectItem.optString("su_title"));
            intent.putExtra("p_pre_release_time", projectItem.optString("p_pre_release_time"));
            intent.putExtra("p_status", projectItem.optString("p_status"));

            startActivity(intent);

        }

    }

    private Intent intent;

    /**
     * Opens the calendar with action_date as the reply action; the date picked comes back through
     * MyMessageReceiver, formatted as yyyy-MM-dd.
     */
    public void getDate() {
        intent = new Intent(mContext, CaldroidActivity.class);
        intent.putExtra("action", action_date);
        intent.putExtra("isFragment", true);
        intent.putExtra("dateFormat", "yyyy-MM-dd"); // 设置返回的日期格式
        startActivity(intent);
    }

    /**
     * Forwards the reformatted date to the time popup only when timeLocation is "start" or "end";
     * with the initial empty value the date is dropped.
     */
    public void setDate(String date) {
        String dateFormat = DateUtil.getStringDateShort(date);

        if ("start".equals(timeLocation)) {
            ppwSelectTime.notifiDate(dateFormat, timeLocation);
        } else if ("end".equals(timeLocation)) {
            ppwSelectTime.notifiDate(dateFormat, timeLocation);
        }

    }

    /**
     * 删除
     * 
     * @param o_id
     */
    private void requestProjectDelete(String o_id) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        showLoading();
        if ("99".equals(Appl.getAppIns().getA_type())) {
            partmers.put("args[p_id]", o_id);
            new RequestThread(mHandler, "Project.remove", REQUEST_LIST_DELETE, partmers); // 删除项目
        } else {
            partmers.put("args[o_id]", o_id);
            new RequestThread(mHandler, "Order.remove", REQUEST_LIST_DELETE, partmers); // 删除订单
        }
    }

    private MyMessageReceiver receiver = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private class MyMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored, including refresh broadcasts sent with no
            // extras.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = intent.getAction();
                if (action_date.equals(action)) {
                    // The date arrives as a serializable string under time_stamp and is passed on
                    // to setDate.
                    String datetime = (String) bundle.getSerializable("time_stamp");
                    LogUtils.w("time", "reciver=" + datetime);

                    setDate(datetime);
                } else if (action_refresh.equals(action)) {
                    onRefresh();
                }

            }
        }
    }

    private CourseHandler mHandler = new CourseHandler();

    /**
     * Empty until the time popup reports which end of the range is being edited.
     */
    private String timeLocation = "";

    /**
     * Created on the main thread, so replies are handled there and may touch views directly.
     */
    private class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Raw reply text; every branch below parses it as a JSON object.
            String strJson = (String) msg.obj;

            switch (msg.what) {
            case REQUEST_LIST: // 刷新列表

                dismissLoading();
                onLoad();

                try {
                    JSONObject result = new JSONObject(strJson);
                    dateArr = result.optJSONArray("list");

                    // Replaces everything the adapter shows with this first page.
                    mycourseAdapter.setDate(dateArr); // 数据重新填充列表

                    String total_page = result.optString("total_page");
                    // For example page 1 with total_page "3" keeps pull-up loading on, while page
                    // 3 of 3 turns it off; an unparsable value counts as one page, which also
                    // turns it off. A missing total_page leaves the setting unchanged.
                    if (!TextUtils.isEmpty(total_page)) {
                        int total_page_num = 1;
                        try {
                            total_page_num = Integer.parseInt(total_page);
                        } catch (Exception e) {
                            // 解析失败按一页处理
                        }

                        if (page >= total_page_num) {
                            xlistview.setPullLoadEnable(false);
                        } else {
                            xlistview.setPullLoadEnable(true);
                        }
                    }

                    // An empty or absent list turns loading off even when total_page said more
                    // pages exist.
                    if (dateArr == null || dateArr.length() <= 0) { // 没有数据

                        tv_nodate.setVisibility(View.VISIBLE);

                        // 禁止加载更多
                        xlistview.setPullLoadEnable(false);
                    } else {
                        tv_nodate.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON is shown as an empty list with loading turned
                    // off.
                    LogUtils.e("Course", "课表列表异常");
                    tv_nodate.setVisibility(View.VISIBLE); // 显示 空

                    dateArr = new JSONArray();
                    mycourseAdapter.setDate(dateArr);
                    xlistview.setPullLoadEnable(false);

                }
                break;
            case REQUEST_LIST_ADD: // 添加数据
                onLoad();
                // When checkJson reports the reply as failed, page is stepped back so the next
                // pull asks for the same page again.
                if (CheckJsonDate.checkJson(mContext, strJson)) {
                    page--;
                    break;
                }

                try {
                    JSONObject result = new JSONObject(strJson);
                    dateArr = result.optJSONArray("list");

                    // Appends this page to the rows already shown rather than replacing them.
                    mycourseAdapter.addDate(dateArr);

                    String total_page = result.optString("total_page");
                    if (!TextUtils.isEmpty(total_page)) {
                        int total_page_num = 1;
                        try {
                            total_page_num = Integer.parseInt(total_page);
                        } catch (Exception e) {
                            // 解析失败按一页处理
                        }

                        if (page >= total_page_num) {
                            xlistview.setPullLoadEnable(false);
                        } else {
                            xlistview.setPullLoadEnable(true);
                        }
                    }

                } catch (JSONException e) {
                    LogUtils.e("Course", "添加课表列表异常");
                    xlistview.setPullLoadEnable(false);
                }
                break;

            case REQUEST_LIST_DELETE:
                dismissLoading();
                // Only replies that pass checkJson are read; status 1 shows the server's message
                // and reloads from page 1, status 0 shows the message only, and any other status
                // does nothing visible. A missing status reads as 0.
                if (!CheckJsonDate.checkJson(mContext, strJson)) {
                    if (null != strJson) {

                        try {
                            JSONObject result = new JSONObject(strJson);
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
                            // A reply that passes checkJson but is not valid JSON is reported with
                            // a generic failure message.
                            ToastUtils.makeText(context, "删除失败", 0).show();
                        }

                    }
                }
                break;

            default:
                break;
            }

        }

    }

}
