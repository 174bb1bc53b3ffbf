// Stand-in for the Baidu search SDK's RouteLine: one planned route, a list of steps.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    private List<T> steps = new ArrayList<>();

    public List<T> getAllStep() {
        return steps;
    }

    public void setSteps(List<T> steps) {
        this.steps = steps;
    }

    public int getDistance() {
        int distance = 0;
        for (T step : steps) {
            distance += step.getDistance();
        }
        return distance;
    }
}
