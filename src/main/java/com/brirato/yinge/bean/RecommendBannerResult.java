/*
 * Holds banner data as parsed by fastjson: two Banner lists, read from recommend_banner and
 * banner, and a Topic list. Each Banner describes one slide, with an image, title, description,
 * link and share settings. Its item_type string and item_id name what the slide points to, and
 * click_type is kept as an int. NewMiniBanner reuses the Banner type for its small_banner list.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RecommendBannerResult implements Serializable {


    @JSONField(name = "recommend_banner")
    private List<Banner> recommendBanner;
    private List<Banner> banner;
    private List<Topic> topic;


    public List<Banner> getBanner() {
        return banner;
    }

    public List<Banner> getRecommendBanner() {
        return recommendBanner;
    }

    public List<Topic> getTopic() {
        return topic;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public void setRecommendBanner(List<Banner> recommendBanner) {
        this.recommendBanner = recommendBanner;
    }

    public void setTopic(List<Topic> topic) {
        this.topic = topic;
    }

    /**
     * Banner is a static nested class, so fastjson can build it without an enclosing result, and
     * NewMiniBanner can refer to it as RecommendBannerResult.Banner.
     */
    public static class Banner implements Serializable {
        /**
         * These strings equal the TARGET_ constants of the same names in Message, so one
         * comparison works for both banners and messages.
         */
        public static final String BANNER_TYPE_ARTICLE = "article";
        public static final String BANNER_TYPE_GOODS = "goods";
        public static final String BANNER_TYPE_STATION = "stationWillSee";
        public static final String BANNER_TYPE_TOPIC = "topic";

        private String description;
        private String image;
        /**
         * is_share is an int flag and share_image a separate image URL, and neither is checked
         * against the other here.
         */
        @JSONField(name = "is_share")
        private int isShare;
        @JSONField(name = "item_id")
        private long itemId;
        /**
         * itemType is a String here, while FollowedItem and Message read item_type as an int.
         * Matching it against the BANNER_TYPE_ constants therefore uses equals.
         */
        @JSONField(name = "item_type")
        private String itemType;   //article   stationWillSee    goods    topic
        @JSONField(name = "share_image")
        private String shareImage;
        private String title;
        private String url;
        /**
         * click_type is kept as an int, exactly as sent.
         */
        @JSONField(name = "click_type")
        private int clickType;

        public int getClickType() {
            return clickType;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public int getIsShare() {
            return isShare;
        }

        public long getItemId() {
            return itemId;
        }

        public String getItemType() {
            return itemType;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setClickType(int clickType) {
            this.clickType = clickType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
