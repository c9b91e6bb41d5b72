/*
 * A single tag with a type, text, arrow direction, position and mode, plus a flag recording
 * whether it has been added. The constants give the type codes, the two direction strings and a
 * limit of 50 tags. The full constructor sets every field except the added flag; the empty one
 * leaves all of them at their defaults.
 */
package com.brirato.yinge.bean;

import java.io.Serializable;

public class TagBean implements Serializable {
    // 一般的普通的标签
    public static final int TYPE_GENERAL = 0;
    // 是商品的标签
    public static final int TYPE_GOODS = 1;
    /** 标签箭头方向为右 */
    public static final String ARROW_RIGHT = "ltr";
    /** 标签箭头方向为左 */
    public static final String ARROW_LEFT = "rtl";
    // 最大标签数为50
    public static final int MAX_TAG_COUNT = 50;

    private int type;
    private String content;
    /**
     * Expected to hold ARROW_RIGHT or ARROW_LEFT, but any string, including null, is accepted.
     */
    private String direction;
    /**
     * Positions are stored as given, with no clamping, so any range rule must be kept by callers.
     */
    private float relativeX;
    private float relativeY;
    /**
     * Unlike type, tagMode has no named codes in this class.
     */
    private int tagMode;

    /**
     * Neither constructor sets this, so every new tag starts as false; only setHasAdded changes
     * it, and the bean property is named hasAdded.
     */
    private boolean isHasAdded = false;

    public TagBean() {
    }

    public TagBean(int type, String content, String direction, float relativeX, float relativeY, int tagMode) {
        this.type = type;
        this.content = content;
        this.direction = direction;
        this.relativeX = relativeX;
        this.relativeY = relativeY;
        this.tagMode = tagMode;
    }

    public String getContent() {
        return content;
    }

    public String getDirection() {
        return direction;
    }

    public float getRelativeX() {
        return relativeX;
    }

    public float getRelativeY() {
        return relativeY;
    }

    public int getTagMode() {
        return tagMode;
    }

    public int getType() {
        return type;
    }

    public boolean isHasAdded() {
        return isHasAdded;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setHasAdded(boolean hasAdded) {
        isHasAdded = hasAdded;
    }

    public void setRelativeX(float relativeX) {
        this.relativeX = relativeX;
    }

    public void setRelativeY(float relativeY) {
        this.relativeY = relativeY;
    }

    public void setTagMode(int tagMode) {
        this.tagMode = tagMode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
