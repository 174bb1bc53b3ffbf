/*
 * Puts a walking route on a BaiduMap. setData stores the line, and OverlayManager's addToMap and
 * zoomToSpan read the way points of its steps through getPoints, which returns an empty list while
 * no line is set.
 */
package com.brivitro.zxxk.maputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

/**
 * Shows a walking route line on the map.
 */
public class WalkingRouteOverlay extends OverlayManager {
    private WalkingRouteLine line;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        this.line = line;
    }

    @Override
    protected List<LatLng> getPoints() {
        return pointsOf(line);
    }
}
