/*
 * Holds what a publish request sends for an album or a video. For an album this is the article id,
 * title, content, topic id, media content, the uploaded images with their tags and the linked
 * goods ids. For a video it is video_url. The fields are named in snake_case, so mapping by field
 * or accessor name yields keys such as topic_id and new_images without any annotation.
 */
package com.brirato.yinge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布相册上传实体类
 */

public class PublishUploadInfo implements Serializable {

    //发布相册
    private long aid;
    private String title;
    private String content;
    /**
     * topic_id is a primitive that stays 0 when unset. goods_ids is a List<Long>, so leaving it
     * null differs from setting an empty list.
     */
    private long topic_id;
    private String media_content;
    private List<ImgTagUploadInfo> new_images;
    private List<Long> goods_ids;

    //发布视频
    private String video_url;

    public long getAid() {
        return aid;
    }

    public String getContent() {
        return content;
    }

    public List<Long> getGoods_ids() {
        return goods_ids;
    }

    public String getMedia_content() {
        return media_content;
    }

    public List<ImgTagUploadInfo> getNew_images() {
        return new_images;
    }

    public String getTitle() {
        return title;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoods_ids(List<Long> goods_ids) {
        this.goods_ids = goods_ids;
    }

    public void setMedia_content(String media_content) {
        this.media_content = media_content;
    }

    public void setNew_images(List<ImgTagUploadInfo> new_images) {
        this.new_images = new_images;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
