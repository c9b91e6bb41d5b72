/*
 * Pairs one uploaded image, held as a single string in images, with its thumbnail URL and the
 * TagBean list placed on it. PublishUploadInfo carries a list of these as new_images.
 */
package com.brirato.yinge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布相册上传图片实体类
 */

public class ImgTagUploadInfo implements Serializable {
    private String images;
    private String thumbUrl;
    private List<TagBean> tagList;

    public String getImages() {
        return images;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
