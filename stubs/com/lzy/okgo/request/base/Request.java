package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3.x (not served here): com.lzy.okgo.request.base.Request, the request
 * builder. execute(callback) does the call asynchronously through the served OkHttp as OkGo does
 * (no cache): onStart on the main thread, the call on OkHttp's dispatcher, convertResponse on its
 * worker thread, then onSuccess or onError and onFinish on the main thread. A 404 or 5xx status is
 * an error without conversion; any other status is converted by the callback.
 */
public abstract class Request<T, R extends Request> implements Serializable {

    protected String url;
    protected String baseUrl;
    protected transient OkHttpClient client;
    protected transient Object tag;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    protected transient okhttp3.Request mRequest;
    protected transient Call rawCall;

    public Request(String url) {
        this.url = url;
        baseUrl = url;
        // OkGo's constructor also adds default Accept-Language and User-Agent headers, and takes
        // the retry count and cache settings from OkGo. This stub adds only the common headers and
        // params.
        OkGo go = OkGo.getInstance();
        if (go.getCommonHeaders() != null) headers(go.getCommonHeaders());
        if (go.getCommonParams() != null) params(go.getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public abstract String getMethod();

    /** Builds the OkHttp request (URL, headers, body) from this builder's state. */
    public abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder generateRequestBuilder(String url) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.tag(tag);
    }

    public Call getRawCall() {
        mRequest = generateRequest();
        OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        rawCall = okHttpClient.newCall(mRequest);
        return rawCall;
    }

    /** Synchronous call on the calling thread, no callbacks. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    public void execute(final Callback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                final Call call;
                try {
                    call = getRawCall();
                } catch (Throwable throwable) {
                    callback.onError(Response.<T>error(rawCall, null, throwable));
                    callback.onFinish();
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed call goes straight to onError here. OkGo first retries a
                        // timed-out call, up to its retry count.
                        onError(callback, Response.<T>error(call, null, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        int code = response.code();
                        if (code == 404 || code >= 500) {
                            onError(callback, Response.<T>error(call, response,
                                    new IOException("network error! http response code is " + code)));
                            response.close();
                            return;
                        }
                        try {
                            T body = callback.convertResponse(response);
                            final Response<T> success = Response.success(body, call, response);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(success);
                                    callback.onFinish();
                                }
                            });
                        } catch (Throwable throwable) {
                            response.close();
                            onError(callback, Response.<T>error(call, response, throwable));
                        }
                    }
                });
            }
        });
    }

    private void onError(final Callback<T> callback, final Response<T> error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }

    private static void runOnUiThread(Runnable run) {
        OkGo.getInstance().getDelivery().post(run);
    }
}
