// Stand-in for the Baidu search SDK's PoiSearch: holds its listener; the app starts no POI search.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
