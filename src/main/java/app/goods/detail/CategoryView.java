/*
 * Callbacks that CategoryPresenter drives: request start, the category list as PairInfo pairs,
 * error, and loading end.
 */
package app.goods.detail;

import com.velvania.comm.bean.PairInfo;

import app.base.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {
    void showCategories(List<PairInfo> categories);

    void onRequestStart();

    void hideLoading();

    void showError();
}
