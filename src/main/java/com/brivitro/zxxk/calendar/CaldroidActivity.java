/*
 * Shows a month calendar in a CaldroidFragment, lets the user pick a day and, when asked, an hour
 * and minute, and hands the chosen moment back as a millisecond timestamp string under
 * "time_stamp". Intent extras read in onCreate set the behaviour: which days are disabled, whether
 * a time popup follows the day pick, the popup colour, and how the result is delivered. A tap
 * flows from onSelectDate, either straight or through TimeSelecter and confirm_Do, into finishDate
 * and then finishSelect. finishSelect either broadcasts the timestamp, or checks it against limits
 * computed from Appl's server time and only then returns it with setResult.
 */
package com.brivitro.zxxk.calendar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.datepick.TimeSelecter;
import com.datepick.Time_Confirm;
import com.brivitro.xn.R;
import com.brivitro.zxxk.Appl;
import com.brivitro.zxxk.utils.DateUtil;
import com.brivitro.zxxk.utils.LogUtils;
import com.brivitro.zxxk.utils.ToastUtil;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 选择时间时的日历界面
 */
@SuppressLint("SimpleDateFormat")
public class CaldroidActivity extends FragmentActivity {
	/**
	 * Created once per onCreate; its state is saved and restored under the key
	 * "CALDROID_SAVED_STATE".
	 */
	private CaldroidFragment caldroidFragment;
	private TextView tv_top;
	/**
	 * 计算可选时间时使用的天数，默认10
	 */
	private int workTime=10;

	/**
	 * True only when the "color" extra is exactly "blue"; it is passed to TimeSelecter.
	 */
	private boolean colorWhichOne;

	/**
	 * Only the Calendar in finishDate uses this zone; it changes field reads, not the millisecond
	 * value that is returned.
	 */
	public static final TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
	final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * setCustomResourceForDates colours a day only when this holds a "yyyy-MM-dd" string; while it
	 * is empty, nothing is coloured.
	 */
	private String selectedDate = "";// 要在日历上着色显示的日期
	/**
	 * Set on each tap in onSelectDate, then changed in place by finishDate before it is converted.
	 */
	private Date date;
	private TimeSelecter timeSelecter;
	private String haveHour;
	private boolean isFragment=false;
	/**
	 * Used as the broadcast action when isFragment is true.
	 */
	private String action="action";
	private String blue="";
	/**
	 * Holds "" unless the "ready" extra is present, so the equals check in finishSelect never sees
	 * null.
	 */
	private String ready = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_activity); 
		caldroidFragment = new CaldroidFragment();
		if(getIntent().getStringExtra("ready")!=null){
			ready= getIntent().getStringExtra("ready");
		}
		if(getIntent().getStringExtra("workTime")!=null) {
			// The extra must be a decimal integer string such as "5".
			workTime=Integer.parseInt(getIntent().getStringExtra("workTime"));
		}else{
			workTime=10;
		}
		if (getIntent().getStringExtra("noWorkTime")!=null){
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other text
			// gives false.
			noWorkTime = Boolean.parseBoolean(getIntent().getStringExtra("noWorkTime"));
		}else {
			noWorkTime=false;
		}
		LogUtils.e("ready的值",ready+getIntent().getStringExtra("ready"));
		blue = getIntent().getStringExtra("color");
		action = getIntent().getStringExtra("action");
		haveHour = getIntent().getStringExtra("haveHour");
		isFragment = getIntent().getBooleanExtra("isFragment", false);
		if ("blue".equals(blue)) {
			colorWhichOne = true;
		} else {
			colorWhichOne = false;
		}
		// confirm_Do is a field initialiser, so it is already set before onCreate runs and can be
		// handed over here.
		timeSelecter = new TimeSelecter(getLayoutInflater(), confirm_Do, colorWhichOne);
		//代表是否有设置节假日
		if ("yes".equals(getIntent().getStringExtra("haveLimit"))) {

			// Disables every Saturday and Sunday of this year and the next before the fragment is
			// shown.
			caldroidFragment.setDisableDates(getHolidayList());
		}
		if (savedInstanceState != null) {
			caldroidFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");
		} else {
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			// Calendar months start at 0 and Caldroid takes 1 to 12, so March (2) is sent as 3.
			args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
			args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
			args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
			args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);

			caldroidFragment.setArguments(args);
		}

		// 把已选择的日期着色
		setCustomResourceForDates();

		// 调动适配器将fragment装进布局R.id.calendar1
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();

		tv_top = (TextView) findViewById(R.id.tv_top);
		tv_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Setup listener
		final CaldroidListener listener = new CaldroidListener() {

			@Override
			public void onSelectDate(Date dateItem, View view) {
				date = dateItem;
				// Without the "haveHour" flag, checked case-insensitively, the day is returned at
				// 00:00 with no popup.
				if (!"haveHour".equalsIgnoreCase(haveHour)) {
					finishDate("0:0");
				} else {
					// The popup is anchored to the title view; the picked time comes back through
					// confirm_Do.
					timeSelecter.showTimePopwindow(tv_top);
				}

			}

			@Override
			public void onChangeMonth(int month, int year) {
				String text = "month: " + month + " year: " + year;
			}

			@Override
			public void onLongClickDate(Date date, View view) {

			}

			@Override
			public void onCaldroidViewCreated() {
				if (caldroidFragment.getLeftArrowButton() != null) {
				}
			}

		};

		// Setup Caldroid
		caldroidFragment.setCaldroidListener(listener);

	}

	// 给指定日期设置背景色和文字颜色
	private void setCustomResourceForDates() {
		Calendar cal = Calendar.getInstance();
		if (!TextUtils.isEmpty(selectedDate)) {
			try {
				int year = Integer.parseInt(selectedDate.split("-")[0]);
				int month = Integer.parseInt(selectedDate.split("-")[1]) - 1;
				int day = Integer.parseInt(selectedDate.split("-")[2]);
				// A bad string throws, which the catch below prints, and no day is coloured.
				cal.setTime(formatter.parse(selectedDate));
				Date greenDate = cal.getTime();

				if (caldroidFragment != null) {
					caldroidFragment.setBackgroundDrawableForDate(
							getResources().getDrawable(R.color.baseTheam), greenDate);
					caldroidFragment.setTextColorForDate(R.color.white,
							greenDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 选择完小时和分钟后的回调
	private Time_Confirm<String> confirm_Do = new Time_Confirm<String>() {
		@Override
		public void timeConfirm(String str) {
			LogUtils.e("选择完成的小时和分钟", str);
			finishDate(str);

		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (caldroidFragment != null) {
			caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}

	/**
	 * 传递数据完成
	 * 
	 **/
	private void finishDate(String hourAndMin) {
		Calendar c = Calendar.getInstance(tz);
		c.setTimeInMillis(System.currentTimeMillis()); // 设置当前时间
		try {

			// Splits "H:m", so "9:30" sets 09:30 on the tapped day. If parsing fails, the error is
			// logged and the date keeps its current hour and minute.
			date.setHours(Integer.parseInt(hourAndMin.split(":")[0]));
			date.setMinutes(Integer.parseInt(hourAndMin.split(":")[1]));
		} catch (Exception e) {
			LogUtils.e(getClass().getName(), "拆分小时和分钟异常", e);
		}
		c.setTime(date); // 设置选择的时间

		LogUtils.w("time", "Calendar..datetime=" + c.getTime().getTime());
		// The result is sent as decimal milliseconds in text form.
		finishSelect(c.getTime().getTime() + "");
	}

	private void finishSelect(String datetime) {
		LogUtils.w("time", "datetime=" + datetime);
		// In fragment mode the result goes out as a broadcast and the activity closes with no
		// range check.
		if (isFragment) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("time_stamp", datetime);
			intent.putExtras(bundle);
			intent.setAction(action);
			sendBroadcast(intent);
			finish();
		} else {
			// datetime是setResulr带回给Act

			if (ready.equals("ready")){
				// Both bounds come from the same server-time value via DateUtil.TimeLimit2, with 5
				// and 8, and the check includes both ends; outside that range the activity stays
				// open and shows a toast.
				Long startTime = DateUtil.TimeLimit2(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()),5);
				Long endTime = DateUtil.TimeLimit2(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()),8);
				//只有在这个时间段内才可以选择
				if (Long.parseLong(datetime)  >= startTime && Long.parseLong(datetime) <= endTime){
					Intent intent2 = new Intent();
					intent2.putExtra("time_stamp", datetime);
					setResult(RESULT_OK, intent2);
					finish();
				}else {
					//只能选择
					ToastUtil.show(this,"请选择"+DateUtil.getDateToString(startTime,"yyyy-MM-dd")+"到"+DateUtil.getDateToString(endTime,"yyyy-MM-dd")+"之间的时间");
				}
			}else {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.MILLISECOND, 0);
				LogUtils.e("需要计算几个工作日", workTime + "");
				LogUtils.e("Appl.getServerTime()", Appl.getServerTime() + "");

				Long time;
				// With noWorkTime the TimeLimit2 result is used as is; otherwise calculateTime's
				// result is multiplied by 1000 so it compares in milliseconds like datetime.
				if (noWorkTime){
					time = DateUtil.TimeLimit2(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()),workTime);
				}else {
					time  = DateUtil.calculateTime(DateUtil.calculateServiceTime(Appl.getServerTime(),Appl.getPresentTiem(),Appl.getSaveTime()),workTime) * 1000;
				}

				LogUtils.e("time",time+"");

				LogUtils.e("datetime",datetime+"");

				// A value equal to the limit is accepted.
				if (Long.parseLong(datetime) < time) {
					//只能选择
					ToastUtil.show(this,"请选择"+DateUtil.getDateToString(Long.parseLong(time+""),"yyyy-MM-dd HH: mm ")+"之后的时间");
				} else {
					Intent intent2 = new Intent();
					intent2.putExtra("time_stamp", datetime);
					setResult(RESULT_OK, intent2);
					finish();
				}
			}



		}
	}

	/**
	 * Set in onCreate from the "noWorkTime" extra; it picks which limit finishSelect computes.
	 */
	private boolean noWorkTime =false;
    
	// 添加节假日判断
	public static ArrayList<Date> getHolidayList() {
		ArrayList<Date> disabledDates = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Loops day by day from 1 January of this year to the end of next year. Each date keeps
		// the current time of day, because set(year, 0, 1) changes only the date fields.
		for (c.set(year, 0, 1); c.get(Calendar.YEAR) <= year + 1; c.add(
				Calendar.DAY_OF_YEAR, 1)) {
			// Calendar's DAY_OF_WEEK is 7 for Saturday and 1 for Sunday, which gives about 104 to
			// 106 entries per year.
			if (c.get(Calendar.DAY_OF_WEEK) == 7
					|| c.get(Calendar.DAY_OF_WEEK) == 1) {
				// getTime returns a new Date on each call, so the entries stay distinct while c
				// keeps moving.
				disabledDates.add(c.getTime());
			}
		}
		return disabledDates;

	}
}
