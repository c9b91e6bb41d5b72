/*
 * Receives the stages of the category request from CategoryPresenter, from start to finish.
 */
package app.topic2;

import com.velvania.comm.bean.PairInfo;

import app.base.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {


    void onCategoriesLoaded(List<PairInfo> data);

    void onLoadError();

    void onLoadFinish();

    void onRequestStart();
}
