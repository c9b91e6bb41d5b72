/*
 * Fetches the goods category list with a GET to the tab-goods category endpoint and hands it to a
 * CategoryView as PairInfo pairs. The JsonCallback hooks reach the view in request order: onStart
 * marks the request as started, then handleData or onException delivers the list or an error, and
 * onFinish hides the loading state. Each hook returns before touching the view once isDetached()
 * is true.
 */
package app.goods.detail;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.GoodsCateInfo;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    public CategoryPresenter(CategoryView view) {
        super(view);
    }

    public void loadCategories() {
        OkGo.<BBObject<List<GoodsCateInfo>>>get(AppUrls.getFullUrl("/api/tabGoods/category"))
                .execute(new JsonCallback<BBObject<List<GoodsCateInfo>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and failure, so loading is hidden on
                        // either path. super.onFinish() runs first, even when the presenter is
                        // detached.
                        if (isDetached()) return;
                        view.hideLoading();
                    }

                    @Override
                    public void onStart(Request<BBObject<List<GoodsCateInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) return;
                        view.onRequestStart();
                    }

                    @Override
                    public void onException(int code, String errorMsg) {
                        super.onException(code, errorMsg);
                        if (isDetached()) return;
                        view.showError();
                    }

                    @Override
                    public void handleData(BBObject<List<GoodsCateInfo>> result) {
                        if (isDetached()) return;
                        view.showCategories(GoodsCateInfo.toPairInfoList(result.getData()));
                    }
                });
    }
}
