/*
 * Holds the data for one jump target: a click type, an item id and item type, and a URL, each kept
 * as a string with plain getters and setters.
 */
package com.velvania.comm.bean;

import java.io.Serializable;

/**
 * 跳转信息的数据类
 */

public class SkipInfo implements Serializable {

    /**
     * All four fields stay null until their setters run.
     */
    private String click_type;
    private String item_id;
    private String item_type;
    private String url;

    public String getClick_type() {
        return click_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getUrl() {
        return url;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
