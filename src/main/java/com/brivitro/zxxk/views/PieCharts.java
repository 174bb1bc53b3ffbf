/*
 * Builds and styles a three-slice pie chart from one JSON record. getPieData reads three count
 * fields from an element of a JSONArray and turns them into chart entries. It also writes labels
 * that carry each count and its share of the total. showChart then applies a fixed style to a
 * PieChart, attaches that PieData and starts the animation. getPieData uses its Context only for
 * screen density, and its result is meant to be passed to showChart.
 */
package com.brivitro.zxxk.views;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三项数据的饼状图封装类
 *
 */
public class PieCharts {
	/**
	 * 自定义ｐｉｅｃｈａｒｔ　
	 * @param pieChart  圆饼图
	 * @param mPieData　　　数据源　
	 */
	public void showChart(PieChart pieChart, PieData mPieData) {
		// 设置饼状图中间孔的半径
		pieChart.setHoleRadius(60f);
		// 设置饼状图中间透明圆的半径
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setDescription("");
		// 设置是否显示中间文字
		pieChart.setDrawCenterText(true);
		// 设置中间圆是否显示
		pieChart.setDrawHoleEnabled(true);
		// 设置旋转角度
		pieChart.setRotationAngle(90f);
		// 设置是否旋转
		pieChart.setRotationEnabled(true);
		// 设置将数值标注为百分数
		pieChart.setUsePercentValues(true); 
		//设置饼状图中间的文字 （不填）
		pieChart.setCenterText("");
//		 不显示圆饼图上面的文字
		pieChart.setDrawSliceText(false);
		// The data is attached before the legend is styled and before animateXY starts a 1000 ms
		// animation on each axis.
		pieChart.setData(mPieData);
		Legend mLegend = pieChart.getLegend();
		// 设置图例标识的位置为右侧
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		// 设置图例颜色块的大小
		mLegend.setFormSize(7f);
		// 设置图例水平间距
		mLegend.setXEntrySpace(7f);
		// 设置图例垂直间距
		mLegend.setYEntrySpace(7f);
		// 设置区域标识字体大小
		mLegend.setTextSize(8f);
		pieChart.animateXY(1000, 1000);
	}
	
	/* 生成PieData，取数组中第count项数据的三个字段
     *
     * @param mContext 
     * @param count  遍历的数据条数
     * @param range  未使用
     * @return  饼图数据
     */
    public PieData getPieData(Context mContext,int count, float range, JSONArray data_array,String dict0,String dict1,
    		String dict2,String dict3,String dict4,String dict5) {

        ArrayList<String> xValues = new ArrayList<String>();  //  xVals用来表示每个饼块上的内容
        ArrayList<Entry> yValues = new ArrayList<Entry>();  // yVals用来表示封装每个饼块的实际数据
        JSONObject data = null;
      // The loop leaves data holding element count-1, the last one read; if a get fails, data
      // keeps the element read before it.
      for(int i=0; i < count; i++){
		try {
			data = (JSONObject) data_array.get(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
      int cn0 = 0;
      int cn1 = 0;
      int cn2 = 0;
      // A missing field becomes a zero slice at the same x index, so the three entries keep
      // indexes 0, 1 and 2; a present value must be an integer string, or parseInt throws.
      if(!data.has(dict0))
      {
          yValues.add(new Entry(0,0));
          cn0 = 0;
      }else
      {
    	  yValues.add(new Entry(Integer.parseInt(data.optString(dict0)),0));
    	  cn0 = Integer.parseInt(data.optString(dict0));
      }
      
      if(!data.has(dict1))
      {
          yValues.add(new Entry(0,1));
          cn1 = 0;
      }else
      {
    	  yValues.add(new Entry(Integer.parseInt(data.optString(dict1)),1));
    	  cn1 = Integer.parseInt(data.optString(dict1));
      }
      if(!data.has(dict2))
      {
          yValues.add(new Entry(0,2));
          cn2 = 0;
      }else
      {
    	  yValues.add(new Entry(Integer.parseInt(data.optString(dict2)),2));
    	  cn2 = Integer.parseInt(data.optString(dict2));
      }
   // Each share is a float division of one count by the sum, e.g. counts 3, 1 and 0 give 75.00,
   // 25.00 and 0.00.
   int  cn = cn0+cn1+cn2;
   DecimalFormat df = new DecimalFormat("0.00");
   String strcn0 = df.format((float)cn0/cn*100);
   String strcn1 = df.format((float)cn1/cn*100);
   String strcn2 = df.format((float)cn2/cn*100);
      // Labels are added only for non-empty names, in slot order, as "name:count(share%)", e.g.
      // "A:3(75.00%)"; skipping an earlier name moves later labels to lower positions.
      if(!dict3.equals("")){
          xValues.add(dict3+":"+cn0+""+"("+strcn0+"%)");
    	    
      }
      if(!dict4.equals("")){
    	  xValues.add(dict4+":"+cn1+""+"("+strcn1+"%)");
    	  
      }
      if(!dict5.equals("")){
    	  xValues.add(dict5+":"+cn2+""+"("+strcn2+"%)");
    	    
      }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        // 饼块之间不留间距
        pieDataSet.setSliceSpace(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();  // 设置每个饼状图的颜色

        colors.add(Color.rgb(255, 78, 78)); //#FF4E4E
        colors.add(Color.rgb(95, 190, 255)); //#5FBEFF
        colors.add(Color.rgb(255, 97, 54)); //#FF6136
        colors.add(Color.rgb(194, 99, 255)); //#C263FF
        colors.add(Color.rgb(118, 253, 182));//#76FDB6
        colors.add(Color.rgb(255, 95, 200));//#FF5FC8
        colors.add(Color.rgb(255, 172, 80));//#FFAC50

        pieDataSet.setColors(colors);

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Converts 5 dp to pixels, e.g. densityDpi 480 gives 5 * 3 = 15 px, the distance a
        // selected slice moves outward.
        float px = 5 * (metrics.densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度
        // Values are not drawn on slices and showChart turns off slice text, so the labels built
        // above are the only text that carries counts and percentages.
        PieData mPieData = new PieData(xValues, pieDataSet);
        mPieData.setValueTextSize(12f);
        // 不在饼块上显示数值
        mPieData.setDrawValues(false);
        return mPieData;
    }
}
