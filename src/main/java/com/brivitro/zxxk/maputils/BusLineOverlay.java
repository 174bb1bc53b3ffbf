package com.brivitro.zxxk.maputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bus line on the map. The bus-line result of the map stand-in carries no stations, so
 * there is nothing to draw.
 */
public class BusLineOverlay extends OverlayManager {
    private BusLineResult result;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        this.result = result;
    }

    @Override
    protected List<LatLng> getPoints() {
        return new ArrayList<>();
    }
}
