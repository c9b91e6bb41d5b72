package com.brirato.yinge.bean;

import com.velvania.comm.bean.UserMainInfo;

import java.io.Serializable;

/**
 * 动态: one action of a member on an article (operationType 0 liked, 1 favourited, 2 commented,
 * 3 replied to a comment), with the member, the article and the comment text in msg.
 */
public class DongTaiListInfo implements Serializable {

    /**
     * Cursor id of this entry; the list sends the last one as last_id when loading more.
     */
    public long id;
    public long aid;
    public int operationType;
    public String msg;
    public UserMainInfo userInfo;
    public Article article;

    public long getId() {
        return id;
    }

    public long getAid() {
        return aid;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getMsg() {
        return msg;
    }

    public UserMainInfo getUserInfo() {
        return userInfo;
    }

    public Article getArticle() {
        return article;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserInfo(UserMainInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setArticle(Article article) {
        this.article = article;
    }
}
