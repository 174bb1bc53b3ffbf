/*
 * Shows a paged list of leave records fetched from the "Order.lists" service and opens a detail
 * screen when a row is tapped. onRefresh resets the page to 1 and onLoadMore moves to the next
 * page; both build the request in send2web and hand it to RequestThread with a request code.
 * ProjectHandler receives the reply under the same code, replacing the adapter on a refresh and
 * appending rows on a load-more. It also enables or disables pull-to-load by comparing page with
 * the reply's total_page. Two filter popups, built in initAir, store the chosen keyword or status
 * and trigger a fresh refresh.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.brivitro.lib.swipemenulistview.SwipeMenuListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.XuanKeTecherLeaveAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 请假列表
 */
public class XuanKeTecherLeaveActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {
    public static String ProjectTimeFormat = "yyyy-MM-dd HH:mm";

    private TextView tv_backfather;
    private SwipeMenuListView listView;
    private Activity context;
    private LayoutInflater inflater;

    private RelativeLayout ll_condition_1, ll_condition_2;// 条件选择1.2
    private CheckBox cb_1, cb_2;

    private PoPouSocialSearch poPouSocialSearch;
    private PopupWindow show_name;
    private PopupWindow show_project;

    /**
     * Set by the keyword and status popup callbacks in initAir, each of which then calls
     * onRefresh.
     */
    private String keyworlds;
    private String statuslist;

    private LinearLayout ll_pop;

    public static boolean isRefresh = true;
    /**
     * One-based page number sent as args[p]; pageCout is sent as args[every_page_num], the rows
     * requested per page.
     */
    private int page = 1;
    private int pageCout = 10;

    /**
     * Request codes passed to RequestThread; ProjectHandler switches on msg.what against these
     * same values to tell a refresh reply from a load-more reply.
     */
    public final int REQUEST_LIST = 101;
    public final int REQUEST_LIST_ADD = 102;
    public final int REQUEST_LIST_DELETE = 103;
    /**
     * Empty fallback shown when a refresh reply cannot be parsed.
     */
    private JSONArray earray = new JSONArray();
    private ProjectHandler handler = new ProjectHandler();


    /**
     * Rebuilt on every successful refresh; jsonArrayDate keeps that refresh's sorted first page so
     * the load-more error path can fall back to it.
     */
    private XuanKeTecherLeaveAdapter projectAdapter;
    JSONArray jsonArrayDate;
    private String i_id;


    @Override
    protected void findViews() {
        setContentView(R.layout.activity_xuanketechleave);
        context = this;
        inflater = getLayoutInflater();
        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        // When the account type is "1" the filter bar is hidden, so neither popup can be opened.
        if (Appl.getAppIns().getA_type().equals("1")) {
            ll_pop.setVisibility(View.GONE);
        }
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        // Because of this header, parent.getAdapter() in onItemClick is the header-wrapping
        // adapter. A tap on the header returns a null item, which the null check there skips.
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        listView.addHeaderView(view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
        listView.setXListViewListener(this);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Here position indexes the adapter's array directly; an out-of-range index throws
                // JSONException, which is caught and printed.
                JSONArray swipeArray = projectAdapter.getDate();
                if (swipeArray != null) {
                    try {
                        JSONObject swipeObj = (JSONObject) swipeArray.get(position);
                        swipeObj.optString("p_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        listView.setOnItemClickListener(this);
        // The popups must exist before widgetClick can show them, so initAir runs before the first
        // refresh.
        initAir();
        onRefresh();
    }

    /**
     * 筛选初始化
     */
    void initAir() {
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // The confirmed keyword is stored and the list reloads from page 1; cb_2 is the same
        // checkbox that widgetClick toggles for this popup.
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater, new Do_Confirm_Do() {
            @Override
            public void doConfirm(Object obj) {
                keyworlds = (String) obj;
                onRefresh();

            }
        }, cb_2, "2");
        // Ties the dismiss of this popup to cb_2, matching the checkbox that widgetClick sets when
        // it shows the popup.
        show_name.setOnDismissListener(new MyOnDismissListener(cb_2));
        show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater, new Do_Confirm<Map<String, String>>() {
            @Override
            public void doConfirm(Map<String, String> stringStringMap) {
                // The status filter takes the "value" entry of the chosen option; the options come
                // from PoPouSocialSearch.getLeaveStateList().
                statuslist = stringStringMap.get("value");
                onRefresh();

            }
        }, PoPouSocialSearch.getLeaveStateList());
        show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
    }

    /**
     * 数值dp转换px
     */
    private int dp2px(int dp) {
        // The float result is truncated by the cast: at density 1.5, 3 dp gives 4.5, returned as
        // 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    @Override
    protected void init() {
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;
            // Each filter bar toggles its own popup: a tap while it is showing dismisses it and
            // unchecks the box, otherwise it drops down under the tapped bar and checks the box.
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, so a status submitted on
        // the detail screen shows up in the list.
        onRefresh();
    }

    /**
     * 发送请求
     */
    private void send2web(int flag) {

        // Both list codes send the same parameters: the logged-in account and type, newest leave
        // time first, leave orders only, and paging by page and pageCout.
        Map<String, Object> partmers = new HashMap<String, Object>();
        switch (flag) {
            case REQUEST_LIST:
            case REQUEST_LIST_ADD:
                partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
                partmers.put("args[a_type]", Appl.getAppIns().getA_type());
                partmers.put("args[order]", "o_leave_time DESC");
                partmers.put("args[is_leave]", "1");
                partmers.put("args[p]", page);
                partmers.put("args[is_page]", "1");
                partmers.put("args[every_page_num]", pageCout);
                // Only a full refresh shows the loading dialog; load-more relies on the list's own
                // footer indicator.
                if (REQUEST_LIST == flag) {
                    showLoading();
                }
                // The reply reaches ProjectHandler with msg.what equal to flag.
                new RequestThread(handler, "Order.lists",
                        flag, partmers);
                break;
        }

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the total_page check in the handler start over as well.
        page = 1;
        send2web(REQUEST_LIST);
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // The page counter advances before the request is sent; the handler moves it back when
        // the reply is an error.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /**
     * 停止刷新加载
     */
    public void onLoad() {
        // Stops both indicators whichever one was running, so the handler can call this for either
        // reply.
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
        if (projectItem != null) {
            String o_title = projectItem.optString("o_title");

            String a_realname = projectItem.optString("a_realname");
            String o_region = projectItem.optString("o_region");
            // Linear scan of the region table; if several entries match, the last one wins, and no
            // match leaves dizhi as "".
            String dizhi = "";
            for (Map<String, String> m : PPWSelectRegion.getRegionLimitSiense(true)) {
                if (o_region.equals(m.get("value"))) {
                    dizhi = m.get("key");
                }
            }
            // The server time is in seconds, so appending "000" turns "1500000000" into the
            // millisecond string "1500000000000" before formatting. The pattern used is
            // SchoolTechLeaveActivity's, not this class's field.
            String o_start_time = DateUtil.timeStamp2Date(projectItem.optString("o_start_time") + "000", SchoolTechLeaveActivity.ProjectTimeFormat);
            String o_address = projectItem.optString("o_address");
            // Taken from the logged-in user, not from the tapped row.
            String give_realname = Appl.getAppIns().getAuth_name();
            String a_mobile = projectItem.optString("a_mobile");
            String s_title = projectItem.optString("s_title");
            String o_leave_reason = projectItem.optString("o_leave_reason");


            // The detail screen reads these same extra keys; o_leave_status decides whether it can
            // be edited and o_id is sent when it submits.
            Intent intent = new Intent(mContext, XuanKeTecherLeaveDetailsActivity.class);
            intent.putExtra("o_title", o_title);
            intent.putExtra("a_realname", a_realname);//工程师名称
            intent.putExtra("give_realname", give_realname);//请假人
            intent.putExtra("dizhi", dizhi);//地址
            intent.putExtra("o_start_time", o_start_time);//时间
            intent.putExtra("o_address", o_address);//地点
            intent.putExtra("a_mobile", a_mobile);//手机号
            intent.putExtra("s_title", s_title);//学校
            intent.putExtra("o_leave_reason", o_leave_reason);//内容
            intent.putExtra("o_leave_status", projectItem.optString("o_leave_status"));
            intent.putExtra("o_id", projectItem.optString("o_id"));
            intent.putExtra("p_id", projectItem.optString("p_id"));
            startActivity(intent);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /****************************************
     * 获取订单数据
     *************************************/
    private class ProjectHandler extends Handler {
        /**
         * Created in a field initializer while the activity is being constructed, so replies are
         * handled on the main thread and can touch views directly.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            switch (msg.what) {
                // Status 1 shows the server message and reloads the list, status 0 only shows the
                // message, and unparsable JSON shows a fixed failure toast.
                case REQUEST_LIST_DELETE:// 删除
                    dismissLoading();
                    // When CheckJsonDate.checkJson returns true, the branch stops without reading
                    // the reply any further.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        break;
                    }
                    if (strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            int status = result.optInt("status");
                            String info = result.optString("info");
                            if (status == 1) {
                                ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }
                            if (status == 0) {
                                ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            ToastUtils.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case REQUEST_LIST:
                    dismissLoading();
                    // Called before the checks so the refresh indicator stops even when the reply
                    // is rejected.
                    onLoad();
                    if (CheckJsonDate.checkJson(context, strJson)) {
                        break;
                    }
                    if (strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            // Here "list" is read as a JSON object and turned into an array
                            // ordered by o_start_time. The load-more branch reads the same key
                            // with optJSONArray, so appended pages keep the server's order.
                            jsonArrayDate = CheckJsonDate.getSortJsonArrary(result.optJSONObject("list"), "o_start_time");
                            LogUtils.e("jsonArrayDate", "" + jsonArrayDate);
                            // An empty first page turns pull-to-load off. A non-empty total_page
                            // below can still turn it back on.
                            if (jsonArrayDate == null || jsonArrayDate.length() <= 0) {
                                listView.setPullLoadEnable(false);
                            }

                            String total_page = result.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                // If total_page cannot be parsed the count stays 1, so load-more
                                // is disabled. With total_page "3", page 1 enables it and page 3
                                // disables it.
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                }

                                if (page >= total_page_num) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                            // A new adapter replaces every row previously shown, including pages
                            // appended by load-more.
                            projectAdapter = new XuanKeTecherLeaveAdapter(context, jsonArrayDate);
                            listView.setAdapter(projectAdapter);
                        } catch (JSONException e) {
                            // Parse failure leaves an empty list with pull-to-load off.
                            projectAdapter = new XuanKeTecherLeaveAdapter(context, earray);
                            listView.setPullLoadEnable(false);
                            listView.setAdapter(projectAdapter);
                        }
                    }
                    break;
                case REQUEST_LIST_ADD:
                    dismissLoading();
                    onLoad();
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        page--;
                        break;
                    }
                    if (strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONArray jsonArray = result
                                    .optJSONArray("list");

                            // A null "list" array appends nothing, but the total_page check still
                            // runs.
                            if (jsonArray != null && projectAdapter != null) {
                                // Rows are appended only once a full refresh has created
                                // projectAdapter.
                                projectAdapter.addDate(jsonArray);

                            }
                            String total_page = result.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer.parseInt(total_page);
                                } catch (Exception e) {
                                }
                                // For example, with total_page "2", the first load-more brings
                                // page to 2 and turns further loading off.
                                if (page >= total_page_num) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failure falls back to the last refreshed first page and drops
                            // any appended rows.
                            listView.setPullLoadEnable(false);
                            projectAdapter = new XuanKeTecherLeaveAdapter(context, jsonArrayDate);
                            listView.setAdapter(projectAdapter);
                        }
                    }
                    break;
            }
        }
    }

}
