package com.velvania.comm.bean;

import java.io.Serializable;

/**
 * An id and a title: one category tab (topic or goods category).
 */
public class PairInfo implements Serializable {

    private String id;
    private String title;

    public PairInfo() {
    }

    public PairInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
