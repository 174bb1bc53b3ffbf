/*
 * Shows a paged list of published courses that can be narrowed by sort order, a keyword, a time
 * range and a panel of further filters. Each filter popup built in initPPW stores its choice in a
 * field or in the shared totoalLimit map and then calls onRefresh. onRefresh resets to page one,
 * and requestList sends the collected arguments through RequestThread. Replies come back to
 * CourseHandler, keyed by REQUEST_LIST for a fresh list or REQUEST_LIST_ADD for an appended page;
 * it fills the adapter and decides whether pull-to-load stays enabled. Dates picked in
 * CaldroidActivity arrive by broadcast and are forwarded to the filter panel.
 */
package com.brivitro.zxxk.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.CourseDetail;
import com.brivitro.zxxk.adapter.MainCourseAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWCourseSelectLimit;
import com.brivitro.zxxk.views.PPWKeyWords;
import com.brivitro.zxxk.views.PPWSelectTime;
import com.brivitro.zxxk.views.PPWZonghePaiXu;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取所有发布课表
 */
public class Course extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View parentView;
    private LayoutInflater inflater;

    /**
     * Request codes sent with each list request and read back as msg.what in CourseHandler: 101
     * replaces the list and 102 appends a page.
     */
    public final int REQUEST_LIST = 101;
    public final int REQUEST_LIST_ADD = 102;
    private static final int DATE = 100;

    private final String action_refresh = "com.brivitro.courseListRefresh";
    private final String action_date = "com.brivitro.courseListRefresh";
    private Intent intent;
    /**
     * Current page, reset to 1 by onRefresh and raised by onLoadMore before each request; pageCout
     * is sent as the number of rows per page.
     */
    private int page = 1;
    private int pageCout = 10;

    // 按照时间限制
    private String ac_start = "";
    /**
     * Together with ac_start, set by the time popup; when non-empty, each is converted with
     * DateUtil.getSimp2Time and sent as start_time or end_time.
     */
    private String ac_end = "";
    //按照关键字限制
    private String keyworlds;
    //根据排序方式限制
    private String order;

    @Bind(R.id.viewtop)
    View parent;

    @Bind(R.id.ll_condition_1)
    RelativeLayout ll_condition_1;
    @Bind(R.id.ll_condition_3)
    RelativeLayout ll_condition_3;
    @Bind(R.id.ll_condition_4)
    RelativeLayout ll_condition_4;
    @Bind(R.id.xlistview)
    XListView xListView;
    private MainCourseAdapter mainCourseAdapter;
    /**
     * Text in the list header that becomes visible when a reply has no rows or cannot be parsed.
     */
    private TextView tv_nodate;
    private MyMessageReceiver receiver = null;
    /**
     * Last list received. The handler replaces it on every reply, so it holds only the newest
     * page, not every row on screen.
     */
    private JSONArray dateArr;

    @Bind(R.id.tv_select_more)
    TextView tv_select_more;

    @Bind(R.id.cb_1)
    CheckBox cb_1;
    @Bind(R.id.cb_3)
    CheckBox cb_3;
    @Bind(R.id.cb_4)
    CheckBox cb_4;

    /**
     * Bound to the looper of the thread that constructs the fragment, so RequestThread replies are
     * handled on that thread.
     */
    private CourseHandler handler = new CourseHandler();

    // 课表限制条件
    private HashMap<String, String> totoalLimit = new HashMap<>();
    /**
     * One-element array holding the same map as totoalLimit, handed to the filter panel so that
     * entries written through it are the ones requestList reads.
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, String>[] totoalLimits = new HashMap[1];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because initPPW needs an inflater to build the popups.
        this.inflater = inflater;
        // 初始化view
        parentView = inflater.inflate(R.layout.lay_schudle_list_stu, null);
        // Must precede every use of the @Bind fields below, which are null until this call.
        ButterKnife.bind(this, parentView);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a reply reports further pages.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        // Adding this header shifts list positions by one, which onItemClick relies on.
        xListView.addHeaderView(view);
        dateArr = new JSONArray();
        mainCourseAdapter = new MainCourseAdapter(mContext, dateArr);
        xListView.setAdapter(mainCourseAdapter);
        xListView.setOnItemClickListener(this);

        tv_select_more.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_4.setOnClickListener(this);
        // The time dropdown row is hidden, but its popup is still built in initPPW.
        ll_condition_4.setVisibility(View.GONE);
        // 注册broast监听
        receiver = new MyMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_refresh);
        filter.addAction(action_date);
        // Registered here and unregistered in onDestroy; it delivers calendar dates and refresh
        // requests.
        mContext.registerReceiver(receiver, filter);
        // The popups are built after binding because their dismiss listeners take the bound
        // checkboxes. They are built before onRefresh because initPPW fills the totoalLimit
        // defaults that requestList reads.
        initPPW();
        onRefresh();

        return parentView;

    }

    //右侧菜单栏
    private PopupWindow right_Limit;
    //【课表选项条件，排序，时间】
    private PopupWindow show_KeyWorlds;
    private PopupWindow show_ZonghePaiXu;
    private PopupWindow show_Time;

    private PPWCourseSelectLimit ppwCourseSelectLimit;
    private PPWZonghePaiXu ppwZonghePaiXu;
    private PPWSelectTime ppwSelectTime;

    /**
     * Builds the four filter popups. Each confirm callback stores its value and calls onRefresh,
     * so applying any filter restarts from page one. Each dropdown gets a MyOnDismissListener
     * built with the checkbox that widgetClick toggles for it.
     */
    private void initPPW() {
        ppwZonghePaiXu = PPWZonghePaiXu.getInstence();
        show_ZonghePaiXu = ppwZonghePaiXu.getCourseAortLimitPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                // The chosen sort is sent as args[order], replacing the default p_start_time asc.
                order = obj.get("value");
                onRefresh();
            }
        }, PPWZonghePaiXu.getCourseSortLimit());
        show_ZonghePaiXu.setOnDismissListener(new MyOnDismissListener(cb_1));

        PPWKeyWords ppwkeyWords = PPWKeyWords.getInstence();
        show_KeyWorlds = ppwkeyWords.getKeyWorldsPopupWindow(inflater, new Do_Confirm<String>() {
            @Override
            public void doConfirm(String obj) {
                keyworlds = obj;
                onRefresh();
            }
        }, false);
        show_KeyWorlds.setOnDismissListener(new MyOnDismissListener(cb_3));

        ppwSelectTime = PPWSelectTime.getInstence();
        show_Time = ppwSelectTime.getSearchTimePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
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
                // Records which end of the range is being picked, so setDate knows where the
                // calendar result belongs. Any other string leaves timeLocation unchanged but
                // still opens the calendar.
                if ("start".equals(str)) {
                    timeLocation = str;
                } else if ("end".equals(str)) {
                    timeLocation = str;
                }
                getDate();
            }
        });
        show_Time.setOnDismissListener(new MyOnDismissListener(cb_4));

        //课表选项限制条件初始化
        ppwCourseSelectLimit = PPWCourseSelectLimit.getinstence();
        // Defaults: only courses open for selection, with every other filter empty. requestList
        // skips empty values.
        totoalLimit.put("is_allow_choosed", "1");
        totoalLimit.put("s_region", "");
        totoalLimit.put("auth_backbone", "");
        totoalLimit.put("study_section", "");
        totoalLimit.put("p_start_time", "");
        totoalLimit.put("startTime", "");
        totoalLimit.put("endtime", "");
        totoalLimits[0] = totoalLimit;
        // The panel's confirm callback ignores its argument and only refreshes, because
        // requestList reads the choices from totoalLimit.
        right_Limit = ppwCourseSelectLimit.getCoursePopupWindow(inflater,
                new Do_Confirm<String>() {
                    @Override
                    public void doConfirm(String itemMap) {
                        onRefresh();
                    }
                }, new Do_Confirm<String>() {
                    @Override
                    public void doConfirm(String str) {
                        if ("start".equals(str)) {
                            timeLocation = str;
                        } else if ("end".equals(str)) {
                            timeLocation = str;
                        }
                        getDate();
                    }
                }, totoalLimits);
    }


    /**
     * 请求课表列表
     */
    public void requestList(int requestCode) {
        // Builds every request from scratch. Fixed values come first, then each non-empty filter
        // adds or overrides a key, so a later put for the same key wins. For example, args[order]
        // starts as p_start_time asc and is replaced when the sort popup has set order.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());

        partmers.put("args[a_type]", 100);
        partmers.put("args[p_status]", "15");
        partmers.put("args[order]", "p_start_time asc");
        partmers.put("args[is_allow_choosed]", "1");
        partmers.put("args[p_semester]", Appl.getAppIns().getCurrent_term());
        // 关键字分类
        if (keyworlds != null && !"".equals(keyworlds)) {
            partmers.put("args[p_title]", keyworlds);
        }

        // 排序方式
        if (order != null && !"".equals(order)) {
            partmers.put("args[order]", order);
        }

        // 是否允许选课
        if (totoalLimit != null && !"".equals(totoalLimit)) {
            LogUtils.e("totoalLimit", totoalLimit.get("is_allow_choosed"));
            // The panel's is_allow_choosed value overrides the default of 1 put above.
            partmers.put("args[is_allow_choosed]", totoalLimit.get("is_allow_choosed"));
        }
        // 课表区域段
        String s_region = totoalLimit.get("s_region");
        if (!TextUtils.isEmpty(s_region)) {
            partmers.put("args[p_region]", s_region);
        }

        // 学科id
        String xueke = totoalLimit.get("xueke");
        LogUtils.e("学科返回的数据", xueke);
        if (!TextUtils.isEmpty(xueke)) {
            partmers.put("args[su_pid]", xueke);
        }

        // 骨干教师
        String auth_backbone = totoalLimit.get("auth_backbone");
        if (!TextUtils.isEmpty(auth_backbone)) {
            partmers.put("args[p_teacher_backbone]", auth_backbone);
        }

        // 课程学段
        String study_section = totoalLimit.get("study_section");
        if (!TextUtils.isEmpty(study_section)) {
            partmers.put("args[p_school_type]", study_section);
        }
        // 按照时间限制
        if (ac_start != null && !"".equals(ac_start)) {
            // These may be replaced below by the panel's startTime and endTime, whose puts come
            // later.
            partmers.put("args[start_time]", DateUtil.getSimp2Time(ac_start));
        }
        if (ac_end != null && !"".equals(ac_end)) {
            partmers.put("args[end_time]", DateUtil.getSimp2Time(ac_end));
        }

        // 时间限制条件
        String p_start_time = totoalLimit.get("p_start_time");
        if (!TextUtils.isEmpty(p_start_time)) {
            partmers.put("args[p_start_time]", p_start_time);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Midnight today plus two days in milliseconds, cut to its first 10 digits, which for a
        // 13-digit millisecond value is whole seconds. For example, 1700000000000 + 172800000 =
        // 1700172800000 gives 1700172800. It is sent only when the panel's startTime converts to
        // an empty string.
        String time = (calendar.getTimeInMillis() + 2 * 24 * 60 * 60 * 1000 + "").substring(0, 10);
        LogUtils.e("开始时间", calendar.getTimeInMillis() + "");
        // The key is present even when its value is empty, because initPPW puts startTime as an
        // empty string.
        if (totoalLimit.get("startTime") != null) {
            String startTime = DateUtil.getSimp2Time(totoalLimit.get("startTime")) + "";
            LogUtils.e("开始时间", startTime);
            if (!TextUtils.isEmpty(startTime)) {
                partmers.put("args[start_time]", startTime);
            } else {
                partmers.put("args[start_time]", time);
            }
        }

        // Runs only when the map contains the key endTime.
        if (totoalLimit.get("endTime") != null) {
            String endtime = DateUtil.getSimp2Time(totoalLimit.get("endTime")) + "";
            LogUtils.e("结束时间", endtime);
            if (!TextUtils.isEmpty(endtime)) {
                partmers.put("args[end_time]", endtime);
            }
        }

        //分页设置
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        // 1页面上的总条数
        partmers.put("args[every_page_num]", pageCout);

        // handler is passed so the reply can be matched to requestCode in CourseHandler.
        new RequestThread(handler, "Project.lists", requestCode, partmers);
    }

    @Override
    protected void widgetClick(View v) {
        // Each condition row toggles its dropdown and sets its checkbox to match whether the popup
        // is now open. The more-filters panel anchors below parent and has no checkbox.
        switch (v.getId()) {
            // 排序
            case R.id.ll_condition_1:
                if (show_ZonghePaiXu.isShowing()) {
                    show_ZonghePaiXu.dismiss();
                    cb_1.setChecked(false);
                } else {
                    show_ZonghePaiXu.showAsDropDown(v);
                    cb_1.setChecked(true);
                }
                break;
            // 关键字
            case R.id.ll_condition_3:
                if (show_KeyWorlds.isShowing()) {
                    show_KeyWorlds.dismiss();
                    cb_3.setChecked(false);
                } else {
                    show_KeyWorlds.showAsDropDown(v);
                    cb_3.setChecked(true);
                }

                break;
            // 时间
            case R.id.ll_condition_4:
                if (show_Time.isShowing()) {
                    show_Time.dismiss();
                    cb_4.setChecked(false);
                } else {
                    show_Time.showAsDropDown(v);
                    cb_4.setChecked(true);
                }
                break;

            // 更多筛选按钮
            case R.id.tv_select_more:
                if (right_Limit.isShowing()) {
                    right_Limit.dismiss();
                } else {
                    right_Limit.showAsDropDown(parent);
                }

                break;
        }
    }

    // 获取开始与结束表示
    private String timeLocation = "";

    // 接受日历控件传过来的日期
    public void setDate(String date) {
        // Converts the calendar's value with getStringDateShort and passes it to the filter panel,
        // tagged start or end. While timeLocation is still empty, the date is dropped.
        date = DateUtil.getStringDateShort(date);
        if ("start".equals(timeLocation)) {
            ppwCourseSelectLimit.notifiDate(date, timeLocation);
        } else if ("end".equals(timeLocation)) {
            ppwCourseSelectLimit.notifiDate(date, timeLocation);
        }
    }

    // 跳入日历 控件
    public void getDate() {
        // Passes action_refresh, the same string the receiver is registered for, as the action,
        // along with the yyyy-MM-dd format.
        intent = new Intent(mContext, CaldroidActivity.class);
        intent.putExtra("action", action_refresh);
        intent.putExtra("isFragment", true);
        intent.putExtra("dateFormat", "yyyy-MM-dd");
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // Refreshing always restarts from the first page, and its reply replaces the list.
        page = 1;
        requestList(REQUEST_LIST);

    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so when the reply arrives, page already names the
        // fetched page that is checked against total_page.
        page++;
        requestList(REQUEST_LIST_ADD);
    }

    /**
     * Ends both pull indicators. The handler calls it first for each list reply, so a failed parse
     * still stops them.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setRefreshTime("刚刚");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        Intent intent = new Intent(mContext, CourseDetail.class);
        // Because a header was added, this adapter wraps it: position 0 is the no-data header,
        // whose item is null and is skipped, and course rows start at 1.
        JSONObject itemDate = (JSONObject) adapterView.getAdapter().getItem(position);
        if (itemDate != null) {
            intent.putExtra("p_id", itemDate.optString("p_id"));
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        mContext.unregisterReceiver(receiver);
    }

    /**
     * 自定义接收器
     */
    private class MyMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = intent.getAction();
                if (action_date.equals(action)) {
                    // The time_stamp extra must hold a String, or this cast throws.
                    String time = (String) bundle.getSerializable("time_stamp");
                    LogUtils.e("time", "reciver=" + time);
                    setDate(time);
                } else if (action_refresh.equals(action)) {
                    onRefresh();
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases read msg.obj as the raw JSON reply text.
            String strJson = (String) msg.obj;
            switch (msg.what) {
                //课表列表
                case REQUEST_LIST:
                    JSONObject result = null;
                    // Stops the indicators before parsing; a null reply leaves the list as it was.
                    onLoad();
                    if (strJson != null) {
                        try {
                            result = new JSONObject(strJson);
                            dateArr = result.optJSONArray("list");
                            String total_page = result.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                    // A total of 0 turns load-more off, and the page check below
                                    // then decides the final state. For example, page 1 with
                                    // total_page 3 keeps it on, total_page 1 turns it off, and an
                                    // unparsable value counts as 1 and turns it off.
                                    if (total_page_num == 0) {
                                        xListView.setPullLoadEnable(false);
                                    } else {
                                        //  如果数据大于10条，则显示加载更多
                                        xListView.setPullLoadEnable(true);
                                    }
                                } catch (Exception e) {
                                    total_page_num = 1;
                                }
                                if (page >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    //  如果数据大于10条，则显示加载更多
                                    xListView.setPullLoadEnable(true);
                                }
                            }
                            if (dateArr != null && dateArr.length() > 0) {
                                tv_nodate.setVisibility(View.GONE);

                            } else {
                                tv_nodate.setVisibility(View.VISIBLE);
                            }
                            // The fresh page replaces the adapter's data.
                            mainCourseAdapter.setDate(dateArr);
                        } catch (JSONException e) {
                            tv_nodate.setVisibility(View.VISIBLE);
                            // On unparsable JSON, the list is emptied and the no-data header is
                            // shown.
                            dateArr = new JSONArray();
                            xListView.setPullLoadEnable(false);
                            mainCourseAdapter.setDate(dateArr);
                        }
                    }
                    break;
                //添加课表列表
                case REQUEST_LIST_ADD:

                    onLoad();
                    JSONObject result_add = null;
                    try {
                        result_add = new JSONObject(strJson);
                        dateArr = result_add.optJSONArray("list");
                        // addDate appends the page to the rows already shown, unlike setDate in
                        // the refresh case.
                        mainCourseAdapter.addDate(dateArr);
                        String total_page = result_add.optString("total_page");
                        if (!TextUtils.isEmpty(total_page)) {
                            int total_page_num;
                            try {
                                total_page_num = Integer.parseInt(total_page);

                            } catch (Exception e) {
                                total_page_num = 1;
                            }
                            // 如果加载到最后一页，隐藏加载更多按钮
                            if (page >= total_page_num) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                //  如果数据大于10条，则显示加载更多
                                xListView.setPullLoadEnable(true);
                            }
                            // Applied after the page check, so a total of 0 always ends with
                            // load-more off.
                            if (total_page_num == 0) {
                                xListView.setPullLoadEnable(false);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.e("Course", "添加课表列表异常");
                        xListView.setPullLoadEnable(false);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
