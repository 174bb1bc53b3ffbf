/*
 * Shows the home screen: a pull-to-refresh list whose header holds an auto-scrolling banner with a
 * page indicator, a new-course list and a hot-course list. Each refresh starts four requests
 * through RequestThread, all sharing one handler, and HomeHandler routes each reply by its request
 * code to the matching pager or adapter. The start time worked out in onCreateView is kept in
 * fields and must be set before onRefresh runs, because the banner and new-course requests send
 * it. Favourite project ids from the collection reply are added to a list held by Appl, and
 * tapping a new course opens its detail screen.
 */
package com.brivitro.zxxk.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.gc.materialdesign.viewpager.AutoScrollViewPager;
import com.gc.materialdesign.xlisview.XListView;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.activitys.CourseDetail;
import com.brivitro.zxxk.activitys.InfoActivity;
import com.brivitro.zxxk.adapter.HotCourseListAdapter;
import com.brivitro.zxxk.adapter.ImagePagerAdapter;
import com.brivitro.zxxk.adapter.MyOnPageChangeListener;
import com.brivitro.zxxk.adapter.NewCourseListAdapter;
import com.brivitro.zxxk.adapter.ResultTitle;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.JsonSortUtils;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh listener, so pulling down the XListView calls onRefresh.
 */
public class Home extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * SHOUCANGLIST is the favourites reply code, and shouCangList is called with the same value 6
     * so that HomeHandler can route its reply.
     */
    private final int
            SHOUCANGLIST = 6,
            Han = 8;
    /**
     * Filled by Home$$ViewBinder when ButterKnife.bind runs in onCreateView, and null before that.
     */
    @Bind(R.id.xlistview)
    XListView xListView;
    private View parentView;
    /**
     * These request codes go to RequestThread and come back as msg.what in HomeHandler. Each one
     * must differ from the others and from SHOUCANGLIST.
     */
    public final int
            REQUEST_ADVS = 100,
            REQUEST_LIST_1 = 101,
            REQUEST_LIST_2 = 102,
            REQUEST_LIST_DYNIC = 103,
            REQUEST_NEWCOURSE_LIST = 104,
            REQUEST_HOTCOURSE_LIST = 105;
    private AutoScrollViewPager autoScrollviewPager;
    private TextView tv_advert_title;
    private TextView tv_1;
    private ListView listview1, hotlistview;
    private int newcoursepage = 1;
    private int newcoursepageCout = 5;
    private int page = 1;
    private int pageCout = 10;
    private FlycoPageIndicaor indicator;
    /**
     * It is built with the no-argument Handler constructor while the fragment is created, so
     * replies are handled on that thread's Looper, where the views and adapters are updated.
     */
    private HomeHandler handler = new HomeHandler();
    private NewCourseListAdapter newCourseAdapter;
    private HotCourseListAdapter hotCourseAdapter;
    /**
     * These are window bounds in epoch seconds, kept as decimal strings and sent with the banner
     * and new-course requests.
     */
    String starttime, endtime;
    private ResultTitle resultTitle;
    private TextView tv;
    String time;
    private PopupWindow TiemWindow;

    private void ToastPopTime(final View v) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                View view;

                view = mContext.getLayoutInflater().inflate(
                        R.layout.popou_toast_pop_time, null, true);
                TiemWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                TiemWindow.setBackgroundDrawable(new BitmapDrawable());
                TiemWindow.setOutsideTouchable(false);

                TextView Teachername = (TextView) view
                        .findViewById(R.id.pup_toast_name);
                TextView confirm = (TextView) view.findViewById(R.id.pup_toast_confirm);
                TextView cancel = (TextView) view.findViewById(R.id.pup_toast_cancel);

                String message = "您有新的消息请注意查看!";

                Teachername.setText(message);
                confirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, InfoActivity.class);
                        startActivity(intent);
                        TiemWindow.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TiemWindow.dismiss();
                    }
                });

                TiemWindow.showAtLocation(v, 8, 0, 0);

            }
        }).start();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent. ButterKnife.bind must come next, because the
        // XListView calls below need the bound field.
        parentView = inflater.inflate(R.layout.lay_home_stu, null);
        ButterKnife.bind(this, parentView);
        // The banner, the two course lists and the title view sit in a separate header layout that
        // scrolls with the refreshable list.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_pager, null);
        autoScrollviewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollviewPager);
        tv_advert_title = (TextView) view.findViewById(R.id.tv_advert_title);
        listview1 = (ListView) view.findViewById(R.id.listview1);
        hotlistview = (ListView) view.findViewById(R.id.hotlistview);
        indicator = (FlycoPageIndicaor) view.findViewById(R.id.indicator_circle_snap);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv = (TextView) parentView.findViewById(R.id.tv);

        tv_1.setOnClickListener(this);

        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        // The header is added before setAdapter, which older ListView versions need for
        // addHeaderView to work.
        xListView.addHeaderView(view);
        resultTitle = new ResultTitle(mContext, new JSONArray(), this);
        // The outer list gets an empty adapter, so only its header and refresh behaviour show. The
        // course data goes into the header's own lists.
        xListView.setAdapter(new NewCourseListAdapter(mContext, new JSONArray()));
        // 转换成时间戳
        Calendar c = Calendar.getInstance();
        // Clearing hour, minute and second moves the calendar to today's local midnight.
        // Milliseconds stay set, but the later division by 1000 drops them.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        time = DateUtil.timeString(Appl.getServerTime());
        LogUtils.e("王小明打印", time);
        if (time.equals(6) || time.equals(7)) {
            long one = Integer.parseInt(time) - 1;
            // This is (one + 14) days in seconds. With time "7", one is 6 and oneDay is 20 ×
            // 86,400 = 1,728,000.
            String oneDay = "" + (one + 14) * 24 * 3600;
            starttime = "" + (Long.parseLong(Appl.getServerTime()) - Long.parseLong(oneDay));
            // 开始时间加一周的秒数
            endtime = "" + (Long.parseLong(starttime) + (7 * 24 * 3600));
        } else {
            // This is next midnight in epoch seconds. For example, if today's midnight is
            // 1,700,000,000 s, the start is 1,700,000,000 + 86,400 = 1,700,086,400.
            starttime = "" + (c.getTimeInMillis() / 1000 + 24 * 3600);
        }

        newCourseAdapter = new NewCourseListAdapter(mContext, new JSONArray());
        listview1.setAdapter(newCourseAdapter);
        listview1.setOnItemClickListener(new MyOniItemClick(0));
        hotCourseAdapter = new HotCourseListAdapter(mContext, new JSONArray());
        hotlistview.setAdapter(hotCourseAdapter);
        hotlistview.setOnItemClickListener(new HotOnItemClick(0));

        // The first load runs here, after both adapters exist, since the reply cases call setDate
        // on them.
        onRefresh();
        // judge may open the message dialog on top of the screen as soon as it is created.
        this.judge();
        return parentView;
    }


    private void initPager(JSONArray advertArr) {
        // A missing banner list becomes an empty array, so the length calls below stay valid and
        // the pager has no pages.
        if (advertArr == null) {
            advertArr = new JSONArray();
        }
        // Infinite looping is switched on only when there are two or more banner items.
        autoScrollviewPager
                .setAdapter(new ImagePagerAdapter(mContext, advertArr).setInfiniteLoop(
                        advertArr == null || advertArr.length() <= 1 ? false : true));
        autoScrollviewPager.setOnPageChangeListener(new MyOnPageChangeListener(tv_advert_title, advertArr, mContext));
        // The indicator gets the banner count, so its dots match the items.
        indicator.setViewPager(autoScrollviewPager, advertArr.length());
        autoScrollviewPager.setInterval(2000);
        // Auto-scroll starts again on every banner reply, and onPause and onResume also stop and
        // restart it.
        autoScrollviewPager.startAutoScroll();
        autoScrollviewPager.setCurrentItem(0);

    }

    private void judge() {
        // The prompt appears only when both the account type and the push flag held by Appl are
        // the string "1".
        if (Appl.getAppIns().getA_type().equals("1") && Appl.getAppIns().getIs_push().equals("1")) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_hint, null);
            final Dialog dialog = new AlertDialog.Builder(mContext).create();

            // The dialog is shown before setContentView, so its window already exists and its
            // content is replaced by the custom layout.
            dialog.show();
            dialog.getWindow().setContentView(layout);
            ((TextView) layout.findViewById(R.id.dialog_hint)).setText("您有最新消息,请查收!");
            TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_abolish);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView btnOK = (TextView) layout.findViewById(R.id.dialog_delete);
            // Confirming opens the message screen and then closes the dialog.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, InfoActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Asks Project.lists for banner items ordered by average score, using the page field as the
     * page number and four per page. The reply comes back as REQUEST_ADVS.
     */
    public void getAdvert() {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", 100);
        partmers.put("args[order]", "p_average_score DESC");
        partmers.put("args[p_status]", "15");
        partmers.put("args[start_time]", starttime);
        partmers.put("args[end_time]", endtime);
        partmers.put("args[p_semester]", Appl.getAppIns().getCurrent_term());
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", " 9");
        partmers.put("args[every_page_num]", "4");
        LogUtils.e("首页轮播图的参数", partmers.toString());
        new RequestThread(handler, "Project.lists", REQUEST_ADVS, partmers);
    }

    @Override
    protected void widgetClick(View v) {
    }


    @Override
    public void onRefresh() {
        requestNewCourseList();
        requestHotCourseList();
        getAdvert();
        shouCangList(6);
    }


    /**
     * 首页新课
     */
    private void requestNewCourseList() {

        // Always asks for the first page of four courses from starttime on, newest first. No end
        // time is sent.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", 100);
        partmers.put("args[order]", "p_created DESC");
        partmers.put("args[p_status]", "15");
        partmers.put("args[start_time]", starttime);
        partmers.put("args[p_semester]", Appl.getAppIns().getCurrent_term());
        partmers.put("args[p]", 1);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", "4");
        LogUtils.e("最新课程参数", partmers + "");
        new RequestThread(handler, "Project.lists", REQUEST_NEWCOURSE_LIST, partmers);
    }

    /**
     * 首页热门课程
     */
    private void requestHotCourseList() {

        // Hot courses use account type "99" and send only the first page of four, with no order,
        // status, time or term filter.
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", "99");
        partmers.put("args[p]", 1);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", "4");

        new RequestThread(handler, "Project.lists", REQUEST_HOTCOURSE_LIST, partmers);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 界面加载完成以后要执行的事情
     */
    public void onLoad() {
        // Ends both the pull-down refresh and the load-more state, and labels the last refresh
        // time with the given text.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * Runs the reply side of every request: the switch picks the target from msg.what, and a parse
     * failure is logged and leaves the current views unchanged.
     */
    private class HomeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply carries the response body as a String in msg.obj, and every case reads
            // its "list" field.
            String strJson = (String) msg.obj;
            switch (msg.what) {
                case REQUEST_ADVS:
                    onLoad();
                    try {
                        JSONObject json1 = new JSONObject(strJson);
                        // optJSONArray gives null when "list" is missing or not an array, and
                        // initPager turns that into an empty banner.
                        JSONArray advertArr = json1.optJSONArray("list");
                        initPager(advertArr);
                    } catch (JSONException e1) {
                        LogUtils.e(TAG, "广告异常", e1);
                    }
                    break;
                case REQUEST_LIST_1:
                    onLoad();
                    try {
                        JSONObject json = new JSONObject(strJson);
                        JSONArray arrStu = json.optJSONArray("list");
                        LogUtils.i("最新课表返回的数据", arrStu.toString());
                        newCourseAdapter.setDate(arrStu);

                    } catch (JSONException e) {
                        LogUtils.e("", "广告异常", e);
                    }
                    break;
                case REQUEST_LIST_2:
                    onLoad();
                    try {
                        JSONObject json = new JSONObject(strJson);
                        JSONArray arrStu = json.optJSONArray("list");
                        JsonSortUtils.getIns().sortJsonArray(arrStu, "sc_sort", "sc_updated");
                        break;
                    } catch (JSONException e) {
                        LogUtils.e("", "广告异常", e);
                    }
                    break;
                case REQUEST_NEWCOURSE_LIST:
                    dismissLoading();
                    onLoad();
                    try {
                        JSONObject json = new JSONObject(strJson);
                        JSONArray dateList = json.optJSONArray("list");
                        LogUtils.e("wxm==dateList", dateList + "");
                        newCourseAdapter.setDate(dateList);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "最新课表接口。。", e);
                    }
                    break;
                case REQUEST_HOTCOURSE_LIST:
                    dismissLoading();
                    onLoad();
                    try {
                        JSONObject json = new JSONObject(strJson);
                        JSONArray dateList = json.optJSONArray("list");
                        hotCourseAdapter.setDate(dateList);
                    } catch (JSONException e) {
                        LogUtils.e(TAG, "最新课表接口。。", e);
                    }
                    break;
                case SHOUCANGLIST:
                    // A null body is skipped here, while the other cases hand the body straight to
                    // the JSONObject constructor.
                    if (strJson != null) {
                        try {
                            JSONObject jsonobj = new JSONObject(strJson);
                            JSONObject jsondata = jsonobj
                                    .optJSONObject("list");
                            // Here "list" is an object, not an array. CheckJsonDate builds the
                            // array from it, given p_start_time as the key.
                            JSONArray shouCangList = CheckJsonDate
                                    .getSortJsonArrary(jsondata, "p_start_time");
                            for (int i = 0; i < shouCangList.length(); i++) {
                                String shouCangList_pid = shouCangList
                                        .getJSONObject(i).getString("p_id");
                                // Each favourite project id is appended to the list held by Appl,
                                // which other screens can read.
                                Appl.shoucangList.add(shouCangList_pid);
                            }
                        } catch (JSONException e) {
                            LogUtils.e(TAG, "收藏列表接口。。", e);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the fragment is paused and restarts in onResume.
        autoScrollviewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScrollviewPager.startAutoScroll();
    }

    private void shouCangList(int flag) {
        Map<String, Object> partmers = new HashMap<>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        // The flag doubles as the request code, so callers pass 6, the value of SHOUCANGLIST, for
        // the reply to be parsed.
        new RequestThread(handler, "Collection.lists", flag,
                partmers);
    }

    /**
     * Opens CourseDetail for the tapped row of the new-course list.
     */
    class MyOniItemClick implements AdapterView.OnItemClickListener {
        int offset = 0;

        public MyOniItemClick(int offset) {
            this.offset = offset;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(mContext, CourseDetail.class);
            // The row object comes from the tapped list's own adapter by position. A null item
            // opens nothing, and the course is identified only by its p_id extra.
            JSONObject itemDate = (JSONObject) parent.getAdapter().getItem(
                    position);
            if (itemDate != null) {
                intent.putExtra("p_id", itemDate.optString("p_id"));
                startActivity(intent);
            }
        }
    }

    class HotOnItemClick implements AdapterView.OnItemClickListener {
        int offset = 0;

        public HotOnItemClick(int offset) {
            this.offset = offset;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    }

}
