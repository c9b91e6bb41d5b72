/*
 * Holds one recommended article's id, cover image, title and type as parsed by fastjson, with
 * article_type mapped onto articleType. Each instance is a single entry.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RecommendArticleList {

    private long aid;
    private String image;
    private String title;
    @JSONField(name = "article_type")
    private int articleType;

    public long getAid() {
        return aid;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
