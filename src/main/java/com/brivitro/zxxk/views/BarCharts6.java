/*
 * Draws one bar series on a BarChart in which each bar is a separate named category rather than a
 * row of data. Bars 1 and 2 take their values from jsonObjectKk and bars 3 to 5 from jsonObjectDj,
 * each at a fixed x index 0 to 4. The x labels come from the five legend keys, and tv is the
 * series name. After the data, legend and axes are set, the x axis is zoomed slightly and a
 * vertical animation runs.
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

public class BarCharts6 {
    public void showBarChart6(BarChart mBarChart, JSONObject jsonObjectDj, JSONObject jsonObjectKk, String tv, String bar1_val_key, String bar2_val_key, String bar3_val_key,
                              String bar4_val_key, String bar5_val_key, String bar1_leged_key, String bar2_leged_key, String bar3_leged_key, String bar4_leged_key, String bar5_leged_key) {
        ArrayList<BarEntry> yValsbarkk = new ArrayList<>();
        ArrayList<String> xValsbar = new ArrayList<>();

        System.out.print(mBarChart + "ggg" + jsonObjectDj + "ggg" + jsonObjectKk + "ggg" + tv + "ggg" + bar1_val_key + "ggg" + bar2_val_key + "ggg" +
                bar3_val_key + "ggg" + bar4_val_key + "ggg" + bar5_val_key + "ggg" + bar1_leged_key + "ggg" + bar2_leged_key + "ggg" + bar3_leged_key +
                "ggg" + bar4_leged_key + "ggg" + bar5_leged_key);
        // Labels are appended in slot order and empty ones are skipped, while the entries below
        // keep the fixed x indices 0 to 4. Labels line up with bars only when the same slots are
        // filled in both key groups. For example, an empty bar2_leged_key with a set bar2_val_key
        // puts bar 3's label under bar 2.
        if(!bar1_leged_key.equals("")){
            xValsbar.add(bar1_leged_key);
        }
        if(!bar2_leged_key.equals("")){
            xValsbar.add(bar2_leged_key);
        }
        if(!bar3_leged_key.equals("")){
            xValsbar.add(bar3_leged_key);
        }
        if(!bar4_leged_key.equals("")){
            xValsbar.add(bar4_leged_key);
        }
        if(!bar5_leged_key.equals("")){
            xValsbar.add(bar5_leged_key);
        }

            // Android's optString returns the text "null" for a JSON null, which gives a zero bar.
            // A missing key returns an empty string, and that, like any non-integer text such as a
            // decimal, makes Integer.parseInt throw NumberFormatException.
            if(!bar1_val_key.equals("")){
                System.out.println(jsonObjectKk.optString(bar1_val_key)+"lllll");
                if(jsonObjectKk.optString(bar1_val_key).equals("null")){
                    yValsbarkk.add(new BarEntry(0f, 0));
                }
                else {
                    yValsbarkk.add(new BarEntry(Integer.parseInt(jsonObjectKk.optString(bar1_val_key)), 0));
                }
            }
            if(!bar2_val_key.equals("")){
                if(jsonObjectKk.optString(bar2_val_key).equals("null")){
                    yValsbarkk.add(new BarEntry(0f, 1));
                }
                else {
                    yValsbarkk.add(new BarEntry(Integer.parseInt(jsonObjectKk.optString(bar2_val_key)), 1));
                }
            }
            if(!bar3_val_key.equals("")){
                // From bar 3 on, values come from jsonObjectDj instead of jsonObjectKk.
                if(jsonObjectDj.optString(bar3_val_key).equals("null")){
                    yValsbarkk.add(new BarEntry(0f, 2));
                }
                else {
                    yValsbarkk.add(new BarEntry(Integer.parseInt(jsonObjectDj.optString(bar3_val_key)), 2));
                }
            }
            if(!bar4_val_key.equals("")){
                if(jsonObjectDj.optString(bar4_val_key).equals("null")){
                    yValsbarkk.add(new BarEntry(0f, 3));
                }
                else {
                    yValsbarkk.add(new BarEntry(Integer.parseInt(jsonObjectDj.optString(bar4_val_key)), 3));
                }
            }
            if(!bar5_val_key.equals("")){
                if(jsonObjectDj.optString(bar5_val_key).equals("null")){
                    yValsbarkk.add(new BarEntry(0f, 4));
                }
                else {
                    yValsbarkk.add(new BarEntry(Integer.parseInt(jsonObjectDj.optString(bar5_val_key)), 4));
                }
            }



        // All bars share this one data set and its single colour, with tv as the legend text.
        BarDataSet set1 = new BarDataSet(yValsbarkk, tv);

            set1.setColor(Color.parseColor("#FF6136"));
        // Values above the bars are cast to int, so 12.0 shows as 12.
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int b = (int) value;
                return b + "";
            }
        });


        ArrayList<IBarDataSet> threebardata = new ArrayList<>();

        threebardata.add(set1);
        BarData data = new BarData(xValsbar, threebardata);

        mBarChart.setData(data);

        mBarChart.getLegend().setWordWrapEnabled(true);// 是否开启图例底部换行
        mBarChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);// 图例显示在图表左上方
        mBarChart.getLegend().setForm(Legend.LegendForm.CIRCLE);

        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getXAxis().setDrawGridLines(false);//不画 X轴 的网格线


        mBarChart.getAxisRight().setEnabled(false);//禁用它
        mBarChart.getAxisLeft().setAxisMinValue(0f);//LEFT  左下             左的Y轴最小 与0 对齐  0 起始
        mBarChart.getAxisLeft().setDrawGridLines(false);//不绘制 Y轴 的网格线

        mBarChart.setDescription("");// 设置描述
        mBarChart.animateXY(1000, 2000);// 设置动画
        mBarChart.invalidate();

        //缩放x轴  宽度
        Matrix mMatrix = new Matrix();
        // A 1.1 horizontal zoom leaves a small part of the bar row off screen, reachable by
        // panning.
        mMatrix.postScale(1.1f, 1f);
        mBarChart.getViewPortHandler().refresh(mMatrix, mBarChart, false);

        mBarChart.animateY(800);
    }
}
