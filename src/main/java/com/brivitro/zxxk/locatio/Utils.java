/*
 * Shared constants: a five-value float array and the coordinate-system names that are passed to
 * the location SDK.
 */
package com.brivitro.zxxk.locatio;

public class Utils {
	public  static float[] EARTH_WEIGHT = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };
	/***
	 *	坐标系，定位需要制定
	 */	
	public static final String CoorType_BD09LL="bd09ll";	//百度经纬度坐标系
	public static final String CoorType_BD09MC="bd09";		//百度墨卡托坐标系
	public static final String CoorType_GCJ02="gcj02";		//国测局（google地图、soso地图、aliyun地图、mapabc地图）经纬度坐标系
	
}
