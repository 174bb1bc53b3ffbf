/*
 * Shows a statistics screen with four tabs: course publishing, selection, attendance and school
 * teachers. Each tab is fetched from a ManagementStat endpoint as a paged list, and its reply also
 * carries chart data. Radio groups and grid pickers write filter codes into string fields, and the
 * request methods read those fields, add paging values and start a RequestThread with HomeHandler
 * and a request code. HomeHandler switches on that code to build a new list adapter or append to
 * the existing one, to turn pull-to-load-more on or off from row counts and total_page, and to
 * draw bar and pie charts through the BarCharts and PieCharts helpers. Four booleans track the
 * active tab, and liebiao/tubiao track list or chart mode. Picked dates come back from a calendar
 * activity as a broadcast to a receiver that findViews registers and onDestroy unregisters.
 */
package com.brivitro.zxxk.activitys;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.xlisview.XListView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.BaseActivity;
import com.brivitro.zxxk.adapter.FaKeBeiXuanAdapter2;
import com.brivitro.zxxk.adapter.PidAdapter;
import com.brivitro.zxxk.adapter.RegionAdapter;
import com.brivitro.zxxk.adapter.SendStatisticsAdapter;
import com.brivitro.zxxk.adapter.SendToClassAdapter2;
import com.brivitro.zxxk.adapter.StatusAdapter;
import com.brivitro.zxxk.adapter.TecherListAdapter;
import com.brivitro.zxxk.adapter.TermAdapter;
import com.brivitro.zxxk.calendar.CaldroidActivity;
import com.brivitro.zxxk.interfaces.Do_Confirm;
import com.brivitro.zxxk.thread.CheckJsonDate;
import com.brivitro.zxxk.thread.RequestThread;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.views.BarCharts1;
import com.brivitro.zxxk.views.BarCharts2;
import com.brivitro.zxxk.views.BarCharts3;
import com.brivitro.zxxk.views.BarCharts4;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSelectRegion1;
import com.brivitro.zxxk.views.PieCharts;
import com.brivitro.zxxk.views.PieCharts1;
import com.brivitro.zxxk.views.PoPouSocialSearch;
import com.brivitro.zxxk.viewutils.LazyGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计列表2
 */
public class StatisticsListActivity2 extends BaseActivity implements XListView.IXListViewListener {
    //发课2
    private static final int REQUEST_FAKE_2 = 8;//发课列表
    /**
     * Load-more codes (1 to 4) are kept apart from first-page codes (8 to 12), so HomeHandler can
     * tell an append to the current adapter from a reply that replaces the list with a new
     * adapter.
     */
    private static final int REQUEST_FAKE_2_ADD = 1;
    /**
     * Chart request for the publishing tab. It calls the same endpoint as REQUEST_FAKE_2 with
     * show_data_type "2" and no paging values, and HomeHandler reads only the "chart" object from
     * its reply.
     */
    private static final int REQUEST_FAKE_3 = 9;//发课图表

    //被选
    private static final int REQUEST_BEIXUAN_2 = 10;//被选列表
    /**
     * Appends the next selection page to faKeBeiXuanAdapter2. The page number comes from page2,
     * which onLoadMore increments before sending.
     */
    private static final int REQUEST_BEIXUAN_2_ADD = 2;

    //上课
    private static final int REQUEST_SHANGKE_2 = 11;//上课列表
    /**
     * Appends attendance rows to sendToClassAdapter2. The page number comes from page3.
     */
    private static final int REQUEST_SHANGKE_2_ADD = 3;

    //学校教师
    private static final int REQUEST_TECHER_2 = 12;//学校教师列表
    /**
     * Appends teacher rows to techerListAdapter. The page number comes from page1: the counters
     * follow this order, not the order of the tabs.
     */
    private static final int REQUEST_TECHER_2_ADD = 4;
    /**
     * Grid pickers for region, term and course status. Each grid item is a Map: its "value"
     * becomes the filter sent to the server, and its "key" is what the adapter highlights as
     * selected.
     */
    private LazyGridView lg_region, lg_term, lg_status;
    private TermAdapter termAdapter;
    private RegionAdapter regionAdapter;
    private PidAdapter pidAdapter;
    private StatusAdapter statusAdapter;

    /**
     * Each group's listener maps the checked button to a code string in a filter field. Changing a
     * filter sends nothing by itself: the new value is used on the next search, refresh,
     * load-more, tab change or chart toggle.
     */
    private RadioGroup radio_school_type, radio_mode, radio_process, radio_is_choosed_full, radio_teracher_type,
            radio_complete_status, radio_is_has_comment, radio_backbone_category, radio_ai_is_training_staff, radio_list, radio_type;
    /**
     * Subject picker. Although it shares the lg_ prefix with the grids, it is a RadioGroup, and
     * its listener resolves su_pid by matching the button's subject title against a list.
     */
    private RadioGroup lg_pid;
    private RelativeLayout rl_title;
    private TextView tv_start_time, tv_end_time, tv_delete_time1, tv_delete_time2, search, tv_nodate;
    private TextView shrinkage1, shrinkage2;
    private LinearLayout ll_conceal_list;
    private LinearLayout ll_complete_status;
    /**
     * Filter rows. The shrinkage1 click shows or hides each row depending on the active tab, and
     * shrinkage2 collapses the panel again.
     */
    private LinearLayout ll_region, ll_date, ll_semester, ll_pid, ll_mode, ll_school_type, ll_status, ll_school_name, ll_is_choosed_full, ll_process, ll_teracher_type, ll_backbone_category, ll_ai_is_training_staff, ll_is_has_comment;
    private EditText et_school_name;
    private LinearLayout ll_faketongji, ll_fakebeixuan, ll_xuanketongji, ll_jiaoshitongji;
    //统计图表
    private BarChart faketongji1, faketongji2, faketongji3, faketongji4, fakebeixuan1, fakebeixuan2, fakebeixuan5, xuanketongji1, xuanketongji2, xuanketongji3, xuanketongji4, jiaoshitongji1, jiaoshitongji2, jiaoshitongji3, jiaoshitongji4;
    private PieChart faketongji5, faketongji6, faketongji7, fakebeixuan4, xuanketongji5, jiaoshitongji5, jiaoshitongji6;
    private XListView xListView;
    /**
     * Active-tab flags. Every radio_type branch sets exactly one of the four to true. Search,
     * refresh, load-more, the filter panel and the chart toggle all branch on them. fakeliebiao
     * starts as true to match the publishing requests that reception() sends on start.
     */
    private boolean fakeliebiao = true;
    private boolean fakebeixuan = false;
    private boolean shangkeqingkuang = false;
    private boolean xuexiaojiaoshi = false;
    /**
     * List or chart mode. tubiao also decides whether a tab change swaps which chart block is
     * visible. In list mode, the chart blocks all stay hidden.
     */
    private boolean liebiao = true;//===列表和图表
    private boolean tubiao = false;
    /**
     * Filter values. null means the request leaves that parameter out. An "all" button that stores
     * "" still sends the parameter, with an empty value. region is the exception: it is always
     * put, and a null region is put as null.
     */
    private String  region, semester, su_pid, p_training_mode, p_school_type, p_status, start_time, end_time, is_choosed_full, complete_status,ai_backbone_category ,ai_is_training_staff ,process;

    private String is_has_comment;
    /**
     * Holds the id of the last tab button checked in radio_type. It is written in the tab
     * listener.
     */
    private int checked;

    private SendStatisticsAdapter sendStatisticsAdapter;
    private FaKeBeiXuanAdapter2 faKeBeiXuanAdapter2;
    private SendToClassAdapter2 sendToClassAdapter2;
    private TecherListAdapter techerListAdapter;

    /**
     * Action string passed to CaldroidActivity and matched in MyMessageReceiver. The picked date
     * reaches this screen only through a broadcast carrying this action.
     */
    private final String action_date = "com.brivitro.courseListRefresh";
    /**
     * One page counter per tab: page for publishing, page1 for teachers, page2 for selection and
     * page3 for attendance. A first-page request resets its counter to 1, and load-more increments
     * it before sending, so the request always carries the page it asks for.
     */
    private int page = 1, page1 = 1, page2 = 1, page3 = 1;
    /**
     * Rows per page, sent as every_page_num. HomeHandler compares a first page's row count against
     * pageCout or pageCout1, which are all 10. For example, a reply with 7 rows means there is no
     * further page.
     */
    private int pageCout = 10, pageCout1 = 10, pageCout2 = 10, pageCout3 = 10;
    private MyMessageReceiver receiver = null;
    /**
     * Empty array handed to a fresh adapter when a first-page reply fails to parse, so the list is
     * cleared rather than left showing the previous rows.
     */
    private JSONArray earray = new JSONArray();
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views directly.
     */
    private HomeHandler handler = new HomeHandler();
    /**
     * List header that holds the no-data text. It stays in the list permanently, and only
     * tv_nodate's visibility is toggled.
     */
    private View headView;
    private LayoutInflater inflater;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_statistics_list2);
        inflater = getLayoutInflater();
        // Inflated without a parent so that init can add it to xListView as a header.
        headView = mContext.getLayoutInflater().inflate(R.layout.layout_nodata_head, null);
        tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
        tv_nodate.setText("暂无相关数据");
        // The receiver must be registered before any date is picked, because the calendar's answer
        // arrives only as the action_date broadcast. onDestroy unregisters it.
        receiver = new MyMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_date);
        mContext.registerReceiver(receiver, filter);
        // Adapters are created here because init sets their selected entries and attaches them to
        // the grids. Their rows come from static lists supplied by the popup classes, and the true
        // flag is passed as given.
        termAdapter = new TermAdapter(mContext, inflater, PoPouSocialSearch.getInstence().getSchoolTerm());
        regionAdapter = new RegionAdapter(mContext, inflater, PPWSelectRegion.getRegionLimitSiense(true));
        pidAdapter = new PidAdapter(mContext, inflater, PPWSelectRegion.getRegionLimitSienseXueke(true));
        statusAdapter = new StatusAdapter(mContext, inflater, PPWSelectRegion.getStatusLimitSiense(true));
    }

    @Override
    protected void init() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        radio_type = (RadioGroup) findViewById(R.id.radio_type);
        radio_list = (RadioGroup) findViewById(R.id.radio_list);
        lg_region = (LazyGridView) findViewById(R.id.lg_region);
        lg_term = (LazyGridView) findViewById(R.id.lg_term);
        // Only highlights 全部 in the region grid. The region field keeps the value passed in the
        // intent until a grid item is tapped.
        regionAdapter.setSelected_value("全部");
        lg_region.setAdapter(regionAdapter);
        // Highlights a fixed term label, but semester stays null. Requests therefore send Appl's
        // current term until the user taps a term.
        termAdapter.setSelected_value("2017上学期");
        lg_term.setAdapter(termAdapter);
        lg_pid = (RadioGroup) findViewById(R.id.lg_pid);
        lg_status = (LazyGridView) findViewById(R.id.lg_status);
        statusAdapter.setSelected_value("全部");
        lg_status.setAdapter(statusAdapter);
        radio_school_type = (RadioGroup) findViewById(R.id.radio_school_type);
        radio_mode = (RadioGroup) findViewById(R.id.radio_mode);
        radio_process = (RadioGroup) findViewById(R.id.radio_process);
        radio_is_choosed_full = (RadioGroup) findViewById(R.id.radio_is_choosed_full);
        radio_teracher_type = (RadioGroup) findViewById(R.id.radio_teracher_type);
        radio_complete_status = (RadioGroup) findViewById(R.id.radio_complete_status);
        radio_is_has_comment = (RadioGroup) findViewById(R.id.radio_is_has_comment);
        radio_backbone_category = (RadioGroup) findViewById(R.id.radio_backbone_category);
        radio_ai_is_training_staff = (RadioGroup) findViewById(R.id.radio_ai_is_training_staff);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_delete_time1 = (TextView) findViewById(R.id.tv_delete_time1);
        tv_delete_time2 = (TextView) findViewById(R.id.tv_delete_time2);
        et_school_name = (EditText) findViewById(R.id.et_school_name);
        ll_faketongji = (LinearLayout) findViewById(R.id.ll_faketongji);
        faketongji1 = (BarChart) findViewById(R.id.faketongji1);
        // Hidden at start, and HomeHandler never draws into faketongji1. The publishing charts
        // start at faketongji2.
        faketongji1.setVisibility(View.GONE);
        faketongji2 = (BarChart) findViewById(R.id.faketongji2);
        faketongji3 = (BarChart) findViewById(R.id.faketongji3);
        faketongji4 = (BarChart) findViewById(R.id.faketongji4);
        faketongji5 = (PieChart) findViewById(R.id.faketongji5);
        faketongji6 = (PieChart) findViewById(R.id.faketongji6);
        faketongji7 = (PieChart) findViewById(R.id.faketongji7);
        ll_fakebeixuan = (LinearLayout) findViewById(R.id.ll_fakebeixuan);
        fakebeixuan1 = (BarChart) findViewById(R.id.fakebeixuan1);
        fakebeixuan2 = (BarChart) findViewById(R.id.fakebeixuan2);
        fakebeixuan4 = (PieChart) findViewById(R.id.fakebeixuan4);
        fakebeixuan5 = (BarChart) findViewById(R.id.fakebeixuan5);
        ll_xuanketongji = (LinearLayout) findViewById(R.id.ll_xuanketongji);
        xuanketongji1 = (BarChart) findViewById(R.id.xuanketongji1);
        // Hidden at start, and HomeHandler never draws into xuanketongji1. Attendance charts go to
        // xuanketongji2, xuanketongji3 and xuanketongji5.
        xuanketongji1.setVisibility(View.GONE);
        xuanketongji2 = (BarChart) findViewById(R.id.xuanketongji2);
        xuanketongji3 = (BarChart) findViewById(R.id.xuanketongji3);
        xuanketongji5 = (PieChart) findViewById(R.id.xuanketongji5);
        ll_jiaoshitongji = (LinearLayout) findViewById(R.id.ll_jiaoshitongji);
        jiaoshitongji1 = (BarChart) findViewById(R.id.jiaoshitongji1);
        jiaoshitongji2 = (BarChart) findViewById(R.id.jiaoshitongji2);
        jiaoshitongji3 = (BarChart) findViewById(R.id.jiaoshitongji3);
        jiaoshitongji5 = (PieChart) findViewById(R.id.jiaoshitongji5);
        jiaoshitongji6 = (PieChart) findViewById(R.id.jiaoshitongji6);
        ll_conceal_list = (LinearLayout) findViewById(R.id.ll_conceal_list);
        // The expanded filter panel starts collapsed, and the shrinkage1 click opens it.
        ll_conceal_list.setVisibility(View.GONE);
        ll_region = (LinearLayout) findViewById(R.id.ll_region);
        // The region row is hidden at start because the default tab, publishing, shows the date
        // row instead. Only the teachers tab swaps these two rows.
        ll_region.setVisibility(View.GONE);
        ll_semester = (LinearLayout) findViewById(R.id.ll_semester);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        ll_school_type = (LinearLayout) findViewById(R.id.ll_school_type);
        ll_mode = (LinearLayout) findViewById(R.id.ll_mode);
        ll_pid = (LinearLayout) findViewById(R.id.ll_pid);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_school_name = (LinearLayout) findViewById(R.id.ll_school_name);
        ll_school_name.setVisibility(View.GONE);
        ll_is_choosed_full = (LinearLayout) findViewById(R.id.ll_is_choosed_full);
        ll_is_choosed_full.setVisibility(View.GONE);
        ll_process = (LinearLayout) findViewById(R.id.ll_process);
        ll_process.setVisibility(View.GONE);
        ll_teracher_type = (LinearLayout) findViewById(R.id.ll_teracher_type);
        ll_teracher_type.setVisibility(View.GONE);
        ll_complete_status = (LinearLayout) findViewById(R.id.ll_complete_status);
        ll_complete_status.setVisibility(View.GONE);
        ll_backbone_category = (LinearLayout) findViewById(R.id.ll_backbone_category);
        ll_backbone_category.setVisibility(View.GONE);
        ll_is_has_comment = (LinearLayout) findViewById(R.id.ll_is_has_comment);
        ll_is_has_comment.setVisibility(View.GONE);
        ll_ai_is_training_staff = (LinearLayout) findViewById(R.id.ll_ai_is_training_staff);
        ll_ai_is_training_staff.setVisibility(View.GONE);
        shrinkage1 = (TextView) findViewById(R.id.shrinkage1);
        shrinkage2 = (TextView) findViewById(R.id.shrinkage2);
        search = (TextView) findViewById(R.id.search);
        xListView = (XListView) findViewById(R.id.xListView);
        // The header is added before any setAdapter call. HomeHandler sets a new adapter on every
        // first-page reply, and the header stays in place above each one.
        xListView.addHeaderView(headView);
        // Load-more starts enabled. Each reply then turns it off or on from the row count and
        // total_page.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        //页面发送列表请求
        reception();
    }

    /**
     * 页面发送列表请求
     */
    private void reception() {
        // region comes from the launching intent and may be null. A later tap in the region grid
        // overwrites it.
        region = getIntent().getStringExtra("region");
        // The list and the chart for the publishing tab are both requested at start. Their replies
        // arrive under different codes and are handled independently, so either may arrive first.
        sendFake2(REQUEST_FAKE_2, region);
        sendFake3(REQUEST_FAKE_3, region);
    }


    /**
     * 发课统计
     */
    private void initStatisticsMap1(BarChart faketongji, JSONArray jsonArrayDate, String label, String label1, String label2) {
        // At the call sites, label is the series legend, label1 is the item key read as the
        // category, and label2 is the item key read as the count. For example ("发课数量", "s_title",
        // "num") charts num per school.
        BarCharts1 mBarCharts = new BarCharts1();
        mBarCharts.showBarChart1(faketongji, jsonArrayDate, label, label1, label2);
    }

    //第二个模型
    private void initStatisticsMap2(BarChart barChart, JSONArray jsonArrayDate, String label, String label1, String label2, String label3,
                                    String label4, String label5, String label6, String label7, String label8, String label9, String label10) {
        // At the one call site, label is the category key, label1 to label4 are legend texts,
        // label6 to label9 are the matching item keys, and label5 and label10 are passed empty.
        BarCharts2 mBarCharts = new BarCharts2();
        mBarCharts.showBarChart2(barChart, jsonArrayDate, label, label1, label2, label3,
                label4, label5,
                label6, label7,
                label8, label9, label10);
    }

    private void initStatisticsMap3(BarChart barChart, JSONObject jsonArrayDate, String label1, String label2, String label3, String label4,
                                    String label5, String label6, String label7, String label8,
                                    String label9, String label10, String label11, String label12, String label13, String label14) {
        // At the one call site, label1 to label4 are group names, label5 to label8 and label9 to
        // label12 are two parallel key sets read from the JSON object, and label13 and label14
        // name the two series.
        BarCharts3 mBarCharts = new BarCharts3();
        mBarCharts.showBarChart3(barChart, jsonArrayDate, label1, label2, label3, label4,
                label5, label6,
                label7, label8,
                label9, label10, label11, label12, label13, label14);
    }

    private void initStatisticsMap4(BarChart fakebeixuan, JSONObject jsonObject, String label, String label1, String label2, String label3, String label7, String label8, String label9, String label13, String label14,
                                    String label4, String label5,
                                    String label6, String label10,
                                    String label11, String label12, String label15, String label16) {
        // The parameter order here is out of numeric sequence, and the arguments are forwarded to
        // showBarChart4 in exactly the order received. A caller must match the order of the
        // declaration, not the numbering of the labels.
        BarCharts4 mBarCharts = new BarCharts4();
        mBarCharts.showBarChart4(fakebeixuan, jsonObject, label, label1, label2, label3, label7, label8, label9, label13, label14, label4, label5, label6, label10, label11, label12, label15, label16);
    }

    /**
     * 饼状统计
     */
    private void initStatisticsChart(PieChart pieChart, JSONArray jsonArrayDate, String label1, String label2,
                                     String label3, String label4
            , String label5, String label6) {
        // The slice count is the array length, and 100.0F is passed as the range. The one call
        // site passes three item keys followed by their three display labels.
        PieCharts pieCharts = new PieCharts();
        PieData mPieData = pieCharts.getPieData(mContext, jsonArrayDate.length(), 100.0F, jsonArrayDate, label1, label2, label3, label4, label5, label6);
        pieCharts.showChart(pieChart, mPieData);
    }

    private void initStatisticsChart1(PieChart pieChart, JSONObject jsonArrayDate, String label1, String label2,
                                      String label3, String label4
            , String label5, String label6, String label13, String label7, String label8, String label9
            , String label10, String label11, String label12, String label14) {
        // The slice count is the number of keys in the object. Call sites pass up to seven keys,
        // then seven display labels in the same positions, with "" in unused slots. For example
        // "pass" in slot 4 pairs with "已通过" in slot 11.
        PieCharts1 pieCharts = new PieCharts1();
        PieData mPieData = pieCharts.getPieData(mContext, jsonArrayDate.length(), 100.0F, jsonArrayDate, label1, label2, label3, label4, label5, label6, label13, label7, label8, label9, label10, label11, label12, label14);
        pieCharts.showChart(pieChart, mPieData);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setListeners() {
        rl_title.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_delete_time1.setOnClickListener(this);
        tv_delete_time2.setOnClickListener(this);
        shrinkage1.setOnClickListener(this);
        shrinkage2.setOnClickListener(this);
        search.setOnClickListener(this);
        // Tab switch. Each branch shows the date or region row, collapses the filter panel, resets
        // only its own page counter, sends that tab's request, then sets the tab flags. In chart
        // mode it also swaps the visible chart block.
        radio_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                checked = i;
                if (i == R.id.rb_send_class) {//发课
                    ll_date.setVisibility(View.VISIBLE);
                    ll_region.setVisibility(View.GONE);
                    ll_conceal_list.setVisibility(View.GONE);
                    shrinkage1.setVisibility(View.VISIBLE);
                    shrinkage2.setVisibility(View.GONE);
                    // The counter is reset before sending, because sendFake2 reads page at the
                    // moment of the call.
                    page = 1;
                    sendFake2(REQUEST_FAKE_2, region);
                    sendFake3(REQUEST_FAKE_3, region);
                    fakeliebiao = true;
                    fakebeixuan = false;
                    shangkeqingkuang = false;
                    xuexiaojiaoshi = false;
                    if (tubiao) {
                        ll_faketongji.setVisibility(View.VISIBLE);
                        ll_fakebeixuan.setVisibility(View.GONE);
                        ll_xuanketongji.setVisibility(View.GONE);
                        ll_jiaoshitongji.setVisibility(View.GONE);
                    }
                }
                if (i == R.id.rb_selected) {//被选
                    ll_date.setVisibility(View.VISIBLE);
                    ll_region.setVisibility(View.GONE);
                    ll_conceal_list.setVisibility(View.GONE);
                    shrinkage1.setVisibility(View.VISIBLE);
                    shrinkage2.setVisibility(View.GONE);
                    // The selection tab uses page2. Its reply carries both the list and the
                    // charts, so one request fills both views.
                    page2 = 1;
                    sendFakeBeiXuan2(REQUEST_BEIXUAN_2);
                    sendFakeBeiXuan2(REQUEST_BEIXUAN_2);
                    fakeliebiao = false;
                    fakebeixuan = true;
                    shangkeqingkuang = false;
                    xuexiaojiaoshi = false;
                    if (tubiao) {
                        ll_faketongji.setVisibility(View.GONE);
                        ll_fakebeixuan.setVisibility(View.VISIBLE);
                        ll_xuanketongji.setVisibility(View.GONE);
                        ll_jiaoshitongji.setVisibility(View.GONE);
                    }
                }
                if (i == R.id.rb_have_class) {//上课情况
                    ll_date.setVisibility(View.VISIBLE);
                    ll_region.setVisibility(View.GONE);
                    ll_conceal_list.setVisibility(View.GONE);
                    shrinkage1.setVisibility(View.VISIBLE);
                    shrinkage2.setVisibility(View.GONE);
                    // The attendance tab uses page3.
                    page3 = 1;
                    sendShangKe2(REQUEST_SHANGKE_2);
                    sendShangKe2(REQUEST_SHANGKE_2);
                    fakeliebiao = false;
                    fakebeixuan = false;
                    shangkeqingkuang = true;
                    xuexiaojiaoshi = false;
                    if (tubiao) {
                        ll_faketongji.setVisibility(View.GONE);
                        ll_fakebeixuan.setVisibility(View.GONE);
                        ll_xuanketongji.setVisibility(View.VISIBLE);
                        ll_jiaoshitongji.setVisibility(View.GONE);
                    }
                }
                // The teachers tab shows the region row and hides the date row, because
                // SchoolTech2 sends no start or end time.
                if (i == R.id.rb_teacher) {//学校教师
                    ll_date.setVisibility(View.GONE);
                    ll_region.setVisibility(View.VISIBLE);
                    ll_conceal_list.setVisibility(View.GONE);
                    shrinkage1.setVisibility(View.VISIBLE);
                    shrinkage2.setVisibility(View.GONE);
                    // The teachers tab uses page1.
                    page1 = 1;
                    SchoolTech2(REQUEST_TECHER_2);
                    SchoolTech2(REQUEST_TECHER_2);
                    fakeliebiao = false;
                    fakebeixuan = false;
                    shangkeqingkuang = false;
                    xuexiaojiaoshi = true;
                    if (tubiao) {
                        ll_faketongji.setVisibility(View.GONE);
                        ll_fakebeixuan.setVisibility(View.GONE);
                        ll_xuanketongji.setVisibility(View.GONE);
                        ll_jiaoshitongji.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The school type codes are: all → "", 小学 → "1", 初中 → "2". The empty string is still sent
        // as args[p_school_type], because only null omits it.
        radio_school_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_school_type_all) {
                    p_school_type = "";
                }
                if (checkedId == R.id.rb_school_type_xiaoxue) {
                    p_school_type = "1";
                }
                if (checkedId == R.id.rb_school_type_chuzhong) {
                    p_school_type = "2";
                }
            }
        });
        // The mode codes do not follow the order of the buttons: 随堂 → "1", 竞赛组织 → "2", 研修 → "3",
        // 微专题 → "4". All sends "".
        radio_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_mode_all) {//全部
                    p_training_mode = "";
                }
                if (checkedId == R.id.rb_mode_suitang) {//随堂课程
                    p_training_mode = "1";
                }
                if (checkedId == R.id.rb_mode_yanjiu) {//研修
                    p_training_mode = "3";
                }
                if (checkedId == R.id.rb_mode_zuzhi) {//竞赛组织
                    p_training_mode = "2";
                }
                if (checkedId == R.id.rb_mode_zhuanti) {//微专题
                    p_training_mode = "4";
                }
            }
        });
        // Progress codes: 未开课 → "2", 已完成 → "1", all → "". Only sendFakeBeiXuan2 sends process.
        radio_process.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_process_all) {//全部
                    process ="";
                }
                if (checkedId == R.id.rb_process_weikaike) {//未开课
                    process = "2";
                }
                if (checkedId == R.id.rb_process_yiwancheng) {//已完成
                    process = "1";
                }
            }
        });
        // Full-or-not codes: 已选满 → "1", 未选满 → "2", all → "". These are sent by the publishing and
        // selection requests.
        radio_is_choosed_full.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_choosed_full_all) {//全部
                    is_choosed_full = "";
                }
                if (checkedId == R.id.rb_is_choosed_full) {//已选满
                    is_choosed_full = "1";
                }
                if (checkedId == R.id.rb_no_choosed_full) {//未选满
                    is_choosed_full = "2";
                }
            }
        });
        radio_teracher_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // There is no "all" button in this group. Once a status is picked, complete_status cannot
        // return to null, so the attendance request keeps sending it.
        radio_complete_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_qiandaohuoqiantui) {
                    complete_status = "1";
                }
                if (checkedId == R.id.rb_qiandaobingqiantui) {
                    complete_status = "2";
                }
                if (checkedId == R.id.rb_weiqiandaoqiantui) {
                    complete_status = "3";
                }
                if (checkedId == R.id.rb_leave) {
                    complete_status = "4";
                }
            }
        });
        // Only two options, and neither clears the value. After the first pick, is_has_comment is
        // always sent with attendance requests.
        radio_is_has_comment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_is_has_comment) {//有评课
                    is_has_comment = "1";
                }
                if (checkedId == R.id.rb_no_has_comment) {//没有评课
                    is_has_comment = "2";
                }
            }
        });
        // Backbone category codes "0" to "4". These are read by the attendance and teacher
        // requests. No button returns the field to null.
        radio_backbone_category.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_wuzhiwei) {
                    ai_backbone_category = "0";
                }
                if (checkedId == R.id.rb_gugan) {
                    ai_backbone_category = "1";
                }
                if (checkedId == R.id.rb_daitouren) {
                    ai_backbone_category = "2";
                }
                if (checkedId == R.id.rb_teji) {
                    ai_backbone_category = "3";
                }
                if (checkedId == R.id.rb_zhenggaoji) {
                    ai_backbone_category = "4";
                }
            }
        });
        // Here the "all" button stores "0" rather than "", so that choice is sent as a real value.
        radio_ai_is_training_staff.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_ai_is_training_staff_all) {//全部
                    ai_is_training_staff = "0";
                }
                if (checkedId == R.id.rb_ai_is_training_staff) {//是
                    ai_is_training_staff = "1";
                }
                if (checkedId == R.id.rb_ai_no_training_staff) {//否
                    ai_is_training_staff = "2";
                }

            }
        });
        // The region value goes into region, which overrides the intent value in every request.
        // The key only drives which item the grid highlights.
        lg_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter's items are Maps with "key" and "value" entries, so the cast
                // relies on that adapter shape.
                Map<String, String> itemMap = (Map<String, String>) parent.getAdapter().getItem(position);
                LogUtils.e("区", "" + itemMap.get("value"));
                region = itemMap.get("value");
                regionAdapter.setSelected_value(itemMap.get("key"));
            }
        });
        // semester replaces Appl's current term in every request once it is set.
        lg_term.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> itemMap = (Map<String, String>) parent.getAdapter().getItem(position);
                LogUtils.e("学期", "" + itemMap.get("value"));
                semester = itemMap.get("value");
                termAdapter.setSelected_value(itemMap.get("key"));
            }
        });
        // p_status is sent only by the publishing list and chart requests.
        lg_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> itemMap = (Map<String, String>) parent.getAdapter().getItem(position);
                LogUtils.e("课程状态", "" + itemMap.get("value"));
                p_status = itemMap.get("value");
                statusAdapter.setSelected_value(itemMap.get("key"));
            }
        });
        // Each subject button re-reads the subject list and scans it for the button's title. If
        // several rows share a title, the last match wins. If none matches, su_pid keeps its
        // previous value.
        lg_pid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pid_all) {
                    // The subject list is read from PPWSelectRegion1, while the pidAdapter in
                    // findViews was built from PPWSelectRegion. su_pid must exist in this list for
                    // a match.
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("全部").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid1) {//劳动技术
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("劳动技术").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                            // Logged only for this subject. The other branches assign su_pid the
                            // same way without logging.
                            LogUtils.e("su_pid", su_pid);
                        }
                    }
                }
                if (checkedId == R.id.rb_pid2) {//音乐
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("音乐").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid3) {//教学研究
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("教学研究").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid4) {//美术
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("美术").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid5) {//体育
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("体育").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid6) {//品德与生活(社会)
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("品德与生活(社会)").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid7) {//特殊教育
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("特殊教育").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid8) {//思想与品德(政治)
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("思想与品德(政治)").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid9) {//其它
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("其它").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid10) {//科学
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("科学").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid11) {//语文
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("语文").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid12) {//信息技术
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("信息技术").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid13) {//数学
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("数学").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid14) {//物理
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("物理").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid15) {//通用技术
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("通用技术").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid16) {//化学
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("化学").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid17) {//综合实践活动
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("综合实践活动").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid18) {//生物
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("生物").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid19) {//历史
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("历史").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid20) {//外语
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("外语").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
                if (checkedId == R.id.rb_pid21) {//地理
                    List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(true);
                    for (Map<String, String> m : list) {
                        if (("地理").equals(m.get("su_title"))) {
                            su_pid = m.get("su_pid");
                        }
                    }
                }
            }
        });
        // List or chart toggle. List mode shows xListView and hides all four chart blocks. Chart
        // mode hides the list, shows the active tab's block and sends a request so the charts
        // reflect the current filters.
        radio_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.info_list) {
                    liebiao = true;
                    tubiao = false;
                    xListView.setVisibility(View.VISIBLE);
                    ll_faketongji.setVisibility(View.GONE);
                    ll_fakebeixuan.setVisibility(View.GONE);
                    ll_xuanketongji.setVisibility(View.GONE);
                    ll_jiaoshitongji.setVisibility(View.GONE);
                }
                if (checkedId == R.id.cartogram) {
                    liebiao = false;
                    tubiao = true;
                    xListView.setVisibility(View.GONE);
                    if (fakeliebiao) {
                        ll_faketongji.setVisibility(View.VISIBLE);
                        ll_fakebeixuan.setVisibility(View.GONE);
                        ll_xuanketongji.setVisibility(View.GONE);
                        ll_jiaoshitongji.setVisibility(View.GONE);
                        // Only the chart request is sent for publishing, because its chart data
                        // comes from a separate call.
                        sendFake3(REQUEST_FAKE_3, region);
                    } else if (fakebeixuan) {
                        ll_faketongji.setVisibility(View.GONE);
                        ll_fakebeixuan.setVisibility(View.VISIBLE);
                        ll_xuanketongji.setVisibility(View.GONE);
                        ll_jiaoshitongji.setVisibility(View.GONE);
                        // Chart mode on the other tabs resends the tab's list request, because
                        // that reply carries the charts too. The page counter is not reset here.
                        sendFakeBeiXuan2(REQUEST_BEIXUAN_2);
                    } else if (shangkeqingkuang) {
                        ll_faketongji.setVisibility(View.GONE);
                        ll_fakebeixuan.setVisibility(View.GONE);
                        ll_xuanketongji.setVisibility(View.VISIBLE);
                        ll_jiaoshitongji.setVisibility(View.GONE);
                        sendShangKe2(REQUEST_SHANGKE_2);
                    } else if (xuexiaojiaoshi) {
                        ll_faketongji.setVisibility(View.GONE);
                        ll_fakebeixuan.setVisibility(View.GONE);
                        ll_xuanketongji.setVisibility(View.GONE);
                        ll_jiaoshitongji.setVisibility(View.VISIBLE);
                        SchoolTech2(REQUEST_TECHER_2);
                    }
                }
            }
        });
    }
    /****************时间*******************/

    /**
     * 选择时间
     */
    public void getDate() {
        // Opens the calendar screen. The result is not returned through startActivity: it comes
        // back as a broadcast with action_date, which MyMessageReceiver passes to setDate.
        Intent intent = new Intent(mContext, CaldroidActivity.class);
        intent.putExtra("action", action_date);
        intent.putExtra("isFragment", true);
        // This pattern is handed to the calendar screen. setDate then reformats the returned value
        // with DateUtil.getStringDateShort.
        intent.putExtra("dateFormat", "yyyy-MM-dd");
        startActivity(intent);
    }

    /**
     * Stores the reformatted date into the start or end field, depending on timeLocation. While
     * timeLocation is still "", a broadcast changes nothing.
     */
    public void setDate(String date) {
        String dateFormat = DateUtil.getStringDateShort(date);
        if ("start".equals(timeLocation)) {
            tv_start_time.setText(dateFormat);
            start_time = dateFormat;
        } else if ("end".equals(timeLocation)) {
            tv_end_time.setText(dateFormat);
            end_time = dateFormat;
        }
    }

    private class MyMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored, so a broadcast with no bundle never reaches
            // setDate.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String action = intent.getAction();
                if (action_date.equals(action)) {
                    // 回传时间
                    String datetime = (String) bundle.getSerializable("time_stamp");

                    setDate(datetime);
                }
            }
        }

    }


    /**
     * Set by doConf to "start" or "end" before the calendar opens. It stays set afterwards, so any
     * later date broadcast writes into the same field.
     */
    String timeLocation = "";

    @Override
    protected void widgetClick(View v) {
        // Clicks from rl_title, the time fields, the clear buttons, search and the two shrink
        // toggles all arrive here, because setListeners registers the activity as their click
        // listener.
        switch (v.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_start_time://开始
                // Routes through doConf, which records "start" in timeLocation and then opens the
                // calendar. The date itself arrives later by broadcast.
                if (doConf != null) {
                    doConf.doConfirm("start");
                }
                break;
            case R.id.tv_delete_time1://清除开始时间
                tv_start_time.setText("");
                // Setting start_time to null also drops end_time from requests, because the times
                // are sent only when both are non-null.
                start_time = null;
                break;
            case R.id.tv_end_time://结束时间
                if (doConf != null) {
                    doConf.doConfirm("end");
                }
                break;
            case R.id.tv_delete_time2:
                tv_end_time.setText("");
                end_time = null;
                break;
            // Search reloads the first page of the active tab only, with all current filter
            // values. Publishing sends both its list and its chart request.
            case R.id.search:
                if (fakeliebiao) {//发课统计
                    page = 1;
                    sendFake2(REQUEST_FAKE_2, region);
                    sendFake3(REQUEST_FAKE_3, region);
                } else if (fakebeixuan) {//被选
                    page2 = 1;
                    sendFakeBeiXuan2(REQUEST_BEIXUAN_2);
                } else if (shangkeqingkuang) {//上课情况
                    page3 = 1;
                    sendShangKe2(REQUEST_SHANGKE_2);
                } else if (xuexiaojiaoshi) {//学校教师
                    page1 = 1;
                    SchoolTech2(REQUEST_TECHER_2);
                }
                break;
            // Expands the filter panel and shows the rows relevant to the active tab. For example,
            // the teachers tab shows region, semester, school name, backbone and training-staff,
            // and hides date, subject and mode.
            case R.id.shrinkage1:
                shrinkage1.setVisibility(View.GONE);
                shrinkage2.setVisibility(View.VISIBLE);
                if (fakeliebiao) {
                    ll_region.setVisibility(View.VISIBLE);
                    ll_conceal_list.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                    ll_semester.setVisibility(View.VISIBLE);
                    ll_pid.setVisibility(View.VISIBLE);
                    ll_mode.setVisibility(View.VISIBLE);
                    ll_school_type.setVisibility(View.VISIBLE);
                    ll_status.setVisibility(View.VISIBLE);
                    ll_school_name.setVisibility(View.VISIBLE);
                    ll_is_choosed_full.setVisibility(View.VISIBLE);
                    ll_process.setVisibility(View.GONE);
                    ll_teracher_type.setVisibility(View.GONE);
                    ll_complete_status.setVisibility(View.GONE);
                    ll_backbone_category.setVisibility(View.GONE);
                    ll_is_has_comment.setVisibility(View.GONE);
                    ll_ai_is_training_staff.setVisibility(View.GONE);
                }
                if (fakebeixuan) {
                    ll_conceal_list.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                    ll_region.setVisibility(View.VISIBLE);
                    ll_semester.setVisibility(View.VISIBLE);
                    ll_mode.setVisibility(View.VISIBLE);
                    ll_school_name.setVisibility(View.VISIBLE);
                    ll_is_choosed_full.setVisibility(View.VISIBLE);
                    ll_process.setVisibility(View.VISIBLE);
                    ll_pid.setVisibility(View.VISIBLE);
                    ll_school_type.setVisibility(View.GONE);
                    ll_status.setVisibility(View.GONE);
                    ll_teracher_type.setVisibility(View.GONE);
                    ll_complete_status.setVisibility(View.GONE);
                    ll_backbone_category.setVisibility(View.GONE);
                    ll_is_has_comment.setVisibility(View.GONE);
                    ll_ai_is_training_staff.setVisibility(View.GONE);
                }
                if (shangkeqingkuang) {
                    ll_conceal_list.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                    ll_region.setVisibility(View.VISIBLE);
                    ll_semester.setVisibility(View.VISIBLE);
                    ll_pid.setVisibility(View.VISIBLE);
                    ll_school_name.setVisibility(View.VISIBLE);
                    ll_backbone_category.setVisibility(View.GONE);
                    ll_ai_is_training_staff.setVisibility(View.GONE);
                    ll_complete_status.setVisibility(View.GONE);
                    ll_is_has_comment.setVisibility(View.GONE);
                    ll_mode.setVisibility(View.VISIBLE);
                    ll_school_type.setVisibility(View.GONE);
                    ll_status.setVisibility(View.GONE);
                    ll_is_choosed_full.setVisibility(View.GONE);
                    ll_process.setVisibility(View.GONE);
                    ll_teracher_type.setVisibility(View.GONE);
                }
                if (xuexiaojiaoshi) {
                    ll_conceal_list.setVisibility(View.VISIBLE);
                    ll_region.setVisibility(View.VISIBLE);
                    ll_semester.setVisibility(View.VISIBLE);
                    ll_school_name.setVisibility(View.VISIBLE);
                    ll_backbone_category.setVisibility(View.VISIBLE);
                    ll_ai_is_training_staff.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.GONE);
                    ll_pid.setVisibility(View.GONE);
                    ll_mode.setVisibility(View.GONE);
                    ll_school_type.setVisibility(View.GONE);
                    ll_status.setVisibility(View.GONE);
                    ll_is_choosed_full.setVisibility(View.GONE);
                    ll_process.setVisibility(View.GONE);
                    ll_teracher_type.setVisibility(View.GONE);
                    ll_complete_status.setVisibility(View.GONE);
                    ll_is_has_comment.setVisibility(View.GONE);
                }
                break;
            // Collapses the panel. The teachers tab re-shows the region row and every other tab
            // re-shows the date row, matching what the tab switch shows.
            case R.id.shrinkage2:
                if (xuexiaojiaoshi) {
                    ll_region.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.GONE);
                } else {
                    ll_region.setVisibility(View.GONE);
                    ll_date.setVisibility(View.VISIBLE);
                }
                shrinkage1.setVisibility(View.VISIBLE);
                shrinkage2.setVisibility(View.GONE);
                ll_conceal_list.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset make unregistering happen once, so a repeated onDestroy
        // does not unregister a receiver that is already gone.
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started the request, and
     * labels the refresh time 刚刚.
     */
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
    }

    /**
     * Pull-to-refresh reloads page 1 of the active tab. The ifs are independent, but only one flag
     * is true at a time, so one tab is reloaded.
     */
    @Override
    public void onRefresh() {
        if (fakeliebiao) {///发课统计
            page = 1;
            sendFake2(REQUEST_FAKE_2, region);
            sendFake3(REQUEST_FAKE_3, region);
        }
        if (fakebeixuan) {//被选
            page2 = 1;
            sendFakeBeiXuan2(REQUEST_BEIXUAN_2);
        }
        if (shangkeqingkuang) {//上课情况
            page3 = 1;
            sendShangKe2(REQUEST_SHANGKE_2);
        }
        if (xuexiaojiaoshi) {//学校教师
            page1 = 1;
            SchoolTech2(REQUEST_TECHER_2);
        }
    }

    /**
     * Load-more increments the active tab's counter, then sends with its _ADD code. For example,
     * with page at 1, publishing asks for args[p] 2, and HomeHandler appends the rows to
     * sendStatisticsAdapter.
     */
    @Override
    public void onLoadMore() {
        if (fakeliebiao) {
            page++;
            sendFake2(REQUEST_FAKE_2_ADD, region);
        }
        if (fakebeixuan) {
            page2++;
            sendFakeBeiXuan2(REQUEST_BEIXUAN_2_ADD);
        }
        if (shangkeqingkuang) {
            page3++;
            sendShangKe2(REQUEST_SHANGKE_2_ADD);
        }
        if (xuexiaojiaoshi) {
            page1++;
            SchoolTech2(REQUEST_TECHER_2_ADD);
        }
    }

    /**
     * 发课统计列表 --区域的会传过来
     */
    private void sendFake2(int flag, String region1) {
        // Form parameters use the args[...] bracket names. The auth id is sent both as a_id and as
        // skey. region1 is put first and then overwritten by region when that is non-null, so
        // region1 matters only while region is null.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[skey]", Appl.getAppIns().getAuth_id());
        partmers.put("args[region]", region1);
        partmers.put("args[level]", "2");
        partmers.put("args[show_data_type]", "1");
        // The current term is the default here. A semester picked from the term grid replaces it a
        // few lines below.
        partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
        // The time range is sent only as a pair. If only a start date is picked, neither date is
        // sent.
        if (start_time != null && end_time != null) {
            partmers.put("args[start_time]", start_time);
            partmers.put("args[end_time]", end_time);
        }//开始结束时间
        if (region != null) {
            partmers.put("args[region]", region);
        }//地区
        if (semester != null) {
            partmers.put("args[semester]", semester);
        }//学期
        if (su_pid != null) {
            partmers.put("args[su_pid]", su_pid);
        }//科目
        if (p_training_mode != null) {
            partmers.put("args[p_training_mode]", p_training_mode);
        }//研修模式
        if (p_school_type != null) {
            partmers.put("args[p_school_type]", p_school_type);
        }//学校类型
        if (p_status != null) {
            partmers.put("args[p_status]", p_status);
        }//状态
        if (is_choosed_full != null) {
            partmers.put("args[is_choosed_full]", is_choosed_full);
        }//是否选满
        // trim() never returns null, so s_title is always sent. When the school name box is blank,
        // it is sent as an empty string.
        if (et_school_name.getText().toString().trim() != null) {
            partmers.put("args[s_title]", et_school_name.getText().toString().trim());
        }//学校名称
        // Paging values. is_page "1" asks for a paged reply, and every_page_num carries pageCout,
        // which HomeHandler compares against the row count of the first page.
        partmers.put("args[p]", page);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout);
        // The loading dialog is shown for every request. Each HomeHandler case calls
        // dismissLoading first.
        showLoading();
        LogUtils.e("partmers",""+partmers);
        // The request code flag is handed to RequestThread together with handler and the endpoint
        // name. HomeHandler matches msg.what against the same constants.
        new RequestThread(handler, "ManagementStat.projectCase", flag, partmers);
    }

    /**
     * 发课统计图表
     */
    private void sendFake3(int flag, String region1) {
        // Same endpoint and filters as sendFake2, but show_data_type is "2" and no paging values
        // are sent. Its reply is read for the chart object only.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[skey]", Appl.getAppIns().getAuth_id());
        partmers.put("args[region]", region1);
        partmers.put("args[level]", "2");
        partmers.put("args[show_data_type]", "2");
        partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
        if (start_time != null && end_time != null) {
            partmers.put("args[start_time]", start_time);
            partmers.put("args[end_time]", end_time);
        }//开始结束时间
        if (region != null) {
            partmers.put("args[region]", region);
        }//地区
        if (semester != null) {
            partmers.put("args[semester]", semester);
        }//学期
        if (su_pid != null) {
            partmers.put("args[su_pid]", su_pid);
        }//科目
        if (p_training_mode != null) {
            partmers.put("args[p_training_mode]", p_training_mode);
        }//研修模式
        if (p_school_type != null) {
            partmers.put("args[p_school_type]", p_school_type);
        }//学校类型
        if (p_status != null) {
            partmers.put("args[p_status]", p_status);
        }//状态
        if (is_choosed_full != null) {
            partmers.put("args[is_choosed_full]", is_choosed_full);
        }//是否选满
        if (et_school_name.getText().toString().trim() != null) {
            partmers.put("args[s_title]", et_school_name.getText().toString().trim());
        }
        showLoading();
        new RequestThread(handler, "ManagementStat.projectCase", flag, partmers);
    }

    /**
     * 被选列表2
     * @param flag
     */
    public  void sendFakeBeiXuan2(int flag) {
        // Sends key rather than skey, and show_data_type "3". Its filters are region, semester,
        // subject, mode, full-or-not and progress. School type and status are not sent.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[key]", Appl.getAppIns().getAuth_id());
        partmers.put("args[region]", region);
        partmers.put("args[level]", "2");
        partmers.put("args[show_data_type]", "3");
        partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
        if (start_time != null && end_time != null) {
            partmers.put("args[start_time]", start_time);
            partmers.put("args[end_time]", end_time);
        }//开始结束时间
        if (region != null) {
            partmers.put("args[region]", region);
        }//地区
        if (semester != null) {
            partmers.put("args[semester]", semester);
        }//学期
        if (su_pid != null) {
            partmers.put("args[su_pid]", su_pid);
        }//科目
        if (p_training_mode != null) {
            partmers.put("args[p_training_mode]", p_training_mode);
        }//研修模式
        if (is_choosed_full != null) {
            partmers.put("args[is_choosed_full]", is_choosed_full);
        }//是否选满
        if (process != null) {
            partmers.put("args[process]", process);
        }//进度
        if (et_school_name.getText().toString().trim() != null) {
            partmers.put("args[s_title]", et_school_name.getText().toString().trim());
        }//学校名称
        showLoading();
        partmers.put("args[p]", page2);
        partmers.put("args[is_page]", "1");
        // every_page_num here is pageCout3, and page2 is the page sent. Both page sizes are 10.
        partmers.put("args[every_page_num]", pageCout3);
        new RequestThread(handler, "ManagementStat.selected", flag, partmers);
    }

    /**
     * 上课情况2
     */
    private void sendShangKe2(int flag) {
        // Calls the orderLists endpoint. Besides the time, region, semester and subject filters,
        // it sends the completion status, backbone category, training-staff and comment flags
        // whenever they are non-null.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[key]", Appl.getAppIns().getAuth_id());
        partmers.put("args[region]", region);
        partmers.put("args[level]", "2");
        partmers.put("args[show_data_type]", "3");
        partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());

        if (start_time != null && end_time != null) {
            partmers.put("args[start_time]", start_time);
            partmers.put("args[end_time]", end_time);
        }//开始结束时间
        if (region != null) {
            partmers.put("args[region]", region);
        }//地区
        if (semester != null) {
            partmers.put("args[semester]", semester);
        }//学期
        if (su_pid != null) {
            partmers.put("args[su_pid]", su_pid);
        }//科目
        if (complete_status != null) {
            partmers.put("args[complete_status]", complete_status);
        }//完成状态
        if (ai_backbone_category != null) {
            partmers.put("args[ai_backbone_category]", ai_backbone_category);
        }//骨干类别
        if (ai_is_training_staff != null) {
            partmers.put("args[ai_is_training_staff]", ai_is_training_staff);
        }//是否研修员

        if (is_has_comment != null) {
            partmers.put("args[is_has_comment]", is_has_comment);
        }
        if (et_school_name.getText().toString().trim() != null) {
            partmers.put("args[s_title]", et_school_name.getText().toString().trim());
        }//学校名称

        partmers.put("args[p]", page3);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout2);
        showLoading();
        new RequestThread(handler, "ManagementStat.orderLists", flag, partmers);
    }


    /**
     * 学校教师2
     */
    public  void SchoolTech2(int flag) {
        // Unlike the other requests, region is put only when it is non-null. No time range or
        // subject is sent, which is why the teachers tab hides those rows.
        Map<String, Object> partmers = new HashMap<String, Object>();
        partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
        partmers.put("args[a_type]", Appl.getAppIns().getA_type());
        partmers.put("args[key]", Appl.getAppIns().getAuth_id());
        partmers.put("args[level]", "2");
        partmers.put("args[show_data_type]", "3");
        partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
        if (region != null) {
            partmers.put("args[region]", region);
        }//地区
        if (semester != null) {
            partmers.put("args[semester]", semester);
        }//学期
        if (ai_backbone_category != null) {
            partmers.put("args[ai_backbone_category]", ai_backbone_category);
        }//骨干类别
        if (ai_is_training_staff != null) {
            partmers.put("args[ai_is_training_staff]", ai_is_training_staff);
        }//是否研修员

        if (et_school_name.getText().toString().trim() != null) {
            partmers.put("args[s_title]", et_school_name.getText().toString().trim());
        }//学校名称
        partmers.put("args[p]", page1);
        partmers.put("args[is_page]", "1");
        partmers.put("args[every_page_num]", pageCout1);
        showLoading();
        new RequestThread(handler, "ManagementStat.teacherLists", flag, partmers);
    }

    private class HomeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String strJson = (String) msg.obj;
            LogUtils.e("strJson", strJson);
            switch (msg.what) {
                case REQUEST_FAKE_2://发课列表
                    dismissLoading();
                    onLoad();
                    // When checkJson returns true, the reply is treated as having no data. The
                    // no-data text is shown, load-more is turned off, and the current adapter is
                    // left as it is.
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        xListView.setPullLoadEnable(false);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                // The rows sit under "list" as a JSON object, and
                                // CheckJsonDate.getJsonArrary turns that object into the array the
                                // adapter uses.
                                JSONArray jsonDate = CheckJsonDate.getJsonArrary(result.optJSONObject("list"));
                                // First guess at whether more pages exist. A short page means no
                                // more, so 7 rows with pageCout 10 turns load-more off.
                                if (jsonDate != null && jsonDate.length() < pageCout) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                                // The total_page check runs after the row-count check and
                                // overrides it. For example, 7 rows with total_page "3" on page 1
                                // turns load-more back on. An unparsable value is treated as 1,
                                // which turns it off.
                                String total_page =result.optString("total_page");
                                LogUtils.e("总页数",""+total_page);
                                if (!TextUtils.isEmpty(total_page)) {
                                    int total_page_num ;
                                    try {
                                        LogUtils.e("总页数",""+total_page);
                                        total_page_num =Integer.parseInt(total_page);
                                        LogUtils.e("总页数",""+total_page_num);
                                    }catch (Exception e){
                                        total_page_num = 1;
                                    }
                                    if (page >= total_page_num) {
                                        xListView.setPullLoadEnable(false);
                                    } else {
                                        xListView.setPullLoadEnable(true);
                                    }
                                }
                                // The empty check runs last, so a null or empty page always ends
                                // with load-more off and the no-data text visible, whatever
                                // total_page said.
                                if (jsonDate == null) {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                } else if (jsonDate.length() > 0) {
                                    tv_nodate.setVisibility(View.GONE);
                                } else {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                }
                                // Every first-page reply builds a new adapter, so earlier appended
                                // pages are dropped. The 2 is a type value passed as given.
                                sendStatisticsAdapter = new SendStatisticsAdapter(mContext, jsonDate, 2);
                                xListView.setAdapter(sendStatisticsAdapter);
                            } catch (JSONException e) {
                                LogUtils.e("Course", "课表列表异常");
                                // On a parse error, the list is replaced with the empty earray so
                                // old rows do not remain on screen.
                                sendStatisticsAdapter = new SendStatisticsAdapter(mContext, earray, 2);
                                xListView.setPullLoadEnable(false);
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setAdapter(sendStatisticsAdapter);
                            }
                        }
                    }
                    break;
                case REQUEST_FAKE_2_ADD://发课列表加载更多
                    dismissLoading();
                    onLoad();
                    // Load-more replies append to the existing adapter. If checkJson reports no
                    // data, only the indicators are stopped. Any exception while parsing is logged
                    // and the list is left unchanged.
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject jsonObject = new JSONObject(strJson);
                            JSONArray dateArr = CheckJsonDate.getJsonArrary(jsonObject.optJSONObject("list"));
                            //总页数
                            String total_page =jsonObject.optString("total_page");
                            LogUtils.e("总页数",""+total_page);
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num ;
                                try {
                                    LogUtils.e("总页数",""+total_page);
                                    total_page_num =Integer.parseInt(total_page);
                                    LogUtils.e("总页数",""+total_page_num);
                                }catch (Exception e){
                                    total_page_num = 1;
                                }
                                if (page >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }

                            xListView.setVisibility(View.VISIBLE);
                            // If no first page has built the adapter yet, the appended rows are
                            // dropped.
                            if (sendStatisticsAdapter != null) {

                                sendStatisticsAdapter.addDate(dateArr);
                                sendStatisticsAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {

                            LogUtils.e("解析异常", e.toString());

                        }
                    }
                    break;
                // The chart reply skips checkJson. getJSONObject throws if any of the three object
                // keys is missing. Because all keys are read before any chart is drawn, one
                // missing key skips every chart in this reply.
                case REQUEST_FAKE_3://发课  图表
                    dismissLoading();
                    onLoad();
                    if (strJson != null) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONObject jsonArrayDate = result.getJSONObject("chart");
                            JSONArray jsonArrayDate_fakeMap1 = CheckJsonDate.getJsonArrary(jsonArrayDate.optJSONObject("school_num"));
                            JSONArray jsonArrayDate_fakeMap2 = CheckJsonDate.getJsonArrary(jsonArrayDate.optJSONObject("subject_num"));
                            JSONArray jsonArrayDate_fakeMap3 = CheckJsonDate.getJsonArrary(jsonArrayDate.optJSONObject("semester_num"));
                            JSONObject jsonArrayDate_fakeMap4 = jsonArrayDate.getJSONObject("status_num");
                            JSONObject jsonArrayDate_fakeMap5 = jsonArrayDate.getJSONObject("region_num");
                            JSONObject jsonArrayDate_fakeMap6 = jsonArrayDate.getJSONObject("total_num");

                            if (jsonArrayDate_fakeMap4 != null && jsonArrayDate_fakeMap4.length() > 0) {
                                // Status pie: each key in slots 1 to 6 pairs with the label in the
                                // same position among slots 8 to 13, for example "no_apply" → 未申请
                                // and "publish" → 已发布.
                                initStatisticsChart1(faketongji5, jsonArrayDate_fakeMap4, "no_apply", "school_audit", "region_audit", "pass", "cancel", "publish", "", "未申请", "待校审", "待区审", "已通过", "已取消", "已发布", "");
                            }
                            if (jsonArrayDate_fakeMap1 != null && jsonArrayDate_fakeMap1.length() > 0) {
                                // Bar charts for counts per school, per subject and per semester.
                                // Each passes the category key followed by the count key.
                                initStatisticsMap1(faketongji2, jsonArrayDate_fakeMap1, "发课数量", "s_title", "num");
                            }
                            if (jsonArrayDate_fakeMap2 != null && jsonArrayDate_fakeMap2.length() > 0) {
                                initStatisticsMap1(faketongji3, jsonArrayDate_fakeMap2, "发课数量", "su_title", "num");
                            }
                            if (jsonArrayDate_fakeMap3 != null && jsonArrayDate_fakeMap3.length() > 0) {

                                initStatisticsMap1(faketongji4, jsonArrayDate_fakeMap3, "发课数量", "p_semester", "semester_num");
                            }

                            if (jsonArrayDate_fakeMap5 != null && jsonArrayDate_fakeMap5.length() > 0) {

                                // Region pie with two keys, the 城6区 count and the 远郊区 count. The
                                // remaining slots are empty.
                                initStatisticsChart1(faketongji6, jsonArrayDate_fakeMap5, "sdotc_6_num", "no_sdotc_6_num", "", "", "", "", "", "城6区", "远郊区", "", "", "", "", "");
                            }
                            if (jsonArrayDate_fakeMap6 != null && jsonArrayDate_fakeMap6.length() > 0) {
                                // Pie of teachers by number of publications, from teacher4 (发4次)
                                // down to teacher1 (发1次).
                                initStatisticsChart1(faketongji7, jsonArrayDate_fakeMap6, "teacher4", "teacher3", "teacher2", "teacher1", "", "", "", "发4次", "发3次", "发2次", "发1次", "", "", "");
                            }
                        } catch (JSONException e) {
                            LogUtils.e("Course", "课表列表异常");
                        }
                    }
                    break;
                // The selection reply nests the list and total_page under "lists" and the charts
                // under "chart". One reply fills both the list and the fakebeixuan charts.
                case REQUEST_BEIXUAN_2://被选列表 图--- 被选统计
                    dismissLoading();
                    onLoad();
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        xListView.setPullLoadEnable(false);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                JSONObject jsonDate1 = result.optJSONObject("lists");
                                JSONArray jsonDate = CheckJsonDate.getJsonArrary(jsonDate1.optJSONObject("list"));
                                // Compared with pageCout1, which is 10 like the page size sent for
                                // this tab.
                                if (jsonDate != null && jsonDate.length() < pageCout1) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                                //总页数
                                String total_page =jsonDate1.optString("total_page");
                                LogUtils.e("总页数",""+total_page);
                                if (!TextUtils.isEmpty(total_page)) {
                                    int total_page_num ;
                                    try {
                                        LogUtils.e("总页数",""+total_page);
                                        total_page_num =Integer.parseInt(total_page);
                                        LogUtils.e("总页数",""+total_page_num);
                                    }catch (Exception e){
                                        total_page_num = 1;
                                    }
                                    if (page2 >= total_page_num) {
                                        xListView.setPullLoadEnable(false);
                                    } else {
                                        xListView.setPullLoadEnable(true);
                                    }
                                }
                                if (jsonDate == null) {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                } else if (jsonDate.length() > 0) {

                                    tv_nodate.setVisibility(View.GONE);
                                } else {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                }
                                // Charts are drawn before the adapter is set. A JSONException from
                                // a later chart key jumps to the catch below, which replaces the
                                // list with an empty one even though the rows parsed.
                                JSONObject jsonArrayDate2 = result.optJSONObject("chart");
                                JSONArray jsonArrayDate_beixuan = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("school_chart"));
                                if (jsonArrayDate_beixuan != null && jsonArrayDate_beixuan.length() > 0) {
                                    // Per-school bar chart with four series: actual, available,
                                    // in-region and cross-region selections. The legend texts come
                                    // first, then the matching item keys.
                                    initStatisticsMap2(fakebeixuan1, jsonArrayDate_beixuan, "s_title", "实选人次", "可选人次", "本区人次", "跨区人次", "", "choosed_num", "selected_num", "our_reigon_num", "no_our_region_num", "");
                                }
                                JSONArray jsonArrayDate_beixuan1 = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("project_chart"));
                                if (jsonArrayDate_beixuan1 != null && jsonArrayDate_beixuan1.length() > 0) {
                                    initStatisticsMap1(fakebeixuan2, jsonArrayDate_beixuan1, "被选人次", "su_pid", "selected_num");
                                }
                                // getJSONObject throws if project_pre_chart is missing. The pie
                                // compares surplus_num (可选人次) with choosed_num (实选人次).
                                JSONObject jsonArrayDate_beixuan3 = jsonArrayDate2.getJSONObject("project_pre_chart");
                                if (jsonArrayDate_beixuan3 != null && jsonArrayDate_beixuan3.length() > 0) {
                                    initStatisticsChart1(fakebeixuan4, jsonArrayDate_beixuan3, "surplus_num", "choosed_num", "", "", "", "", "", "可选人次", "实选人次", "", "", "", "", "");
                                }
                                JSONArray jsonArrayDate_beixuan4 = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("semester_chart"));
                                if (jsonArrayDate_beixuan4 != null && jsonArrayDate_beixuan4.length() > 0) {
                                    // Per-semester bar chart of selection counts, keyed by
                                    // o_semester.
                                    initStatisticsMap1(fakebeixuan5, jsonArrayDate_beixuan4, "发课被选人次", "o_semester", "selected_num");
                                }
                                faKeBeiXuanAdapter2 = new FaKeBeiXuanAdapter2(mContext, jsonDate);
                                xListView.setAdapter(faKeBeiXuanAdapter2);
                            } catch (JSONException e) {
                                LogUtils.e("Course", "课表列表异常");
                                faKeBeiXuanAdapter2 = new FaKeBeiXuanAdapter2(mContext, earray);
                                xListView.setPullLoadEnable(false);
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setAdapter(faKeBeiXuanAdapter2);
                            }
                        }
                    }
                    break;
                // The append path for the selection tab. total_page is read from "lists" and
                // compared with page2 to decide whether more pages remain.
                case REQUEST_BEIXUAN_2_ADD://被选列表加载更多
                    dismissLoading();
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONObject jsonDate1 = result.optJSONObject("lists");
                            JSONArray jsonDate = CheckJsonDate.getJsonArrary(jsonDate1.optJSONObject("list"));
                            String total_page =jsonDate1.optString("total_page");
                            LogUtils.e("总页数",""+total_page);
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num ;
                                try {
                                    LogUtils.e("总页数",""+total_page);
                                    total_page_num =Integer.parseInt(total_page);
                                    LogUtils.e("总页数",""+total_page_num);
                                }catch (Exception e){
                                    total_page_num = 1;
                                }
                                if (page2 >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }
                            xListView.setVisibility(View.VISIBLE);
                            if (faKeBeiXuanAdapter2 != null) {
                                faKeBeiXuanAdapter2.addDate(jsonDate);
                                faKeBeiXuanAdapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e("解析异常", e.toString());
                        }
                    }
                    break;
                // The attendance reply has the same "lists"/"chart" layout as the selection reply.
                // Its charts show monthly counts, counts per time slot and the overall attendance
                // situation.
                case REQUEST_SHANGKE_2://上课情况
                    dismissLoading();
                    onLoad();
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        xListView.setPullLoadEnable(false);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                JSONObject jsonDate1 = result.optJSONObject("lists");
                                JSONArray jsonDate = CheckJsonDate.getJsonArrary(jsonDate1.optJSONObject("list"));
                                if (jsonDate != null && jsonDate.length() < pageCout1) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                                String total_page =jsonDate1.optString("total_page");
                                LogUtils.e("总页数",""+total_page);
                                if (!TextUtils.isEmpty(total_page)) {
                                    int total_page_num ;
                                    try {
                                        LogUtils.e("总页数",""+total_page);
                                        total_page_num =Integer.parseInt(total_page);
                                        LogUtils.e("总页数",""+total_page_num);
                                    }catch (Exception e){
                                        total_page_num = 1;
                                    }
                                    if (page3 >= total_page_num) {
                                        xListView.setPullLoadEnable(false);
                                    } else {
                                        xListView.setPullLoadEnable(true);
                                    }
                                }
                                if (jsonDate == null) {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                } else if (jsonDate.length() > 0) {
                                    tv_nodate.setVisibility(View.GONE);
                                } else {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                }
                                JSONObject jsonArrayDate2 = result.optJSONObject("chart");
                                JSONArray jsonArrayDate_shangke2 = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("month"));
                                if (jsonArrayDate_shangke2 != null && jsonArrayDate_shangke2.length() > 0) {
                                    // Bar chart of selection counts per month, keyed by months and
                                    // num.
                                    initStatisticsMap1(xuanketongji2, jsonArrayDate_shangke2, "选课人次/月份", "months", "num");
                                }
                                JSONObject jsonArrayDate_shangke3 = jsonArrayDate2.getJSONObject("time");
                                if (jsonArrayDate_shangke3 != null && jsonArrayDate_shangke3.length() > 0) {
                                    // The time-slot chart receives the eight slot labels twice,
                                    // once as display texts and once as the keys read from the
                                    // "time" object.
                                    initStatisticsMap4(xuanketongji3, jsonArrayDate_shangke3, "选课人次/时间段", "0:00-3:00", "3:00-6:00", "6:00-9:00", "9:00-12:00", "12:00-15:00", "15:00-18:00", "18:00-21:00", "21:00-00:00","0:00-3:00", "3:00-6:00", "6:00-9:00", "9:00-12:00", "12:00-15:00", "15:00-18:00", "18:00-21:00", "21:00-00:00");
                                }

                                JSONObject jsonArrayDate_shangke5 = jsonArrayDate2.getJSONObject("order_situation");
                                if (jsonArrayDate_shangke5 != null && jsonArrayDate_shangke5.length() > 0) {
                                    // Attendance pie with six key/label pairs, from
                                    // order_or_sign_out (签到或签退) to choosed_num (选课人次).
                                    initStatisticsChart1(xuanketongji5, jsonArrayDate_shangke5, "order_or_sign_out", "order_and_sign_out", "no_sign", "comment_num", "leave_num", "choosed_num", "", "签到或签退", "签到并签退", "未签到签退", "评课人次", "请假人次", "选课人次", "");
                                }
                                sendToClassAdapter2 = new SendToClassAdapter2(mContext, jsonDate);
                                xListView.setAdapter(sendToClassAdapter2);
                            } catch (JSONException e) {
                                LogUtils.e("Course", "课表列表异常");
                                sendToClassAdapter2 = new SendToClassAdapter2(mContext, earray);
                                xListView.setPullLoadEnable(false);
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setAdapter(sendToClassAdapter2);
                            }
                        }
                    }
                    break;
                // The append path for attendance. total_page is compared with page3.
                case REQUEST_SHANGKE_2_ADD://上课情况加载更多
                    dismissLoading();
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONObject jsonDate1 = result.optJSONObject("lists");
                            JSONArray jsonDate = CheckJsonDate.getJsonArrary(jsonDate1.optJSONObject("list"));
                            String total_page =jsonDate1.optString("total_page");
                            LogUtils.e("总页数",""+total_page);
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num ;
                                try {
                                    LogUtils.e("总页数",""+total_page);
                                    total_page_num =Integer.parseInt(total_page);
                                    LogUtils.e("总页数",""+total_page_num);
                                }catch (Exception e){
                                    total_page_num = 1;
                                }
                                if (page3 >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }
                            xListView.setVisibility(View.VISIBLE);
                            if (sendToClassAdapter2 != null) {
                                sendToClassAdapter2.addDate(jsonDate);
                                sendToClassAdapter2.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e("解析异常", e.toString());
                        }
                    }
                    break;
                // In the teacher reply, total_page sits inside lists.list rather than directly
                // under lists. The row array is built from that same object.
                case REQUEST_TECHER_2://学校教师2
                    dismissLoading();
                    onLoad();
                    if (CheckJsonDate.checkJson(mContext, strJson)) {
                        xListView.setPullLoadEnable(false);
                        tv_nodate.setVisibility(View.VISIBLE);
                    } else {
                        if (strJson != null) {
                            try {
                                JSONObject result = new JSONObject(strJson);
                                JSONObject jsonDate1 = result.optJSONObject("lists");
                                JSONArray jsonDate = CheckJsonDate.getJsonArrary(jsonDate1.optJSONObject("list"));
                                if (jsonDate != null && jsonDate.length() < pageCout1) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }

                                // The same "list" object read again, this time for total_page. If
                                // "list" is absent, optJSONObject returns null here.
                                JSONObject object = jsonDate1.optJSONObject("list");
                                String total_page =object.optString("total_page");
                                LogUtils.e("总页数",""+total_page);
                                if (!TextUtils.isEmpty(total_page)) {
                                    int total_page_num ;
                                    try {
                                        LogUtils.e("总页数",""+total_page);
                                        total_page_num =Integer.parseInt(total_page);
                                        LogUtils.e("总页数",""+total_page_num);
                                    }catch (Exception e){
                                        total_page_num = 1;
                                    }
                                    if (page1 >= total_page_num) {
                                        xListView.setPullLoadEnable(false);
                                    } else {
                                        xListView.setPullLoadEnable(true);
                                    }
                                }
                                if (jsonDate == null) {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                } else if (jsonDate.length() > 0) {
                                    tv_nodate.setVisibility(View.GONE);
                                } else {
                                    tv_nodate.setVisibility(View.VISIBLE);
                                    xListView.setPullLoadEnable(false);
                                }
                                JSONObject jsonArrayDate2 = result.optJSONObject("chart");
                                JSONArray jsonArrayDate_tech1 = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("school_project_teacher"));
                                if (jsonArrayDate_tech1 != null && jsonArrayDate_tech1.length() > 0) {
                                    // Two per-school bar charts from the same key s_title: teacher
                                    // counts from school_project_teacher, and choosed counts from
                                    // school_order_teacher.
                                    initStatisticsMap1(jiaoshitongji1, jsonArrayDate_tech1, "人次/学校", "s_title", "teacher");
                                }
                                JSONArray jsonArrayDate_tech2 = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("school_order_teacher"));
                                if (jsonArrayDate_tech2 != null && jsonArrayDate_tech2.length() > 0) {
                                    initStatisticsMap1(jiaoshitongji2, jsonArrayDate_tech2, "人次/学校", "s_title", "choosed");
                                }
                                JSONObject jsonArrayDate_tech3 = jsonArrayDate2.getJSONObject("full_course");
                                if (jsonArrayDate_tech3 != null && jsonArrayDate_tech3.length() > 0) {
                                    // Full-course chart: the 满4次 to 满1次 groups, each with a
                                    // teacherN and a choosedN value, shown as 发课人数 and 选课人数.
                                    initStatisticsMap3(jiaoshitongji3, jsonArrayDate_tech3, "满4次", "满3次", "满2次", "满1次", "teacher4", "teacher3", "teacher2", "teacher1",
                                            "choosed4", "choosed3", "choosed2", "choosed1", "发课人数", "选课人数");
                                }
                                // The backbone data is nested two levels deep, in
                                // backbone.backbone_type. getJSONObject throws if either level is
                                // missing, and the catch then clears the list.
                                JSONObject jsonArrayDate_tech = jsonArrayDate2.getJSONObject("backbone");

                                JSONObject jsonArrayDate_tech5 = jsonArrayDate_tech.getJSONObject("backbone_type");
                                LogUtils.e("jsonArrayDate_tech5",""+jsonArrayDate_tech5);
                                if (jsonArrayDate_tech5 != null && jsonArrayDate_tech5.length() > 0) {
                                    // Pie of the four backbone types, type1 to type4, with their
                                    // title labels.
                                    initStatisticsChart1(jiaoshitongji5, jsonArrayDate_tech5, "type1", "type2", "type3", "type4", "", "", "", "市级骨干教师", "市级学科带头人", "特级教师", "正高级教师", "", "", "");
                                }
                                JSONArray jsonArrayDate_tech6 = CheckJsonDate.getJsonArrary(jsonArrayDate2.optJSONObject("region_teacher"));
                                LogUtils.e("jsonArrayDate_tech6",""+jsonArrayDate_tech6);
                                if (jsonArrayDate_tech6 != null && jsonArrayDate_tech6.length() > 0) {
                                    // This is the only call to initStatisticsChart that uses an
                                    // array. The pie splits the teachers into backbone, training
                                    // staff and ordinary teachers.
                                    initStatisticsChart(jiaoshitongji6, jsonArrayDate_tech6, "backbone", "training_staff", "teacher", "骨干教师", "研修员", "普通教师");
                                }
                                // The teacher adapter also takes the type value 2. It is rebuilt
                                // from scratch on every first page.
                                techerListAdapter = new TecherListAdapter(mContext, jsonDate, 2);
                                xListView.setAdapter(techerListAdapter);
                            } catch (JSONException e) {
                                LogUtils.e("Course", "课表列表异常");
                                techerListAdapter = new TecherListAdapter(mContext, earray, 2);
                                xListView.setPullLoadEnable(false);
                                tv_nodate.setVisibility(View.VISIBLE);
                                xListView.setAdapter(techerListAdapter);
                            }
                        }
                    }
                    break;
                // The append path for teachers. Here total_page is read from lists itself, not
                // from lists.list as on the first page, and is compared with page1.
                case REQUEST_TECHER_2_ADD://学校教师加载更多
                    dismissLoading();
                    onLoad();
                    if (!CheckJsonDate.checkJson(mContext, strJson)) {
                        try {
                            JSONObject result = new JSONObject(strJson);
                            JSONObject jsonDate1 = result.optJSONObject("lists");
                            JSONArray jsonDate = CheckJsonDate.getJsonArrary(jsonDate1.optJSONObject("list"));
                            String total_page =jsonDate1.optString("total_page");
                            LogUtils.e("总页数",""+total_page);
                            if (!TextUtils.isEmpty(total_page)) {
                                int total_page_num ;
                                try {
                                    LogUtils.e("总页数",""+total_page);
                                    total_page_num =Integer.parseInt(total_page);
                                    LogUtils.e("总页数",""+total_page_num);
                                }catch (Exception e){
                                    total_page_num = 1;
                                }
                                if (page1 >= total_page_num) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                            }
                            xListView.setVisibility(View.VISIBLE);
                            if (techerListAdapter != null) {
                                techerListAdapter.addDate(jsonDate);
                                techerListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e("解析异常", e.toString());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Date-field callback. It records which field ("start" or "end") the next picked date belongs
     * to, then opens the calendar. Any other argument leaves timeLocation unchanged, but the
     * calendar still opens.
     */
    Do_Confirm doConf = new Do_Confirm<String>() {

        @Override
        public void doConfirm(String result) {
            if ("start".equals(result)) {
                timeLocation = result;

            } else if ("end".equals(result)) {
                timeLocation = result;
            }
            getDate();
        }
    };
}
