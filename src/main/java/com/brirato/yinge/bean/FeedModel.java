/*
 * Holds one feed entry as parsed by fastjson. An entry has its own text and media: a single image,
 * image and thumbnail arrays, and a video URL and id. It also has its author as both a uid and a
 * nested UserInfo, the mentioned users, topics, an attached Comment, counters, and the viewer's
 * like and follow flags. @JSONField maps snake_case JSON keys onto the camelCase fields, and
 * fields without it use their own names as keys. Values come in only through the setters or
 * fastjson and go out through the getters and toString. No method derives or checks a value.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * As a Serializable class, Java serialization also writes the referenced UserInfo, AtUser, Topic
 * and Comment objects. Any non-null one of these that is not Serializable makes writeObject throw
 * NotSerializableException.
 */
public class FeedModel implements Serializable {
    private long id;
    private String title;
    private String content;
    private String image;
    /**
     * images and thumbImages are arrays, not lists. Their getters return the stored array itself,
     * so writing into it changes this object.
     */
    private String[] images;
    private long uid;
    /**
     * user_info carries the author's profile while uid is kept as a separate field, and nothing
     * here keeps the two in agreement.
     */
    @JSONField(name = "user_info")
    private UserInfo userInfo;
    @JSONField(name = "at_user_list")
    private List<AtUser> atUserList;
    @JSONField(name = "item_score")
    private float itemScore;
    // 分享地址
    @JSONField(name = "share_url")
    private String shareUrl;
    /**
     * The counters are plain ints taken from the response and never adjusted here. Code that
     * changes a like or comment in place must call the matching setter itself.
     */
    @JSONField(name = "comment_num")
    private int commentNum;
    @JSONField(name = "like_num")
    private int likeNum;
    @JSONField(name = "fav_num")
    private int favNum;
    private List<Topic> topic;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "follow_status")
    private int followStatus;
    /**
     * is_like and follow_status arrive as ints rather than booleans, so callers compare them
     * against numbers.
     */
    @JSONField(name = "is_like")
    private int isLike;
    // 评论
    private Comment comment;
    @JSONField(name = "created_at")
    private long createdAt;
    @JSONField(name = "video_id")
    private String videoId;
    @JSONField(name = "thumb_images")
    private String[] thumbImages;

    public List<AtUser> getAtUserList() {
        return atUserList;
    }

    public Comment getComment() {
        return comment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String[] getImages() {
        return images;
    }

    public int getIsLike() {
        return isLike;
    }

    public float getItemScore() {
        return itemScore;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String[] getThumbImages() {
        return thumbImages;
    }

    public String getTitle() {
        return title;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public long getUid() {
        return uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAtUserList(List<AtUser> atUserList) {
        this.atUserList = atUserList;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setItemScore(float itemScore) {
        this.itemScore = itemScore;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setThumbImages(String[] thumbImages) {
        this.thumbImages = thumbImages;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public static class AtUser implements Serializable {

        public long uid;
        public String username;

        public long getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Builds a debug string of every field. Arrays go through Arrays.toString, so their elements
     * print instead of an identity hash, and a null array prints as null. Nested objects print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "FeedModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", images=" + Arrays.toString(images) +
                ", uid=" + uid +
                ", userInfo=" + userInfo +
                ", atUserList=" + atUserList +
                ", itemScore=" + itemScore +
                ", shareUrl='" + shareUrl + '\'' +
                ", commentNum=" + commentNum +
                ", likeNum=" + likeNum +
                ", favNum=" + favNum +
                ", topic=" + topic +
                ", videoUrl='" + videoUrl + '\'' +
                ", followStatus=" + followStatus +
                ", isLike=" + isLike +
                ", comment=" + comment +
                ", createdAt=" + createdAt +
                ", videoId='" + videoId + '\'' +
                ", thumbImages=" + Arrays.toString(thumbImages) +
                '}';
    }
}
