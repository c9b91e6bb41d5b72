package app.base;

/**
 * @desc 后退接口(监听后退请求,处理逻辑)
 */
public interface BackHandler {

    /** 后退请求 */
    void onBackRequested();
}
