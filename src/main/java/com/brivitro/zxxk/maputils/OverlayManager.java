package com.brivitro.zxxk.maputils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: shows the points of the data given to setData as one line on a
 * BaiduMap.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private Overlay overlay;

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /** The points to show, in order; empty without data. */
    protected abstract List<LatLng> getPoints();

    /** The way points of every step of a route line, in order. */
    protected static List<LatLng> pointsOf(RouteLine<? extends RouteStep> line) {
        List<LatLng> points = new ArrayList<>();
        if (line != null) {
            for (RouteStep step : line.getAllStep()) {
                points.addAll(step.getWayPoints());
            }
        }
        return points;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = getPoints();
        if (!points.isEmpty()) {
            overlay = baiduMap.addOverlay(new PolylineOptions().points(points));
        }
    }

    public void removeFromMap() {
        if (overlay != null) {
            overlay.remove();
            overlay = null;
        }
    }

    /** Centres the map on the points, at the largest zoom level (3 to 21) at which they fit. */
    public void zoomToSpan() {
        List<LatLng> points = getPoints();
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // At zoom level z the map shows about 360 / 2^z degrees across.
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = span == 0 ? 21 : (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom));
    }

    @Override
    public boolean onMarkerClick(Object marker) {
        return false;
    }
}
