/*
 * Tracks one entry in a media selection and upload list. An entry records whether it is a photo, a
 * video or an add slot, its local path and picked LocalMedia, its uploaded url and thumbnail, and
 * a video cover. It also holds its tags, pixel size and an upload status code. setPhotoWh reads a
 * photo's width and height from its url, so it gives a result only after setUrl has run.
 */
package com.brirato.yinge.bean;

import android.text.TextUtils;
import android.util.Pair;

import app.util.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhotoSelectInfo {

    /**
     * itemType values 1 to 3. The no-argument constructor leaves itemType at 0, which matches none
     * of them until setItemType is called.
     */
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;
    public static final int ADD = 3;

    // 图片状态
    public static final int STATUS_COMPRESSING = 1;//压缩中
    public static final int STATUS_UPLOADING = 2;//上传中
    public static final int STATUS_FAIL = 3;//上传失败
    public static final int STATUS_SUCCESS = 4;//上传成功
    public static final int STATUS_COMPLETE = 5;//发布完成

    /**
     * imgW and imgH stay 0 until set directly or through setPhotoWh. status starts at 0, which is
     * none of the STATUS_ codes.
     */
    private int imgW;
    private int imgH;
    private String url;
    private String path;
    private int status;
    private String thumbUrl;
    private int itemType;   //1图片  2视频
    private List<TagBean> tagList;
    private LocalMedia media;
    private String videoCoverUrl;

    public PhotoSelectInfo() {

    }

    public PhotoSelectInfo(int itemType) {
        this.itemType = itemType;
    }

    public int getImgH() {
        return imgH;
    }

    public int getImgW() {
        return imgW;
    }

    public int getItemType() {
        return itemType;
    }

    public LocalMedia getMedia() {
        return media;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMedia(LocalMedia media) {
        this.media = media;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Works on the argument, not on this object. For a PHOTO with a non-empty url, it takes a size
     * Pair from ImageUtils.getImageSizeFromUrl and stores first as width and second as height.
     * Videos, ADD entries and entries without a url keep their current size. The untyped Pair is
     * cast to Integer, so the helper must return Integer values, or the cast throws; a null pair
     * or value throws NullPointerException.
     */
    public void setPhotoWh(PhotoSelectInfo photoSelectInfo){
        if(photoSelectInfo.getItemType() == PHOTO && !TextUtils.isEmpty(photoSelectInfo.getUrl())){
            Pair imageSize = ImageUtils.getImageSizeFromUrl(photoSelectInfo.getUrl());
            photoSelectInfo.setImgW((Integer) imageSize.first);
            photoSelectInfo.setImgH((Integer) imageSize.second);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
}
