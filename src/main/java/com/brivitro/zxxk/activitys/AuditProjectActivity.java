/*
 * Shows a paged, pull-to-refresh list of projects for review, filtered by status, title keyword,
 * region and a p_is_rural choice. findViews builds the list and the four filter popups, then sends
 * the first request. Each popup's confirm callback stores its value in a field and calls
 * onRefresh. send2web turns those fields and the app-wide account values into parameters for a
 * "Project.lists" RequestThread, and the reply comes back to ProjectHandler as 101 (replace the
 * list) or 102 (append a page). The page field is shared: onRefresh resets it, onLoadMore advances
 * it, and the handler rolls it back or compares it with total_page.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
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

import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.AuditProjectAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSingleSelect;
import com.brivitro.zxxk.views.PoPouSocialSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核课程
 */
public class AuditProjectActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, View.OnClickListener {
    private TextView tv_backfather, tv_add;
    private LayoutInflater inflater;
    private Activity context;
    private SwipeMenuListView listView;
    private TextView tv_nodate;
    private AuditProjectAdapter reciveProjectAdapter;
    private PoPouSocialSearch poPouSocialSearch;
    private PPWSingleSelect ppwSingleSelect;

    private RelativeLayout ll_condition_1, ll_condition_2, ll_condition_3, ll_condition_6;
    private CheckBox cb_1, cb_2, cb_3, cb_6;
    private View line3;
    /**
     * Each popup pairs with one condition row and checkbox: show_project with ll_condition_1/cb_1,
     * show_name with ll_condition_2/cb_2, show_region with ll_condition_3/cb_3, and show_sjxx with
     * ll_condition_6/cb_6.
     */
    private PopupWindow show_name, show_project, show_region, show_sjxx;

    /**
     * Filter state read by send2web, which leaves null or empty values out of the request;
     * statuslist starts as "1,2,3,4,5", but initAir replaces it when a_type is "22" or "92".
     */
    private String statuslist = "1,2,3,4,5", s_region, keyworlds, i_id, courseSJXXstate;
    /**
     * page is 1-based and is sent as args[p]; pageCout is sent as args[every_page_num].
     */
    private int page = 1, pageCout = 10;

    /**
     * Static, so it outlives this instance; onResume checks it and clears it, and when it is true
     * the list reloads from page 1.
     */
    public static boolean isRefresh = false;
    /**
     * Still null when the adapter is built, so the adapter starts empty and gets its rows later
     * through setJsonArray.
     */
    JSONArray jsonArrayDate;

    /**
     * These go to RequestThread as the flag and return as msg.what; ProjectHandler switches on the
     * literals 101 and 102, so changing these values means changing those cases too.
     */
    public final int REQUEST_LIST = 101, REQUEST_LIST_ADD = 102;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_project_list);
        context = this;
        inflater = getLayoutInflater();
        // Uses the i_id passed by the launching screen, falling back to the app-wide value when it
        // is missing or empty.
        i_id = getIntent().getStringExtra("i_id");
        if (TextUtils.isEmpty(i_id)) {
            i_id = Appl.getAppIns().getI_id();
        }
        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_backfather.setText("审核课程");
        tv_add.setVisibility(View.GONE);
        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
        ll_condition_6 = (RelativeLayout) findViewById(R.id.ll_condition_6);
        line3 = findViewById(R.id.line3);
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_6 = (CheckBox) findViewById(R.id.cb_6);
        listView = (SwipeMenuListView) findViewById(R.id.listView);

        // The no-data text sits in a list header, so it stays in the list and is only toggled
        // between GONE and VISIBLE.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        listView.addHeaderView(view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parent's adapter wraps the header rows, so the position maps straight to it;
                // a header row gives null here, which the else branch logs.
                JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
                LogUtils.e("zyz===projectItem", projectItem + "");
                if (projectItem != null) {
                    String p_id = projectItem.optString("p_id");
                    // Opens CreateProjectActivity for the tapped row, passing its p_id, p_title
                    // and rr_id.
                    Intent intent = new Intent(mContext, CreateProjectActivity.class);
                    intent.putExtra("p_id", p_id);
                    intent.putExtra("p_title", projectItem.optString("p_title"));
                    intent.putExtra("rr_id", projectItem.optString("rr_id"));
                    startActivity(intent);
                } else {
                    LogUtils.e(TAG, "item  为空");
                }
            }
        });

        reciveProjectAdapter = new AuditProjectAdapter(context, jsonArrayDate);
        listView.setAdapter(reciveProjectAdapter);
        // initAir must run before onRefresh because it may replace statuslist for a_type "22" or
        // "92"; in the other order the first request would carry the default "1,2,3,4,5".
        initAir();
        onRefresh();
    }

    void initAir() {
        ppwSingleSelect = PPWSingleSelect.getinstence();
        // Confirming a region stores its "value" in s_region and reloads from page 1.
        show_region = ppwSingleSelect.getAllPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                s_region = obj.get("value");
                onRefresh();
            }
        }, PPWSelectRegion.getRegionLimitSiense(true));
        show_region.setOnDismissListener(new MyOnDismissListener(cb_3));

        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // The entered keyword is cast to String, stored in keyworlds and sent as args[p_title] on
        // the reload.
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object obj) {
                keyworlds = (String) obj;
                onRefresh();
            }
        }, cb_2, "2");
        show_name.setOnDismissListener(new MyOnDismissListener(cb_2));

        // For any other a_type this list stays empty, so the status popup gets no options and
        // statuslist keeps its default.
        List<Map<String, String>> dateList = new ArrayList<Map<String, String>>();
        if ("22".equals(Appl.getAppIns().getA_type())) {
            statuslist = "4,6,7,8,15";
            dateList = PoPouSocialSearch.getAuditContryStatesList();
        } else if ("92".equals(Appl.getAppIns().getA_type())) {
            statuslist = "8,9,10,15";
            dateList = PoPouSocialSearch.getAuditCityStatesList();
        }
        for (int i = 0; i < dateList.size(); i++) {
            LogUtils.e("活动的状态", dateList.get(i) + "");
        }
        show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                // A chosen status replaces the whole comma-separated statuslist, not one entry of
                // it.
                statuslist = obj.get("value");
                LogUtils.e("课程状态", statuslist);
                onRefresh();
            }
        }, dateList);
        show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
        show_sjxx = poPouSocialSearch.getCourseSJXXStatesTypePopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> obj) {
                courseSJXXstate = obj.get("value");
                onRefresh();
            }
        }, PoPouSocialSearch.getProjectSJXXStatesList());
        show_sjxx.setOnDismissListener(new MyOnDismissListener(cb_6));
    }


    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Example: with a_type "92", keyworlds "math" and page 2, the map holds p_title=math,
     * p_status="8,9,10,15", city_receive_status=1, p_city_receive_id=the auth id, p=2,
     * every_page_num=10, plus the fixed order, is_page, p_semester and is_rural keys.
     */
    private void send2web(int flag) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[a_region]", Appl.getAppIns().getA_region());
        if (!TextUtils.isEmpty(keyworlds)) {
            partmers.put("args[p_title]", keyworlds);
        }
        if (!TextUtils.isEmpty(statuslist)) {
            partmers.put("args[p_status]", statuslist);
        }
        if (!TextUtils.isEmpty(s_region)) {
            partmers.put("args[s_region]", s_region);
        }
        if (!org.apache.http.util.TextUtils.isEmpty(courseSJXXstate)){
            partmers.put("args[p_is_rural]", courseSJXXstate);
        }
        // Only a_type "22" or "92" add the receive-status and receive-id filters, each keyed to
        // the current auth id.
        if ("22".equals(Appl.getAppIns().getA_type())) {
            partmers.put("args[county_receive_status]", "1");
            partmers.put("args[p_county_receive_id]", Appl.getAppIns().getAuth_id());
        } else if("92".equals(Appl.getAppIns().getA_type())){
            partmers.put("args[city_receive_status]", "1");
            partmers.put("args[p_city_receive_id]", Appl.getAppIns().getAuth_id());
        }
        if ("22".equals(Appl.getAppIns().getA_type())) {
            partmers.put("args[p_status]", statuslist);
        }
        partmers.put("args[order]", "p_start_time asc");
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        partmers.put("args[p_semester]", Appl.getAppIns().getCurrent_term());
        partmers.put("args[is_rural]", "1");
        LogUtils.i("meiyu", "" + partmers);
        // The loading indicator shown here is dismissed by both handler cases.
        showLoading();
        // The reply is handled in ProjectHandler under msg.what equal to flag.
        new RequestThread(handler, "Project.lists", flag, partmers);
    }

    @Override
    protected void init() {
        // The region filter row and its divider are shown only for a_type "92"; otherwise they
        // keep the layout's default visibility.
        if ("92".equals(Appl.getAppIns().getA_type())) {
            ll_condition_3.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_3.setOnClickListener(this);
        ll_condition_6.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        // Each condition row toggles its popup, checking the row's checkbox when the popup opens
        // and unchecking it when a second tap closes it.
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
        if (isRefresh) {
            // Cleared before refreshing, so one raised flag causes exactly one reload.
            isRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before sending, so the 101 reply compares page 1 with total_page.
        page = 1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; case 102 lowers it again when the reply is null or not
        // JSON, so the next pull asks for the same page.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /**
     * Runs on every reply, so both pull indicators stop whether the request succeeded or not.
     */
    public void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch the views.
     */
    private ProjectHandler handler = new ProjectHandler();

    private class ProjectHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case 101:
                    dismissLoading();
                    onLoad();
                    // The list is parsed only when checkJson returns false and the text is not
                    // null; otherwise the list keeps its old rows.
                    if (!CheckJsonDate.checkJson(context, strJson) && strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            jsonArrayDate = result.optJSONArray("list");
                            if (jsonArrayDate != null && jsonArrayDate.length() > 0) {
                                tv_nodate.setVisibility(View.GONE);
                            } else {
                                tv_nodate.setVisibility(View.VISIBLE);
                                // Turns off load-more for an empty first page, but the total_page
                                // check below can turn it back on when total_page is above 1.
                                listView.setPullLoadEnable(false);
                            }

                            String total_page = result.optString("total_page");
                            LogUtils.e("总页数", total_page);
                            if (!org.apache.http.util.TextUtils.isEmpty(total_page)) {
                                // Example: total_page "3" at page 1 keeps load-more on, and at
                                // page 3 turns it off; an unparsable value stays 1, so page 1
                                // turns it off; an empty value leaves the setting as it was.
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                    // unparsable page count: treat as a single page
                                }
                                if (page >= total_page_num) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                            // Replaces the adapter's rows, even with null when "list" is missing.
                            reciveProjectAdapter.setJsonArray(jsonArrayDate);
                        } catch (JSONException e) {
                            LogUtils.e("Course", "课表列表异常");
                            // A reply that is not JSON shows the empty state and clears the rows.
                            tv_nodate.setVisibility(View.VISIBLE);
                            listView.setPullLoadEnable(false);
                            reciveProjectAdapter.setJsonArray(new JSONArray());
                        }
                    }
                    break;
                case 102:
                    dismissLoading();
                    onLoad();
                    // Unlike case 101, the append path does not call checkJson.
                    if (strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONArray dateArr = result.optJSONArray("list");
                            // A missing "list" appends nothing, and page is not rolled back in
                            // that case.
                            if (dateArr != null) {
                                reciveProjectAdapter.addDate(dateArr);
                            }
                            String total_page = result.optString("total_page");
                            if (!org.apache.http.util.TextUtils.isEmpty(total_page)) {
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                    // unparsable page count: treat as a single page
                                }
                                if (page >= total_page_num) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                        } catch (JSONException e) {
                            LogUtils.e("Course", "项目领取列表异常", e);
                            // Undoes the increment from onLoadMore so the failed page is asked for
                            // again.
                            page--;
                        }
                    } else {
                        page--;
                    }
                    break;
            }
        }
    }
}
