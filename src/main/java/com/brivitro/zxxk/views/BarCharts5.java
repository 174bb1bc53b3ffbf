/*
 * Turns a JSON array of rows into a grouped bar chart with up to five series on an MPAndroidChart
 * BarChart. Each row i supplies one x label, chosen by regionKey, and one entry at x index i for
 * each series whose value key is non-empty. A series is created and added only when its legend
 * label bar1Key to bar5Key is non-empty, and the series keep the order 1 to 5. The horizontal zoom
 * is applied first. Then the data, axes, legend and animation are set, and invalidate redraws the
 * view.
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

public class BarCharts5 {
    /**
     * Label keys bar1Key to bar5Key and value keys bar1_val_key to bar5_val_key are checked
     * separately. A series with a label but an empty value key gets no entries. Entries read for a
     * series with an empty label are dropped. If any of these key strings is null, its equals call
     * throws.
     */
    public void showBarChart5(BarChart mBarChart, JSONArray jsonArrayDate, String regionKey, String bar1Key, String bar2Key, String bar3Key, String bar4Key, String bar5Key,
                              String bar1_val_key, String bar2_val_key, String bar3_val_key, String bar4_val_key, String bar5_val_key) {
        ArrayList<BarEntry> yValsbar = new ArrayList<>();
        ArrayList<BarEntry> yValsbar2 = new ArrayList<>();
        ArrayList<BarEntry> yValsbar3 = new ArrayList<>();
        ArrayList<BarEntry> yValsbar4 = new ArrayList<>();
        ArrayList<BarEntry> yValsbar5 = new ArrayList<>();
        ArrayList<String> xValsbar = new ArrayList<>();//区域
        LogUtils.e("jsonArrayDate.length", jsonArrayDate.length() + "");
        // With more than one row the x axis is zoomed by 3.3, so only part of the groups shows at
        // once and the rest is reached by panning. With one row or none, the factor 0.1 is
        // requested instead of a zoom-in.
        if (jsonArrayDate.length() > 1) {
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(3.3f, 1f);
            mBarChart.getViewPortHandler().refresh(mMatrix, mBarChart, false);
        } else {
            Matrix mMatrix = new Matrix();
            mMatrix.postScale(0.1f, 1f);
            mBarChart.getViewPortHandler().refresh(mMatrix, mBarChart, false);
        }


        JSONObject jsonObject = null;
        // Rows are read by index so that i serves both as the label position and as the x index of
        // every entry built in this pass.
        for (int i = 0; i < jsonArrayDate.length(); i++) {
            try {
                jsonObject = (JSONObject) jsonArrayDate.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // In the 区 mode the row's region field is looked up in the region list by map value,
            // and the matching key plus 区 becomes the label. The loop does not stop at a match, so
            // if several maps share the value, the last one wins.
            if (!regionKey.equals("") && regionKey.equals("区")) {
                String title = "";
                List<Map<String, String>> list1 = PPWSelectRegion1.getRegionLimitSiense(true);
                for (Map<String, String> m : list1) {
                    if (jsonObject.optString("region").equals(m.get("value"))) {
                        title = m.get("key") + "区";
                    }
                }
                // If no region matches, an empty label is added for this row, so the labels stay
                // aligned with the bar entries below, which use x index i.
                if (!TextUtils.isEmpty(title)) {
                    xValsbar.add(title);
                } else {
                    xValsbar.add("");
                }
            } else if (!regionKey.equals("") && regionKey.equals("region_title")) {
                xValsbar.add(jsonObject.optString(regionKey));
            } else if (!regionKey.equals("") && regionKey.equals("s_title")) {
                xValsbar.add(jsonObject.optString(regionKey));
            } else if (!regionKey.equals("") && regionKey.equals("ai_region")) {
                String title = "";
                List<Map<String, String>> list1 = PPWSelectRegion1.getRegionLimitSiense(true);
                for (Map<String, String> m : list1) {
                    if (jsonObject.optString("ai_region").equals(m.get("value"))) {
                        title = m.get("key");
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    xValsbar.add(title);
                } else {
                    xValsbar.add("");
                }
            } else if (!regionKey.equals("") && regionKey.equals("region")) {
                String title = "";
                List<Map<String, String>> list1 = PPWSelectRegion1.getRegionLimitSiense(true);
                for (Map<String, String> m : list1) {
                    if (jsonObject.optString("region").equals(m.get("value"))) {
                        title = m.get("key");
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    xValsbar.add(title);
                } else {
                    xValsbar.add("");
                }
            }
            // A missing key or a JSON null gives a zero bar, and a decimal is cut to its whole
            // part. Each entry's x index is the row index i.
            if (!bar1_val_key.equals("")) {
                if (!jsonObject.has(bar1_val_key)) {
                    yValsbar.add((new BarEntry(0f, i)));
                } else {
                    yValsbar.add(new BarEntry(jsonObject.optInt(bar1_val_key), i));
                }
            }
            if (!bar2_val_key.equals("")) {
                if (!jsonObject.has(bar2_val_key)) {
                    yValsbar2.add((new BarEntry(0f, i)));
                } else {
                    yValsbar2.add(new BarEntry(jsonObject.optInt(bar2_val_key), i));
                }
            }
            if (!bar3_val_key.equals("")) {
                if (!jsonObject.has(bar3_val_key)) {
                    yValsbar3.add((new BarEntry(0f, i)));
                } else {
                    yValsbar3.add(new BarEntry(jsonObject.optInt(bar3_val_key), i));
                }
            }
            if (!bar4_val_key.equals("")) {
                if (!jsonObject.has(bar4_val_key)) {
                    yValsbar4.add((new BarEntry(0f, i)));
                } else {
                    yValsbar4.add(new BarEntry(jsonObject.optInt(bar4_val_key), i));
                }
            }
            if (!bar5_val_key.equals("")) {
                if (!jsonObject.has(bar5_val_key)) {
                    yValsbar5.add((new BarEntry(0f, i)));
                } else {
                    yValsbar5.add(new BarEntry(jsonObject.optInt(bar5_val_key), i));
                }
            }

        }
        // The five data sets start null and are built only for series whose legend label is
        // non-empty. The same checks below decide which sets are added, so no null set reaches
        // BarData.
        BarDataSet set1 = null;
        BarDataSet set12 = null;
        BarDataSet set13 = null;
        BarDataSet set14 = null;
        BarDataSet set15 = null;
        if (!bar1Key.equals("")) {
            set1 = new BarDataSet(yValsbar, bar1Key);
            set1.setColor(Color.parseColor("#FF7F50"));
            // Values above the bars are shown as whole numbers by casting to int, which drops any
            // fraction.
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int b = (int) value;
                    return b + "";
                }
            });
        }
        if (!bar2Key.equals("")) {
            set12 = new BarDataSet(yValsbar2, bar2Key);
            set12.setColor(Color.parseColor("#87CEFA"));
            set12.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int b = (int) value;
                    return b + "";
                }
            });
        }
        if (!bar3Key.equals("")) {
            set13 = new BarDataSet(yValsbar3, bar3Key);
            set13.setColor(Color.parseColor("#DA70D6"));
            set13.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int b = (int) value;
                    return b + "";
                }
            });
        }
        if (!bar4Key.equals("")) {
            set14 = new BarDataSet(yValsbar4, bar4Key);
            set14.setColor(Color.parseColor("#32CD32"));
            set14.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int b = (int) value;
                    return b + "";
                }
            });
        }
        if (!bar5Key.equals("")) {
            set15 = new BarDataSet(yValsbar5, bar5Key);
            set15.setColor(Color.parseColor("#6495ED"));
            set15.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    int b = (int) value;
                    return b + "";
                }
            });
        }
        // Sets are added in series order 1 to 5, which fixes the order of the bars inside each
        // group and of the legend entries.
        ArrayList<IBarDataSet> threebardata = new ArrayList<>();

        if (!bar1Key.equals("")) {
            threebardata.add(set1);
        }
        if (!bar2Key.equals("")) {
            threebardata.add(set12);
        }
        if (!bar3Key.equals("")) {
            threebardata.add(set13);
        }
        if (!bar4Key.equals("")) {
            threebardata.add(set14);
        }
        if (!bar5Key.equals("")) {
            threebardata.add(set15);
        }

        // BarData pairs the label list with the data sets, and each entry's x index i picks the
        // label at position i.
        BarData data = new BarData(xValsbar, threebardata);

        mBarChart.setData(data);

        mBarChart.getLegend().setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);// 图例显示在图表左上方
        mBarChart.getLegend().setForm(Legend.LegendForm.CIRCLE);

        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getXAxis().setDrawGridLines(false);//不画 X轴 的网格线


        // Hiding the right axis leaves the left one as the only value scale.
        mBarChart.getAxisRight().setEnabled(false);//禁用它
        mBarChart.getAxisLeft().setAxisMinValue(0f);//LEFT  左下             左的Y轴最小 与0 对齐  0 起始
        mBarChart.getAxisLeft().setDrawGridLines(false);//不绘制 Y轴 的网格线

        mBarChart.setDescription("");// 设置描述
        // The chart animates in along both axes, then invalidate requests a redraw with the new
        // data.
        mBarChart.animateXY(1000, 2000);// 设置动画
        mBarChart.invalidate();
    }
}
