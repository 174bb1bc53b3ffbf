/*
 * Puts a transit route on a BaiduMap. setData stores the line, and OverlayManager's addToMap and
 * zoomToSpan read the way points of its steps through getPoints, which returns an empty list while
 * no line is set.
 */
package com.brivitro.zxxk.maputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.List;

/**
 * Shows a transit route line on the map.
 */
public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine line;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        this.line = line;
    }

    @Override
    protected List<LatLng> getPoints() {
        return pointsOf(line);
    }
}
