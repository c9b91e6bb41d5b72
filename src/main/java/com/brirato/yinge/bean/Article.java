/*
 * Carries one article as fastjson reads it from JSON, with counts, flags, media lists, author data
 * and nested comments. Each @JSONField annotation binds a snake_case JSON key to a camelCase
 * field, and fields without one, such as id, content, status and title, bind under their own
 * names. Every field is public and also has a plain getter and setter with no checks. A key absent
 * from the JSON leaves the Java default: 0 for numbers and null for strings, lists and objects.
 * Nested Comment, UserInfo, Topic, GoodsInfo and ImgTagUploadInfo objects are filled the same way.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java serialization, which succeeds only if
 * every object held in its fields at that moment is serializable too.
 */
public class Article implements Serializable {

    /**
     * The Java name shortens category to Cate, so this annotation alone ties the field to the
     * admin_category_ids key; goodsCateIds below works the same way.
     */
    @JSONField(name = "admin_category_ids")
    public List<String> adminCateIds;//Array|否|后台属性 由后台处理

    @JSONField(name = "article_type")
    public int articleType;//Integer|是|发布类型标识符 -1非法，1普通文章 ，2图文文章，3视频文章(视频地址在video_url)

    /**
     * Unannotated, so the JSON key must be exactly comment; each Comment in it may carry its own
     * nested replies.
     */
    public List<Comment> comment;//object|否|最热评论(默认置顶，默认当前用户的最热评论)

    @JSONField(name = "comment_num")
    public int commentNum;//Integer|是|所有评论总数

    /**
     * Stored as a long, like createdAt and updatedAt, so a timestamp beyond the int range is kept
     * whole.
     */
    @JSONField(name = "comment_time")
    public long commentTime;//Integer|是|评论更新时间时间戳

    public String content;//String|是|父级节点的内容

    @JSONField(name = "created_at")
    public long createdAt;//Integer|是|发布时间时间戳

    @JSONField(name = "creator_uid")
    public long creatorUid;//Long|是|对应注册用户的唯一ID

    @JSONField(name = "fav_num")
    public int favNum;//Integer|是|收藏的数量

    @JSONField(name = "follow_status")
    public int followStatus;//Integer|是|关注状态(1全部评论 2最新)

    @JSONField(name = "goods_category_ids")
    public List<String> goodsCateIds;//Array|是|商品属性

    /**
     * Filled from the goods_lists key with full GoodsInfo objects rather than bare ids.
     */
    @JSONField(name = "goods_lists")
    public List<GoodsInfo> goodsList;

    public long id;//Long|是|内容的唯一ID(aid上传截图使用 ,同时作为软删除的标识符状态为-1时即不显示)

    public String image;// String
    @JSONField(name = "video_id")
    public String videoId;

    public List<String> images;//Array|否|浏览图片地址(type=2 (图文)一个或多个，通过知游小图生成)

    /**
     * thumb_images and new_images are read into lists kept apart from images; nothing here derives
     * one from another, so each must be filled or set on its own.
     */
    @JSONField(name = "thumb_images")
    public List<String> thumbImages;

    @JSONField(name = "new_images")
    public List<ImgTagUploadInfo> tagImages;//得到带标签的图片

    @JSONField(name = "is_admin")
    public int isAdmin;//Integer|是|后台属性是否 是用户(仅可编辑的状态可见1已编辑、3审核不通过 可见) 1(是) 0不是

    @JSONField(name = "is_fav")
    public int isFav;//Integer|是|是否收藏

    @JSONField(name = "is_like")
    public int isLike;//Integer|是|是否点赞

    /**
     * A float keeps about seven significant digits, so a score with more digits in the JSON is
     * rounded when read.
     */
    @JSONField(name = "item_score")
    public float itemScore;//Float|是|写作能力评分

    @JSONField(name = "label_ids")
    public String  labelIds;//String|是|后台编辑人工或自动 绑定标签

    public int level;//Integer|是|内容等级(热门，精华，置顶)

    /**
     * Bound to like_lists; the Java name drops the final s, so the annotation is what binds them.
     */
    @JSONField(name = "like_lists")
    public List<UserInfo> likeList;//Array|否|是用户的直接关注

    @JSONField(name = "like_num")
    public int likeNum;//Integer|是|点赞数量、赞同数量

    @JSONField(name = "share_url")
    public String shareUrl;//String|是|分享链接

    @JSONField(name = "media_content")
    public String mediaContent;//文本内容

    public int status;//Integer|是|当前状态，文章 1等待后台审核 -1 审核不通过 2软删除 0默认未知 1正在审核 ，视频 2第一次初始化  3后台重新上传视频 4正在合成 5合成失败 6合成成功 7正在审核 8已审核，账号， 0标识符禁言

    public String title;// String

    @JSONField(name = "topic_lists")
    public List<Topic> topicList; //Array|否|用户设置/管理员添加/审核的话题Id

    public long uid;//Long|是|内容发布者的uid，当content_type为3的时候uid为0 标识自己已登陆的id 0标识未登陆

    /**
     * Although the Java name says updatedAt, the annotation binds it to the article_up_time key.
     */
    @JSONField(name = "article_up_time")
    public long updatedAt;

    @JSONField(name = "user_info")
    public UserInfo userInfo;

    @JSONField(name = "video_url")
    public String videoUrl;

    /**
     * Each getter returns the field as stored, so null lists and zero counts reach callers as
     * delivered; because the fields are public, code may also read them directly.
     */
    public List<String> getAdminCateIds() {
        return adminCateIds;
    }

    public int getArticleType() {
        return articleType;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getCreatorUid() {
        return creatorUid;
    }

    public int getFavNum() {
        return favNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public List<String> getGoodsCateIds() {
        return goodsCateIds;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsFav() {
        return isFav;
    }

    public int getIsLike() {
        return isLike;
    }

    public float getItemScore() {
        return itemScore;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public int getLevel() {
        return level;
    }

    public List<UserInfo> getLikeList() {
        return likeList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public List<ImgTagUploadInfo> getTagImages() {
        return tagImages;
    }

    public List<String> getThumbImages() {
        return thumbImages;
    }

    public String getTitle() {
        return title;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdatedAt() {
        return updatedAt;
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

    /**
     * Each setter stores its argument unchecked and keeps the reference it is given, so a list
     * changed later by the caller changes here too.
     */
    public void setAdminCateIds(List<String> adminCateIds) {
        this.adminCateIds = adminCateIds;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatorUid(long creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setFavNum(int favNum) {
        this.favNum = favNum;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGoodsCateIds(List<String> goodsCateIds) {
        this.goodsCateIds = goodsCateIds;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setItemScore(float itemScore) {
        this.itemScore = itemScore;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikeList(List<UserInfo> likeList) {
        this.likeList = likeList;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagImages(List<ImgTagUploadInfo> tagImages) {
        this.tagImages = tagImages;
    }

    public void setThumbImages(List<String> thumbImages) {
        this.thumbImages = thumbImages;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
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
}
