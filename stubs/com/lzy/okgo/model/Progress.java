package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * Stand-in for OkGo 3.x (not served here): com.lzy.okgo.model.Progress, the state of a download
 * that FileCallback reports: fraction (0..1), bytes written and expected (-1 when unknown).
 */
public class Progress implements Serializable {

    public String url;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize;
    public long currentSize;

    public Progress copy() {
        Progress p = new Progress();
        p.url = url;
        p.filePath = filePath;
        p.fileName = fileName;
        p.fraction = fraction;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        return p;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", filePath=" + filePath + ", url=" + url + "}";
    }
}
