package net.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * The app's entry to OkGo. The requests come back raw, so any JsonCallback can be handed to
 * execute and a chained params() gives a plain Request (cast it back where a PostRequest is
 * needed).
 */
public class HttpClient {

    public static GetRequest get(String url) {
        return OkGo.get(url);
    }

    public static PostRequest post(String url) {
        return OkGo.post(url);
    }
}
