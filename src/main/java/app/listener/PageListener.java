/*
 * Contract a paged view implements: load start and end, errors, and each loaded range of items.
 */
package app.listener;

import app.base.BaseView;

import java.util.List;

public interface PageListener<T> extends BaseView {

    void onRangeLoaded(int refresh, int finish, List<T> list);

    void onError(String error);

    void onLoadEnd();

    void onLoadStart();


}
