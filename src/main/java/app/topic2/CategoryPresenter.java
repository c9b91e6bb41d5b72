/*
 * Fetches the recommended topic categories with one GET request and passes each stage of it to a
 * CategoryView: start, loaded list, error and finish. Every callback first checks isDetached() on
 * the base presenter, so a view that has gone away gets no calls, though the success handler still
 * logs the raw response before that check.
 */
package app.topic2;

import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.PairInfo;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.LogUtils;

import com.lzy.okgo.OkGo;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    public CategoryPresenter(CategoryView view) {
        super(view);
    }

    /**
     * Builds the full address from the relative path through AppUrls and fires the request
     * asynchronously. The method returns before any view callback runs, and each call starts an
     * independent request.
     */
    public void loadCategories() {
        String url = AppUrls.getFullUrl("/api/topic/recommendCategory");
        OkGo.<BBObject<List<PairInfo>>>get(url)
                .execute(new JsonCallback<BBObject<List<PairInfo>>>() {
                    @Override
                    public void handleData(BBObject<List<PairInfo>> object) {
                        LogUtils.debugTagged("TAG", "onSuccess() called with: response = [" + object + "]");
                        if (isDetached()) {
                            return;
                        }
                        // The payload list is passed on as it is, so the view must cope with a
                        // null list.
                        view.onCategoriesLoaded(object.getData());
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BBObject<List<PairInfo>>> response) {
                        super.onError(response);
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadError();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadFinish();
                    }

                    @Override
                    public void onStart(Request<BBObject<List<PairInfo>>, ? extends Request> request) {
                        super.onStart(request);
                        if (isDetached()) {
                            return;
                        }
                        view.onRequestStart();
                    }
                });
    }

}
