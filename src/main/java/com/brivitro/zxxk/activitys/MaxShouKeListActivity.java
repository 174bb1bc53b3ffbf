/*
 * Shows a server-backed, paged list of courses with filter popups, swipe-to-delete and tap-to-open
 * details. Each filter popup built in initAir stores its choice in a field and calls onRefresh,
 * which resets to page 1 and lets send2web build the request from those fields. ProjectHandler
 * receives the replies keyed by request flag and either replaces the adapter (first page), appends
 * to it (later pages) or reloads after a delete, turning pull-to-load on or off from the reported
 * page count. Date picking goes through a separate calendar screen whose answer comes back as a
 * broadcast to MyMessageReceiver, which hands the date to the time popup using the side remembered
 * in timeLocation.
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

import com.brivitro.lib.swipemenulistview.SwipeMenu;
import com.brivitro.lib.swipemenulistview.SwipeMenuCreator;
import com.brivitro.lib.swipemenulistview.SwipeMenuItem;
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.MyTeachCourseAdapter;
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

/**
 * Acts as its own pull-refresh/load-more listener, click listener for the back button and filter
 * bars, and item-click listener for the rows.
 */
public class MaxShouKeListActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private RelativeLayout ll_condition_1;
    private RelativeLayout ll_condition_2;
    private RelativeLayout ll_condition_3;
    private RelativeLayout ll_condition_4;
    private RelativeLayout ll_condition_5;
    private RelativeLayout ll_condition_6;

    private CheckBox cb_1;
    private CheckBox cb_2;
    private CheckBox cb_3;
    private CheckBox cb_4;
    private CheckBox cb_5;
    private CheckBox cb_6;

    private LayoutInflater inflater;
    private View line3;

    private PopupWindow show_project;
    private PopupWindow show_time;
    private PopupWindow show_region;
    private PopupWindow show_name;
    private PopupWindow show_xueqi;
    private PopupWindow show_sjxx;

    private TextView tv_backfather;
    private TextView tv_add;
    private TextView tv_nodate;

    /**
     * Current filter values; send2web reads them on every request and adds a parameter only when
     * the value is non-empty, so null means "no filter".
     */
    private String keyworlds;
    private String statuslist;
    private String s_xueqi;
    private String region;
    private String courseSJXXstate;

    private SwipeMenuListView listView;
    private MyTeachCourseAdapter projectAdapter;
    JSONArray jsonArrayDate;

    /**
     * Start and end of the chosen time range, empty until the time popup confirms; empty values
     * are left out of the request.
     */
    private String ac_start = "";
    private String ac_end = "";

    private PoPouSocialSearch poPouSocialSearch;
    private PPWSelectTime ppwSelectTime;
    private PPWSingleSelect ppwSingleSelect;

    private Activity context;

    private final String action_refresh = "com.brivitro.courseListRefresh";
    private final String action_date = "com.brivitro.courseDate";
    private Intent intent;
    /**
     * Which end of the time range the calendar is picking for: "start", "end", or empty before any
     * pick; setDate ignores any other value.
     */
    private String timeLocation = "";

    public static boolean isRefresh = true;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_project_list);
        context = this;
        inflater = getLayoutInflater();

        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setVisibility(View.GONE);

        tv_backfather.setText("授课列表");

        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
        ll_condition_4 = (RelativeLayout) findViewById(R.id.ll_condition_4);
        ll_condition_5 = (RelativeLayout) findViewById(R.id.ll_condition_5);
        ll_condition_6 = (RelativeLayout) findViewById(R.id.ll_condition_6);

        ll_condition_3.setVisibility(View.VISIBLE);
        ll_condition_4.setVisibility(View.VISIBLE);
        ll_condition_5.setVisibility(View.VISIBLE);

        ll_condition_1.setVisibility(View.GONE);
        line3 = findViewById(R.id.line3);

        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);
        cb_6 = (CheckBox) findViewById(R.id.cb_6);

        listView = (SwipeMenuListView) findViewById(R.id.listView);
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        listView.addHeaderView(view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Builds one red "delete" action, 90dp wide, for each swipeable row.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x29, 0x29)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(15);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped position indexes straight into the adapter's data; JSONArray.get
                // throws JSONException for a missing index, which the catch below absorbs, so no
                // delete is sent then.
                JSONArray swipeArray = projectAdapter.getDate();
                if (null != swipeArray) {
                    try {
                        String p_id = ((JSONObject) swipeArray.get(position)).optString("p_id");
                        // The reply comes back to ProjectHandler under REQUEST_LIST_DELETE.
                        requestProjectDelete(p_id);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        });
        listView.setOnItemClickListener(this);
        initAir();
        // Loads page 1 immediately; onResume calls onRefresh as well.
        onRefresh();

        receiver = new MyMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_refresh);
        filter.addAction(action_date);
        // One receiver handles both the calendar's date reply and external requests to reload the
        // list.
        mContext.registerReceiver(receiver, filter);

    }

    void initAir() {
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // Keyword search popup; its confirm value is cast to String, so it must hand back a String
        // or null.
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {

            @Override
            public void doConfirm(Object region) {
                keyworlds = (String) region;
                onRefresh();
            }
        }, cb_2, "2");
        show_name.setOnDismissListener(new MyOnDismissListener(cb_2));
        show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> set) {
                statuslist = set.get("value");
                onRefresh();
            }
        }, PoPouSocialSearch.getTeachStatesList());
        show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
        show_xueqi = poPouSocialSearch.getCourseTermPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> set) {
                s_xueqi = set.get("value");
                onRefresh();
            }
        }, poPouSocialSearch.getSchoolTerm());
        show_xueqi.setOnDismissListener(new MyOnDismissListener(cb_5));

        ppwSelectTime = PPWSelectTime.getInstence();
        // The first callback confirms a start/end range and reloads; the second fires when the
        // user wants to pick one end, records which end in timeLocation, then opens the calendar.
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

                // Any value other than "start" or "end" leaves timeLocation unchanged, but the
                // calendar still opens.
                if ("start".equals(str)) {
                    timeLocation = str;
                } else if ("end".equals(str)) {
                    timeLocation = str;
                }
                getDate();
            }
        });
        show_time.setOnDismissListener(new MyOnDismissListener(cb_4));

        ppwSingleSelect = PPWSingleSelect.getinstence();
        // Region filter; its popup is reached through ll_condition_3, which init may hide.
        show_region = ppwSingleSelect.getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> set) {
                region = set.get("value");
                onRefresh();
            }
        }, PPWSelectRegion.getRegionLimitSiense(true));
        show_region.setOnDismissListener(new MyOnDismissListener(cb_3));

        show_sjxx = poPouSocialSearch.getCourseSJXXStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {

            @Override
            public void doConfirm(Map<String, String> set) {
                courseSJXXstate = set.get("value");
                onRefresh();
            }
        }, PoPouSocialSearch.getProjectSJXXStatesList());
        show_sjxx.setOnDismissListener(new MyOnDismissListener(cb_6));

    }

    public void getDate() {
        // The receiver registered in findViews listens for the same action string passed here as
        // the "action" extra, which is how the picked date finds its way back.
        intent = new Intent(mContext, CaldroidActivity.class);
        intent.putExtra("action", action_date);
        intent.putExtra("isFragment", true);
        intent.putExtra("dateFormat", "yyyy-MM-dd");
        startActivity(intent);
    }

    public void setDate(String date) {
        // The raw value is converted with DateUtil before the time popup sees it; with
        // timeLocation still empty nothing is forwarded.
        String endDate = DateUtil.getStringDateShort(date);
        if ("start".equals(timeLocation)) {
            ppwSelectTime.notifiDate(endDate, timeLocation);
        } else if ("end".equals(timeLocation)) {
            ppwSelectTime.notifiDate(endDate, timeLocation);
        }
    }

    /**
     * Converts dp to pixels with the screen density, truncating the float result; for example 90dp
     * at density 2.0 gives 180px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    /**
     * 1-based page number sent as args[p]; reset to 1 on refresh, advanced by load-more, and
     * rolled back on a failed load-more.
     */
    private int page = 1;

    private ProjectHandler handler = new ProjectHandler();
    /**
     * Rows requested per page, sent as args[every_page_num].
     */
    private int pageCout = 10;

    /**
     * Request flags passed to RequestThread; ProjectHandler switches on msg.what to tell the
     * replies apart.
     */
    public final int REQUEST_LIST = 101;
    public final int REQUEST_LIST_ADD = 102;
    public final int REQUEST_LIST_DELETE = 103;

    private String schoolManger = "";
    /**
     * Empty data shown when a first-page reply cannot be parsed.
     */
    private JSONArray earray = new JSONArray();

    private MyMessageReceiver receiver = null;

    /**
     * Collects the account fields from Appl, a fixed status of 15 and newest-first ordering, then
     * the optional filters and paging; for page 2 it sends args[p]=2, args[is_page]=1 and
     * args[every_page_num]=10.
     */
    private void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[a_region]", Appl.getAppIns().getA_region());
        partmers.put("args[p_status]", "15");
        partmers.put("args[order]", "p_start_time DESC");
        if (!TextUtils.isEmpty(keyworlds)) {
            partmers.put("args[p_title]", keyworlds);
        }
        if (ac_start != null && !"".equals(ac_start)) {
            LogUtils.i("meiyu", ac_start);
            // Dates are converted with DateUtil.getSimp2Time before sending rather than sent as
            // typed.
            partmers.put("args[p_start_time]", DateUtil.getSimp2Time(ac_start));
        }
        if (ac_end != null && !"".equals(ac_end)) {
            LogUtils.i("meiyu", ac_end);
            partmers.put("args[p_end_time]", DateUtil.getSimp2Time(ac_end));
        }
        if (!TextUtils.isEmpty(s_xueqi)) {
            partmers.put("args[p_semester]", s_xueqi);
        }
        if (!TextUtils.isEmpty(region)) {
            partmers.put("args[s_region]", region);
        }
        if (!org.apache.http.util.TextUtils.isEmpty(courseSJXXstate)) {
            partmers.put("args[p_is_rural]", courseSJXXstate);
        }
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        // Each handler case dismisses this loading indicator when its reply arrives.
        showLoading();
        new RequestThread(handler, "Project.lists", flag, partmers);
    }

    /**
     * Sends the row's p_id together with the account id and skey; the list is reloaded only once
     * the reply reports success.
     */
    private void requestProjectDelete(String p_id) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id);
        showLoading();
        new RequestThread(handler, "Project.delete", REQUEST_LIST_DELETE, partmers);
    }

    @Override
    protected void init() {
        // Reads ll_condition_3, so it only works once findViews has assigned it; for account type
        // "99" the region filter stays visible, otherwise it is hidden, overriding the VISIBLE set
        // in findViews.
        if ("99".equals(Appl.getAppIns().getA_type())) {
            ll_condition_3.setVisibility(View.VISIBLE);
        } else {
            ll_condition_3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);


        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_4.setOnClickListener(this);
        ll_condition_5.setOnClickListener(this);
        ll_condition_6.setOnClickListener(this);

    }

    @Override
    protected void widgetClick(View v) {
        // Each filter bar toggles its own popup and keeps its checkbox in step: showing checks it,
        // dismissing unchecks it.
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;
            case R.id.ll_condition_1:
                if (show_project.isShowing()) {
                    show_project.dismiss();
                    cb_1.setChecked(false);
                } else {
                    show_project.showAsDropDown(v);
                    cb_1.setChecked(true);
                }
                break;
            case R.id.ll_condition_2:
                if (show_name.isShowing()) {
                    show_name.dismiss();
                    cb_2.setChecked(false);
                } else {
                    show_name.showAsDropDown(v);
                    cb_2.setChecked(true);
                }
                break;
            case R.id.ll_condition_3:
                if (show_region.isShowing()) {
                    show_region.dismiss();
                    cb_3.setChecked(false);
                } else {
                    show_region.showAsDropDown(v);
                    cb_3.setChecked(true);
                }
                break;
            case R.id.ll_condition_4:
                if (show_time.isShowing()) {
                    show_time.dismiss();
                    cb_4.setChecked(false);
                } else {
                    show_time.showAsDropDown(v);
                    cb_4.setChecked(true);
                }
                break;
            case R.id.ll_condition_5:
                if (show_xueqi.isShowing()) {
                    show_xueqi.dismiss();
                    cb_5.setChecked(false);
                } else {
                    show_xueqi.showAsDropDown(v);
                    cb_5.setChecked(true);
                }
                break;
            case R.id.ll_condition_6:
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen comes back, so changes made on the detail screen
        // are picked up.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Any filter change lands here, so results always restart at page 1 rather than mixing
        // pages from different filters.
        page = 1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the response arrives and is rolled back if the request fails.
        page++;
        send2web(REQUEST_LIST_ADD);
    }


    /**
     * Stops both the refresh and load-more indicators whichever one was active, so handlers can
     * call it without tracking which.
     */
    public void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes through the list's own adapter; the null check skips positions with no
        // data behind them, such as the header view added in findViews.
        JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
        if (null != projectItem) {
            LogUtils.i("meiyu", "" + projectItem);
            String p_id = projectItem.optString("p_id");
            // Passes the course's id and title, its rr_id, and a flag asking the detail screen to
            // show the chosen teacher.
            Intent intent = new Intent(mContext, CourseDetail.class);
            intent.putExtra("p_id", p_id);
            intent.putExtra("isShowChoosedTeacher", "1");
            intent.putExtra("p_title", projectItem.optString("p_title"));
            intent.putExtra("rr_id", projectItem.optString("rr_id"));
            startActivity(intent);
        }
    }

    /**
     * Created as a field initializer, so it binds to the looper of the thread that builds the
     * activity and its callbacks can touch views.
     */
    private class ProjectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject result;
            String strJson = (String) msg.obj;
            switch (msg.what) {

                case REQUEST_LIST:
                    dismissLoading();
                    onLoad();
                    // The reply is processed only when checkJson returns false and the string is
                    // non-null; otherwise only the indicators are cleared and the list is left as
                    // it was.
                    if (!CheckJsonDate.checkJson(context, strJson) && strJson != null) {
                        try {
                            result = new JSONObject(strJson);
                            jsonArrayDate = result.optJSONArray("list");
                            LogUtils.e("jsonArrayDate", "" + jsonArrayDate);
                            // An empty or missing list shows the no-data header and turns
                            // load-more off.
                            if (null == jsonArrayDate || jsonArrayDate.length() <= 0) {
                                tv_nodate.setVisibility(View.VISIBLE);
                                listView.setPullLoadEnable(false);
                            } else {
                                tv_nodate.setVisibility(View.GONE);
                            }
                            // Page count decides load-more; for example page 1 with total_page "3"
                            // leaves it on, and after two load-mores page is 3, so 3 >= 3 turns it
                            // off; an unparsable count counts as 1, and a missing count leaves the
                            // previous setting.
                            String total_page = result.optString("total_page");
                            if (!org.apache.http.util.TextUtils.isEmpty(total_page)) {
                                int total_page_num;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                    total_page_num = 1;
                                }
                                if (page >= total_page_num) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                            // A first-page reply always replaces the adapter, dropping rows loaded
                            // from earlier pages.
                            projectAdapter = new MyTeachCourseAdapter(context, jsonArrayDate);
                            listView.setAdapter(projectAdapter);
                        } catch (JSONException e) {
                            // A malformed reply shows the no-data header over an empty list with
                            // load-more off.
                            tv_nodate.setVisibility(View.VISIBLE);
                            projectAdapter = new MyTeachCourseAdapter(context, earray);
                            listView.setPullLoadEnable(false);
                            listView.setAdapter(projectAdapter);
                        }
                        break;
                    }
                    break;

                case REQUEST_LIST_ADD:
                    dismissLoading();
                    onLoad();
                    // Appends to the adapter set by an earlier REQUEST_LIST reply, so a first page
                    // must have loaded before load-more can succeed.
                    if (!CheckJsonDate.checkJson(mContext, strJson) && strJson != null) {
                        try {
                            result = new JSONObject(strJson);
                            JSONArray jsonArray = result.optJSONArray("list");
                            // A reply without a list adds nothing but still updates load-more from
                            // total_page.
                            if(null != jsonArray) {
                                projectAdapter.addDate(jsonArray);
                            }
                            String total_page = result.optString("total_page");
                            if (!org.apache.http.util.TextUtils.isEmpty(total_page)) {
                                int total_page_num;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                    total_page_num = 1;
                                }
                                if (page >= total_page_num) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                        } catch (JSONException e) {
                            // Undoes the advance made in onLoadMore; for example page goes 2 to 3,
                            // the reply fails, and page returns to 2 so the next pull asks for
                            // page 3 again.
                            page--;
                        }
                    } else {
                        // A reply rejected by checkJson, or a null one, is rolled back the same
                        // way.
                        page--;
                    }
                    break;
                case REQUEST_LIST_DELETE:
                    dismissLoading();
                    if (!CheckJsonDate.checkJson(mContext, strJson) && strJson != null) {
                        try {
                            result = new JSONObject(strJson);
                            // Status 1 shows the server's message and reloads from page 1; status
                            // 0 only shows the message; any other status shows nothing.
                            int status = result.optInt("status");
                            String info = result.optString("info");
                            if (1 == status) {
                                ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }
                            if (0 == status) {
                                ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            ToastUtils.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in findViews.
        unregisterReceiver(receiver);
    }

    private class MyMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no extras are ignored entirely, so a refresh broadcast must carry at
            // least one extra to reload the list.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = intent.getAction();
                if (action_date.equals(action)) {
                    // The calendar's answer is read from the "time_stamp" extra and cast to String
                    // before setDate converts it.
                    String datetime = (String) bundle.getSerializable("time_stamp");
                    LogUtils.w("time", "reciver=" + datetime);
                    setDate(datetime);
                } else if (action_refresh.equals(action)) {
                    onRefresh();
                }

            }

        }

    }

}
