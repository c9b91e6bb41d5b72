/*
 * Carries the statistics fields for one tracked event and converts them into a map for reporting.
 */
package com.velvania.comm.bean;

import app.util.JsonUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 埋点数据，此处专供统计
 */

public class CommEventInfo implements Serializable {
    /**
     * Every field starts as the marker "be_null", so a field the caller never sets still reaches
     * toMap with a non-null value.
     */
    public String tab = "be_null";//列表tab

    public String scene = "be_null";//同page字段

    public String page = "be_null";//页面名称

    public String fromPage = "be_null";//同fromAction字段  上级页面

    public String channel = "be_null";//同from_channel字段  上级频道

    public String subChannel = "be_null";//同from_subchannel字段  上级子频道，适用于二级频道

    public String groupType = "be_null";//社群ID和其类型（公开、私密）

    public String groupId = "be_null";

    public String fromAction = "be_null";//触发事件埋点的行为名称

    public Map<String, Object> toMap() {
        // Round-trips this object through JSON text, so the map keys are the names JsonUtils
        // writes for the public fields.
        return JsonUtils.parseMap(JsonUtils.toJson(this));
    }
}
