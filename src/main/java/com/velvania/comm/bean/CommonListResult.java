/*
 * Holds one page of a list response: the items, the page position, record totals, and a count read
 * from the JSON key new_message_total.
 */
package com.velvania.comm.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CommonListResult<T> implements Serializable {
    /**
     * Stays null until setLists runs or a parsed payload fills it, so callers iterating it should
     * expect null.
     */
    private List<T> lists;

    private int page;

    private int totalPage;

    private int totalRecord;//列表中的数据总量

    /**
     * Fastjson reads and writes this field under the name new_message_total instead of
     * newMsgTotal.
     */
    @JSONField(name = "new_message_total")
    private int newMsgTotal;

    public List<T> getLists() {
        return lists;
    }

    public int getNewMsgTotal() {
        return newMsgTotal;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setLists(List<T> lists) {
        this.lists = lists;
    }

    public void setNewMsgTotal(int newMsgTotal) {
        this.newMsgTotal = newMsgTotal;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
