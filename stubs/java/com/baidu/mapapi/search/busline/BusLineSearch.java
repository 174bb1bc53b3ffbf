// Stand-in for the Baidu search SDK's BusLineSearch: with no bus-line service behind it, every search
// is answered "not found", posted to the main thread.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class BusLineSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetBusLineResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
