/*
 * Shows the current account's booked courses in a paged, pull-to-refresh swipe list that can be
 * filtered by title keyword and date range. Filter popups and broadcasts store values in fields
 * such as keyworlds, ac_start and ac_end and then call onRefresh. onRefresh resets page to 1 and
 * sends an Order.lists request built by send2web, while load-more increments page and appends the
 * next page. RequestThread replies come back as Messages to CourseHandler, keyed by request code,
 * which fill or extend the adapter and turn pull-load on or off from total_page. Swiping a row
 * offers cancellation, which sends Order.remove only when time2 allows it and reloads the list on
 * success.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.StuMyCourseListAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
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
 *  我的课程列表
 */
public class MyCourseActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    /**
     * Message view inside the header row, shown when a reload returns no rows and hidden
     * otherwise.
     */
    private TextView tv_nodate;

    private StuMyCourseListAdapter mycourseAdapter;
    private Activity context;

    @Bind(R.id.tv_backfather)
    TextView tv_backfather;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.ll_condition_1)
    RelativeLayout ll_condition_1;//课程状态
    @Bind(R.id.ll_condition_2)
    RelativeLayout ll_condition_2;//时间
    @Bind(R.id.ll_condition_3)
    RelativeLayout ll_condition_3;//课程名称
    @Bind(R.id.ll_condition_6)
    RelativeLayout ll_condition_6;
    @Bind(R.id.cb_1)
    CheckBox cb_1;
    @Bind(R.id.cb_2)
    CheckBox cb_2;
    @Bind(R.id.cb_3)
    CheckBox cb_3;
    @Bind(R.id.xlistview)
    SwipeMenuListView xlistview;


    private PoPouSocialSearch poPouSocialSearch;
    /**
     * The three filter dropdowns: course title, date range and course status. Each one unchecks
     * its checkbox through MyOnDismissListener when it closes.
     */
    private PopupWindow show_name, show_time, show_state;
    private PPWSelectTime ppwSelectTime;


    /**
     * Filter values read by send2web on every list request. Empty or null values are simply left
     * out of the request.
     */
    private String keyworlds;
    private String coursestate;
    /**
     * 1-based page number sent as args[p]. onRefresh resets it to 1 and onLoadMore increments it
     * before sending.
     */
    private int page = 1;
    private int pageCout = 10;
    /**
     * Request codes, used as the RequestThread flag and matched against msg.what in CourseHandler.
     */
    public final int REQUEST_LIST = 101;
    public final int REQUEST_LIST_ADD = 102;
    public final int REQUEST_LIST_DELETE = 103;
    private String ac_start = "";
    private String ac_end = "";

    /**
     * Broadcast actions this screen listens for: one reloads the list, and the other delivers a
     * date picked in CaldroidActivity.
     */
    private final String action_refresh = "com.brivitro.courseListRefresh";
    private final String action_date = "com.brivitro.courseDate";
    private MyMessageReceiver receiver = null;
    private Intent intent;

    /**
     * Rows parsed from the latest reply, either the whole first page or only the appended page.
     */
    private JSONArray dateArr;


    private String coursetime;
    /**
     * Receives RequestThread replies on the thread that created it. onRefresh replaces it, so the
     * list handler checks identity against this field.
     */
    private CourseHandler handler = new CourseHandler();

    /**
     * @Description: 通过findViewById得到各个控件
     */
    @Override
    protected void findViews() {
        // The layout must be set before ButterKnife.bind, because the binder looks the views up in
        // it.
        setContentView(R.layout.activity_my_course_list);
        ButterKnife.bind(this);
        context = this;
        inflater = getLayoutInflater();

        // The header row is added before setAdapter so that it sits above the course rows.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        xlistview.addHeaderView(view);
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(true);
        xlistview.setOnItemClickListener(this);
        xlistview.setXListViewListener(this);
        // Starts with an empty array; CourseHandler replaces or extends the data once replies
        // arrive.
        mycourseAdapter = new StuMyCourseListAdapter(mContext, new JSONArray());
        xlistview.setAdapter(mycourseAdapter);
        // Every row gets one red cancel-booking item 90 dp wide, so the menu index is always 0 and
        // is not checked in the click handler.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x29, 0x29)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("取消预约");
                // set item title fontsize
                openItem.setTitleSize(15);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        xlistview.setMenuCreator(creator);
        // OnMenuItemClickListener
        xlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Rows the adapter cannot resolve to a JSONObject do nothing.
                JSONObject swipeObject = mycourseAdapter.getItem(position);
                if (swipeObject != null) {
                    String o_id = swipeObject.optString("o_id");
                    // o_start_time is parsed as a long by time2. An empty value makes time2 return
                    // false, so the user sees the too-late message instead of a cancel request.
                    String p_start_time = swipeObject.optString("o_start_time");
                    if (time2(p_start_time, 3)) {
                        requestProjectDelete(o_id);
                    } else {
                        ToastUtil.show(mContext, "距离开课时间不足三天,不能取消课程，您可以请假．");
                    }
                }

            }
        });
        xlistview.setOnItemClickListener(this);

        // The popups must exist before the first reload, since their callbacks and widgetClick use
        // them.
        initAir();
        onRefresh();


    }


    /**
     * Builds the three filter popups. Each confirm callback stores its value in a field and calls
     * onRefresh, so a changed filter always restarts from page 1.
     */
    void initAir() {
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // Typed keyword confirm: the value replaces keyworlds, and an empty string removes the
        // title filter.
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object obj) {
                keyworlds = (String) obj;
                onRefresh();
            }
        }, cb_3, "2");
        show_name.setOnDismissListener(new MyOnDismissListener(cb_3));

        show_state = poPouSocialSearch.getCourseStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                // Stores only the selected entry's "value" string as the status filter.
                coursestate = obj.get("value");
                onRefresh();

            }
        }, PoPouSocialSearch.getCourseStatesList());
        show_state.setOnDismissListener(new MyOnDismissListener(cb_1));
        ppwSelectTime = PPWSelectTime.getInstence();
        show_time = ppwSelectTime.getSearchTimePopupWindow(inflater,
                new Do_Confirm<Map<String, String>>() {
                    @Override
                    public void doConfirm(Map<String, String> value) {
                        // Stores both bounds in the raw form the popup returns; send2web converts
                        // them with DateUtil.getSimp2Time.
                        ac_start = value.get("startTime");
                        ac_end = value.get("endTime");
                        LogUtils.w("time=", "ac_start=" + ac_start + " ac_end=" + ac_end);
                        onRefresh();
                    }
                }, new Do_Confirm<String>() {
                    @Override
                    public void doConfirm(String value) {
                        if ("start".equals(value)) {
                            timeLocation = value;
                        } else if ("end".equals(value)) {
                            timeLocation = value;
                        }
                        getDate();
                    }
                });
        show_time.setOnDismissListener(new MyOnDismissListener(cb_2));
    }

    /**
     * @return 开课时间是否晚于当前服务器时间加count天
     * @Description: 时间计算
     */
    private boolean time2(String p_start_time, int count) {

        // The estimated server time comes from Appl's saved server, present and save times, and
        // calculateTime shifts it by count. The start time must be strictly greater than that
        // result; equal counts as too late.
        if (!p_start_time.equals("")) {
            LogUtils.e("开始时间+" + p_start_time, "结束时间" + DateUtil.calculateTime(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime()), count));
            if (Long.parseLong(p_start_time) > DateUtil.calculateTime(DateUtil.calculateServiceTime(Appl.getServerTime(), Appl.getPresentTiem(), Appl.getSaveTime()), count)) {
                return true;
            } else {
                return false;
            }
        }

        // An empty start time is treated as not cancellable.
        return false;
    }

    /**
     * Converts dp to pixels with the display density, then truncates. For example, 90 dp at
     * density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    /**
     * @param flag
     * @param co_id 课程id
     * @Description: 请求服务器
     */
    private void send2web(int flag, int co_id) {
        // Builds the form fields for one request and hands them to a RequestThread that replies
        // through the current handler. co_id is read only for the delete code.
        Map<String, Object> partmers = new HashMap<>();
        switch (flag) {
            // Full reload and load-more send the same query, differing only in page and in whether
            // the loading dialog is shown.
            case REQUEST_LIST:
            case REQUEST_LIST_ADD:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[a_type]", Appl.getAppIns().getA_type());
                partmers.put("args[is_choosed_teacher_lists]", 1);
                // Results are ordered by ascending start time, so appended pages continue the same
                // ordering.
                partmers.put("args[order]", "o_start_time ASC");
                if (!TextUtils.isEmpty(keyworlds)) {
                    partmers.put("args[o_title]", keyworlds);
                }
                if (!TextUtils.isEmpty(coursestate)) {
                    partmers.put("args[co_complete_status]", coursestate);
                }
                if (ac_start != null && !"".equals(ac_start)) {
                    partmers.put("args[start_time]", DateUtil.getSimp2Time(ac_start));
                }
                if (ac_end != null && !"".equals(ac_end)) {
                    partmers.put("args[end_time]", DateUtil.getSimp2Time(ac_end));
                }
                // Accounts with a_type "21" are also filtered by their region.
                if ("21".equals(Appl.getAppIns().getA_type())) {
                    partmers.put("args[a_region]", Appl.getAppIns().getA_region());
                }
                partmers.put("args[p]", page);
                partmers.put("args[is_page]", "1");
                partmers.put("args[every_page_num]", pageCout);
                // Load-more shows no loading dialog, and its handler branch does not dismiss one.
                if (REQUEST_LIST == flag) {
                    showLoading();
                }

                new RequestThread(handler, "Order.lists", flag, partmers);
                break;
            case REQUEST_LIST_DELETE:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[skey]", Appl.getAppIns().getSkey());
                partmers.put("args[co_id]", co_id);
                showLoading();
                new RequestThread(handler, "Order.remove", flag, partmers);
                break;
        }
    }


    @Override
    protected void init() {
        receiver = new MyMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_refresh);
        filter.addAction(action_date);
        // Registered on mContext and removed in onDestroy, so the receiver lives as long as the
        // activity.
        mContext.registerReceiver(receiver, filter);

        // The status filter row and its checkbox are hidden, so the status popup cannot be opened
        // from this screen.
        ll_condition_1.setVisibility(View.GONE);
        cb_1.setVisibility(View.GONE);
        if (Appl.getAppIns().getA_type().equals("1")) {
            ll_condition_6.setVisibility(View.GONE);
        }
        ll_condition_6.setVisibility(View.GONE);

    }

    /**
     * @Description: 监听器注册
     */
    @Override
    protected void setListeners() {
        // Clicks go to widgetClick through the base class's View.OnClickListener.
        tv_backfather.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        // Each filter row toggles its popup below itself and keeps the matching checkbox in step:
        // checked while open, unchecked after dismissing.
        switch (v.getId()) {
            case R.id.tv_backfather:
                this.finish();
                break;
            case R.id.ll_condition_1:
                if (show_state.isShowing()) {
                    show_state.dismiss();
                    cb_1.setChecked(false);
                } else {
                    show_state.showAsDropDown(v);
                    cb_1.setChecked(true);
                }
                break;
            case R.id.ll_condition_2:
                if (show_time.isShowing()) {
                    show_time.dismiss();
                    cb_2.setChecked(false);

                } else {
                    show_time.showAsDropDown(v);
                    cb_2.setChecked(true);
                }
                break;
            case R.id.ll_condition_3:
                if (show_name.isShowing()) {
                    show_name.dismiss();
                    cb_3.setChecked(false);
                } else {
                    show_name.showAsDropDown(v);
                    cb_3.setChecked(true);
                }
                break;
        }
    }

    /**
     * Ends both the refresh and load-more indicators whichever one is running, and stamps the
     * refresh time.
     */
    private void onLoad() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime("刚刚");
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the reply handler compares the new page with
        // total_page.
        page++;
        send2web(REQUEST_LIST_ADD, 0);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // A fresh handler marks replies to load-more requests sent before this reload as outdated.
        handler = new CourseHandler();
        send2web(REQUEST_LIST, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Reads the item through the list's own adapter; rows with no JSONObject item are ignored.
        JSONObject msgObject = (JSONObject) parent.getAdapter().getItem(pos);
        if (msgObject != null) {
            String o_id = msgObject.optString("o_id");

            Intent intent = new Intent(mContext, OrderCourseDetail.class);
            intent.putExtra("o_id", o_id);
            startActivity(intent);

        }

    }

    /**
     * Receives a chosen date from the calendar screen, or a request from elsewhere to reload the
     * list. Intents with no extras are ignored for both actions.
     */
    private class MyMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = intent.getAction();
                if (action_date.equals(action)) {
                    // time_stamp is expected as a serializable String; setDate formats it as a
                    // short date.
                    String datetime = (String) bundle.getSerializable("time_stamp");
                    LogUtils.w("time", "reciver=" + datetime);
                    setDate(datetime);

                } else if (action_refresh.equals(action)) {
                    onRefresh();
                }
            }
        }
    }

    /**
     * Pushes the formatted date into whichever popup field was last requested. If timeLocation is
     * still empty, the date is dropped.
     */
    public void setDate(String s) {

        String dateFormat = DateUtil.getStringDateShort(s);
        if ("start".equals(timeLocation)) {
            ppwSelectTime.notifiDate(dateFormat, timeLocation);
        } else if ("end".equals(timeLocation)) {
            ppwSelectTime.notifiDate(dateFormat, timeLocation);
        }
    }


    /**
     * Opens the calendar and passes it action_date, so the picked date comes back through the
     * broadcast handled by MyMessageReceiver.
     */
    public void getDate() {
        intent = new Intent(mContext, CaldroidActivity.class);
        intent.putExtra("action", action_date);
        intent.putExtra("isFragment", true);
        intent.putExtra("dateFormat", "yyyy-MM-dd");
        startActivity(intent);

    }

    /**
     * Set to "start" or "end" by the time popup's field callback and read by setDate. It starts
     * out empty.
     */
    private String timeLocation = "";


    /**
     * Cancels one booking by order id and sends the request code REQUEST_LIST_DELETE, so the reply
     * is handled by the delete branch of CourseHandler.
     */
    private void requestProjectDelete(String o_id) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[o_id]", o_id);
        showLoading();
        new RequestThread(handler, "Order.remove", REQUEST_LIST_DELETE, partmers);
    }

    private class CourseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply carries its response body as a String in obj, and what holds the request
            // code given to RequestThread.
            String strJson = (String) msg.obj;
            LogUtils.e("strJson", strJson);
            switch (msg.what) {
                case REQUEST_LIST:
                    // A full reload replaces the adapter data even if load-more replies are still
                    // pending.
                    dismissLoading();
                    onLoad();
                    try {
                        JSONObject result = new JSONObject(strJson);
                        dateArr = CheckJsonDate.getJsonArrary(result.optJSONObject("list"));
                        mycourseAdapter.setDate(dateArr);

                        // Pull-load stays enabled only while page is below total_page. For
                        // example, with total_page "3", page 2 enables it and page 3 disables it.
                        // A value that does not parse counts as 1, which disables it, and an empty
                        // value leaves the setting unchanged.
                        String total_page = result.optString("total_page");
                        if (!TextUtils.isEmpty(total_page)) {
                            int total_page_num;
                            try {
                                total_page_num = Integer.parseInt(total_page);
                            } catch (Exception e) {
                                total_page_num = 1;
                            }
                            if (page >= total_page_num) {
                                xlistview.setPullLoadEnable(false);
                            } else {
                                xlistview.setPullLoadEnable(true);
                            }
                        }
                        // An empty first page shows the no-data message and turns load-more off
                        // regardless of total_page.
                        if (dateArr == null || dateArr.length() <= 0) {
                            tv_nodate.setVisibility(View.VISIBLE);
                            xlistview.setPullLoadEnable(false);
                        } else {
                            tv_nodate.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        LogUtils.e("Course", "课表列表异常");
                        // A reply that is not JSON is shown as an empty list.
                        tv_nodate.setVisibility(View.VISIBLE);
                        dateArr = new JSONArray();
                        mycourseAdapter.setDate(dateArr);
                        xlistview.setPullLoadEnable(false);
                    }
                    break;
                case REQUEST_LIST_ADD:
                    // Replies to requests sent through a handler that onRefresh has since replaced
                    // are dropped, so stale pages are not appended after a reload.
                    if (this != handler) {
                        break;
                    }
                    onLoad();
                    try {
                        JSONObject result = new JSONObject(strJson);
                        dateArr = CheckJsonDate.getJsonArrary(result.optJSONObject("list"));
                        // Appends to the rows already shown; an empty page adds nothing and does
                        // not show the no-data message.
                        mycourseAdapter.addDate(dateArr);

                        String total_page = result.optString("total_page");
                        if (!TextUtils.isEmpty(total_page)) {
                            int total_page_num;
                            try {
                                total_page_num = Integer.parseInt(total_page);
                            } catch (Exception e) {
                                total_page_num = 1;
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
                    // CheckJsonDate.checkJson returning true skips all handling here; parsing
                    // happens only when it returns false and a body is present.
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        if (strJson != null) {

                            try {
                                JSONObject result = new JSONObject(strJson);
                                int status = result.optInt("status");
                                String info = result.optString("info");
                                // Status 1 shows the server's message and reloads from page 1, so
                                // the cancelled row disappears. Status 0 only shows the message,
                                // and other statuses show nothing.
                                if (status == 1) {
                                    ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                                    onRefresh();
                                }
                                if (status == 0) {
                                    ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply that cannot be parsed is reported as a failed deletion.
                                ToastUtils.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(receiver);
    }


}
