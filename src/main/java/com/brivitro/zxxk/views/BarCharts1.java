/*
 * Draws one bar series from an array of JSON rows, one bar per row, on the given BarChart. Each
 * row supplies an x label, chosen by xtitle, and a bar height read from the ytitle field. When
 * xtitle is "su_pid", the label is looked up in the subject list from PPWSelectRegion1; otherwise
 * it is the field's own text. After the data set is styled and set on the chart, the viewport is
 * widened 1.1 times and the bars are animated.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarCharts1 {
	/**
	 * Row i becomes the entry at x index i, so xVals needs exactly one label per row for labels to
	 * sit under their own bars. An empty ytitle adds no entries, and the chart then shows labels
	 * with no bars.
	 */
	public void showBarChart1(final BarChart barChart, JSONArray jsonArrayDate, String title, String xtitle, String ytitle) {
		ArrayList<BarEntry> yVals = new ArrayList<>();
		JSONObject jsonObject = null;
		final ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < jsonArrayDate.length(); i++) {
			try {
				jsonObject = (JSONObject) jsonArrayDate.get(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!xtitle.equals("") && xtitle.equals("su_pid")) {
				String pid = "";
				// The list is fetched again for each row, and each map's su_pid is compared with
				// the row's su_pid. When several maps match, the last one's su_title is used, so a
				// row {su_pid:"3"} and a map {su_pid:"3", su_title:"X"} give the label "X".
				final List<Map<String, String>> list = PPWSelectRegion1.getRegionLimitSienseXueke(
						true);

				for (Map<String, String> m : list) {
					if (jsonObject.optString(xtitle).equals(m.get("su_pid"))) {
						pid = m.get("su_title");
					}
				}
				// A row with no matching su_title gets an empty label but still gets a bar.
				if (!TextUtils.isEmpty(pid)) {
					xVals.add(pid);
				} else {
					xVals.add("");
				}

			} else if (!xtitle.equals("") && xtitle.equals("su_pid")) {
				xVals.add(((i+1)+"月"));

			}else {
				// The field's text is used as the label; a missing field gives optString's
				// empty-string default.
				xVals.add(jsonObject.optString(xtitle));
			}

			if (!ytitle.equals("")) {
				// A missing field gives a bar of 0 rather than skipping the row, which keeps x
				// indexes continuous. A present value goes through Integer.parseInt on its string
				// form: "12" gives 12, but "12.5" or "" throws NumberFormatException, which this
				// method doesn't catch.
				if (!jsonObject.has(ytitle)) {
					yVals.add(new BarEntry(0, i));
				} else {
					yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytitle)), i));
				}

			}
		}



		BarDataSet barDataSet = new BarDataSet(yVals, title);


		barDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				int m = (int) value;
				return "" + m;
			}
		});

		barDataSet.setColor(Color.parseColor("#C263FF"));//设置颜色

		ArrayList<IBarDataSet> threebardata = new ArrayList<IBarDataSet>();
		// With fewer rows, a larger share of each slot is empty space, so one or two bars aren't
		// stretched across the whole chart: one row leaves 85%, two leave 60%, three leave 30%.
		// Any other count keeps the library's default.
		if (jsonArrayDate.length() == 3) {
			barDataSet.setBarSpacePercent(30);//设置显示大小
		}

		if (jsonArrayDate.length() == 2) {
			barDataSet.setBarSpacePercent(60);//设置显示大小
		}

		if (jsonArrayDate.length() == 1) {
			barDataSet.setBarSpacePercent(85);//设置显示大小
		}

		threebardata.add(barDataSet);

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


		// This scales only x by 1.1 and leaves y at 1.0. Passing false means refresh doesn't
		// redraw itself; the animateY call that follows drives the redraw.
		Matrix mMatrix = new Matrix();
		mMatrix.postScale(1.1f, 1.0f);//图标缩放

		barChart.getViewPortHandler().refresh(mMatrix, barChart, false);

		barChart.animateY(800);

	}
}
