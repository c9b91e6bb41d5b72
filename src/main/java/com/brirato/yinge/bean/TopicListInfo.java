/*
 * Serializable bean for one topic, filled by JSON parsing through its setters, so it can also be
 * passed in a Bundle.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A topic row of /api/topic/topicLists, and the topic chosen for a post (kept in drafts).
 */
public class TopicListInfo implements Serializable {

    /**
     * An absent key leaves 0.
     */
    private int id;
    private String title;
    /**
     * The JSON key "abstract" is a Java keyword, so the annotation maps it onto abstractX, and the
     * accessors keep that name.
     */
    @JSONField(name = "abstract")
    private String abstractX;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
