package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 3.x (not served here): com.lzy.okgo.request.PostRequest (OkGo's BodyRequest
 * folded in). The body is the string given to upJson/upString when there is one, otherwise the
 * params as a form (application/x-www-form-urlencoded).
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    protected MediaType mediaType;
    protected String content;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upString(String string) {
        content = string;
        mediaType = MEDIA_TYPE_PLAIN;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        content = json;
        mediaType = MEDIA_TYPE_JSON;
        return this;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    /**
     * Only string and form bodies are built here. OkGo's BodyRequest also offers upBytes, upFile,
     * upRequestBody, multipart bodies and isSpliceUrl.
     */
    protected RequestBody generateRequestBody() {
        if (content != null && mediaType != null) {
            return RequestBody.create(mediaType, content);
        }
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                bodyBuilder.add(entry.getKey(), value);
            }
        }
        return bodyBuilder.build();
    }

    @Override
    public okhttp3.Request generateRequest() {
        return generateRequestBuilder(baseUrl).post(generateRequestBody()).build();
    }
}
