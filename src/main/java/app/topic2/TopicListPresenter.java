package app.topic2;

import com.brirato.yinge.bean.TopicListInfo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;
import com.velvania.comm.bean.CommonListResult;

import app.base.BasePresenter;
import app.listener.PageListener;
import app.net.JsonCallback;
import app.util.LogUtils;

import e.q.a.i.a_2;

import java.util.HashMap;

public class TopicListPresenter extends BasePresenter<PageListener> {
    public static final String TAG = "e";

    public TopicListPresenter(PageListener view) {
        super(view);
    }

    public void loadList(String url, int page, HashMap<String, String> map) {
        LogUtils.debugTagged(TAG, "getList() called with: page = [" + page + "], url = [" + url + "], map = [" + map + "]");
        HttpParams params = new HttpParams();
        params.put(map);
        e.q.a.a_2.<BBObject<CommonListResult<TopicListInfo>>>b(url)
                .params(params)
                .params("page", page)
                .execute(new JsonCallback<BBObject<CommonListResult<TopicListInfo>>>() {
                    @Override
                    public void b(a_2<BBObject<CommonListResult<TopicListInfo>>> response) {
                        super.b(response);
                        if (isDetached()) {
                            return;
                        }
                        view.onError(response.g());
                    }


                    @Override
                    public void d() {
                        super.d();
                        if (isDetached()) {
                            return;
                        }
                        view.onStart2();
                    }

                    @Override
                    public void e(Request<BBObject<CommonListResult<TopicListInfo>>, ? extends Request> request) {
                        super.e(request);
                        if (isDetached()) {
                            return;
                        }
                        view.onFinish();
                    }

                    @Override
                    public void onSuccess(BBObject<CommonListResult<TopicListInfo>> response) {
                        LogUtils.debugTagged("TAG", "onSuccess() called with: response = [" + response + "]");
                        if (isDetached()) {
                            return;
                        }
                        CommonListResult<TopicListInfo> data = response.getData();
                        if (data == null) {
                            view.onRangeLoaded(page, page, null);
                        } else {
                            view.onRangeLoaded(data.getPage(), data.getTotalPage(), data.getLists());
                        }
                    }
                });
    }

}
