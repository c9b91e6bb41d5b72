/*
 * Sends the publish screen's network requests and reports results to a PublishView. loadGoodsCard
 * looks up goods information for a link. publishFeed turns the title, rich content, media, goods
 * and topic into a JSON body via buildPublishJson and posts it. In both, onStart shows loading,
 * onFinish hides it, and success or failure goes to the matching view method. Each callback first
 * checks isDetached, so nothing reaches a detached view.
 */
package app.publish;

import com.brirato.yinge.bean.FeedModel;
import com.brirato.yinge.bean.GoodsCardInfo;
import com.brirato.yinge.bean.GoodsInfo;
import com.brirato.yinge.bean.ImgTagUploadInfo;
import com.brirato.yinge.bean.PhotoSelectInfo;
import com.brirato.yinge.bean.PublishUploadInfo;
import com.brirato.yinge.bean.TopicListInfo;
import com.brirato.yinge.bean.WebContentInfo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.velvania.comm.base.BBObject;

import app.base.BasePresenter;
import app.bridge.AppUrls;
import app.net.JsonCallback;
import app.util.JsonUtils;
import app.util.LogUtils;
import net.http.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class PublishPresenter extends BasePresenter<PublishView> {



    public PublishPresenter(PublishView view) {
        super(view);
    }


    public void loadGoodsCard(String url) {
        HttpParams params = new HttpParams();
        params.put("url", url);
        // The goods endpoint takes the link as a form parameter named "url", while publishFeed
        // sends a JSON body.
        PostRequest request = (PostRequest) HttpClient.post(AppUrls.getFullUrl("/api/promotion/goodsInfo")).params(params);
        request.execute(new JsonCallback<BBObject<GoodsCardInfo>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).dismissLoading();
            }

            @Override
            public void onStart(Request<BBObject<GoodsCardInfo>, ? extends Request> request) {
                super.onStart(request);
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).showLoading();
            }

            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).onGoodsError(message);
            }

            @Override
            public void handleData(BBObject<GoodsCardInfo> response) {
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).onGoodsLoaded(response.getData());
            }
        });
    }




    /**
     * contentInfo, photoList and goodsInfoList must be non-null; a null topicInfo just leaves
     * topic_id unset. Example: photos [image A, video V, image B] give new_images [A, B] in order,
     * each with its tag list, and video_url V. With two videos the later URL is kept, and items of
     * any other type are dropped.
     */
    public final String buildPublishJson(long aid, String title, WebContentInfo contentInfo, List<PhotoSelectInfo> photoList, List<GoodsInfo> goodsInfoList, TopicListInfo topicInfo) {
        PublishUploadInfo publish = new PublishUploadInfo();
        publish.setAid(aid);
        publish.setTitle(title);
        publish.setContent(contentInfo.htmlText);
        publish.setMedia_content(contentInfo.htmlTotal);
        if (topicInfo != null) {
            publish.setTopic_id(topicInfo.getId());
        }
        List<ImgTagUploadInfo> images = new ArrayList<>();
        // photos: 类型 1 为图片，类型 2 为视频
        for (int i = 0; i < photoList.size(); i++) {
            PhotoSelectInfo info = photoList.get(i);
            if (info.getItemType() == 1) {
                ImgTagUploadInfo image = new ImgTagUploadInfo();
                String imgUrl = info.getUrl();
                // The remote URL is what gets sent for each image, never its local path.
                LogUtils.debug("upload() called with: imgUrl = [" + imgUrl + "]");
                image.setImages(imgUrl);
                image.setTagList(info.getTagList());
                images.add(image);
            } else if (info.getItemType() == 2) {
                publish.setVideo_url(info.getUrl());
            }
        }
        publish.setNew_images(images);
        // goods
        List<Long> goodsIds = new ArrayList<>();
        for (int i = 0; i < goodsInfoList.size(); i++) {
            GoodsInfo info = goodsInfoList.get(i);
            // Goods IDs keep the order of goodsInfoList; an empty list yields an empty goods_ids
            // list.
            goodsIds.add(Long.valueOf(info.getId()));
        }
        publish.setGoods_ids(goodsIds);
        return JsonUtils.toJson(publish);
    }


    public void publishFeed(String url, long aid, String title, WebContentInfo contentInfo, List<PhotoSelectInfo> photoList, List<GoodsInfo> goodsInfoList, TopicListInfo topicInfo) {
        LogUtils.debug("upload() called with: title = [" + title + "], content = [" + contentInfo + "]");
        // The target URL comes from the caller, while loadGoodsCard builds its own from AppUrls.
        PostRequest request = HttpClient.post(url);
        // The body is built before execute, so an exception from buildPublishJson reaches the
        // caller before any request starts or loading shows.
        request.upJson(buildPublishJson(aid, title, contentInfo, photoList, goodsInfoList, topicInfo));
        request.execute(new JsonCallback<BBObject<FeedModel>>() {

            @Override
            public void onFinish() {
                super.onFinish();
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).dismissLoading();
            }

            @Override
            public void onStart(Request<BBObject<FeedModel>, ? extends Request> request) {
                super.onStart(request);
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).showLoading();
            }

            @Override
            public void onException(int code, String message) {
                super.onException(code, message);
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).onPublishError(message);
            }

            @Override
            public void handleData(BBObject<FeedModel> response) {
                if (isDetached()) {
                    return;
                }
                ((PublishView) view).onFeedPublished(response.getData());
            }
        });
    }
}
