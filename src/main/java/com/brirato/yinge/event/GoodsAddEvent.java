/*
 * Event object carrying a list of GoodsInfo; the constructor keeps the reference it is given
 * rather than a copy.
 */
package com.brirato.yinge.event;

import com.brirato.yinge.bean.GoodsInfo;

import java.util.List;

public class GoodsAddEvent {

    public List<GoodsInfo> goodsList;

    public GoodsAddEvent(List<GoodsInfo> goodsList) {
        this.goodsList=goodsList;
    }
}
