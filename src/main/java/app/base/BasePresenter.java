/*
 * Base presenter that holds a view reference until detach clears it. detach marks the presenter,
 * drops the view and then calls clearDisposables.
 */
package app.base;

import app.net.EmptyHolder;

import java.util.List;

/**
 * @desc Presenter基类
 */
public abstract class BasePresenter<V extends BaseView> {

    /** 要绑定的View */
    public V view;
    /** 订阅列表 */
    public List<EmptyHolder> disposables;
    /** 是否已销毁 */
    public boolean detached;

    public BasePresenter(V view) {
        this.view = view;
        this.detached = false;
    }

    /** 是否已销毁 */
    public boolean isDetached() {
        if (detached) {
            return true;
        }
        // A presenter built with a null view counts as detached from the start.
        return view == null;
    }

    /** 销毁 */
    public void detach() {
        detached = true;
        view = null;    //解除引用
        clearDisposables();
    }

    /** 遍历订阅列表 */
    public void clearDisposables() {
        if (disposables != null) {
            for (EmptyHolder disposable : disposables) {
            }
        }
    }
}
