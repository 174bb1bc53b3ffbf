/*
 * Draws one bar series of up to eight bars from a single JSON object on the given BarChart. The x
 * labels are the literal strings xtitle1 to xtitle8, and fields ytile1 to ytile8 give the bar
 * heights at fixed x indexes 0 to 7. xtitle names the series in the legend. After styling, the
 * viewport is widened 1.5 times and the bars are animated.
 */
package com.brivitro.zxxk.views;

import android.graphics.Color;
import android.graphics.Matrix;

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

import org.json.JSONObject;

public class BarCharts4 {

	public void showBarChart4(BarChart barChart, JSONObject jsonObject, String xtitle, String ytile1,String ytile2,String ytile3,String ytile4,
							  String ytile5,String ytile6,String ytile7,String ytile8,String xtitle1
			,String xtitle2,String xtitle3,String xtitle4,String xtitle5,String xtitle6,String xtitle7
			,String xtitle8) {
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

		ArrayList<String> xVals = new ArrayList<String>();

		// Each empty label is skipped, so later labels move left. With xtitle1 to xtitle3 set as
		// "A", "", "C", xVals becomes ["A","C"], and "C" sits under index 1 rather than index 2.
		if (!xtitle1.equals("")) {
			xVals.add(xtitle1);
		}

		if (!xtitle2.equals("")) {
			xVals.add(xtitle2);
		}
		if (!xtitle3.equals("")) {
			xVals.add(xtitle3);
		}
		if (!xtitle4.equals("")) {
			xVals.add(xtitle4);
		}
		if (!xtitle5.equals("")) {
			xVals.add(xtitle5);
		}
		if (!xtitle6.equals("")) {
			xVals.add(xtitle6);
		}
		if (!xtitle7.equals("")) {
			xVals.add(xtitle7);
		}
		if (!xtitle8.equals("")) {
			xVals.add(xtitle8);
		}


		// ytileN always gives x index N-1, whatever came before. If only ytile2 and ytile5 are
		// set, the bars sit at 1 and 4.
		if (!ytile1.equals("")) {
			// A missing field gives a bar of 0, so the slot still shows a value. A present value
			// goes through Integer.parseInt on its text, and "3.5" or "" throws
			// NumberFormatException out of this method.
			if (!jsonObject.has(ytile1)) {
				yVals.add(new BarEntry(0, 0));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile1)), 0));
			}
		}
		if (!ytile2.equals("")) {
			if (!jsonObject.has(ytile2)) {
				yVals.add(new BarEntry(0, 1));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile2)), 1));
			}
		}
		if (!ytile3.equals("")) {
			if (!jsonObject.has(ytile3)) {
				yVals.add(new BarEntry(0, 2));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile3)), 2));
			}
		}

		if (!ytile4.equals("")) {
			if (!jsonObject.has(ytile4)) {
				yVals.add(new BarEntry(0, 3));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile4)), 3));
			}
		}

		if (!ytile5.equals("")) {
			if (!jsonObject.has(ytile5)) {
				yVals.add(new BarEntry(0, 4));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile5)), 4));
			}
		}
		if (!ytile6.equals("")) {
			if (!jsonObject.has(ytile6)) {
				yVals.add(new BarEntry(0, 5));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile6)), 5));
			}
		}
		if (!ytile7.equals("")) {
			if (!jsonObject.has(ytile7)) {
				yVals.add(new BarEntry(0, 6));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile7)), 6));
			}
		}

		if (!ytile8.equals("")) {
			if (!jsonObject.has(ytile8)) {
				yVals.add(new BarEntry(0, 7));
			} else {
				yVals.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile8)), 7));
			}
		}




		BarDataSet barDataSet3 = null;


			// Unlike the other fields, this set is always built, so the chart gets exactly one
			// series even when every ytile is empty and the list of entries is empty.
			barDataSet3 = new BarDataSet(yVals, xtitle);

			barDataSet3.setColor(Color.parseColor("#FF6136"));
			barDataSet3.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					// The float is cast to int, so labels over bars have no fraction: 42.0 is
					// shown as "42".
					int m = (int) value;
					return "" + m;
				}
			});

		ArrayList<IBarDataSet> threebardata = new ArrayList<IBarDataSet>();

		threebardata.add(barDataSet3);

		BarData bardata = new BarData(xVals, threebardata);
		barChart.setData(bardata);
		// With word wrap on, a long legend label wraps rather than running past the chart's width.
		barChart.getLegend().setWordWrapEnabled(true);
		barChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT); //设置Legend的 位置
		barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);//设置Legend的形状
		barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		barChart.getXAxis().setDrawGridLines(false);//设置网格线
		barChart.getAxisRight().setEnabled(false);
		// The left axis starts at 0, so each bar is drawn from zero and its height can be compared
		// directly.
		barChart.getAxisLeft().setAxisMinValue(0);
		barChart.getAxisLeft().setDrawGridLines(false);
		barChart.setDescription("");
		barChart.animateXY(1000, 2000);
		barChart.invalidate();


		// This scales only x by 1.5 and leaves y at 1.0. Passing false means refresh doesn't
		// redraw itself; the animateY call below drives the redraw.
		Matrix mMatrix = new Matrix();
		mMatrix.postScale(1.5f, 1.0f);//图标缩放

		barChart.getViewPortHandler().refresh(mMatrix, barChart, false);

		barChart.animateY(800);
	}

}
