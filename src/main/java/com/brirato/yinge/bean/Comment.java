/*
 * Models one comment or reply as fastjson reads it from JSON, plus paging and placeholder state
 * used when showing it. Annotated fields take snake_case keys, while unannotated ones such as aid,
 * content, id, image, status and uid bind by their own names. Replies nest as further Comment
 * objects in replyData, and parentComment can point from a reply back to its parent, so instances
 * form a tree. The last three fields carry no @JSONField mapping, and every field has a plain
 * getter and setter.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization follows replyData and parentComment, since both hold Comment, and handles a
 * reply that points back to its parent without looping, provided any UserInfo held is serializable
 * as well.
 */
public class Comment implements Serializable {
    public long aid;//Long|是|父级节点内容的ID
    @JSONField(name = "at_user_list")
    public List<UserInfo> atUserList;//Array|否|发布人工标签UID暂时不用
    public String content;//String|是|父级节点的内容
    @JSONField(name = "created_at")
    public long createdAt;// 	Integer|是|发布时间时间戳
    @JSONField(name = "creator_uid")
    public long creatorUid;//Long|是|对应注册用户的唯一ID
    public long id;//Long|是|内容的唯一ID(aid上传截图使用 ,同时作为软删除的标识符状态为-1时即不显示)
    /**
     * A single String, so only one image reference is held per comment.
     */
    public String image;// Array|否|图片地址(一个或多个，通过知游小图生成)
    @JSONField(name = "is_author")
    public int isAuthor;//Integer|是|后台标记属性是否 是用户是否为发布者
    @JSONField(name = "is_hot")
    public int isHot;//Integer|是|后台标记属性是否热门0不是1是
    @JSONField(name = "is_like")
    public int isLike;//Integer|是|是否点赞
    /**
     * The Java name spells recommend while the key is recomment_id, so the annotation alone ties
     * them; recommendNum and recomment_num match the same way.
     */
    @JSONField(name = "recomment_id")
    public long recommendId;// Long|是|推荐回复ID(recomment_id)
    @JSONField(name = "recomment_num")
    public int recommendNum;//Integer|是|推荐回复数
    /**
     * Each entry is a full Comment and may carry its own replyData; when the key is absent the
     * list is null, not empty.
     */
    @JSONField(name = "reply_data")
    public List<Comment> replyData;//Array|否|最热回复
    public Comment parentComment;
    @JSONField(name = "reply_id")
    public long replyId;//Long|否|回复接收者Id
    @JSONField(name = "reply_name")
    public String replyName;//String|否|回复接收者摘要Abstract
    @JSONField(name = "reply_uid")
    public long replyUid;//Long|否|回复接收者Uid
    public int status;//Integer|是|当前状态0默认未知  -1软删除  可见
    public long uid;//Long|是|内容发布者的uid，当content_type为3的时候uid为0 标识自己已登陆的id 0标识未登陆
    @JSONField(name = "updated_at")
    public long updatedAt;//Integer|否|回复者更新时间戳
    @JSONField(name = "user_info")
    public UserInfo userInfo;//Array|是|发布者用户信息
    /**
     * Read from zan_num and kept apart from recommendNum; nothing here keeps the two counts in
     * step.
     */
    @JSONField(name = "zan_num")
    public int zanNum;

    /**
     * Starts at 0 and changes only through setCurrentReplyPage; nothing in this class advances it.
     */
    public int currentReplyPage;
    /**
     * Both flags default to false, so a comment marks itself as a placeholder or a reply only when
     * code sets them.
     */
    public boolean isFakeForMore = false;//用于显示 "查看更多回复" 的项
    public boolean isReply = false;

    public long getAid() {
        return aid;
    }

    public List<UserInfo> getAtUserList() {
        return atUserList;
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

    public int getCurrentReplyPage() {
        return currentReplyPage;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsLike() {
        return isLike;
    }

    public Comment getParentComment() {
        return parentComment;
    }

    public long getRecommendId() {
        return recommendId;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public List<Comment> getReplyData() {
        return replyData;
    }

    public long getReplyId() {
        return replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public long getReplyUid() {
        return replyUid;
    }

    public int getStatus() {
        return status;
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

    public int getZanNum() {
        return zanNum;
    }

    /**
     * Named after the field rather than getIsFakeForMore, so bean tools see a boolean property
     * called fakeForMore, paired with setFakeForMore.
     */
    public boolean isFakeForMore() {
        return isFakeForMore;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setAtUserList(List<UserInfo> atUserList) {
        this.atUserList = atUserList;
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

    public void setCurrentReplyPage(int currentReplyPage) {
        this.currentReplyPage = currentReplyPage;
    }

    public void setFakeForMore(boolean fakeForMore) {
        isFakeForMore = fakeForMore;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setParentComment(Comment parentComment) {
        this.parentComment = parentComment;
    }

    public void setRecommendId(long recommendId) {
        this.recommendId = recommendId;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    /**
     * Setter for isReply, following the bean rule for boolean properties that drops the is prefix.
     */
    public void setReply(boolean reply) {
        isReply = reply;
    }

    public void setReplyData(List<Comment> replyData) {
        this.replyData = replyData;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyUid(long replyUid) {
        this.replyUid = replyUid;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
