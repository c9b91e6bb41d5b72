/*
 * Wraps the small_banner list, which fastjson parses into RecommendBannerResult.Banner objects, so
 * these banners share that type's fields and item-type constants.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NewMiniBanner {

    @JSONField(name = "small_banner")
    private List<RecommendBannerResult.Banner> smallBanner;

    public List<RecommendBannerResult.Banner> getSmallBanner() {
        return smallBanner;
    }

    public void setSmallBanner(List<RecommendBannerResult.Banner> smallBanner) {
        this.smallBanner = smallBanner;
    }
}
