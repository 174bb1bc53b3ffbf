/*
 * Android screen that lists projects from the server, with pull-to-refresh, paged load-more, three
 * popup filters, swipe-to-delete and tap-to-open. findViews wires the list, then calls initAir to
 * build the filter popups, then calls onRefresh. Each filter stores its choice in a field and
 * calls onRefresh, which resets page to 1 and calls send2web. send2web combines every current
 * filter into a RequestThread call and passes a request code; ProjectHandler switches on those
 * same codes to replace the list, append to it or refresh after a delete. The page, the filter
 * strings and projectAdapter are the state shared by all these paths.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.brivitro.zxxk.adapter.StuProjectListAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 项目列表页
 */
public class ProjectListActivity extends BaseActivity implements
        SwipeMenuListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_backfather, tv_add;
    private RelativeLayout ll_condition_1, ll_condition_2, ll_condition_3,
            ll_condition_5, ll_condition_6;
    private TextView tv_conditions_1, tv_conditions_2;
    private View line3;
    private CheckBox cb_1, cb_2, cb_5;
    private SwipeMenuListView listView;
    private Activity context;
    /**
     * page is the 1-based page sent as args[p] and pageCout is the page size sent as
     * every_page_num. onRefresh resets page to 1 and onLoadMore increments it before sending. A
     * failed load-more response decrements it again, so the next attempt asks for the same page.
     */
    private int page = 1, pageCout = 10;
    /**
     * Because this is public and static, it can be set from outside this instance. onResume clears
     * it and reloads page 1 whenever it is true.
     */
    public static boolean isRefresh = true;
    /**
     * These values are passed to RequestThread as the message code, and ProjectHandler's switch
     * uses them to choose how to treat the response.
     */
    public final int REQUEST_LIST = 101, REQUEST_LIST_ADD = 102, REQUEST_LIST_DELETE = 103, ITEM = 42;
    private LayoutInflater inflater;
    private PopupWindow show_name, show_project, show_xueqi;
    private PoPouSocialSearch poPouSocialSearch;
    private String i_id, keyworlds, statuslist, s_xueqi;
    private TextView tv_nodate;
    private StuProjectListAdapter projectAdapter;
    private Intent intent;
    /**
     * Empty array given to the adapter when the first-page response cannot be parsed, so the list
     * shows no rows.
     */
    private JSONArray earray = new JSONArray();
    private ProjectHandler handler = new ProjectHandler();
    private ImageView iv_1,iv_2,iv_3;
    /**
     * Holds the "list" array from the latest first-page response; it is null when the response has
     * no such key.
     */
    JSONArray jsonArrayDate;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_project_list);
        context = this;
        inflater = getLayoutInflater();
        // Falls back to the app-wide i_id when the intent carries none; send2web adds args[i_id]
        // only if the final value is non-empty.
        i_id = getIntent().getStringExtra("i_id");
        if (TextUtils.isEmpty(i_id)) {
            i_id = Appl.getAppIns().getI_id();
        }
        tv_backfather = (TextView) findViewById(R.id.tv_backfather);
        tv_add = (TextView) findViewById(R.id.tv_add);

        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        ll_condition_3 = (RelativeLayout) findViewById(R.id.ll_condition_3);
        ll_condition_5 = (RelativeLayout) findViewById(R.id.ll_condition_5);
        ll_condition_6 = (RelativeLayout) findViewById(R.id.ll_condition_6);
        ll_condition_5.setVisibility(View.VISIBLE);
        tv_conditions_1 = (TextView) findViewById(R.id.tv_conditions_1);
        tv_conditions_2 = (TextView) findViewById(R.id.tv_conditions_2);
        line3 = findViewById(R.id.line3);

        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        // 没有数据时显示的文字
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        // The no-data text sits inside this header, so it shows or hides at the top of the list.
        // The header also takes list position 0, which is why onItemClick checks for a null item.
        listView.addHeaderView(view);

        // Load-more starts enabled; each list response turns it on or off by comparing page with
        // total_page.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // 侧滑菜单按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 1 create 2 set backgroud
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x29,
                        0x29)));
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(15);
                openItem.setTitleColor(Color.WHITE);
                // 3 add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);

        // 侧滑菜单事件监听
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Reads p_id from the adapter's row at the swiped position and sends a delete
                // request. If get throws JSONException, the stack trace is printed and no request
                // is sent.
                JSONArray swipeArray = projectAdapter.getDate();
                if (swipeArray != null) {
                    try {
                        String p_id = ((JSONObject) swipeArray.get(position))
                                .optString("p_id");
                        requestProjectDelete(p_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        listView.setOnItemClickListener(this);

        // initAir must run after the checkboxes and inflater are assigned, because the popups are
        // built with them. onRefresh then loads page 1.
        initAir();
        onRefresh();
    }

    void initAir() {
        // Each popup's confirm callback stores its value and calls onRefresh, so any filter change
        // restarts at page 1 with all current filters combined. Each dismiss listener gets the
        // checkbox for its own popup.
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // 条件查询
        show_name = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
                new Do_Confirm_Do() {

                    @Override
                    public void doConfirm(Object obj) {
                        keyworlds = (String) obj;
                        onRefresh();
                    }
                }, cb_2, "2");
        show_name.setOnDismissListener(new MyOnDismissListener(cb_2));
        // 项目状态
        show_project = poPouSocialSearch.getProjectStatusPopupWindow(inflater,
                new Do_Confirm<Map<String, String>>() {

                    @Override
                    public void doConfirm(Map<String, String> obj) {

                        Map<String, String> map = (Map<String, String>) obj;
                        // The status filter uses the "value" entry of the chosen map, and that
                        // string is sent as args[p_status].
                        statuslist = map.get("value");
                        onRefresh();
                    }
                }, poPouSocialSearch.getProjectStatesList());
        show_project.setOnDismissListener(new MyOnDismissListener(cb_1));
        // 直接赋值了学期
        show_xueqi = poPouSocialSearch.getCourseTermPopupWindow(inflater,
                new Do_Confirm<Map<String, String>>() {

                    @Override
                    public void doConfirm(Map<String, String> obj) {

                        Map<String, String> map = (Map<String, String>) obj;
                        // The semester filter takes the same "value" entry, which is sent as
                        // args[p_semester].
                        s_xueqi = map.get("value");
                        onRefresh();
                    }
                }, poPouSocialSearch.getSchoolTerm());
        show_xueqi.setOnDismissListener(new MyOnDismissListener(cb_5));
    }

    // dp转px
    private int dp2px(int dp) {
        // Converts using the screen density, and the cast truncates; for example, 90 dp at density
        // 2.0 gives 180 px, and at density 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 101list 102add
     *
     * @param what
     */
    private void send2web(int what) {
        // Identity, sort order, page flag, page number and page size are always sent. Title,
        // status, i_id and semester are added only when non-empty, so an empty filter value drops
        // that condition. showLoading here is matched by dismissLoading in each handler case.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[s_id]", Appl.getAppIns().getS_id());
        partmers.put("args[order]", "p_id DESC");
        if (!TextUtils.isEmpty(keyworlds))
            partmers.put("args[p_title]", keyworlds);
        if (!TextUtils.isEmpty(statuslist))
            partmers.put("args[p_status]", statuslist);
        if (!TextUtils.isEmpty(i_id)) {
            partmers.put("args[i_id]", i_id);
        }
        if (!TextUtils.isEmpty(s_xueqi)) {
            partmers.put("args[p_semester]", s_xueqi);
        }
        partmers.put("args[p]", page);

        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        showLoading();
        // The handler and the request code go to RequestThread; ProjectHandler then switches on
        // msg.what using these codes.
        new RequestThread(handler, "Project.lists", what, partmers);
    }

    // 删除条目接口
    private void requestProjectDelete(String p_id) {
        // Delete sends only identity, session key and p_id. On status 1, the handler reloads from
        // page 1 so the deleted row disappears.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[skey]", Appl.getAppIns().getSkey());
        partmers.put("args[p_id]", p_id);
        showLoading();
        new RequestThread(handler, "Project.delete", REQUEST_LIST_DELETE,
                partmers);
    }

    @Override
    protected void init() {
        // For a_type "11", the third and sixth filters and their divider are hidden. setListeners
        // also shows the add button only for this type.
        if ("11".equals(Appl.getAppIns().getA_type())) {
            ll_condition_3.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            ll_condition_6.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        // Only filters 1, 2 and 5 get click listeners; conditions 3 and 6 have none here.
        tv_backfather.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
        ll_condition_5.setOnClickListener(this);
        if ("11".equals(Appl.getAppIns().getA_type())) {
            tv_add.setVisibility(View.VISIBLE);
        } else {
            tv_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void widgetClick(View v) {
        // Each filter header toggles its popup. If the popup is showing, it is dismissed and the
        // checkbox is unchecked. Otherwise the popup opens below the clicked header and the
        // checkbox is checked, so the checkbox mirrors the popup state.
        switch (v.getId()) {
            case R.id.tv_backfather:
                finish();
                break;
            case R.id.tv_add:
                // Opens CreateProjectActivity without extras. onItemClick opens the same screen
                // with the project's fields and marker "1".
                startActivity(new Intent(mContext, CreateProjectActivity.class));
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
            case R.id.ll_condition_5:
                if (show_xueqi.isShowing()) {
                    show_xueqi.dismiss();
                    cb_5.setChecked(false);
                } else {
                    show_xueqi.showAsDropDown(v);
                    cb_5.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before reloading means one set flag causes exactly one reload, on the
        // next resume.
        if (isRefresh) {
            isRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        send2web(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // For example, page 2 becomes 3 and page 3 is requested; if the response fails, the
        // handler puts page back to 2.
        page++;
        send2web(REQUEST_LIST_ADD);
    }

    /**
     * Called for every list response, whether it came from a refresh or a load-more, so both
     * indicators stop either way.
     */
    public void onLoad() {
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.setRefreshTime("刚刚");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The header at position 0 yields a null item from the list's adapter, so the null check
        // below skips it.
        JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(
                position);
        LogUtils.e("zyz==projectItem", "" + projectItem);
        if (projectItem != null) {
            String p_id = projectItem.optString("p_id");
            Intent intent = new Intent(mContext, CreateProjectActivity.class);
            intent.putExtra("p_id", p_id);
            intent.putExtra("p_title", projectItem.optString("p_title"));
            intent.putExtra("su_title", projectItem.optString("su_title"));
            intent.putExtra("p_pre_release_time",
                    projectItem.optString("p_pre_release_time"));
            intent.putExtra("p_status", projectItem.optString("p_status"));
            // marker "1" is sent only from this path; the add button starts the same activity
            // without it.
            intent.putExtra("marker", "1");
            startActivity(intent);
        }
    }

    private class ProjectHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String; each case checks it for null alongside
            // CheckJsonDate.checkJson.
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_LIST:
                    dismissLoading();
                    onLoad();
                    // Parsing goes ahead only when checkJson returns false and the string is
                    // non-null. Otherwise the spinner and refresh indicators stop, but the list is
                    // left as it was.
                    if (!CheckJsonDate.checkJson(context, strJson) && strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            LogUtils.i("meiyu", "" + result);
                            jsonArrayDate = result.optJSONArray("list");
                            // A missing or empty list shows the no-data text and disables
                            // load-more. The total_page check below can turn it back on; for
                            // example, an empty list with total_page "3" on page 1 re-enables
                            // load-more.
                            if (jsonArrayDate != null && jsonArrayDate.length() > 0) {
                                tv_nodate.setVisibility(View.GONE);
                            } else {
                                tv_nodate.setVisibility(View.VISIBLE);
                                // 加载完毕
                                listView.setPullLoadEnable(false);
                            }
                            String total_page = result.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                // If total_page does not parse, the count stays at 1, so any page
                                // of 1 or more disables load-more. With total_page "4", page 1
                                // keeps load-more on and page 4 turns it off.
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer
                                            .parseInt(total_page);
                                } catch (Exception e) {
                                }
                                if (page >= total_page_num) {
                                    // 加载完毕
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                            // A first-page response always replaces the adapter with a new one,
                            // dropping rows loaded earlier. The swipe-delete and load-more paths
                            // read this same adapter.
                            projectAdapter = new StuProjectListAdapter(context,
                                    jsonArrayDate);
                            listView.setAdapter(projectAdapter);

                        } catch (JSONException e) {
                            // If the response cannot be parsed, the list shows an empty adapter
                            // and the no-data text, and load-more stays off.
                            tv_nodate.setVisibility(View.VISIBLE);
                            projectAdapter = new StuProjectListAdapter(context,
                                    earray);
                            // 加载完毕
                            listView.setPullLoadEnable(false);
                            listView.setAdapter(projectAdapter);
                        }
                    }
                    break;
                case REQUEST_LIST_ADD:
                    dismissLoading();
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson) && strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONArray jsonArray = result.optJSONArray("list");
                            // New rows are appended to the adapter created by the last first-page
                            // response; a missing "list" adds nothing, but total_page is still
                            // applied.
                            if (jsonArray != null) {
                                projectAdapter.addDate(jsonArray);
                            }
                            String total_page = result.optString("total_page");
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num = 1;
                                try {
                                    total_page_num = Integer
                                            .parseInt(total_page);
                                } catch (Exception e) {
                                }
                                if (page >= total_page_num) {
                                    // 加载完毕
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }
                            }
                        } catch (JSONException e) {
                            // Page is rolled back on a parse error, and in the else branch on a
                            // rejected response, so the next load-more requests the same page.
                            page--;
                        }
                    } else {
                        page--;
                    }
                    break;
                case REQUEST_LIST_DELETE:
                    dismissLoading();
                    if (!CheckJsonDate.checkJson(mContext, strJson) && strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            // 0为失败 ，1 为成功
                            int status = result.optInt("status");
                            String info = result.optString("info");
                            if (status == 1) {
                                ToastUtils.makeText(context, info,
                                        Toast.LENGTH_SHORT).show();
                                onRefresh();
                            }
                            if (status == 0) {
                                ToastUtils.makeText(context, info,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            ToastUtils.makeText(context, "删除失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass.
        super.onDestroy();
    }
}
