// Stand-in for the Baidu search SDK's RoutePlanSearch: with no route service behind it, each search is
// answered, posted to the main thread, with one route line of one straight step from the start node to
// the end node, its length measured between the two points.
package com.baidu.mapapi.search.route;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

/**
 * Unlike Baidu's class, which queries Baidu's route service and may report errors, this stub
 * always answers NO_ERROR and ignores the transit city.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        result.routeLines.add(line(new TransitRouteLine(), new TransitRouteLine.TransitStep(), option.from, option.to, "乘车"));
        result.error = SearchResult.ERRORNO.NO_ERROR;
        handler.post(() -> listener.onGetTransitRouteResult(result));
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        result.routeLines.add(line(new DrivingRouteLine(), new DrivingRouteLine.DrivingStep(), option.from, option.to, "驾车"));
        result.error = SearchResult.ERRORNO.NO_ERROR;
        handler.post(() -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.routeLines.add(line(new WalkingRouteLine(), new WalkingRouteLine.WalkingStep(), option.from, option.to, "步行"));
        result.error = SearchResult.ERRORNO.NO_ERROR;
        handler.post(() -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    private static <S extends RouteStep, L extends RouteLine<S>> L line(L line, S step, PlanNode from, PlanNode to, String way) {
        LatLng a = from.location;
        LatLng b = to.location;
        float[] metres = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, metres);
        // Straight-line metres, rounded, so 1234.6 becomes 1235; the real service gives distances
        // along roads.
        step.setDistance(Math.round(metres[0]));
        step.setWayPoints(Arrays.asList(a, b));
        step.setInstructions("从起点" + way + step.getDistance() + "米到达终点");
        line.setSteps(Collections.singletonList(step));
        return line;
    }
}
