package com.velvania.comm.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods category of the mall (/api/tabGoods/category).
 */
public class GoodsCateInfo implements Serializable {

    private String id;
    private String title;

    /**
     * The categories as PairInfo tabs, in the same order; a null list gives an empty one.
     */
    public static List<PairInfo> toPairInfoList(List<GoodsCateInfo> list) {
        List<PairInfo> pairs = new ArrayList<>();
        if (list != null) {
            for (GoodsCateInfo info : list) {
                pairs.add(new PairInfo(info.getId(), info.getTitle()));
            }
        }
        return pairs;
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
