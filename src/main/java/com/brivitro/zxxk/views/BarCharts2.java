/*
 * Draws up to five bar series side by side from an array of JSON rows on the given BarChart. For
 * each non-empty ytitleN, every row gives one entry at x index i in that series' list. For each
 * non-empty titleN, the matching list becomes a colored data set, and those sets are added in
 * order 1 to 5. The x label of each row depends on xtitle: "区", "ai_region" and "region" look up a
 * region name in the PPWSelectRegion1 list, while "region_title" and "s_title" use the field's
 * text. The viewport zoom is set before the data.
 */
package com.brivitro.zxxk.views;

import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.brivitro.zxxk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarCharts2 {
	/**
	 * titleN names the set built from ytitleN's values. A non-empty titleN with an empty ytitleN
	 * gives a set with no entries, and an empty titleN drops that series even if ytitleN is set.
	 */
	public void showBarChart2(final BarChart barChart, JSONArray jsonArrayDate,String xtitle,String title1,String title2,String title3, String title4, String title5,String ytitle1
		,String ytitle2,String ytitle3,String ytitle4,String ytitle5) {
		ArrayList<BarEntry> yVals = new ArrayList<>();
		ArrayList<BarEntry> yVals1 = new ArrayList<>();
		ArrayList<BarEntry> yVals2 = new ArrayList<>();
		ArrayList<BarEntry> yVals3 = new ArrayList<>();
		ArrayList<BarEntry> yVals4 = new ArrayList<>();
		JSONObject jsonObject = null;
		final ArrayList<String> xVals = new ArrayList<String>();
		// With more than one row, x is scaled by 3 and y is left unchanged. The else branch also
		// runs for an empty array.
		if (jsonArrayDate.length()>1){
			Matrix mMatrix = new Matrix();
			mMatrix.postScale(3.0f, 1.0f);//图标缩放

			barChart.getViewPortHandler().refresh(mMatrix, barChart, false);
		}else {
			Matrix mMatrix = new Matrix();
			mMatrix.postScale(0.01f, 1.0f);//图标缩放

			barChart.getViewPortHandler().refresh(mMatrix, barChart, false);
		}

		for (int i = 0; i < jsonArrayDate.length(); i++) {
			try {
				jsonObject = (JSONObject) jsonArrayDate.get(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// For "区", the row's "region" field is compared with each map's "value" field, not
			// with a field named "区".
			if (!xtitle.equals("") && xtitle.equals("区") ) {
				String region = "";
				final List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSiense(
						true);

				// The last match wins. No match gives the row an empty label, so labels stay
				// under their bars.
				for (Map<String, String> m : list) {
					if (jsonObject.optString("region").equals(m.get("value"))) {
						region = m.get("key");
					}
				}
				if (!TextUtils.isEmpty(region)) {
					xVals.add(region);
				} else {
					xVals.add("");
				}
			} else if (!xtitle.equals("") && xtitle.equals("region_title")){
				xVals.add(jsonObject.optString(xtitle));
			}	else if (!xtitle.equals("") && xtitle.equals("s_title")){
				xVals.add(jsonObject.optString(xtitle));
			}	else if (!xtitle.equals("") && xtitle.equals("ai_region")){
				String region = "";
				final List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSiense(
						true);

				for (Map<String, String> m : list) {
					if (jsonObject.optString("ai_region").equals(m.get("value"))) {
						region = m.get("key");
					}
				}
				if (!TextUtils.isEmpty(region)) {
					xVals.add(region);
				}
			} else if (!xtitle.equals("") && xtitle.equals("region")){
				String region = "";
				final List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSiense(
						true);

				for (Map<String, String> m : list) {
					if (jsonObject.optString("region").equals(m.get("value"))) {
						region = m.get("key");
					}
				}
				if (!TextUtils.isEmpty(region)) {
					LogUtils.e("城市啊",region);
					xVals.add(region);
				}
			}
			// The five blocks below each fill one list from one field. A missing field gives 0,
			// and non-integer text throws NumberFormatException. For example, with row i =
			// {"a":"5"}, ytitle1 "a" and ytitle2 "b", yVals gets 5 at i and yVals1 gets 0 at i.
			if (!ytitle1.equals("")) {
				if (!jsonObject.has(ytitle1)) {
					yVals.add(new BarEntry(0, i));
				} else {
					yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytitle1)), i));
				}
			}
			if (!ytitle2.equals("")) {
				if (!jsonObject.has(ytitle2)) {
					yVals1.add(new BarEntry(0, i));
				} else {
					yVals1.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytitle2)), i));
				}
			}
			if (!ytitle3.equals("")) {
				if (!jsonObject.has(ytitle3)) {
					yVals2.add(new BarEntry(0, i));
				} else {
					yVals2.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytitle3)), i));
				}
			}

			if (!ytitle4.equals("")) {
				if (!jsonObject.has(ytitle4)) {
					yVals3.add(new BarEntry(0, i));
				} else {
					yVals3.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytitle4)), i));
				}
			}
			if (!ytitle5.equals("")) {
				if (!jsonObject.has(ytitle5)) {
					yVals4.add(new BarEntry(0, i));
				} else {
					yVals4.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytitle5)), i));
				}
			}
		}


		// Each set stays null unless its title is non-empty. The colors tell the series apart, and
		// each formatter prints values as whole numbers.
		BarDataSet barDataSet1 = null;
		BarDataSet barDataSet2 = null;
		BarDataSet barDataSet3 = null;
		BarDataSet barDataSet4 = null;
		BarDataSet barDataSet5 = null;
		if (!title1.equals("")){
			barDataSet1 = new BarDataSet(yVals, title1);
			barDataSet1.setColor(Color.parseColor("#FF7F50"));
			barDataSet1.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}

		if (!title2.equals("")){
			barDataSet2= new BarDataSet(yVals1, title2);
			barDataSet2.setColor(Color.parseColor("#87CEFA"));
			barDataSet2.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}
		if (!title3.equals("")){
			barDataSet3 = new BarDataSet(yVals2, title3);
			barDataSet3.setColor(Color.parseColor("#DA70D6"));
			barDataSet3.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}
		if (!title4.equals("")){
		 	barDataSet4 = new BarDataSet(yVals3, title4);
			barDataSet4.setColor(Color.parseColor("#32CD32"));
			barDataSet4.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}
		if (!title5.equals("")){
			barDataSet5 = new BarDataSet(yVals4, title5);
			barDataSet5.setColor(Color.parseColor("#6495ED"));
			barDataSet5.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}


		// These checks match the ones that created the sets, so only non-null sets are added.
		// Their order fixes the legend order and the order of bars within each x slot.
		ArrayList<IBarDataSet> threebardata = new ArrayList<IBarDataSet>();
		if (!title1.equals("")){
			threebardata.add(barDataSet1);
		}
		if (!title2.equals("")){
			threebardata.add(barDataSet2);
		}

		if (!title3.equals("")){
			threebardata.add(barDataSet3);
		}
		if (!title4.equals("")){
			threebardata.add(barDataSet4);
		}
		if (!title5.equals("")){
			threebardata.add(barDataSet5);
		}



		// All added sets share xVals as their labels.
		BarData bardata = new BarData(xVals, threebardata);
		barChart.setData(bardata);
		barChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT); //设置Legend的 位置
		barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);//设置Legend的形状
		barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		barChart.getXAxis().setDrawGridLines(false);//设置网格线
		barChart.getAxisRight().setEnabled(false);
		barChart.getAxisLeft().setAxisMinValue(0);
		barChart.getAxisLeft().setDrawGridLines(false);
		barChart.setDescription("");
		barChart.animateXY(1000, 2000);
		barChart.invalidate();
	}

}
