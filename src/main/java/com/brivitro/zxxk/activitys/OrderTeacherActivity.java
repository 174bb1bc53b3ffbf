/*
 * Shows the paged list of teachers chosen for the course named by the "p_id" extra, and lets a
 * user of type "11" swipe a row to remove that teacher. findViews builds the list, its header and
 * the swipe menu, then calls onRefresh. onRefresh resets page to 1 and onLoadMore moves to the
 * next page, and both go through send2web, which posts an "Order.lists" request tagged with a
 * request code. CourseHandler switches on that code: REQUEST_LIST replaces the rows,
 * REQUEST_LIST_ADD appends a page, and REQUEST_LIST_DELETE reports the "Order.schRemove" result
 * and reloads on success. The add button opens TeacherManager with the same rr_id and p_id.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.brivitro.zxxk.adapter.OrderTeacherAdapter;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.viewutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：订购课程中加盟用户(特课师)选择教师的课表
 **/
public class OrderTeacherActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * These fields are filled by ButterKnife.bind in findViews and are null before that call, so
     * any code that touches them must run after it.
     */
    @Bind(R.id.tv_backfather)
    TextView tv_backfather;
    @Bind(R.id.tv_add_tkTeacher)
    TextView tv_add_tkTeacher;
    @Bind(R.id.xlistview)
    SwipeMenuListView xlistview;

    private Intent intent;
    private String p_id;

    private LayoutInflater inflater;

    private Activity context;
    /**
     * The 1-based page number sent as args[p]. onRefresh resets it to 1, and onLoadMore increments
     * it before sending, so it always names the page being requested.
     */
    private int page = 1;
    /**
     * The number of rows per page, sent as args[every_page_num].
     */
    private int pageCout = 10;
    /**
     * Read from the "rr_id" extra in init. Only a non-empty value can reveal the add button, and
     * it is passed on to TeacherManager.
     */
    private String rr_id;//传递老师列表rr_id


    /**
     * These are the request codes given to RequestThread. CourseHandler switches on msg.what
     * against the same values, so each reply is routed by the code its request was sent with.
     */
    public final int REQUEST_LIST = 101;
    public final int REQUEST_LIST_ADD = 102;
    public final int REQUEST_LIST_DELETE = 103;
    private TextView tv_nodate;
    private OrderTeacherAdapter mycourseAdapter;
    /**
     * Holds only the array parsed from the latest reply. For REQUEST_LIST_ADD that is just the new
     * page, which is handed to addDate.
     */
    private JSONArray dateArr;
    /**
     * A Handler made with no looper argument attaches to the thread that builds the activity, so
     * the reply handling below runs there.
     */
    private CourseHandler handler = new CourseHandler();


    @Override
    protected void findViews() {
        // The layout must be set and bound first, because every step below uses xlistview.
        setContentView(R.layout.activity_order_teacher_list);
        ButterKnife.bind(this);
        context = this;
        inflater = getLayoutInflater();
        p_id = getIntent().getStringExtra("p_id");

        // The no-data header is attached once as a list header. Its tv_nodate view is shown or
        // hidden by the REQUEST_LIST branch of the handler.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) view.findViewById(R.id.tv_nodate);
        xlistview.addHeaderView(view);
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(true);
        xlistview.setOnItemClickListener(this);
        xlistview.setXListViewListener(this);

        // The list starts with an empty array, so it has an adapter before the first reply
        // arrives. The handler later replaces or extends that data.
        mycourseAdapter = new OrderTeacherAdapter(this, new JSONArray());
        xlistview.setAdapter(mycourseAdapter);

        // Builds a single red "删除" item 90dp wide for the row's swipe menu. Because the menu has
        // only this item, onMenuItemClick does not check index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        context);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xff,
                        41, 41)));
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
        // set creator
        if (Appl.getAppIns().getA_type().equals("11")) {//特课师，启用滑动删除老师
            // The delete item is installed only for users whose type is "11". The menu click
            // listener below is registered for every type.
            xlistview.setMenuCreator(creator);
        }

        // step 2. listener item click event
        xlistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // Asks for confirmation first. Only the positive button reads the row at position
                // and sends its o_id, so cancelling leaves everything untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("确定要删除此教师");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JSONObject jsonObject = mycourseAdapter.getItem(position);
                        LogUtils.i("meiyu", "" + jsonObject);
                        // The list is not edited here. A row goes away only when the delete reply
                        // reports status 1 and onRefresh reloads page 1.
                        requestDeleteTeacher(jsonObject.optString("o_id"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Loads page 1 as soon as the views are ready. The loading indicator is shown because the
        // code is REQUEST_LIST.
        onRefresh();
    }

    /**
     * Posts "Order.schRemove" with the order id and the current user type. The handler receives
     * the reply under REQUEST_LIST_DELETE.
     */
    private void requestDeleteTeacher(String o_id) {
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[o_id]", o_id);
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        new RequestThread(handler, "Order.schRemove", REQUEST_LIST_DELETE,
                partmers);
    }

    /**
     * Converts density-independent pixels using the screen metrics, and the int cast drops the
     * fraction. For example, 90 at density 2.0 gives 180, and 90 at density 1.5 gives 135.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 从服务器获取老师列表信息
     *
     * @param flag:101:第一次加载老师列表；102:添加老师列表
     * @param p_id
     */
    private void send2web(int flag, String p_id) {
        // Every list request carries the user id, the type, the course id, the paging flags and
        // the current page. A refresh and a load-more differ only in page and in the flag that
        // picks the handler branch.
        Map<String, Object> partmers = new HashMap<String, Object>();

        //用于区分用户
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());

        //课程id
        partmers.put("args[p_id]", p_id);
        //是否加载老师列表
        partmers.put("args[teacher]", "1");
        //是否只显示听可以取消订单
        partmers.put("args[is_cancel]", "1");

        // Users of type "21" also send their region, and other types leave that key out.
        if (Appl.getAppIns().getA_type().equals("21")) {
            //督导所属地区
            partmers.put("args[p_s_region]", Appl.getAppIns().getA_region());
        }

        //表当前页码
        partmers.put("args[p]", page);
        //是否分页显示
        partmers.put("args[is_page]", "1");
        //每页显示多少条记录
        partmers.put("args[every_page_num]", pageCout);
        // Only REQUEST_LIST shows the loading indicator, which matches the dismissLoading call in
        // that handler branch. A load-more request shows none.
        if (REQUEST_LIST == flag) {
            showLoading();
        }
        LogUtils.i("meiyu", partmers + "听课教师");
        new RequestThread(handler, "Order.lists", flag,
                partmers);
    }

    @Override
    protected void init() {
        rr_id = getIntent().getStringExtra("rr_id");
        // The add button is made visible only when an rr_id extra was supplied and the user type
        // is "11" or "21". In every other case it keeps the visibility set by the layout.
        if (!TextUtils.isEmpty(rr_id)) {
            if(Appl.getAppIns().getA_type().equals("11")||
                    Appl.getAppIns().getA_type().equals("21")){
                tv_add_tkTeacher.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setListeners() {
        tv_backfather.setOnClickListener(this);
        tv_add_tkTeacher.setOnClickListener(this);
    }

    @Override
    protected void widgetClick(View v) {
        Intent teacherintent;
        switch (v.getId()) {
            case R.id.tv_backfather:
                OrderTeacherActivity.this.finish();
                break;
            case R.id.tv_add_tkTeacher:
                // Passes rr_id and p_id on, so the teacher screen works on the same course.
                teacherintent = new Intent(mContext, TeacherManager.class);
                teacherintent.putExtra("rr_id", rr_id);
                teacherintent.putExtra("p_id", p_id);
                startActivity(teacherintent);
                break;
            default:
                break;
        }
    }


    /**
     * Ends both the pull-refresh and the load-more indicators, whichever one was active, and sets
     * the refresh time text.
     */
    private void onLoad() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        xlistview.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before sending, so the handler compares this new value with
        // total_page.
        page++;
        send2web(REQUEST_LIST_ADD, p_id);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1, so the REQUEST_LIST reply replaces all rows instead of appending.
        page = 1;
        send2web(REQUEST_LIST, p_id);
    }


    private class CourseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            JSONObject result;
            switch (msg.what) {
                case REQUEST_LIST:
                    dismissLoading();
                    onLoad();
                    try {
                        result = new JSONObject(strJson);
                        // optJSONObject yields null when the reply has no "list" key.
                        // CheckJsonDate turns the "list" object into the row array.
                        dateArr = CheckJsonDate.getJsonArrary(result.optJSONObject("list"));
                        LogUtils.e("已选教师列表", dateArr.toString());
                        mycourseAdapter.setDate(dateArr);
                        // Load-more stays enabled only while page is below total_page. With "3",
                        // page 1 keeps it on and page 3 turns it off. A non-numeric value counts
                        // as 1, which turns it off, and an empty value leaves the current setting
                        // unchanged.
                        String total_page = result.optString("total_page");
                        LogUtils.e("总页数", total_page);
                        if (!android.text.TextUtils.isEmpty(total_page)) {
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
                        // The no-data header appears when the page-1 reply holds no rows.
                        if (dateArr != null && dateArr.length() > 0) {
                            tv_nodate.setVisibility(View.GONE);
                        } else {
                            tv_nodate.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // A malformed reply clears the list, shows the no-data header and stops
                        // load-more.
                        LogUtils.e("Course", "课表列表异常");
                        tv_nodate.setVisibility(View.VISIBLE);
                        dateArr = new JSONArray();
                        mycourseAdapter.setDate(dateArr);
                        xlistview.setPullLoadEnable(false);
                    }
                    break;
                case REQUEST_LIST_ADD:
                    onLoad();
                    try {
                        result = new JSONObject(strJson);
                        dateArr = CheckJsonDate.getJsonArrary(result.optJSONObject("list"));
                        LogUtils.e("已选教师列表", dateArr.toString());
                        mycourseAdapter.addDate(dateArr);
                        // Load-more is switched off first, so it stays off when total_page is
                        // empty. Otherwise the page comparison below may turn it back on. For
                        // example, page 2 of "3" re-enables it.
                        xlistview.setPullLoadEnable(false);
                        String total_page = result.optString("total_page");
                        LogUtils.e("总页数", total_page);
                        if (!android.text.TextUtils.isEmpty(total_page)) {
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
                        // A malformed load-more reply keeps the rows already shown and only stops
                        // further loading. page stays at its incremented value.
                        LogUtils.e("Course", "添加课表列表异常");
                        xlistview.setPullLoadEnable(false);
                    }
                    break;
                case REQUEST_LIST_DELETE:
                    dismissLoading();
                    // Returns before any toast or refresh when CheckJsonDate.checkJson gives true
                    // or there is no body. The loading indicator has already been dismissed by
                    // then.
                    if (CheckJsonDate.checkJson(mContext, strJson) || strJson == null) {
                        return;
                    }
                    try {
                        result = new JSONObject(strJson);
                        int status = result.optInt("status");
                        String info = result.optString("info");
                        // Status 1 shows the server message and reloads page 1, so the removed
                        // teacher disappears. Status 0 only shows the message, and any other
                        // status shows nothing.
                        if (status == 1) {
                            ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                            onRefresh();
                        }
                        if (status == 0) {
                            ToastUtils.makeText(context, info, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed ends in a generic failure toast, and the
                        // list is not reloaded.
                        ToastUtils.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Row clicks are registered in findViews, but they have no effect yet.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //listView 点击 下面预留接口

    }

    @Override
    protected void onResume() {//activity生命周期
        super.onResume();
    }

    @Override
    protected void onRestart() {//activity生命周期
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示加载动画
     */
    public void showLoad() {
        // A public wrapper that lets other classes show BaseActivity's loading indicator. Nothing
        // in this class calls it.
        showLoading();
    }

    /**
     * 移除加载动画
     */
    public void dismissLoad() {
        // The matching public wrapper that hides the loading indicator.
        dismissLoading();
    }
}
