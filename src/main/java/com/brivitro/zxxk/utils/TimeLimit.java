package com.brivitro.zxxk.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 开学时间
 */
public class TimeLimit {

	/**
	 * 根据天数算出受限的时间
	 */
	@SuppressWarnings("unused")
	private long TimeLimit(int days) {
		int count = 0;
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		ArrayList<String> lists = new ArrayList<String>();
		lists.add("20160915");
		lists.add("20160916");
		lists.add("20160917");
		lists.add("20161001");
		lists.add("20161002");
		lists.add("20161003");
		lists.add("20161004");
		lists.add("20161005");
		lists.add("20161006");
		lists.add("20161007");

		ArrayList<String> listWeek = new ArrayList<String>();
		listWeek.add("20160918");
		listWeek.add("20161008");
		listWeek.add("20161009");

		long currentTime = System.currentTimeMillis() + 24 * 60 * 60;

		// If days is 0 or negative, the loop never runs and the starting time is returned.
		while (count < days) {
			// 每循环一次都 + 1天，就实现遍历后面的时间
			currentTime += 24 * 60 * 60;

			LogUtils.e("count循环的次数和currentTime的值 days的值", "count+++++++++++>:" + count + "currentTime+++++++++++> :" + currentTime + "days的值+++++++++++>:" + days);

			String switchTime = DateUtil.getDateToString(currentTime, "yyyyMMdd");

			// The digits are taken from the yyyyMMdd string: for 20161001, yy=16, mm=10 and dd=1.
			int yy = Integer.parseInt(switchTime.substring(2, 4));
			int mm = Integer.parseInt(switchTime.substring(4, 6));
			int dd = Integer.parseInt(switchTime.substring(6, 8));

			for (int i = 0; i < lists.size(); i++) {
				// The entries in lists and listWeek are matched as exact yyyyMMdd strings, so
				// every entry must use that 8-digit form.
				if (!switchTime.equals(lists.get(i))) {

					for (int week = 0; week < listWeek.size(); week++) {

						if ("日".equals(DateUtil.onDateSet(yy, mm, dd)) && "六".equals(DateUtil.onDateSet(yy, mm, dd))) {
							if (switchTime.equals(listWeek.get(week))) {
								count++;
								LogUtils.e("count的次数", count + "");
							}

						} else {
							LogUtils.e("else_____count的次数", count + "");
							count++;
						}

					}

				}
			}

			if (count == days) {
				LogUtils.e("跳出循环", "days的值 -->:" + days + "count-->:" + count + "currentTime--> :" + currentTime);
				break;
			}
		}
		return currentTime;
	}
}
