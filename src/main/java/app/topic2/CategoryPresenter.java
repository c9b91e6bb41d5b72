package app.topic2;

import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.PairInfo;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.LogUtils;

import e.q.a.i.a_2;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    public CategoryPresenter(CategoryView view) {
        super(view);
    }

    public void loadCategories() {
        String url = AppUrls.getFullUrl("/api/topic/recommendCategory");
        e.q.a.a_2.<BBObject<List<PairInfo>>>b(url)
                .execute(new JsonCallback<BBObject<List<PairInfo>>>() {
                    @Override
                    public void onSuccess(BBObject<List<PairInfo>> object) {
                        LogUtils.debugTagged("TAG", "onSuccess() called with: response = [" + object + "]");
                        if (isDetached()) {
                            return;
                        }
                        view.onCategoriesLoaded(object.getData());
                    }

                    @Override
                    public void b(a_2<BBObject<List<PairInfo>>> response) {
                        super.b(response);
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadError();
                    }

                    @Override
                    public void d() {
                        super.d();
                        if (isDetached()) {
                            return;
                        }
                        view.onLoadFinish();
                    }

                    @Override
                    public void e(Request<BBObject<List<PairInfo>>, ? extends Request> request) {
                        super.e(request);
                        if (isDetached()) {
                            return;
                        }
                        view.onRequestStart();
                    }
                });
    }

}
