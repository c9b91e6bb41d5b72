/*
 * One shop offer tied to a goods item, parsed by fastjson with JSONField mapping snake_case keys
 * such as shop_price onto camelCase fields. Every field is private and read or written only
 * through its getter and setter. It implements Serializable, so instances can be written with Java
 * serialization as a whole.
 */
package com.brirato.yinge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    /**
     * Timestamps are kept exactly as the server sends them; no unit conversion happens here, so
     * formatting must know the source unit.
     */
    @JSONField(name = "created_at")
    private long createdAt;
    /**
     * Links this offer to its goods item, while id binds by plain name and identifies the offer
     * record itself.
     */
    @JSONField(name = "goods_id")
    private long goodsId;
    private long id;
    private String image;
    @JSONField(name = "shop_name")
    private String shopName;
    /**
     * A double cannot hold most decimal prices exactly, for example 0.1, so round to a fixed
     * number of decimals before showing or comparing prices.
     */
    @JSONField(name = "shop_price")
    private double shopPrice;
    /**
     * shopType and status are raw integer codes with no named constants in this class; their
     * meaning is decided wherever they are read.
     */
    @JSONField(name = "shop_type")
    private int shopType;
    @JSONField(name = "shop_url")
    private String shopUrl;
    private int status;
    private long uid;
    @JSONField(name = "updated_at")
    private long updatedAt;

    public long getCreatedAt() {
        return createdAt;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getShopName() {
        return shopName;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public int getShopType() {
        return shopType;
    }

    public String getShopUrl() {
        return shopUrl;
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

    public void setCreatedAt(long created_at) {
        this.createdAt = created_at;
    }

    public void setGoodsId(long goods_id) {
        this.goodsId = goods_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShopName(String shop_name) {
        this.shopName = shop_name;
    }

    public void setShopPrice(double shop_price) {
        this.shopPrice = shop_price;
    }

    public void setShopType(int shop_type) {
        this.shopType = shop_type;
    }

    public void setShopUrl(String shop_url) {
        this.shopUrl = shop_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(long updated_at) {
        this.updatedAt = updated_at;
    }
}
