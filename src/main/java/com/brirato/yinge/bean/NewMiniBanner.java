package com.brirato.yinge.bean;

import e.b.b.h.b_2;

import java.util.List;

public class NewMiniBanner {

    /**
     * Reuses RecommendBannerResult.Banner, so any change to Banner's fields also changes this
     * list's elements.
     */
    @b_2(name = "small_banner")
    private List<RecommendBannerResult.Banner> smallBanner;

    public List<RecommendBannerResult.Banner> getSmallBanner() {
        return smallBanner;
    }

    public void setSmallBanner(List<RecommendBannerResult.Banner> smallBanner) {
        this.smallBanner = smallBanner;
    }
}
