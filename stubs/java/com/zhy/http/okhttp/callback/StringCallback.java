// Stand-in for com.zhy.http.okhttp.callback.StringCallback (okhttputils): the outcome of a request, called on the
// main thread; inProgress gets the fraction (0..1) of the request body sent.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);

    public void inProgress(float progress) {
    }
}
