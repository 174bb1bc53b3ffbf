// Stand-in for the Baidu map SDK's BaiduMap: holds the map status, the my-location data, the overlays
// and the marker listener the code sets.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Object marker);
    }

    final List<Overlay> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    /** The last status set, or null. */
    public MapStatusUpdate getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(PolylineOptions options) {
        Overlay overlay = new Overlay(this, options.points);
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
