/*
 * Wraps a list of DraftInfo drafts under the single property list.
 */
package com.brirato.yinge.bean;

import java.util.List;

public class DraftBean {
    private List<DraftInfo> list;

    public List<DraftInfo> getList() {
        return list;
    }

    public void setList(List<DraftInfo> list) {
        this.list = list;
    }
}
