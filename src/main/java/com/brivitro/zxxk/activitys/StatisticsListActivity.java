/*
 * Shows a statistics screen for four report types: published courses, course selections, class
 * attendance and teachers. Each type can be viewed as a list or as a set of charts. A radio group
 * sets exactly one of four mode flags, and the filter widgets write shared fields that the four
 * send methods read when they build a request. Each send method starts a RequestThread with the
 * shared HomeHandler and a request code, and HomeHandler switches on that code to fill the list
 * adapter and the chart views from the JSON reply. Picked dates arrive through a broadcast
 * receiver that findViews registers and onDestroy removes.
 */
package com.brivitro.zxxk.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.brivitro.zxxk.adapter.PidAdapter;
import com.brivitro.zxxk.adapter.RegionAdapter;
import com.brivitro.zxxk.adapter.SendElectionAdapter;
import com.brivitro.zxxk.adapter.SendStatisticsAdapter;
import com.brivitro.zxxk.adapter.SendToClassAdapter;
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
import com.brivitro.zxxk.views.BarCharts5;
import com.brivitro.zxxk.views.BarCharts6;
import com.brivitro.zxxk.views.PPWSelectRegion;
import com.brivitro.zxxk.views.PPWSelectRegion1;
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
 * The activity is its own pull-to-refresh listener for the XListView and its own row click
 * listener, which opens the detail screen for the tapped row.
 */
public class StatisticsListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * The request codes that the send methods are called with and HomeHandler's msg.what cases.
	 */
	private static final int REQUEST_BEIXUAN = 4;
	/**
	 * The codes are distinct, so each reply lands in its own HomeHandler case. REQUEST_FAKE fills
	 * the course list and REQUEST_FAKE_MAP the course charts, and both call the same service
	 * method with a different show_data_type. Every other code gets its list rows and its charts
	 * from a single reply.
	 */
	private static final int REQUEST_FAKE = 3;
	private static final int REQUEST_FAKE_MAP = 5;
	private static final int REQUEST_SHANGKE = 6;
	private static final int REQUEST_TECHER = 7;
	private XListView xListView;
	private TextView tv_nodate;
	/**
	 * Header row holding the 暂无相关数据 text. init adds it once, and it stays above the rows of
	 * whichever adapter is installed later.
	 */
	private View headView;
	// 记录当前选择的是开始还是结束时间，并打开日历
	Do_Confirm doConf = new Do_Confirm<String>() {
		@Override
		public void doConfirm(String str) {
			// Any other string leaves timeLocation unchanged but still opens the calendar, so the
			// picked date would go to whichever field was chosen last.
			if ("start".equals(str)) {
				timeLocation = str;
			} else if ("end".equals(str)) {
				timeLocation = str;
			}
			// getDate only launches the calendar. The date itself reaches setDate later, through
			// MyMessageReceiver, which uses the timeLocation value set just above.
			getDate();
		}
	};
	private LayoutInflater inflater;

	/**
	 * The date pair is set by setDate and set back to null by the two clear buttons. The request
	 * builders send them only when both are non-null, so a range with only one end set is left out
	 * completely.
	 */
	private String start_time;
	private String end_time;
	/**
	 * Filter values read by the send methods. Each stays null until its widget is first used, and
	 * a null field is left out of the request. An empty string, which several 全部 buttons set, is
	 * still sent as an argument.
	 */
	private String region;
	private String semester;
	private String su_pid;
	private String p_training_mode;
	private String p_school_type;
	private String p_status;
	/**
	 * These four are read by send4web, and the two ai_ fields are also read by send5web. None of
	 * their radio groups sets them back to null, so once a button is chosen a value is sent from
	 * then on.
	 */
	private String complete_status;
	private String is_has_comment;
	private String ai_is_training_staff;
	private String ai_backbone_category;
	/**
	 * is_choosed_full is read by sendweb, send2web and send3web. process is read only by send3web.
	 */
	private String is_choosed_full;
	private String process;
	/**
	 * Id of the last radio_type button chosen, stored by its listener.
	 */
	private int checked;
	private RadioGroup radio_list;
	private RadioGroup radio_type;
	private RadioGroup radio_school_type;
	private RadioGroup radio_mode;
	private RadioGroup radio_process;
	private RadioGroup radio_is_choosed_full;
	private RadioGroup radio_teracher_type;
	private RadioGroup radio_complete_status;
	private RadioGroup radio_is_has_comment;
	private RadioGroup radio_backbone_category;
	private RadioGroup radio_ai_is_training_staff;
	private RadioGroup lg_pid;
	private LazyGridView lg_region;
	private LazyGridView lg_term;
	private LazyGridView lg_status;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_delete_time1;
	private TextView tv_delete_time2;
	private TextView search;
	private LinearLayout ll_faketongji;
	private LinearLayout ll_fakebeixuan;
	private LinearLayout ll_xuanketongji;
	private LinearLayout ll_jiaoshitongji;
	private LinearLayout ll_conceal_list;
	private LinearLayout ll_region;
	private LinearLayout ll_semester;
	private LinearLayout ll_date;
	private LinearLayout ll_school_type;
	private LinearLayout ll_mode;
	private LinearLayout ll_pid;
	private LinearLayout ll_status;
	private LinearLayout ll_school_name;
	private LinearLayout ll_is_choosed_full;
	private LinearLayout ll_process;
	private LinearLayout ll_teracher_type;
	private LinearLayout ll_complete_status;
	private LinearLayout ll_backbone_category;
	private LinearLayout ll_is_has_comment;
	private LinearLayout ll_ai_is_training_staff;
	private TextView shrinkage1;
	private TextView shrinkage2;
	private EditText et_school_name;
	private RelativeLayout rl_title;
	private SendStatisticsAdapter sendStatisticsAdapter;
	private SendElectionAdapter sendElectionAdapter;
	private SendToClassAdapter sendToClassAdapter;
	private TecherListAdapter techerListAdapter;
	private BarChart faketongji1;
	private BarChart faketongji2;
	private BarChart faketongji3;
	private BarChart faketongji4;
	private PieChart faketongji5;
	private PieChart faketongji6;
	private PieChart faketongji7;
	private BarChart fakebeixuan1; //  大数据-申报统计-发课被选人次统计
	private BarChart fakebeixuan2; //  大数据-申报统计-各学科被选人次统计
	private BarChart fakebeixuan3;
	private PieChart fakebeixuan4;
	private BarChart fakebeixuan5; //  大数据-申报统计-各册被选人次统计
	private BarChart xuanketongji1;    //  大数据-选课统计-各区域人次统计
	private BarChart xuanketongji2;    //  大数据-选课统计-选课人次/月份
	private BarChart xuanketongji3;    //  大数据-选课统计-选课人次/时间段
	private BarChart xuanketongji4;
	private PieChart xuanketongji5;    //  大数据-选课统计-选课情况(饼状图)

	private BarChart jiaoshitongji1; // 大数据-授课报告进度-教师统计-各区域人次统计
	private BarChart jiaoshitongji2;
	private BarChart jiaoshitongji3;
	private BarChart jiaoshitongji4;
	private PieChart jiaoshitongji5;
	/**
	 * Exactly one of these four mode flags is true at any time. The screen starts with
	 * fakeliebiao, and each radio_type branch sets one flag and clears the other three. Search,
	 * refresh, the chart toggle and the filter panel all branch on these flags.
	 */
	private boolean fakeliebiao = true;
	private boolean fakebeixuan = false;
	private boolean shangkeqingkuang = false;
	private boolean xuexiaojiaoshi = false;
	/**
	 * tubiao is true while the chart view is showing. The radio_type branches use it to decide
	 * whether to swap the visible chart container.
	 */
	private boolean liebiao = true;
	private boolean tubiao = false;
	private RegionAdapter regionAdapter;
	private TermAdapter termAdapter;
	private PidAdapter pidAdapter;
	private StatusAdapter statusAdapter;
	/**
	 * Action string used on both sides: getDate passes it to the calendar as the action extra, and
	 * findViews registers the receiver for it.
	 */
	private final String action_date = "com.brivitro.courseListRefresh";//日历时间
	private MyMessageReceiver receiver = null;
	/**
	 * Most recent list array parsed for each mode. Each one is replaced on every accepted reply
	 * for that mode.
	 */
	JSONArray jsonDate_fake;
	JSONArray jsonDate_beixuan;
	JSONArray jsonDate_shangke;
	JSONArray jsonDate_techer;
	/**
	 * Empty array given to a new adapter when a reply fails to parse, which clears the list rather
	 * than keeping the old rows.
	 */
	private JSONArray earray = new JSONArray();
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, which
	 * is the main thread. Replies posted from RequestThread are therefore handled on the thread
	 * where views may be changed.
	 */
	private HomeHandler handler = new HomeHandler();
	/**
	 * Takes the date picked in the calendar screen. It ignores intents that have no extras or a
	 * different action, and passes the time_stamp extra to setDate.
	 */
	private class MyMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String action = intent.getAction();
				if (action_date.equals(action)) {
					// The extra is read as a Serializable and cast to String, so a value of any
					// other type would throw ClassCastException here.
					String datetime = (String)bundle.getSerializable("time_stamp");
					setDate(datetime);
				}
			}
		}
	};

	/**
	 * 图表显示
	 * @param jsonArrayDate   数据
	 * @param title           标题
	 * @param content1        内容标题
	 * @param content2        内容
	 */
	private void initStatisticsMap1(BarChart barChart1, JSONArray jsonArrayDate,String title,
									String content1,String content2 ) {
		// Each call creates a new BarCharts1, which draws into the chart it is given. Callers pass
		// a display title, the JSON key for each bar's label and the key for its value. For
		// example, the school_num data uses s_title for labels and num for values.
		BarCharts1 mBarCharts = new BarCharts1();
		mBarCharts.showBarChart1(barChart1,jsonArrayDate,title,content1,content2);
	}

	/**
	 * 图表显示
	 * @param jsonArrayDate   数据
	 * @param title      标题
	 */
	private void initStatisticsMap2(BarChart barChart2, JSONArray jsonArrayDate,String title,
									String  label1,String label2,String name1 ,
									String name2,String name3 ,String name4 ,
									String  name5,String name6,String name7 ,String name8 ) {
		// Creates a new BarCharts2 and passes the chart, data, title, both labels and all eight
		// names to it unchanged and in order.
		BarCharts2 mBarCharts = new BarCharts2();
		mBarCharts.showBarChart2(barChart2,jsonArrayDate,title,label1,label2,name1,name2,name3,name4,name5,name6,name7,name8);
	}

	/**
	 * 图表显示
	 * @param jsonObject   数据
	 * @param name1      柱状显示名称1
	 * @param name3      柱状显示名称3
	 * @param title1     标题名称1
	 */
	private void initStatisticsMap3(BarChart barChart3,
									JSONObject jsonObject, String name1, String name2,
									String name3,String name4,String name5,String name6,
									String name7,String name8,String name9,String name10,
									String name11,String name12,String title1 ,String title2) {
		// The single caller passes four category labels (满4次 down to 满1次) and four keys for the
		// first series (teacher4 down to teacher1). It also passes four keys for the second series
		// (choosed4 down to choosed1) and the two series names, 发课人数 and 选课人数, as title1 and
		// title2.
		BarCharts3 mBarCharts = new BarCharts3();
		mBarCharts.showBarChart3(barChart3,jsonObject,name1,name2,name3,name4,name5,name6,name7,name8,
				name9,name10,name11,name12,title1,title2);
	}

	/**
	 * 图表显示
	 * @param barChart4    图表
	 * @param jsonObject   数据
	 * @param title1    定义标题
	 */
	private void initStatisticsMap4(BarChart barChart4, JSONObject jsonObject,
									String title1, String label2, String label3, String label4, String label5,
									String label6, String label7, String label8, String label9,
									String label10, String label11, String label12,
									String label13, String label14, String label15,
									String label16, String label17 ) {
		// The single caller passes the time object, a title and sixteen range labels, which are
		// the eight three-hour ranges listed twice. BarCharts4 receives them in the same order.
		BarCharts4 mBarCharts = new BarCharts4();
		mBarCharts.showBarChart4(barChart4,jsonObject,title1,label2,label3,
				label4,label5,label6,label7,label8,label9,label10,label11,label12,label13,
				label14,label15,label16,label17);
	}

	/**
	 * 图表显示
	 * @param jsonArrayDate   数据
	 */
	private void initStatisticsMap5(BarChart bar_char5, JSONArray jsonArrayDate,String title,
									String content1A,String content1B , String content1C , String content1D,
									String content1E, String content1F , String content2A,String content2B,
									String content2C , String content2D ) {
		// In every call here, the ten strings after title are five display labels followed by the
		// five JSON keys they pair with, in order, so content1F already holds the first key.
		// Unused slots are filled with empty strings. title itself is the key that names each bar
		// group, such as region or region_title.
		BarCharts5 mBarCharts = new BarCharts5();
		mBarCharts.showBarChart5(bar_char5,jsonArrayDate,title,content1A,content1B,
				content1C,content1D,content1E,content1F,content2A,content2B,content2C,content2D);
	}

	/**
	 * 图表显示
	 * @param bar_char6    图表
	 * @param jsonObjectA   数据
	 * @param JSONObjectB   数据二
	 * @param name1    定义标题
	 */
	private void initStatisticsMap6(BarChart bar_char6, JSONObject jsonObjectA, JSONObject JSONObjectB,
									String name1, String name2,String name3,
									String name4, String name5,String name6,
									String name7, String name8,String title1,
									String title2,String title3 ) {
		BarCharts6 mBarCharts = new BarCharts6();
		// Writes every argument, including the chart view and both JSON objects, to standard
		// output before passing them to BarCharts6.
		System.out.println("hhh"+bar_char6+"ooo"+jsonObjectA+"ooo"+JSONObjectB+"ooo"+name1+"ooo"+name2+"ooo"+name3+"ooo"
				+name4+"ooo"+name5+"ooo"+name6+"ooo"+name7+"ooo"+name8+"ooo"+title1+"ooo"+title2+"ooo"+title3+"ooo");
		// The single caller passes region_pre_chart as jsonObjectA and project_pre_chart as
		// JSONObjectB. name2 to name6 hold the data keys; name1, name7, name8 and the three titles
		// hold display labels.
		mBarCharts.showBarChart6(bar_char6,jsonObjectA,JSONObjectB,name1,name2,name3,
				name4,name5,name6,name7,name8,title1,title2,title3);
	}

	/**
	 * 图表显示
	 * name1~name7 为数据字段，title1~title7 为对应的显示名称
	 * @param pieChart1    图表
	 * @param jsonObject   数据
	 */
	private void initStatisticsChart1(PieChart pieChart1,JSONObject jsonObject,String name1,String name2,
									  String name3,String name4,String name5,String name6,String name7,
									  String title1,String title2,String title3,String title4,
									  String title5,String title6,String title7) {
		PieCharts1 pieCharts = new PieCharts1();
		// The number of keys in jsonObject is passed as the entry count, together with the seven
		// name and title pairs. Callers fill unused pairs with empty strings. For example, the
		// region_num pie uses only no_sdotc_6_num with 远郊区 and sdotc_6_num with 城6区.
		PieData mPieData = pieCharts.getPieData(mContext,jsonObject.length(), 100,jsonObject,name1,name2,name3,name4,
				name5,name6,name7,title1,title2,title3, title4, title5, title6, title7);
		pieCharts.showChart(pieChart1, mPieData);
	}

	/**
	 * Does the setup that init depends on. The term, region and status adapters built at the end
	 * must exist before init preselects values on them and attaches them to the grids.
	 */
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_statistics_list);
		inflater = getLayoutInflater();
		// Inflated without a parent, so that init can add it to the list as a header.
		headView = mContext.getLayoutInflater().inflate(
				R.layout.layout_nodata_head, null);
		tv_nodate = (TextView) headView.findViewById(R.id.tv_nodate);
		tv_nodate.setText("暂无相关数据");
		// Registered here and unregistered in onDestroy. It must be in place before getDate opens
		// the calendar, or the picked date would not be received.
		receiver = new MyMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(action_date);
		mContext.registerReceiver(receiver, filter);
		// The grid option lists come from PoPouSocialSearch and PPWSelectRegion. Each entry is a
		// map, and the click listeners in setListeners read its key and value entries.
		termAdapter = new TermAdapter(mContext, inflater,PoPouSocialSearch.getInstence().getSchoolTerm());
		regionAdapter = new RegionAdapter(mContext, inflater,
				PPWSelectRegion.getRegionLimitSiense(true));
		pidAdapter = new PidAdapter(mContext, inflater,
				PPWSelectRegion.getRegionLimitSienseXueke(true));
		statusAdapter = new StatusAdapter(mContext, inflater,
				PPWSelectRegion.getStatusLimitSiense(true));
	}

	/**
	 * Binds the views and hides every optional filter row. It then sets up the list and sends the
	 * first course list request and the first course chart request, because fakeliebiao is the
	 * starting mode.
	 */
	@SuppressLint("CutPasteId")
	@Override
	protected void init() {
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		radio_type = (RadioGroup) findViewById(R.id.radio_type);
		radio_list = (RadioGroup) findViewById(R.id.radio_list);
		lg_region = (LazyGridView) findViewById(R.id.lg_region);
		lg_term = (LazyGridView) findViewById(R.id.lg_term);
		// Preselects 全部 on screen only. region stays null, so no region argument is sent until the
		// user taps an item.
		regionAdapter.setSelected_value("全部");
		lg_region.setAdapter(regionAdapter);
		// Likewise preselects a fixed term label while semester stays null. Until a term is
		// tapped, requests use Appl's current term.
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
		faketongji2 = (BarChart) findViewById(R.id.faketongji2);
		faketongji3 = (BarChart) findViewById(R.id.faketongji3);
		faketongji4 = (BarChart) findViewById(R.id.faketongji4);
		faketongji5 = (PieChart) findViewById(R.id.faketongji5);
		faketongji6 = (PieChart) findViewById(R.id.faketongji6);
		faketongji7 = (PieChart) findViewById(R.id.faketongji7);
		ll_fakebeixuan = (LinearLayout) findViewById(R.id.ll_fakebeixuan);
		fakebeixuan1 = (BarChart) findViewById(R.id.fakebeixuan1);
		fakebeixuan2 = (BarChart) findViewById(R.id.fakebeixuan2);
		fakebeixuan3 = (BarChart) findViewById(R.id.fakebeixuan3);
		fakebeixuan5 = (BarChart) findViewById(R.id.fakebeixuan5);
		ll_xuanketongji = (LinearLayout) findViewById(R.id.ll_xuanketongji);
		xuanketongji1 = (BarChart) findViewById(R.id.xuanketongji1);
		xuanketongji2 = (BarChart) findViewById(R.id.xuanketongji2);
		xuanketongji3 = (BarChart) findViewById(R.id.xuanketongji3);
		xuanketongji5 = (PieChart) findViewById(R.id.xuanketongji5);
		ll_jiaoshitongji = (LinearLayout) findViewById(R.id.ll_jiaoshitongji);
		jiaoshitongji1 = (BarChart) findViewById(R.id.jiaoshitongji1);
		jiaoshitongji3 = (BarChart) findViewById(R.id.jiaoshitongji3);
		jiaoshitongji5 = (PieChart) findViewById(R.id.jiaoshitongji5);
		// ll_conceal_list is the filter panel. It starts hidden; shrinkage1 opens it and
		// shrinkage2 closes it.
		ll_conceal_list = (LinearLayout) findViewById(R.id.ll_conceal_list);
		ll_conceal_list.setVisibility(View.GONE);
		ll_region = (LinearLayout) findViewById(R.id.ll_region);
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
		// The header goes in before any adapter is set, since the first adapter is only installed
		// when the first reply arrives.
		xListView.addHeaderView(headView);
		// Pull-to-load is enabled here, but every accepted reply turns it off again, and
		// onLoadMore does nothing.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		// Both requests go out at once. The list reply and the chart reply come back separately,
		// as REQUEST_FAKE and REQUEST_FAKE_MAP.
		send2web(REQUEST_FAKE);
		sendweb(REQUEST_FAKE_MAP);
	}

	/**
	 * Every plain click goes to this activity and is dispatched in widgetClick by view id. The
	 * radio groups and grids get their own listeners, which only write filter fields, except
	 * radio_type and radio_list, which also send requests.
	 */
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
		xListView.setOnItemClickListener(this);
		radio_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						checked = checkedId;
						// Switching type always closes the filter panel and shows the date row.
						// Teacher mode is the exception: it shows the region row instead, because
						// send5web sends no dates. Filter fields are not reset, so values chosen
						// under one type are still sent by the next type's request if that request
						// reads them.
						if (checkedId == R.id.rb_send_class) {
							ll_date.setVisibility(View.VISIBLE);
							ll_region.setVisibility(View.GONE);
							ll_conceal_list.setVisibility(View.GONE);
							shrinkage1.setVisibility(View.VISIBLE);
							shrinkage2.setVisibility(View.GONE);
							// Course mode fetches the list and the charts with two separate
							// requests. The other types get both from one reply.
							send2web(REQUEST_FAKE);
							sendweb(REQUEST_FAKE_MAP);
							fakeliebiao = true;
							fakebeixuan = false;
							shangkeqingkuang = false;
							xuexiaojiaoshi = false;

							// The chart containers are only switched while the chart view is on.
							// In list view they stay hidden, and radio_list shows the right one
							// later.
							if (tubiao) {
								ll_faketongji.setVisibility(View.VISIBLE);
								ll_fakebeixuan.setVisibility(View.GONE);
								ll_xuanketongji.setVisibility(View.GONE);
								ll_jiaoshitongji.setVisibility(View.GONE);
							}
						}
						if (checkedId == R.id.rb_selected) {
							ll_date.setVisibility(View.VISIBLE);
							ll_region.setVisibility(View.GONE);
							ll_conceal_list.setVisibility(View.GONE);
							shrinkage1.setVisibility(View.VISIBLE);
							shrinkage2.setVisibility(View.GONE);
							send3web(REQUEST_BEIXUAN);
							send3web(REQUEST_BEIXUAN);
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
						if (checkedId == R.id.rb_have_class) {
							ll_date.setVisibility(View.VISIBLE);
							ll_region.setVisibility(View.GONE);
							ll_conceal_list.setVisibility(View.GONE);
							shrinkage1.setVisibility(View.VISIBLE);
							shrinkage2.setVisibility(View.GONE);
							send4web(REQUEST_SHANGKE);
							send4web(REQUEST_SHANGKE);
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
						// Teacher mode hides the date row and shows the region row, matching
						// send5web, which sends region and semester but no start or end time.
						if (checkedId == R.id.rb_teacher) {
							ll_date.setVisibility(View.GONE);
							ll_region.setVisibility(View.VISIBLE);
							ll_conceal_list.setVisibility(View.GONE);
							shrinkage1.setVisibility(View.VISIBLE);
							shrinkage2.setVisibility(View.GONE);
							send5web(REQUEST_TECHER);
							send5web(REQUEST_TECHER);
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
		radio_school_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps each button id to the code sent as p_school_type. The all button
						// sends an empty string rather than leaving the argument out.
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
		radio_mode
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The codes do not follow button order: rb_mode_yanjiu sends 3 and
						// rb_mode_zuzhi sends 2. sendweb, send2web and send3web send
						// p_training_mode.
						if (checkedId == R.id.rb_mode_all) {
							p_training_mode = "";
						}
						if (checkedId == R.id.rb_mode_suitang) {
							p_training_mode = "1";

						}
						if (checkedId == R.id.rb_mode_yanjiu) {
							p_training_mode = "3";
						}
						if (checkedId == R.id.rb_mode_zuzhi) {
							p_training_mode = "2";

						}
						if (checkedId == R.id.rb_mode_zhuanti) {
							p_training_mode = "4";
						}
					}
				});
		radio_process
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// rb_process_weikaike sends 2 and rb_process_yiwancheng sends 1. The all
						// button sends an empty string.
						if (checkedId == R.id.rb_process_all) {
							process = "";
						}
						if (checkedId == R.id.rb_process_weikaike) {
							process = "2";

						}
						if (checkedId == R.id.rb_process_yiwancheng) {
							process = "1";
						}

					}
				});
		radio_is_choosed_full
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The all button sends an empty string; the other two buttons send 1 or 2.
						if (checkedId == R.id.rb_choosed_full_all) {
							is_choosed_full = "";
						}
						if (checkedId == R.id.rb_is_choosed_full) {
							is_choosed_full = "1";

						}
						if (checkedId == R.id.rb_no_choosed_full) {
							is_choosed_full = "2";
						}
					}
				});
		radio_teracher_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

					}
				});
		radio_complete_status
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Four attendance buttons map to codes 1 to 4. Only send4web reads
						// complete_status.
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
		radio_is_has_comment
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Two buttons set 1 or 2. Only send4web sends is_has_comment.
						if (checkedId == R.id.rb_is_has_comment) {
							is_has_comment = "1";
						}
						if (checkedId == R.id.rb_no_has_comment) {
							is_has_comment = "2";

						}
					}
				});
		radio_backbone_category
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Codes 0 to 4 follow button order. send4web and send5web both send this
						// value.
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
		radio_ai_is_training_staff
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Here the all button sends 0, not an empty string, so an
						// ai_is_training_staff argument is sent in every case once any button has
						// been chosen.
						if (checkedId == R.id.rb_ai_is_training_staff_all) {
							ai_is_training_staff = "0";
						}
						if (checkedId == R.id.rb_ai_is_training_staff) {
							ai_is_training_staff = "1";

						}
						if (checkedId == R.id.rb_ai_no_training_staff) {
							ai_is_training_staff = "2";
						}
					}
				});
		lg_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The tapped map's value goes into the request, and its key marks the selection in
				// the adapter so the grid can show it.
				Map<String, String> itemMap = (Map<String, String>) parent
						.getAdapter().getItem(position);
				LogUtils.e("区", itemMap.get("value") + "");
				region = itemMap.get("value");
				regionAdapter.setSelected_value(itemMap.get("key"));
			}
		});
		lg_term.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Map<String, String> itemMap = (Map<String, String>) parent
						.getAdapter().getItem(position);
				LogUtils.e("学期", itemMap.get("value") + "");
				// From now on this overrides Appl's current term in every request, because each
				// send method puts semester after the default term.
				semester = itemMap.get("value");
				termAdapter.setSelected_value(itemMap.get("key"));
			}
		});
		lg_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Map<String, String> itemMap = (Map<String, String>) parent
						.getAdapter().getItem(position);
				LogUtils.e("课程状态", itemMap.get("value") + "");
				// Only sendweb and send2web send p_status.
				p_status = itemMap.get("value");
				statusAdapter.setSelected_value(itemMap.get("key"));
			}
		});
		lg_pid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button looks up its subject title in the list from PPWSelectRegion1 and
				// copies that entry's su_pid. If no entry has the title, su_pid keeps its previous
				// value; if several entries match, the last one wins. The list is fetched again on
				// every change.
				if (checkedId == R.id.rb_pid_all) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("全部".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid1) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("劳动技术".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
							LogUtils.e("劳动技术", su_pid);
						}
					}
				}
				if (checkedId == R.id.rb_pid2) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("音乐".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid3) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("教学研究".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid4) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("美术".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid5) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("体育".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid6) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						// Titles have to match su_title exactly, including the part in
						// parentheses.
						if ("品德与生活(社会)".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid7) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("特殊教育".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid8) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("思想与品德(政治)".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid9) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("其它".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid10) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("科学".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid11) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("语文".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid12) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("信息技术".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid13) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("数学".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid14) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("物理".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid15) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("通用技术".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid16) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("化学".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid17) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("综合实践活动".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid18) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("生物".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid19) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("历史".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid20) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("外语".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
				if (checkedId == R.id.rb_pid21) {
					List<Map<String, String>> list = PPWSelectRegion1
							.getRegionLimitSienseXueke(true);
					for (Map<String, String> m : list) {
						if ("地理".equals(m.get("su_title"))) {
							su_pid = m.get("su_pid");
						}
					}
				}
			}
		});
		radio_list
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// List view shows the XListView and hides all four chart containers
						// without sending anything, so the list keeps its last adapter.
						if (checkedId == R.id.info_list) {
							liebiao = true;
							tubiao = false;
							xListView.setVisibility(View.VISIBLE);
							ll_faketongji.setVisibility(View.GONE);
							ll_fakebeixuan.setVisibility(View.GONE);
							ll_xuanketongji.setVisibility(View.GONE);
							ll_jiaoshitongji.setVisibility(View.GONE);

						}
						// Chart view fetches again for the current mode, so the charts reflect the
						// current filters. Course mode needs only the chart request. The other
						// modes reuse their combined request, whose reply also rebuilds the list
						// adapter.
						if (checkedId == R.id.cartogram) {
							liebiao = false;
							tubiao = true;
							xListView.setVisibility(View.GONE);
							if (fakeliebiao) {
								sendweb(REQUEST_FAKE_MAP);
								ll_faketongji.setVisibility(View.VISIBLE);
								ll_fakebeixuan.setVisibility(View.GONE);
								ll_xuanketongji.setVisibility(View.GONE);
								ll_jiaoshitongji.setVisibility(View.GONE);

							} else if (fakebeixuan) {
								ll_faketongji.setVisibility(View.GONE);
								ll_fakebeixuan.setVisibility(View.VISIBLE);
								ll_xuanketongji.setVisibility(View.GONE);
								ll_jiaoshitongji.setVisibility(View.GONE);
								send3web(REQUEST_BEIXUAN);
							} else if (shangkeqingkuang) {
								ll_faketongji.setVisibility(View.GONE);
								ll_fakebeixuan.setVisibility(View.GONE);
								ll_xuanketongji.setVisibility(View.VISIBLE);
								ll_jiaoshitongji.setVisibility(View.GONE);
								send4web(REQUEST_SHANGKE);
							} else if (xuexiaojiaoshi) {
								ll_faketongji.setVisibility(View.GONE);
								ll_fakebeixuan.setVisibility(View.GONE);
								ll_xuanketongji.setVisibility(View.GONE);
								ll_jiaoshitongji.setVisibility(View.VISIBLE);
								send5web(REQUEST_TECHER);
							}

						}
					}
				});
	}

	/**
	 * Opens the calendar with a yyyy-MM-dd format and passes action_date as the action extra. The
	 * receiver registered for that action is what hands a picked date to setDate.
	 */
	public void getDate() {
		Intent intent = new Intent(mContext, CaldroidActivity.class);
		intent.putExtra("action", action_date);
		intent.putExtra("isFragment", true);
		intent.putExtra("dateFormat", "yyyy-MM-dd");
		startActivity(intent);
	}

	/**
	 * Turns each reply into list rows and charts, choosing the case by the request code in
	 * msg.what. msg.obj holds the reply text as a String, or null.
	 */
	@SuppressLint("HandlerLeak")
	private class HomeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strJson = (String) msg.obj;

			switch (msg.what) {
				case REQUEST_FAKE:
					// Loading and refresh indicators are stopped before the reply is checked, so
					// they end even when the reply is rejected.
					dismissLoading();
					onLoad();
					// The list is rebuilt only when CheckJsonDate.checkJson returns false and the
					// text is non-null. Otherwise the previous adapter stays in place.
					if (!CheckJsonDate.checkJson(mContext, strJson)
							&& strJson != null) {
						try {
							JSONObject result = new JSONObject(strJson);
							// This reply keeps its rows under list, while the selection,
							// attendance and teacher replies use lists.
							jsonDate_fake = CheckJsonDate.getJsonArrary(result
									.optJSONObject("list"));
							// onLoadMore is empty, so loading more is turned off once rows arrive.
							xListView.setPullLoadEnable(false);
							sendStatisticsAdapter = new SendStatisticsAdapter(
									mContext, jsonDate_fake, 1);
							xListView
									.setAdapter(sendStatisticsAdapter);


						} catch (JSONException e) {
							// A reply that fails to parse clears the list by installing an adapter
							// over the empty earray.
							LogUtils.e("Course", "课表列表异常");
							sendStatisticsAdapter = new SendStatisticsAdapter(
									mContext, earray, 1);
							xListView.setPullLoadEnable(false);
							xListView
									.setAdapter(sendStatisticsAdapter);
						}
					}
					break;
				case REQUEST_BEIXUAN:
					dismissLoading();
					onLoad();
					if (!CheckJsonDate.checkJson(mContext, strJson)
							&& strJson != null) {
						try {
							JSONObject result = new JSONObject(strJson);
							 // The selection reply carries both the list rows and the chart data.
							 // The charts are drawn first, so an exception partway through leaves
							 // the earlier charts updated and then clears the list in the catch.
							 jsonDate_beixuan = CheckJsonDate
									.getJsonArrary(result.optJSONObject("lists"));
							JSONObject jsonArrayDate2 = result
									.optJSONObject("chart");
							LogUtils.e("jsonArrayDate2",""+jsonArrayDate2);
							JSONArray jsonArrayDate_beixuan = CheckJsonDate
									.getJsonArrary(jsonArrayDate2.optJSONObject("region_chart"));
							LogUtils.e("jsonArrayDate_beixuan",""+jsonArrayDate_beixuan);
							if (jsonArrayDate_beixuan!=null&&jsonArrayDate_beixuan.length()>0){
								// region is the key that names each bar group. The labels pair in
								// order with the keys: 可选人次 with selected_num, 已选人次 with
								// choosed_num, 城六区人次 with sdotc_6_num, 远郊区人次 with no_sdotc_6_num
								// and 农村校人次 with county_num.
								initStatisticsMap5(fakebeixuan1, jsonArrayDate_beixuan,"region",
										"可选人次","已选人次", "城六区人次", "远郊区人次","农村校人次"
										,"selected_num","choosed_num","sdotc_6_num","no_sdotc_6_num",
										"county_num");
							}



							JSONArray jsonArrayDate_beixuan1 = CheckJsonDate
									.getJsonArrary(jsonArrayDate2.optJSONObject("project_chart"));
							if (jsonArrayDate_beixuan1!=null&&jsonArrayDate_beixuan1.length()>0){
								// Bars per subject: su_pid labels each bar and selected_num gives
								// its height.
								initStatisticsMap1(fakebeixuan2, jsonArrayDate_beixuan1,"被选人次",
										"su_pid","selected_num");
							}

							// getJSONObject throws JSONException when the key is absent, unlike
							// the optJSONObject lookups above. A reply without project_pre_chart
							// or region_pre_chart therefore skips the remaining chart and list
							// updates and goes to the catch.
							JSONObject jsonArrayDate_beixuan3 = jsonArrayDate2
									.getJSONObject("project_pre_chart");
							JSONObject jsonArrayDate_beixuan2 = jsonArrayDate2
									.getJSONObject("region_pre_chart");
							if (jsonArrayDate_beixuan2!=null&&jsonArrayDate_beixuan2.length()>0&&jsonArrayDate_beixuan3!=null
									&&jsonArrayDate_beixuan3.length()>0){
								initStatisticsMap6(fakebeixuan3, jsonArrayDate_beixuan2,jsonArrayDate_beixuan3,"选课人次",
										"choosed_num", "surplus_num","sdotc_6_num","no_sdotc_6_num","selected_num","已选人次",
										"可选人次","城6区","远郊区","农村校");
							}


							JSONArray jsonArrayDate_beixuan4 = CheckJsonDate
									.getJsonArrary(jsonArrayDate2.optJSONObject("semester_chart"));
							if (jsonArrayDate_beixuan4!=null&&jsonArrayDate_beixuan4.length()>0){
								// The per-term chart labels its bars by o_semester and sizes them
								// by selected_num.
								initStatisticsMap1(fakebeixuan5, jsonArrayDate_beixuan4,"发课被选人次",
										"o_semester","selected_num");
							}

							xListView.setPullLoadEnable(false);
							sendElectionAdapter = new SendElectionAdapter(
									mContext, jsonDate_beixuan);
							// The list adapter is replaced on every accepted reply, even while
							// only the charts are showing.
							xListView.setAdapter(sendElectionAdapter);

						} catch (JSONException e) {
							LogUtils.e("Course", "课表列表异常");
							sendElectionAdapter = new SendElectionAdapter(
									mContext, earray);
							xListView.setPullLoadEnable(false);
							xListView.setAdapter(sendElectionAdapter);
						}
					}
					break;
				// Unlike the other cases, this reply is not passed through
				// CheckJsonDate.checkJson. Only a null string is skipped, and a parse failure is
				// only logged, leaving every chart as it was.
				case REQUEST_FAKE_MAP:
					dismissLoading();
					onLoad();
					if (strJson != null) {
						try {
							JSONObject result = new JSONObject(strJson);
							// Every section is read before any chart is drawn. A missing chart,
							// status_num, region_num or total_num key throws, so no course chart
							// is updated at all.
							JSONObject jsonArrayDate = result
									.getJSONObject("chart");
							JSONArray jsonArrayDate_fakeMap = CheckJsonDate
									.getJsonArrary(jsonArrayDate.optJSONObject("region_chart"));
							JSONArray jsonArrayDate_fakeMap1 = CheckJsonDate
									.getJsonArrary(jsonArrayDate.optJSONObject("school_num"));
							JSONArray jsonArrayDate_fakeMap2 = CheckJsonDate
									.getJsonArrary(jsonArrayDate.optJSONObject("subject_num"));
							JSONArray jsonArrayDate_fakeMap3 = CheckJsonDate
									.getJsonArrary(jsonArrayDate.optJSONObject("semester_num"));
							JSONObject jsonArrayDate_fakeMap4 = jsonArrayDate
									.getJSONObject("status_num");
							JSONObject jsonArrayDate_fakeMap5 = jsonArrayDate
									.getJSONObject("region_num");
							JSONObject jsonArrayDate_fakeMap6 = jsonArrayDate
									.getJSONObject("total_num");
							if (jsonArrayDate_fakeMap != null && jsonArrayDate_fakeMap.length() > 0) {
								// Course and people counts per region, grouped by region_title.
								// 发课数量 pairs with course_num and 发课人数 with people_num; the three
								// empty labels and three empty keys fill unused slots.
								initStatisticsMap5(faketongji1, jsonArrayDate_fakeMap,"region_title",
										"发课数量", "发课人数", "", "",
										"", "course_num", "people_num", "",
										"", "");
							}

							if (jsonArrayDate_fakeMap1 !=null&&jsonArrayDate_fakeMap1.length() > 0) {
								// The per-school and per-subject charts both use num for bar
								// height and label their bars by s_title and su_title
								// respectively.
								initStatisticsMap1(faketongji2, jsonArrayDate_fakeMap1,"发课数量",
										"s_title","num");
							}
							if (jsonArrayDate_fakeMap2 !=null&&jsonArrayDate_fakeMap2.length() > 0) {
								initStatisticsMap1(faketongji3, jsonArrayDate_fakeMap2,"发课数量",
										"su_title","num");
							}

							if (jsonArrayDate_fakeMap3 !=null&&jsonArrayDate_fakeMap3.length() > 0) {
								// The per-term chart reads its label from p_semester and its value
								// from semester_num, not num.
								initStatisticsMap1(faketongji4, jsonArrayDate_fakeMap3,"发课数量",
										"p_semester","semester_num");
							}
							// Status pie: seven keys from no_apply to publish, each paired in
							// order with its label. For example, school_audit pairs with 待校审 and
							// cancel with 已取消.
							if (jsonArrayDate_fakeMap4 !=null&&jsonArrayDate_fakeMap4.length() > 0) {
								initStatisticsChart1(faketongji5,jsonArrayDate_fakeMap4,
										"no_apply","school_audit","region_audit","city_audit",
										"pass","cancel","publish",
										"未申请","待校审","待区审","待市审","已通过","已取消", "已发布");
							}


							if (jsonArrayDate_fakeMap5 !=null&&jsonArrayDate_fakeMap5.length() > 0) {
								initStatisticsChart1(faketongji6,jsonArrayDate_fakeMap5,
										"no_sdotc_6_num", "sdotc_6_num","","","","","","远郊区","城6区","","", "",
										"","");
							}
							// The total_num pie uses teacher4 down to teacher1, labelled 发4次 down
							// to 发1次.
							if (jsonArrayDate_fakeMap6 !=null&&jsonArrayDate_fakeMap6.length() > 0) {
								initStatisticsChart1(faketongji7,jsonArrayDate_fakeMap6,
										"teacher4","teacher3","teacher2", "teacher1",
										"","","",
										"发4次", "发3次","发2次","发1次", "","", "");
							}


						} catch (JSONException e) {
							LogUtils.e("Course", "课表列表异常");
						}
					}
					break;
				case REQUEST_SHANGKE:
					dismissLoading();
					onLoad();
					// Same acceptance rule as the other list replies: checkJson must return false
					// and the text must be non-null.
					if (!CheckJsonDate.checkJson(mContext, strJson)
							&& strJson != null) {
						try {
							JSONObject result = new JSONObject(strJson);
							jsonDate_shangke = CheckJsonDate
									.getJsonArrary(result.optJSONObject("lists"));
							JSONObject jsonArrayDate2 = result
									.optJSONObject("chart");
							// Selections per region from order_teacher: 选课人次 pairs with
							// choosed_num, followed by the three area counts, with one empty label
							// and key pair at the end.
							JSONArray jsonArrayDate_shangke1 = CheckJsonDate
									.getJsonArrary(jsonArrayDate2.optJSONObject("order_teacher"));
							if (jsonArrayDate_shangke1!=null&&jsonArrayDate_shangke1.length()>0){
								initStatisticsMap5(xuanketongji1, jsonArrayDate_shangke1,"region_title",
										"选课人次","城六区人次", "远郊区人次", "农村校人次","",
										"choosed_num","sdotc_6_num","no_sdotc_6_num","county_num","");
							}


							JSONArray jsonArrayDate_shangke2 = CheckJsonDate
									.getJsonArrary(jsonArrayDate2.optJSONObject("month"));
							if (jsonArrayDate_shangke2!=null&&jsonArrayDate_shangke2.length()>0){
								// Bars per month, labelled by months and sized by num.
								initStatisticsMap1(xuanketongji2, jsonArrayDate_shangke2,"选课人次/月份",
										"months","num");
							}

							// time is read with getJSONObject, so a reply without it goes to the
							// catch before the order_situation pie and the list are updated.
							JSONObject jsonArrayDate_shangke3 = jsonArrayDate2
									.getJSONObject("time");
							if (jsonArrayDate_shangke3!=null&&jsonArrayDate_shangke3.length()>0){
								initStatisticsMap4(xuanketongji3, jsonArrayDate_shangke3,"选课人次/时间段",
										"0:00-3:00","3:00-6:00","6:00-9:00",
										"9:00-12:00","12:00-15:00","15:00-18:00",
										"18:00-21:00","21:00-00:00","0:00-3:00",
										"3:00-6:00","6:00-9:00","9:00-12:00",
										"12:00-15:00","15:00-18:00", "18:00-21:00",
										"21:00-00:00");
							}

							JSONObject jsonArrayDate_shangke5 = jsonArrayDate2
									.getJSONObject("order_situation");
							if (jsonArrayDate_shangke5!=null&&jsonArrayDate_shangke5.length()>0){
								// Six keys from order_or_sign_out to choosed_num, paired in order
								// with their labels. For example, no_sign pairs with 未签到签退 and
								// leave_num with 请假人次. The seventh pair is empty.
								initStatisticsChart1(xuanketongji5, jsonArrayDate_shangke5, "order_or_sign_out",
										 "order_and_sign_out", "no_sign", "comment_num","leave_num","choosed_num","",
										"签到或签退","签到并签退", "未签到签退", "评课人次", "请假人次","选课人次",
										"");
							}


							xListView.setPullLoadEnable(false);
							sendToClassAdapter = new SendToClassAdapter(
									mContext, jsonDate_shangke);
							xListView.setAdapter(sendToClassAdapter);

						} catch (JSONException e) {
							LogUtils.e("Course", "课表列表异常");
							sendToClassAdapter = new SendToClassAdapter(
									mContext, earray);
							xListView.setPullLoadEnable(false);
							xListView.setAdapter(sendToClassAdapter);
						}
					}
					break;
				// The teacher reply follows the same flow as the selection case: charts from
				// chart, then the list rows from lists.
				case REQUEST_TECHER:
					dismissLoading();
					onLoad();
					//teacherList
					if (!CheckJsonDate.checkJson(mContext, strJson)
							&& strJson != null) {
						try {
							JSONObject result = new JSONObject(strJson);

							jsonDate_techer = CheckJsonDate
									.getJsonArrary(result.optJSONObject("lists"));
							JSONObject jsonArrayDate2 = result
									.optJSONObject("chart");
							JSONArray jsonArrayDate_tech1 = CheckJsonDate
									.getJsonArrary(jsonArrayDate2.optJSONObject("region_teacher"));
							LogUtils.e("jsonArrayDate_tech1",""+jsonArrayDate_tech1);
							if (jsonArrayDate_tech1!=null&&jsonArrayDate_tech1.length()>0){
								// Bars per region grouped by ai_region, with two series: 骨干教师 from
								// backbone and 研修员 from training_staff.
								initStatisticsMap5(jiaoshitongji1, jsonArrayDate_tech1,"ai_region",
										"骨干教师","研修员", "", "", "",
										"backbone","training_staff","","","");
							}

							JSONObject jsonArrayDate_tech3 = jsonArrayDate2
									.getJSONObject("full_course");
							if (jsonArrayDate_tech3!=null&&jsonArrayDate_tech3.length()>0){
								initStatisticsMap3(jiaoshitongji3, jsonArrayDate_tech3,"满4次","满3次",
										"满2次","满1次","teacher4", "teacher3",
										"teacher2","teacher1","choosed4","choosed3",
										"choosed2", "choosed1","发课人数","选课人数");
							}


							// backbone_type is nested inside backbone, and both are read with
							// getJSONObject, so if either is missing the pie and the list update
							// are skipped for the catch.
							JSONObject jsonArrayDate_tech = jsonArrayDate2
									.getJSONObject("backbone");
							JSONObject jsonArrayDate_tech5 = jsonArrayDate_tech
									.getJSONObject("backbone_type");
							if (jsonArrayDate_tech5!=null&&jsonArrayDate_tech5.length()>0){
								// Four types, type1 to type4, labelled from 市级骨干教师 to 正高级教师. The
								// other three pairs are empty.
								initStatisticsChart1(jiaoshitongji5,jsonArrayDate_tech5,
										"type1", "type2","type3","type4","","",
										"","市级骨干教师","市级学科带头人", "特级教师", "正高级教师", "", "",
										"");
							}

							xListView.setPullLoadEnable(false);
							techerListAdapter = new TecherListAdapter(
									mContext, jsonDate_techer, 1);

							xListView.setAdapter(techerListAdapter);
						} catch (JSONException e) {
							LogUtils.e("Course", "课表列表异常");

							techerListAdapter = new TecherListAdapter(
									mContext, earray, 1);
							xListView.setPullLoadEnable(false);
							xListView.setAdapter(techerListAdapter);
						}
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Writes the formatted date into whichever field timeLocation names. While timeLocation is
	 * still empty, a received date changes nothing.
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
	/**
	 * Set by doConf to start or end just before the calendar opens. It starts empty.
	 */
	private String timeLocation = "";
	/**
	 * Handles clicks for the views registered in setListeners, matched by view id.
	 */
	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.rl_title:
				finish();
				break;
			case R.id.tv_start_time:
				if (doConf != null) {
					doConf.doConfirm("start");
				}
				break;
			// Clearing either date sets its field to null. Because the dates are only sent as a
			// pair, this drops both start_time and end_time from later requests.
			case R.id.tv_delete_time1:
				tv_start_time.setText("");
				start_time = null;
				break;
			case R.id.tv_end_time:
				if (doConf != null) {
					doConf.doConfirm("end");
				}
				break;
			case R.id.tv_delete_time2:
				tv_end_time.setText("");
				end_time = null;
				break;
			// Search sends the current mode's request with the current filters. Course mode
			// refetches both the list and the charts.
			case R.id.search:
				if (fakeliebiao) {
					send2web(REQUEST_FAKE);
					sendweb(REQUEST_FAKE_MAP);
				} else if (fakebeixuan) {
					send3web(REQUEST_BEIXUAN);
				} else if (shangkeqingkuang) {
					send4web(REQUEST_SHANGKE);
				} else if (xuexiaojiaoshi) {
					send5web(REQUEST_TECHER);
				}
				break;
			// Opens the filter panel and shows the rows for the current mode. For example, teacher
			// mode shows region, semester, backbone category and training staff, which are the
			// filters send5web sends. Because exactly one mode flag is true, only one of the
			// blocks below runs.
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
					ll_school_name.setVisibility(View.GONE);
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
					ll_school_name.setVisibility(View.GONE);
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
					ll_school_name.setVisibility(View.GONE);
					ll_backbone_category.setVisibility(View.VISIBLE);
					ll_ai_is_training_staff.setVisibility(View.VISIBLE);
					ll_complete_status.setVisibility(View.VISIBLE);
					ll_is_has_comment.setVisibility(View.VISIBLE);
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
					ll_school_name.setVisibility(View.GONE);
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
			// Closes the filter panel and leaves visible only the row that stays outside it:
			// region in teacher mode, the date row otherwise.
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
			default:
				break;
		}
	}

	/**
	 * Ends both pull gestures and sets the last-refresh text to 刚刚. Every HomeHandler case calls
	 * this.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	/**
	 * Pull-to-refresh repeats the current mode's request. In course mode only the list is fetched
	 * again, not the charts.
	 */
	@Override
	public void onRefresh() {
		if (fakeliebiao) {
			send2web(REQUEST_FAKE);
		}
		if (fakebeixuan) {
			send3web(REQUEST_BEIXUAN);
		}
		if (shangkeqingkuang) {
			send4web(REQUEST_SHANGKE);
		}
		if (xuexiaojiaoshi) {
			send5web(REQUEST_TECHER);
		}
	}

	/**
	 * Does nothing, since every accepted reply turns pull-to-load off.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Unregisters before super.onDestroy and then sets the field to null, so the receiver
	 * registered in findViews is not unregistered twice.
	 */
	@Override
	protected void onDestroy() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Opens StatisticsListActivity2 for the tapped row. The adapter's item is cast to JSONObject,
	 * and a row whose item is null opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		JSONObject projectItem = (JSONObject) parent.getAdapter().getItem(position);
		if(projectItem!=null){
			Intent intent = new Intent(mContext, StatisticsListActivity2.class);
			// optString gives an empty string when the row has no region, so the detail screen
			// still opens, with an empty region.
			intent.putExtra("region", projectItem.optString("region"));
			LogUtils.e("projectItem.region",projectItem.optString("region"));
			startActivity(intent);
		}

	}

	/**
	 * Builds the course chart request. It uses the same service method and filters as send2web,
	 * but with show_data_type 2, and it logs the parameters.
	 */
	public void sendweb(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		// The auth id is sent both as a_id and as skey.
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[skey]", Appl.getAppIns().getAuth_id());

		partmers.put("args[level]", "1");
		partmers.put("args[show_data_type]", "2");
		// The current term is put first and then replaced by semester once a term has been picked,
		// because HashMap.put overwrites. For example, after a term is tapped, only that term is
		// sent.
		partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
		if (start_time != null && end_time != null) {
			partmers.put("args[start_time]", start_time);
			partmers.put("args[end_time]", end_time);
		}
		if (region != null) {
			partmers.put("args[region]", this.region);
		}
		if (semester != null) {
			partmers.put("args[semester]", this.semester);
		}
		if (su_pid != null) {
			partmers.put("args[su_pid]", this.su_pid);
		}
		if (p_training_mode != null) {
			partmers.put("args[p_training_mode]", this.p_training_mode);
		}
		if (p_school_type != null) {
			partmers.put("args[p_school_type]", this.p_school_type);
		}
		if (p_status != null) {
			partmers.put("args[p_status]", this.p_status);
		}
		if (is_choosed_full != null) {
			partmers.put("args[is_choosed_full]", this.is_choosed_full);
		}
		// trim() never returns null, so s_title is always sent, as an empty string when the box is
		// empty.
		if (et_school_name.getText().toString().trim() != null) {
			partmers.put("args[s_title]", et_school_name.getText().toString()
					.trim());
		}
		LogUtils.e("partmers",""+partmers);
		// showLoading runs before the request starts, and each HomeHandler case calls
		// dismissLoading when the reply arrives.
		showLoading();
		// RequestThread receives the handler and the flag, and HomeHandler gets the reply with the
		// flag as msg.what.
		new RequestThread(handler, "ManagementStat.projectCase", flag, partmers);

	}

	/**
	 * Builds the course list request: the same arguments as sendweb but with show_data_type 1, and
	 * without logging.
	 */
	public void send2web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[skey]", Appl.getAppIns().getAuth_id());

		partmers.put("args[level]", "1");
		partmers.put("args[show_data_type]", "1");
		partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
		if (start_time != null && end_time != null) {
			partmers.put("args[start_time]", start_time);
			partmers.put("args[end_time]", end_time);
		}
		if (region != null) {
			partmers.put("args[region]", this.region);
		}
		if (semester != null) {
			partmers.put("args[semester]", this.semester);
		}
		if (su_pid != null) {
			partmers.put("args[su_pid]", this.su_pid);
		}
		if (p_training_mode != null) {
			partmers.put("args[p_training_mode]", this.p_training_mode);
		}
		if (p_school_type != null) {
			partmers.put("args[p_school_type]", this.p_school_type);
		}
		if (p_status != null) {
			partmers.put("args[p_status]", this.p_status);
		}
		if (is_choosed_full != null) {
			partmers.put("args[is_choosed_full]", this.is_choosed_full);
		}
		if (et_school_name.getText().toString().trim() != null) {
			partmers.put("args[s_title]", et_school_name.getText().toString()
					.trim());
		}
		showLoading();
		new RequestThread(handler, "ManagementStat.projectCase", flag, partmers);

	}

	/**
	 * Selection request to ManagementStat.selected with show_data_type 3. It sends the auth id
	 * under key instead of skey, adds process, and leaves out p_school_type and p_status.
	 */
	public void send3web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[key]", Appl.getAppIns().getAuth_id());

		partmers.put("args[level]", "1");
		partmers.put("args[show_data_type]", "3");
		partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
		if (start_time != null && end_time != null) {
			partmers.put("args[start_time]", start_time);
			partmers.put("args[end_time]", end_time);
		}
		if (region != null) {
			partmers.put("args[region]", this.region);
		}
		if (semester != null) {
			partmers.put("args[semester]", this.semester);
		}
		if (su_pid != null) {
			partmers.put("args[su_pid]", this.su_pid);
		}
		if (p_training_mode != null) {
			partmers.put("args[p_training_mode]", this.p_training_mode);
		}
		if (is_choosed_full != null) {
			partmers.put("args[is_choosed_full]", this.is_choosed_full);
		}
		if (process != null) {
			partmers.put("args[process]", this.process);
		}
		if (et_school_name.getText().toString().trim() != null) {
			partmers.put("args[s_title]", et_school_name.getText().toString()
					.trim());
		}

		showLoading();
		LogUtils.e("partmers",""+partmers);
		new RequestThread(handler, "ManagementStat.selected", flag, partmers);

	}

	/**
	 * Attendance request to ManagementStat.orderLists. Besides the dates, region, term and
	 * subject, it sends the attendance, comment, backbone and training-staff filters.
	 */
	public void send4web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[key]", Appl.getAppIns().getAuth_id());

		partmers.put("args[level]", "1");
		partmers.put("args[show_data_type]", "3");
		partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());
		if (start_time != null && end_time != null) {
			partmers.put("args[start_time]", start_time);
			partmers.put("args[end_time]", end_time);
		}
		if (region != null) {
			partmers.put("args[region]", this.region);
		}
		if (semester != null) {
			partmers.put("args[semester]", this.semester);
		}
		if (su_pid != null) {
			partmers.put("args[su_pid]", this.su_pid);
		}
		if (complete_status != null) {
			partmers.put("args[complete_status]", this.complete_status);
		}
		if (ai_backbone_category != null) {
			partmers.put("args[ai_backbone_category]", this.ai_backbone_category);
		}
		if (ai_is_training_staff != null) {
			partmers.put("args[ai_is_training_staff]", this.ai_is_training_staff);
		}
		if (is_has_comment != null) {
			partmers.put("args[is_has_comment]", this.is_has_comment);
		}
		if (et_school_name.getText().toString().trim() != null) {
			partmers.put("args[s_title]", et_school_name.getText().toString()
					.trim());
		}

		showLoading();
		new RequestThread(handler, "ManagementStat.orderLists", flag, partmers);

	}

	/**
	 * Teacher request to ManagementStat.teacherLists. It sends no start or end time, which matches
	 * the teacher mode hiding the date row.
	 */
	public void send5web(int flag) {
		Map<String, Object> partmers = new HashMap<String, Object>();
		partmers.put("args[a_id]", Appl.getAppIns().getAuth_id());
		partmers.put("args[a_type]", Appl.getAppIns().getA_type());
		partmers.put("args[key]", Appl.getAppIns().getAuth_id());

		partmers.put("args[level]", "1");
		partmers.put("args[show_data_type]", "3");
		partmers.put("args[semester]", Appl.getAppIns().getCurrent_term());

		if (region != null) {
			partmers.put("args[region]", this.region);
		}
		if (semester != null) {
			partmers.put("args[semester]", this.semester);
		}
		if (ai_backbone_category != null) {
			partmers.put("args[ai_backbone_category]",
					this.ai_backbone_category);
		}
		if (ai_is_training_staff != null) {
			partmers.put("args[ai_is_training_staff]",
					this.ai_is_training_staff);
		}
		if (et_school_name.getText().toString().trim() != null) {
			partmers.put("args[s_title]", et_school_name.getText().toString()
					.trim());
		}

		showLoading();
		new RequestThread(handler, "ManagementStat.teacherLists", flag, partmers);

	}
}
