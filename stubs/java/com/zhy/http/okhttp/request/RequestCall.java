// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils): sends the built request through okhttp3 on its
// worker threads, reporting upload progress, the body of a 2xx reply, or the error (also when cancelled) to the
// callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request.Builder request;
    private final RequestBody body;

    public RequestCall(Request.Builder request, RequestBody body) {
        this.request = request;
        this.body = body;
    }

    public void execute(final StringCallback callback) {
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    long sent;
                    int percent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        sent += byteCount;
                        final float progress = total > 0 ? sent * 1f / total : 1f;
                        // Reports only when the whole percent changes: 0.423 then 0.428 both give
                        // 42, so the second is skipped. The library's counting body reports after
                        // every write.
                        if ((int) (progress * 100) == percent) {
                            return;
                        }
                        percent = (int) (progress * 100);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress);
                            }
                        });
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request.post(counting).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    final String s = response.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(s);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
