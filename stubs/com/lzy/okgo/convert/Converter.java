package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo 3.x (com.lzy.net:okgo, not served here): com.lzy.okgo.convert.Converter,
 * which turns the raw OkHttp response into the callback's type. Runs on OkHttp's worker thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
