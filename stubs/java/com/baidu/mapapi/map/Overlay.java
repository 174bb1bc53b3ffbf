// Stand-in for the Baidu map SDK's Overlay: a line of points shown on a BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Overlay {
    private final BaiduMap map;
    private final List<LatLng> points;

    Overlay(BaiduMap map, List<LatLng> points) {
        this.map = map;
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
