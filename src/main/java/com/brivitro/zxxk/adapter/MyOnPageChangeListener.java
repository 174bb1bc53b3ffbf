/*
 * Keeps a title TextView in step with the selected page of a ViewPager by reading adv_title from
 * the matching entry of a JSONArray.
 */
package com.brivitro.zxxk.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivitro.zxxk.utils.LogUtils;

import org.json.JSONArray;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	private JSONArray imageIdList;
	private TextView tv_advert_title;
	@SuppressWarnings("unused")
	private Context context;

	public MyOnPageChangeListener(TextView tv_advert_title,
			JSONArray imageIdList, Context context) {
		this.imageIdList = imageIdList;
		this.tv_advert_title = tv_advert_title;
		this.context = context;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (imageIdList != null) {
			try {
				// The modulo maps any page index onto the array; for example, length 3 and page 7
				// give entry 1. An empty array divides by zero, and a non-object entry yields
				// null. Both exceptions are caught and logged.
				String strTitle = imageIdList
						.optJSONObject(position % imageIdList.length())
						.optString("adv_title");
				// An empty title leaves the previous title on screen.
				if (!TextUtils.isEmpty(strTitle)) {
					tv_advert_title.setText(strTitle);
				}
			} catch (Exception e) {
				LogUtils.e("e", "广告标题异常", e);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
