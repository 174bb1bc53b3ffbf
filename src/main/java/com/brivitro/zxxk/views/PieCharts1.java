/*
 * Builds and styles a pie chart of up to seven slices from one JSON object. getPieData takes seven
 * field names and seven titles. Each non-empty field name yields one entry at its own fixed x
 * index, and each non-empty title yields one label with the count and its percentage of the total.
 * showChart applies the same fixed style as the three-slice chart, attaches the data and animates
 * it. getPieData uses the Context only for screen density, and its result is passed to showChart.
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

import org.json.JSONObject;

/**
 * 　七个图例的　ｐｉｅｃｈａｒｔｓ封装类
 *
 */
public class PieCharts1 {
	/**
	 * ｐｉｅｃｈａｒｔ样式
	 * @param pieChart
	 * @param mPieData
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
		// Setting the data comes before the legend is styled and before animateXY starts a 1000 ms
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
	
	/* 生成PieData，字段名为空的项不加入饼图
     *
     * @param mContext 
     * @param count  未使用
     * @param range  未使用
     * @return  饼图数据
     */
    public PieData getPieData(Context mContext,int count, float range, JSONObject data,String dict0,String dict1,
    		String dict2,String dict3,String dict4,String dict5,String dict6,
    		String ptitle0,String ptitle1,String ptitle2,String ptitle3,String ptitle4,String ptitle5,String ptitle6
     ) {

        ArrayList<String> xValues = new ArrayList<String>();  //  xVals用来表示每个饼块上的内容
        ArrayList<Entry> yValues = new ArrayList<Entry>();  // yVals用来表示封装每个饼块的实际数据
      // Counts default to 0, so a slot whose field name is empty adds no entry but still enters
      // the total and its label as 0.
      int cn0 = 0;
      int cn1 = 0;
      int cn2 = 0;
      int cn3 = 0;
      int cn4 = 0;
      int cn5 = 0;
      int cn6 = 0;
      // An empty field name skips the slot entirely, while a name missing from data adds a zero
      // slice. The x index k stays fixed, so skipped slots leave gaps; e.g. an empty dict0 puts
      // the first entry at index 1.
      if(!dict0.equals("")){
    	  
          if(!data.has(dict0))
          {
              yValues.add(new Entry(0,0));
              cn0 = 0;
              
          }else
          {
        	  // The slice value is parsed as a float but the count as an int, so the field must
        	  // hold an integer string such as "12"; "12.5" passes parseFloat and then makes
        	  // parseInt throw.
        	  yValues.add(new Entry(Float.parseFloat(data.optString(dict0)),0));
        	  cn0 = Integer.parseInt(data.optString(dict0));
          }
      }
      if(!dict1.equals("")){
    	  
          if(!data.has(dict1))
          {
              yValues.add(new Entry(0,1));
              cn1 = 0;
              
          }else
          {
        	  yValues.add(new Entry(Float.parseFloat(data.optString(dict1)),1));
        	  cn1 = Integer.parseInt(data.optString(dict1));
          }
      }
      if(!dict2.equals("")){
    	  
      if(!data.has(dict2))
      {
          yValues.add(new Entry(0,2));
          cn2 = 0;
          
      }else
      {
    	  yValues.add(new Entry(Float.parseFloat(data.optString(dict2)),2));
    	  cn2 = Integer.parseInt(data.optString(dict2));
      }
      }
      if(!dict3.equals("")){
    	  
          if(!data.has(dict3))
          {
              yValues.add(new Entry(0,3));
              cn3= 0;
              
          }else
          {
        	  yValues.add(new Entry(Float.parseFloat(data.optString(dict3)),3));
        	  cn3 = Integer.parseInt(data.optString(dict3));
          }
      }
      if(!dict4.equals("")){
    	  
      if(!data.has(dict4))
      {
          yValues.add(new Entry(0,4));
          cn4 = 0;
          
      }else
      {
    	  yValues.add(new Entry(Float.parseFloat(data.optString(dict4)),4));
    	  cn4 = Integer.parseInt(data.optString(dict4));
      }
      }
      if(!dict5.equals("")){
      if(!data.has(dict5))
      {
          yValues.add(new Entry(0,5));
          cn5 = 0;
          
      }else
      {
    	  yValues.add(new Entry(Float.parseFloat(data.optString(dict5)),5));
    	  cn5 = Integer.parseInt(data.optString(dict5));
      }
      }
      if(!dict6.equals("")){
    	  
          if(!data.has(dict6))
          {
              yValues.add(new Entry(0,6));
              cn6 = 0;
              
          }else
          {
        	  yValues.add(new Entry(Float.parseFloat(data.optString(dict6)),6));
        	  cn6 = Integer.parseInt(data.optString(dict6));
          }
      }
      
      // A zero total is replaced by 1, so every share comes out 0.00 instead of dividing by zero;
      // e.g. counts 2, 3 and 5 give a total of 10 and shares 20.00, 30.00 and 50.00.
      int  cn = cn0+cn1+cn2+cn3+cn4+cn5+cn6;
      if (cn == 0) cn = 1;
      DecimalFormat df = new DecimalFormat("0.00");
      String strcn0 = df.format((float)cn0/cn*100);
      String strcn1 = df.format((float)cn1/cn*100);
      String strcn2 = df.format((float)cn2/cn*100);
      String strcn3 = df.format((float)cn3/cn*100);
      String strcn4 = df.format((float)cn4/cn*100);
      String strcn5 = df.format((float)cn5/cn*100);
      String strcn6 = df.format((float)cn6/cn*100);
      // Titles are tested separately from field names and appended in slot order, so label
      // position k matches entry index k only while no earlier title is empty; e.g. ptitle0 "A"
      // with count 2 of 10 gives "A:2(20.00%)".
      if(!ptitle0.equals("")){
          xValues.add(ptitle0+":"+cn0+""+"("+strcn0+"%)");
       
      }
      if(!ptitle1.equals("")){
          xValues.add(ptitle1+":"+cn1+""+"("+strcn1+"%)");
       
      }
      if(!ptitle2.equals("")){
          xValues.add(ptitle2+":"+cn2+""+"("+strcn2+"%)");
       
      }
      if(!ptitle3.equals("")){
          xValues.add(ptitle3+":"+cn3+""+"("+strcn3+"%)");
       
      }
      if(!ptitle4.equals("")){
          xValues.add(ptitle4+":"+cn4+""+"("+strcn4+"%)");
       
      }
      if(!ptitle5.equals("")){
          xValues.add(ptitle5+":"+cn5+""+"("+strcn5+"%)");
       
      }
      if(!ptitle6.equals("")){
          xValues.add(ptitle6+":"+cn6+""+"("+strcn6+"%)");
       
      }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        // 饼块之间不留间距
        pieDataSet.setSliceSpace(0f);

        // Seven colors match the seven possible slots.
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
        // This is 5 dp in pixels: densityDpi 320 gives 5 * 2 = 10 px of outward shift for a
        // selected slice.
        float px = 5 * (metrics.densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度
        // Values stay hidden on slices, so the titles built above, with their counts and
        // percentages, are the chart's only data text.
        PieData mPieData = new PieData(xValues, pieDataSet);
        mPieData.setValueTextSize(12f);
        // 不在饼块上显示数值
        mPieData.setDrawValues(false);
        return mPieData;
    }
}
