/*
 * Draws two bar series of up to four bars each from a single JSON object on the given BarChart.
 * The x labels are the literal strings xtitle1 to xtitle4. Fields ytile1 to ytile4 fill the first
 * series and ytile5 to ytile8 fill the second, each at fixed x indexes 0 to 3. After styling, the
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

public class BarCharts3 {

	public void showBarChart3(BarChart barChart, JSONObject jsonObject, String xtitle1, String xtitle2, String xtitle3, String xtitle4
		,String ytile1,String ytile2,String ytile3,String ytile4,String ytile5,String ytile6,String ytile7,String ytile8,String title1,String title2) {
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		ArrayList<String> xVals = new ArrayList<String>();

			// Empty labels are skipped, so later labels move left. If xtitle2 is empty, xtitle3
			// lands at index 1, while entries keep their fixed x indexes.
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



			// The x index is fixed by the parameter's position, not by how many entries came
			// before. If ytile3 is empty but ytile4 is set, the entries sit at 0, 1 and 3, and
			// slot 2 gets no bar. A missing field gives 0; non-integer text throws
			// NumberFormatException.
			if (!ytile1.equals("")) {
				if (!jsonObject.has(ytile1)) {
					yVals1.add(new BarEntry(0, 0));
				} else {
					yVals1.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile1)), 0));
				}
			}
			if (!ytile2.equals("")) {
				if (!jsonObject.has(ytile2)) {
					yVals1.add(new BarEntry(0, 1));
				} else {
					yVals1.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile2)), 1));
				}
			}
			if (!ytile3.equals("")) {
				if (!jsonObject.has(ytile3)) {
					yVals1.add(new BarEntry(0, 2));
				} else {
					yVals1.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile3)), 2));
				}
			}

			if (!ytile4.equals("")) {
				if (!jsonObject.has(ytile4)) {
					yVals1.add(new BarEntry(0, 3));
				} else {
					yVals1.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile4)), 3));
				}
			}

			// The second series reuses x indexes 0 to 3, so its bars are grouped with the first
			// series' bars in the same slots.
			if (!ytile5.equals("")) {
				if (!jsonObject.has(ytile5)) {
					yVals2.add(new BarEntry(0, 0));
				} else {
					yVals2.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile5)), 0));
				}
			}
			if (!ytile6.equals("")) {
				if (!jsonObject.has(ytile6)) {
					yVals2.add(new BarEntry(0, 1));
				} else {
					yVals2.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile6)), 1));
				}
			}
			if (!ytile7.equals("")) {
				if (!jsonObject.has(ytile7)) {
					yVals2.add(new BarEntry(0, 2));
				} else {
					yVals2.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile7)), 2));
				}
			}

			if (!ytile8.equals("")) {
				if (!jsonObject.has(ytile8)) {
					yVals2.add(new BarEntry(0, 3));
				} else {
					yVals2.add(new BarEntry(Integer.parseInt(jsonObject.optString(ytile8)), 3));
				}
			}





		// Whether set 1 is built depends on xtitle1, and set 2 on xtitle2, not on title1 or
		// title2. The titles only name the series in the legend.
		BarDataSet barDataSet1 = null;
		BarDataSet barDataSet2 = null;

		if (!xtitle1.equals("")){
			barDataSet1 = new BarDataSet(yVals1, title1);
			barDataSet1.setColor(Color.parseColor("#FF7F50"));
			barDataSet1.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}

		if (!xtitle2.equals("")){
			barDataSet2= new BarDataSet(yVals2, title2);
			barDataSet2.setColor(Color.parseColor("#87CEFA"));
			barDataSet2.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int m = (int) value;
					return "" + m;
				}
			});
		}



		ArrayList<IBarDataSet> threebardata = new ArrayList<IBarDataSet>();

			threebardata.add(barDataSet1);

			threebardata.add(barDataSet2);

		// With word wrap on, long series names wrap inside the legend rather than running off the
		// chart.
		BarData bardata = new BarData(xVals, threebardata);
		barChart.setData(bardata);
		barChart.getLegend().setWordWrapEnabled(true);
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


		// This scales only x by 1.5 and leaves y at 1.0. Passing false means refresh doesn't
		// redraw itself; the animateY call below drives the redraw.
		Matrix mMatrix = new Matrix();
		mMatrix.postScale(1.5f, 1.0f);//图标缩放

		barChart.getViewPortHandler().refresh(mMatrix, barChart, false);

		barChart.animateY(800);
	}

}
