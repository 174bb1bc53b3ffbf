/*
 * Shows a paged, selectable list of teachers that the user can filter by name or account keyword
 * and then confirm. A selection map comes in with the launching intent, is carried across
 * refreshes by reading it back from the current adapter, and is posted over EventBus when the user
 * leaves by the back button or the confirm button. Each network request runs through
 * RequestThread, and its result returns to TKTeacherHandler with msg.what set to REQUEST_LIST or
 * REQUEST_LIST_ADD. The handler either rebuilds the adapter from the first page or appends a
 * further page to it.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.LearnTeacherListAdapter;
import com.brivitro.zxxk.interfaces.Do_Confirm_Do;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.AnimUtil;
import com.brivitro.zxxk.utils.EventMessage;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.MyOnDismissListener;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.gc.materialdesign.xlisview.XListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择老师
 */
public class LearnTeacherListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Selection map; it starts as the intent extra, is replaced by the adapter's checked map on
     * each refresh and on save, and is reapplied to every new first-page adapter.
     */
    private Map<String, String> checkMap;

    private ImageView iv_back;//返回
    private XListView xv_student_manage;
    private TextView tv_no;
    private TextView tv_sure;

    private PopupWindow show_teachername, show_educateid, 
            show_educateid2;

    /**
     * Recreated on every first-page response, so any state held only in the adapter is lost unless
     * it is copied back into checkMap first.
     */
    private LearnTeacherListAdapter adapter;

    //添加头布局
    private TextView tv_nodate;
    /**
     * Header row carrying the no-data text; the handler shows or hides its TextView instead of
     * removing the header.
     */
    View headView;

    private CheckBox cb_1, cb_2, cb_3;
    private RelativeLayout ll_condition_1, ll_condition_2, ll_condition_3;

    //动画
    private AnimUtil animUtil;
    //搜索弹出窗
    private PoPouSocialSearch poPouSocialSearch;

    /**
     * Request codes passed into RequestThread; the handler's switch on msg.what routes responses
     * by these values.
     */
    private static final int REQUEST_LIST = 0x01;
    private static final int REQUEST_LIST_ADD = 0x02;
    /**
     * One-based page index: it is reset to 1 on refresh, incremented before a load-more request
     * and decremented when that request yields no data.
     */
    private int page = 1;
    /**
     * Page size sent to the server and used to decide whether a first page is the last one.
     */
    private int pageCout = 10;
    private TKTeacherHandler handler = new TKTeacherHandler();
    /**
     * Search filters; a null or empty value leaves its parameter out of the request.
     */
    private String teachername,educateid,educateid2;

    // 通过id找到所有的控件
    @SuppressWarnings("unchecked")
    @Override
    protected void findViews() {
        setContentView(R.layout.activity_learnteacher_list);
        context = this;
        inflater = getLayoutInflater();
        // getSerializableExtra returns null when the extra is absent, so checkMap can be null from
        // here on.
        checkMap = (Map<String, String>) getIntent().getSerializableExtra(
                "checkMap");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        xv_student_manage = (XListView) findViewById(R.id.xv_student_manage_statistics);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        //暂无数据
        headView = mContext.getLayoutInflater().inflate(
                R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");
        // 动画
        animUtil = new AnimUtil();

        // 筛选条件
        ll_condition_1 = (RelativeLayout) findViewById(R.id.ll_condition_1);
        ll_condition_2 = (RelativeLayout) findViewById(R.id.ll_condition_2);
        // 箭头
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);

    }

    // OnCreate方法中初始化
    @Override
    protected void init() {
        // The header is attached here, before the handler sets any adapter on the list.
        xv_student_manage.addHeaderView(headView);
        xv_student_manage.setPullRefreshEnable(true);
        // Load-more stays off until a first page arrives that is full.
        xv_student_manage.setPullLoadEnable(false);
        xv_student_manage.setXListViewListener(this);
        xv_student_manage.setOnItemClickListener(this);
        initAir();
        // Initial load, which runs after the popups exist so the filter fields are in place.
        initRequest(REQUEST_LIST);

    }

    /**
     * 初始化弹出窗
     */
    private void initAir() {
        poPouSocialSearch = PoPouSocialSearch.getInstence();
        // On confirm, the popup's value becomes the name filter and onRefresh reloads from page 1
        // with it.
        show_teachername = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
                new Do_Confirm_Do() {

                    @Override
                    public void doConfirm(Object obj) {
                        // 获取要搜索的关键字
                        teachername = (String) obj;
                        onRefresh();
                    }
                }, cb_1,"2");
        show_teachername.setOnDismissListener(new MyOnDismissListener(cb_1));

        // Same pattern as the name popup, but the confirmed value goes into the account filter.
        show_educateid = poPouSocialSearch.getKeyWorldsPopupWindow(inflater,
                new Do_Confirm_Do() {

                    @Override
                    public void doConfirm(Object obj) {
                        // 获取要搜索的关键字
                        educateid = (String) obj;
                        onRefresh();
                    }

                }, cb_2,"2");
        show_educateid.setOnDismissListener(new MyOnDismissListener(cb_2));

    }

    // 给控件注册监听
    @Override
    protected void setListeners() {
        iv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        ll_condition_1.setOnClickListener(this);
        ll_condition_2.setOnClickListener(this);
    }

    /**
     * Stops both the refresh and the load-more indicators whichever request finished, then sets
     * the refresh label.
     */
    private void onLoad() {
        xv_student_manage.stopRefresh();
        xv_student_manage.stopLoadMore();
        xv_student_manage.setRefreshTime("刚刚");
    }

    // 所有控件的点击事件在这里完成
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
        // Each filter header toggles its popup and keeps its arrow checkbox in step with whether
        // the popup is showing.
        case R.id.ll_condition_1:
            if (show_teachername.isShowing()) {
                show_teachername.dismiss();
                cb_1.setChecked(false);
            }
            else {
                // 以下拉方式显示popupwindow
                show_teachername.showAsDropDown(v);
                cb_1.setChecked(true);
            }
            break;
        case R.id.ll_condition_2:
            if (show_educateid.isShowing()) {
                show_educateid.dismiss();
                cb_2.setChecked(false);
            }
            else {
                // 以下拉方式显示popupwindow
                show_educateid.showAsDropDown(v);
                cb_2.setChecked(true);
            }
            break;

        // Back and confirm behave the same: both publish the current selection and close the
        // screen.
        case R.id.iv_back:

            saveData();
            finish();
            break;
        case R.id.tv_sure:

            saveData();
            finish();
            break;

        default:
            break;
        }

    }
    
    /**
     * Takes the latest checked map from the adapter only when both exist, then posts an
     * EventMessage in every case, even when checkMap is null.
     */
    public void saveData() {
    	if (checkMap != null && adapter != null) {
        	checkMap = adapter.getCheckedMap();
        	LogUtils.i("meiyu",checkMap.size()+"");
    	}
        EventBus.getDefault().post(
                new EventMessage(checkMap,null,true));
    }

    /**
     * 网络请求和参数传递
     * @param flag
     */
    public void initRequest(int flag) {
        // Paging and school parameters go into every request; the filter parameters below are
        // added only when set.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());//当前老师的账户id
        partmers.put("args[a_type]", "1");
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        partmers.put("args[s_id]",Appl.getAppIns().getS_id() );      //当前学校的id
        partmers.put("args[is_backbone_category]","9");
        //添加查询条件参数
        if (!TextUtils.isEmpty(teachername)) {
            partmers.put("args[a_realname]",teachername);
        }
        if (!TextUtils.isEmpty(educateid)) {
            partmers.put("args[a_account]", educateid);
        }
        if (!TextUtils.isEmpty(educateid2)) {
            partmers.put("args[a_account2]", educateid2);
        }
        // The flag travels with the request so the response can be told apart as a full reload or
        // an appended page.
        new RequestThread(handler, "Auth.lists", flag,partmers);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Tapping a row toggles the checkbox held in its ViewHolder; the null check skips rows
        // that carry no holder tag.
        LearnTeacherListAdapter.ViewHolder holder = (LearnTeacherListAdapter.ViewHolder) view.getTag();
        if (holder != null) {
            holder.cb_item_select.toggle();
        }
    }

    @Override
    public void onRefresh() {
        
        // Copies the selection out of the adapter that is about to be replaced, so the handler can
        // restore it on the new one.
        if (adapter != null) {
            checkMap = adapter.getCheckedMap();
        }
        page = 1;
        initRequest(REQUEST_LIST);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; REQUEST_LIST_ADD rolls it back if the
        // response has no data.
        page++;
        initRequest(REQUEST_LIST_ADD);
    }

    private class TKTeacherHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every response clears the loading indicator before it is handled.
            dismissLoading();
            String strJson = (String) msg.obj;
            switch (msg.what) {
            // 点击刷新
            case REQUEST_LIST:
                onLoad();
                // When checkJson returns true the response is treated as empty, and an empty
                // adapter replaces the old rows.
                if (CheckJsonDate.checkJson(mContext, strJson)) {
                    adapter = new LearnTeacherListAdapter(new JSONArray(), context);
                    xv_student_manage.setPullLoadEnable(false);
                    xv_student_manage.setAdapter(adapter);
                    tv_nodate.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONObject jsonList = new JSONObject(strJson);
                        JSONArray dateArr = CheckJsonDate
                                .getJsonArrary(jsonList
                                        .optJSONObject("list"));
                        LogUtils.i("meiyu", strJson);
                        adapter = new LearnTeacherListAdapter(dateArr,
                                context);
                        xv_student_manage.setAdapter(adapter);

                        //判断全选按钮的状态
                        if (checkMap.size() == dateArr.length()) {
                        }
                        
                        // Reapplies the selection carried over from before the refresh to the new
                        // rows.
                        if (checkMap.size() > 0) {
                            adapter.setCheckedMap(checkMap);
                        }

                        // A short page means there is nothing more to load: with pageCout 10, 7
                        // rows turn load-more off and 10 rows turn it on.
                        if (dateArr != null && dateArr.length() < pageCout) {
                            xv_student_manage.setPullLoadEnable(false);
                        } else {
                            xv_student_manage.setPullLoadEnable(true);
                        }
                        // The no-data header shows when the list is null or empty, and load-more
                        // is turned off in both cases.
                        if (dateArr == null) {
                            tv_nodate.setVisibility(View.VISIBLE);
                            xv_student_manage.setPullLoadEnable(false);
                        }
                        else {
                            if (dateArr.length() > 0) {
                                tv_nodate.setVisibility(View.GONE);
                            } else {
                                tv_nodate.setVisibility(View.VISIBLE);
                                xv_student_manage.setPullLoadEnable(false);
                            }
                        }
                    } catch (JSONException e) {
                        adapter = new LearnTeacherListAdapter(new JSONArray(), context);
                        xv_student_manage.setPullLoadEnable(false);
                        xv_student_manage.setAdapter(adapter);
                        tv_nodate.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // 分页加载
            case REQUEST_LIST_ADD:
                onLoad();
                JSONArray dateArr;
                if (CheckJsonDate.checkJson(mContext, strJson)) {
                    // Undoes the increment from onLoadMore; for example page 2 becomes 3 for the
                    // request and returns to 2, so the next pull asks for page 3 again.
                    page--;
                    return;
                }
                try {
                    JSONObject jsonList = new JSONObject(strJson);
                    dateArr = CheckJsonDate.getJsonArrary(jsonList
                            .optJSONObject("list"));
                    if (dateArr != null) {
                        // New rows are appended to the existing adapter, which keeps the rows and
                        // selection already on screen.
                        adapter.addDate(dateArr);
                    }

                    // Load-more is decided by the server's page count here: at page 3 with
                    // total_page 3 it turns off, and at page 2 it stays on. An unparsable count
                    // falls back to 1, which turns it off, while a missing count leaves the
                    // current setting.
                    String total_page = jsonList.optString("total_page");
                    int total_page_num = 1;
                    if (!TextUtils.isEmpty(total_page)) {
                        try {
                            total_page_num = Integer.parseInt(total_page);
                        } catch (Exception e) {
                            total_page_num = 1;
                        }
                        if (page >= total_page_num) {
                            xv_student_manage.setPullLoadEnable(false);
                        }
                        else {
                            xv_student_manage.setPullLoadEnable(true);
                        }
                    }

                    xv_student_manage.setVisibility(View.VISIBLE);

                    if (checkMap.size() == dateArr.length()) {
                    }

                    if (adapter != null) {
                        // Refreshes the list so the rows appended above are displayed.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
                break;

            }
        }

    }

}
