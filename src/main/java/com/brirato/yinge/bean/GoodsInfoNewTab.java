/*
 * Serializable bean for one goods row: JSON parsing fills it through the setters and views read it
 * back through the getters, with no checks or logic in between.
 */
package com.brirato.yinge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods row of the mall tabs (/api/tabGoods/index): opens its url in the web page. fastjson
 * matches both minPrice and min_price style keys to these fields.
 */
public class GoodsInfoNewTab implements Serializable {

    /**
     * A long, so ids beyond the int range still fit; an absent key leaves 0.
     */
    private long id;
    private String title;
    private String url;
    /**
     * Stays null when the key is absent; the getter hands back the stored list itself.
     */
    private List<String> images;
    /**
     * Both prices are kept as text, so any number parsing or formatting is left to the code that
     * shows them.
     */
    private String minPrice;
    private String maxPrice;
    private String recommendReason;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
