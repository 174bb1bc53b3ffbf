package com.brivitro.zxxk.views;

import java.util.List;
import java.util.Map;

/**
 * The statistics screens' lists: the districts by short name ("东城" for "东城区", the charts add
 * "区" where they want it) with the same codes as PPWSelectRegion, and the same subjects.
 */
public class PPWSelectRegion1 {

    public static List<Map<String, String>> getRegionLimitSiense(boolean b) {
        List<Map<String, String>> list = PPWSelectRegion.getRegionLimitSiense(b);
        for (Map<String, String> map : list) {
            map.put("key", map.get("key").replaceFirst("区$", ""));
        }
        return list;
    }

    public static List<Map<String, String>> getRegionLimitSienseXueke(boolean b) {
        return PPWSelectRegion.getRegionLimitSienseXueke(b);
    }
}
