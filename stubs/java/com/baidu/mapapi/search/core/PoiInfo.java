// Stand-in for the Baidu search SDK's PoiInfo: one point of interest of a POI search answer.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public enum POITYPE {
        BUS_LINE
    }

    public String uid;
    public POITYPE type;
}
