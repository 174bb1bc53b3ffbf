package com.brivitro.zxxk.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 日期时间工具类.<br>
 *
 */
public class DateUtil {

    public final static int SHOW_TYPE_SIMPLE = 0;
    public final static int SHOW_TYPE_COMPLEX = 1;
    public final static int SHOW_TYPE_ALL = 2;
    public final static int SHOW_TYPE_CALL_LOG = 3;
    public final static int SHOW_TYPE_CALL_DETAIL = 4;

    /**
     * Calendar-based methods read their fields in this fixed zone, while the
     * SimpleDateFormat-based ones use the device default zone. The two agree only on a device set
     * to a +8 zone.
     */
    public static final TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
    /**
     * A fixed 86,400,000 ms, so adding it ignores daylight-saving day lengths.
     */
    private static final long ONEDAY = 24 * 3600 * 1000;
    /**
     * Shared by several methods and formats in the device default zone.
     */
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");


    public static String getDateToString(long time) {
        Date d = new Date(time);
        String sf = null;
        try {
            sf = yearFormat.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sf;
    }

    public static long getStringToDate(String time) {
        Date date = new Date();
        // If the parse fails, the current time is returned instead.
        try {
            date = yearFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * 获得当前日期的字符串格式
     */
    public static String getCurrentDate() {
        Date currentDate = new Date();
        return yearFormat.format(currentDate);
    }

    /**
     * 获得当前时间戳的字符串格式
     * 对应于php中的10位的时间戳
     */
    public static String getCurrentTimePhp() {
        // Keeps the first 10 digits of the millisecond clock. This equals seconds while the clock
        // has 13 digits, e.g. 1500000000123 → "1500000000".
        return (System.currentTimeMillis() + "").substring(0, 10);
    }

    public static long getCurrentDayTime() {
        Date d = new Date(System.currentTimeMillis());
        String formatDate = yearFormat.format(d);
        long time = 0;
        try {
            // Formatting and then parsing drops the time of day, which gives today's midnight in
            // the device zone. Returns 0 if the parse fails.
            time = yearFormat.parse(formatDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Shifts serviceTime by saveTime − presentTiem, e.g. 1000 + 1500 − 1200 = 1300, in whatever
     * unit callers pass. If any argument is null or empty, the local clock in seconds is used
     * instead. Non-numeric input throws NumberFormatException.
     */
    public static String calculateServiceTime(String serviceTime, String presentTiem, String saveTime) {
        String currentTime;
        if (serviceTime == null || serviceTime.equals("") || presentTiem == null || presentTiem.equals("")
                || saveTime == null || saveTime.equals("")) {
            currentTime = getCurrrentTime();
        } else {
            Long serviceTimeLong = Long.parseLong(serviceTime);
            Long presentTiemLong = Long.parseLong(presentTiem);
            Long saveTimeLong = Long.parseLong(saveTime);
            LogUtils.e("计算的服务器时间", (serviceTimeLong + saveTimeLong - presentTiemLong) + "");
            currentTime = (serviceTimeLong + saveTimeLong - presentTiemLong) + "";
        }
        return currentTime;
    }


    /**
     * 获取当前时间戳
     */
    public static String getCurrrentTime() {
        // Same 10-digit seconds value as getCurrentTimePhp.
        return (System.currentTimeMillis() + "").substring(0, 10);
    }





    // 将时间转换为标准日期格式
    public static String getDateString(long time, int type) {
        Calendar mCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);

        long currentTime = System.currentTimeMillis();
        Calendar mCurrentCalendar = Calendar.getInstance();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);

        int currentYear = current_c.get(Calendar.YEAR);

        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        String dateStr;
        long t = currentTime - time;

        // Midnight here comes from the device zone, while hour, minute and second come from the
        // GMT+8 calendar.
        long nowTime = getCurrentDayTime();
        long t2 = currentTime - nowTime;
        // t is how long ago time was and t2 is the milliseconds since today's midnight, so 0 < t <
        // t2 means earlier today. At 10:00, for example, t2 is 36,000,000, so a time 11 hours old
        // lands in the 昨天 branch. Times in the future (t ≤ 0) fall through to the year test.
        if (t < t2 && t > 0) {
            if (type == SHOW_TYPE_SIMPLE) {
                // Fields are not zero-padded, so 9:05 shows as 9:5.
                dateStr = hour + ":" + minute;
            } else if (type == SHOW_TYPE_COMPLEX) {
                dateStr = "今天  " + hour + ":" + minute;
            } else if (type == SHOW_TYPE_CALL_LOG) {
                dateStr = "今天  " + hour + ":" + minute;
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = "今天  ";
            } else {
                dateStr = hour + ":" + minute + ":" + second;
            }
        } else if (t < ONEDAY + t2 && t > 0) {
            if (type == SHOW_TYPE_SIMPLE) {
                dateStr = "昨天  ";
            } else if (type == SHOW_TYPE_COMPLEX) {
                dateStr = "昨天  " + hour + ":" + minute;
            } else if (type == SHOW_TYPE_CALL_LOG) {
                dateStr = "昨天  " + hour + ":" + minute;
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = "昨天  ";
            } else {
                dateStr = "昨天  " + hour + ":" + minute + ":" + second;
            }
        } else if (y == currentYear) {
            if (type == SHOW_TYPE_SIMPLE) {
                dateStr = m + "/" + d;
            } else if (type == SHOW_TYPE_COMPLEX) {
                dateStr = m + "月" + d + "日";
            } else if (type == SHOW_TYPE_CALL_LOG || type == SHOW_TYPE_COMPLEX) {
                dateStr = m + "/" + d + " " + hour + ":" + minute;
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = y + "/" + m + "/" + d;
            } else {
                dateStr = m + "月" + d + "日 " + hour + ":" + minute + ":" + second;
            }
        } else {
            if (type == SHOW_TYPE_SIMPLE) {
                dateStr = y + "/" + m + "/" + d;
            } else if (type == SHOW_TYPE_COMPLEX) {
                dateStr = y + "年" + m + "月" + d + "日";
            } else if (type == SHOW_TYPE_CALL_LOG || type == SHOW_TYPE_COMPLEX) {
                dateStr = y + "/" + m + "/" + d + "  ";
            } else if (type == SHOW_TYPE_CALL_DETAIL) {
                dateStr = y + "/" + m + "/" + d;
            } else {
                dateStr = y + "年" + m + "月" + d + "日 " + hour + ":" + minute + ":" + second;
            }
        }
        return dateStr;
    }

    // 用于根据日期格式 获得与1970年相隔的毫秒数
    public static long getActiveTimelong(String result) {
        long str = 0;
        try {
            Date parse = yearFormat.parse(result);
            str = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // If the parse fails, this falls back to the current time in milliseconds.
            str = System.currentTimeMillis();
        }
        return str;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrDate() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String date = sDateFormat.format(new java.util.Date());


        return date;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrDateSample() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String date = sDateFormat.format(new java.util.Date());
        return date;
    }

    public static String getYearsOld(int brithday) {
        String year = "";
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            // brithday is in seconds. day counts the days lived plus one, and day / 365 is rounded
            // by DecimalFormat, which rounds half-even, e.g. 7300 days → "20". Leap days are not
            // allowed for.
            long day = (date.getTime() - brithday * 1000L) / (24 * 60 * 60 * 1000) + 1;
            DecimalFormat df = new DecimalFormat("#");
            year = df.format(day / 365.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    public void compareTime(String time) {
        long currentTime = System.currentTimeMillis();
        if (time.length() >= 10) {
            String substring = time.substring(0, 10);
            if (Long.parseLong(substring) > currentTime / 1000) {
            }
        }
    }

    /**
     * 将时间戳转换成日期
     */
    public static String dateToString(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String sd = "";
        try {
            sd = sdf.format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
        }
        return sd;
    }

    /**
     * 将时间戳转换成订单时间
     */
    public static String dateToOrderString(String time) {
        String sd = "";

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(Long.parseLong(time)));
            // Calendar is lenient, so an overflowing day rolls into the next month, e.g. 28
            // January + 5 → 02月02日. Non-numeric time gives "".
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 5);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            sd = sdf.format(calendar.getTime());
        } catch (Exception e) {
        }
        return sd;
    }


    /**
     * 返回yyyy-MM-dd格式的日期
     */
    public static String getDateTime(long time) {

        Calendar mCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);

        long currentTime = System.currentTimeMillis();
        Calendar mCurrentCalendar = Calendar.getInstance();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);

        int currentYear = current_c.get(Calendar.YEAR);

        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        String mm = "";
        String dd = "";


        // Zero-pads month and day. The month is always 1 to 12 here, so the m > 0 test always
        // holds.
        if (m > 0 && m <= 9) {
            mm = "0" + m;
        } else {
            mm = m + "";
        }
        if (d > 0 && d <= 9) {
            dd = "0" + d;
        } else {
            dd = d + "";
        }


        return y + "-" + mm + "-" + dd;


    }


    /**
     * 返回yyyy-MM-dd格式的日期
     */
    public static String getDateTime1(long time) {

        Calendar mCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);

        long currentTime = System.currentTimeMillis();
        Calendar mCurrentCalendar = Calendar.getInstance();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);

        int currentYear = current_c.get(Calendar.YEAR);

        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        String mm = "";
        String dd = "";


        if (m > 0 && m <= 9) {
            mm = "0" + m;
        } else {
            mm = m + "";
        }
        if (d > 0 && d <= 9) {
            dd = "0" + d;
        } else {
            dd = d + "";
        }


        return y + "-" + mm + "-" + dd;


    }


    /**
     * 返回HH:mm格式的时间
     */
    public static String getDateTimeHH(long time) {

        Calendar mCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);

        long currentTime = System.currentTimeMillis();
        Calendar mCurrentCalendar = Calendar.getInstance();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);

        int currentYear = current_c.get(Calendar.YEAR);

        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        int h = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        String mm = "";
        String dd = "";
        String hh = "";
        String minte = "";

        if (m > 0 && m <= 9) {
            mm = "0" + m;
        } else {
            mm = m + "";
        }
        if (d > 0 && d <= 9) {
            dd = "0" + d;
        } else {
            dd = d + "";
        }
        if (h >= 0 && h <= 9) {
            hh = "0" + h;
        } else {
            hh = h + "";
        }
        if (min > 0 && min <= 9) {
            minte = "0" + min;
        } else {
            minte = min + "";
        }

        // The padding test above excludes 0, so a zero minute is set to "00" here. Hours are
        // padded starting from 0.
        if (min == 0) {
            minte = "00";
        }

        return hh + ":" + minte;


    }

    public static String getSourceTime(String sourceTime) {

        long time = Long.parseLong(sourceTime) * 1000L;

        Calendar mCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);

        long currentTime = System.currentTimeMillis();
        Calendar mCurrentCalendar = Calendar.getInstance();
        Calendar current_c = Calendar.getInstance(tz);
        current_c.setTimeInMillis(currentTime);

        int currentYear = current_c.get(Calendar.YEAR);

        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);

        String mm = "";
        String dd = "";


        if (m > 0 && m <= 9) {
            mm = "0" + m;
        } else {
            mm = m + "";
        }
        if (d > 0 && d <= 9) {
            dd = "0" + d;
        } else {
            dd = d + "";
        }


        // mm and dd are strings, so y + mm + dd concatenates rather than adds, e.g. 2017, "04",
        // "01" → "20170401". sourceTime is in seconds.
        return y + mm + dd;


    }

    /**
     * 根据yyyy年MM月dd日格式的日期 返回 从1970年1月1日开始 经过的秒数
     */
    public static long getStringToDate2(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtils.e("转换时间戳失败", e.toString());
        }
        // Falls back to now when parsing fails. Cutting to 10 digits turns milliseconds into
        // seconds.
        String substring = (date.getTime() + "").substring(0, 10);
        return Long.parseLong(substring);
    }

    /**
     * 将日期转换成Unix时间戳
     */
    public static String getSimp2Time(String start_time) {
        String s = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(start_time);
            long starttime = date.getTime();
            // Returns "" when the date does not parse.
            s = (starttime + "").substring(0, 10);
        } catch (ParseException e) {
        }
        return s;

    }

    /**
     * 将日期时间转换成Unix时间戳
     */
    public static String getSimp3Time(String start_time) {
        String s = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = simpleDateFormat.parse(start_time);
            long starttime = date.getTime();
            // Returns "" when the text does not match yyyy-MM-dd HH:mm.
            s = (starttime + "").substring(0, 10);
        } catch (ParseException e) {
        }
        return s;

    }


    /**
     * 将时间戳转化为字符串
     */
    public static String getStringDateShort(String time) {
        String dateString = "";
        try {
            Date date = new Date();
            date.setTime(Long.parseLong(time));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            dateString = formatter.format(date);
        } catch (Exception e) {

        }

        return dateString;
    }

    /**
     * 将时间戳转为字符串
     */
    public static String timeStamp2Date(String timestampString, String formats) {
        String date = "";
        try {
            Long timestamp = Long.parseLong(timestampString);
            // Input is milliseconds. Any failure, including a bad pattern, gives "".
            date = new SimpleDateFormat(formats).format(new Date(timestamp));
        } catch (Exception e) {
            LogUtils.e("时间戳转换失败", e.toString());
        }
        return date;
    }

    /**
     * 获取上午下午
     */
    public static String getCurrDateAMorPM(String time_stamp) {
        String dateAM_PM = "";
        try {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            date.setTime(Long.parseLong(time_stamp));
            calendar.setTime(date);

            // Uses the device zone, not tz.
            int type = calendar.get(Calendar.AM_PM);
            switch (type) {
                case Calendar.AM:
                    dateAM_PM = "上午";
                    break;
                case Calendar.PM:
                    dateAM_PM = "下午";
                    break;

            }
        } catch (Exception e) {
            LogUtils.e("dateAM_PM", "解析上午下午错误");
        }

        return dateAM_PM;
    }

    /**
     * 将unix时间戳转为字符串年月日
     */
    public static String timeStamp2Date2(String timestampString, String formats) {
        String s;
        if (timestampString.isEmpty()) {
            s = "";
        } else {
            // Input is in seconds. An empty string gives "".
            Long timestamp = Long.parseLong(timestampString) * 1000;
            s = new SimpleDateFormat(formats).format(new Date(timestamp));
        }

        return s;
    }


    /**
     * 将时间long 转换为时间字符串  例： yyyy-MM-dd
     */
    public static String getDateToString(long time, String str) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(str);
        return sf.format(d);
    }


    // 根据两位年份、月、日计算星期几
    public static String onDateSet(int year, int monthOfYear, int dayOfMonth) {

        // year is a two-digit year, since callers pass characters 2–4 of yyyyMMdd, and monthOfYear
        // runs 1 to 12. The remainder w picks the weekday character in the switch below, with 五 as
        // the fallback.
        int y = year - 1;
        int c = y / 4;
        c = c + y + 5 - 42;
        int m = monthOfYear;
        c = (m + 1) * 26 / 10 + c;
        c = c + dayOfMonth + 12 - 1;
        int w = c % 7;
        String myWeek = "五";
        LogUtils.e("xxxxxxxxxxx", year + "-" + monthOfYear + "-" + dayOfMonth + ":" + w);
        switch (w) {
            case 0:
                myWeek = "五";
                break;
            case 1:
                myWeek = "六";
                break;
            case 2:
                myWeek = "日";
                break;
            case 3:
                myWeek = "一";
                break;
            case 4:
                myWeek = "二";
                break;
            case 5:
                myWeek = "三";
                break;
            case 6:
                myWeek = "四";
                break;
        }
        return myWeek;
    }


    /**
     * 时间限制
     */
    public static long TimeLimit2(String time, int days) {
        int count = 0;
        String[] listWeek = {"20170401", "20170527", "20170930"};//补班日

        String[] lists = {"20170403", "20170404", "20170501", "20170529", "20170530", "20171002", "20171003", "20171004", "20171005", "20171006"};//放假时间

        long currentTime = 0;
        if (time != null && !time.equals("")) {
            // Seconds become milliseconds by appending three zeros, e.g. "1491004800" →
            // 1491004800000. With no time the start is tomorrow, so the first day checked is the
            // day after tomorrow.
            currentTime = Long.parseLong(time + "000");
        } else {
            currentTime = System.currentTimeMillis() + ONEDAY;
        }
        // Counts working days from the day after the start. A day counts when it is not in lists
        // and is either a weekday or a weekend day listed in listWeek. The loop returns that day's
        // milliseconds once count equals days. With days of 0 the first candidate day is returned
        // even if it is a holiday. With days below zero the loop never runs and 0 is returned.
        // Only the 2017 dates in the lists are known, so in other years just weekends are skipped.
        while (count <= days) {
            currentTime = currentTime + ONEDAY;//从后一天开始算

            String switchTime = getDateToString(currentTime, "yyyyMMdd");

            int yy = Integer.parseInt(switchTime.substring(2, 4));
            int mm = Integer.parseInt(switchTime.substring(4, 6));
            int dd = Integer.parseInt(switchTime.substring(6, 8));

            Arrays.sort(lists);//需要先排序再使用
            int i = Arrays.binarySearch(lists, switchTime);
            if (i < 0) {//不是放假日
                if ("日".equals(onDateSet(yy, mm, dd)) || "六".equals(onDateSet(yy, mm, dd))) {//判断是否是周六周日
                    Arrays.sort(listWeek);
                    int j = Arrays.binarySearch(listWeek, switchTime);
                    if (j >= 0) {//是补班日
                        count = count + 1;
                    }
                } else {
                    count = count + 1;
                }
            }
            if (count == days) {
                String s = currentTime + "";
                return currentTime;
            } else {
                continue;
            }
        }
        return 0;
    }


    /**
     * 根据秒级时间戳返回星期几（1-7）
     */
    public static String timeString(String time) {


        // Returns "1" (Monday) through "7" (Sunday). Null or empty input gives "1".
        String s = "1";

        if (time != null && !time.equals("")) {
            long currentTime = Long.parseLong(time + "000");
            String switchTime = getDateToString(currentTime, "yyyyMMdd");
            LogUtils.e("switchTime", switchTime);

            int yy = Integer.parseInt(switchTime.substring(2, 4));
            int mm = Integer.parseInt(switchTime.substring(4, 6));
            int dd = Integer.parseInt(switchTime.substring(6, 8));
            LogUtils.e("当前时间是周几", onDateSet(yy, mm, dd));
            s = week(onDateSet(yy, mm, dd));
        }
        return s;
    }

    /**
     * Input outside 一 to 日 also maps to "1".
     */
    public static String week(String sr) {
        String s = "1";
        if (sr.equals("一")) {
            s = "1";
        } else if (sr.equals("二")) {
            s = "2";
        } else if (sr.equals("三")) {
            s = "3";
        } else if (sr.equals("四")) {
            s = "4";
        } else if (sr.equals("五")) {
            s = "5";
        } else if (sr.equals("六")) {
            s = "6";
        } else if (sr.equals("日")) {
            s = "7";
        }
        return s;
    }


    /**
     * 时间限制
     */
    public static long TimeLimit(String time, int days) {
        int count = 0;
        String[] listWeek = {"20170401", "20170527", "20170930"};//补班日

        String[] lists = {"20170403", "20170404", "20170501", "20170529", "20170530", "20171002", "20171003", "20171004", "20171005", "20171006"};//放假时间

        long currentTime = 0;
        if (time != null && !time.equals("")) {
            currentTime = Long.parseLong(time + "000");
        } else {
            currentTime = System.currentTimeMillis() + ONEDAY;
        }
        // Same walk as TimeLimit2, but the matching day is returned as 10-digit seconds instead of
        // milliseconds.
        while (count <= days) {
            currentTime = currentTime + ONEDAY;//从后一天开始算
            String switchTime = getDateToString(currentTime, "yyyyMMdd");

            int yy = Integer.parseInt(switchTime.substring(2, 4));
            int mm = Integer.parseInt(switchTime.substring(4, 6));
            int dd = Integer.parseInt(switchTime.substring(6, 8));

            Arrays.sort(lists);//需要先排序再使用
            int i = Arrays.binarySearch(lists, switchTime);
            if (i < 0) {//不是放假日
                LogUtils.e("返回的周几", onDateSet(yy, mm, dd));
                if ("日".equals(onDateSet(yy, mm, dd)) || "六".equals(onDateSet(yy, mm, dd))) {//判断是否是周六周日
                    Arrays.sort(listWeek);
                    int j = Arrays.binarySearch(listWeek, switchTime);
                    if (j >= 0) {//是补班日
                        count = count + 1;
                        LogUtils.e("是周六count的值", count + "");
                    }

                } else {
                    count = count + 1;
                    LogUtils.e("不是周六日count的值", count + "");
                }
            }
            if (count == days) {
                String s = currentTime + "";
                long l = Long.parseLong(s.substring(0, 10));
                return l;
            } else {
                continue;
            }
        }
        return 0;
    }

    /**
     * 在当前时间戳的基础上增加一个时间
     */
    public static Long calculateTime(String time, int count) {
        Long currentTime = 0l;
        if (time != null && !time.equals("")) {
            currentTime = Long.parseLong(time + "000");
            // Adds count whole days. Without a time the result is tomorrow and count is ignored.
            // The return value is in seconds.
            currentTime = currentTime + ONEDAY * count;
        } else {
            currentTime = System.currentTimeMillis() + ONEDAY;
        }
        return Long.parseLong((currentTime + "").substring(0, 10));
    }


    /**
     * 格式化时间 只返回时分
     *
     * @param timetemp
     */
    public static String getHM(String timetemp) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat fmat = new SimpleDateFormat("HH:mm");

        // A non-numeric string is returned unchanged. The literal "null" is treated like empty
        // input.
        if (timetemp != null && !"".equals(timetemp) && !"null".equals(timetemp)) {

            if (isInteger(timetemp)) {// 判断是否是全数字
                calendar.setTime(new Date(Long.parseLong(timetemp + "000")));
                timetemp = fmat.format(calendar.getTime());
            }
        } else {
            timetemp = "";
        }
        return timetemp;
    }


    /**
     * 判断是否是整形
     *
     * @param str
     */
    public static boolean isInteger(String str) {
        // The digit part uses *, so "" and a lone "+" or "-" also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
