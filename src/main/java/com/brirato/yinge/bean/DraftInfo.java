/*
 * Describes one unpublished post, with photos, goods, topic, text and timestamps, and stores
 * drafts as JSON through SpUtils in the publish group. A list of drafts lives under pubdraft:
 * getDraftList reads it, saveDraft and removeDraft change it, and both write back through
 * saveDraftList, which sorts newest update first. A single working copy lives apart under
 * pubdrafttep, handled by saveDraftTemp, getDraftTemp and clearDraftTemp. Stored drafts are
 * matched by createTime when saved and by updateTime when removed, both in seconds.
 */
package com.brirato.yinge.bean;

import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DraftInfo {

    public static final int FROM_TYPE_ARTICLE = 1;
    public static final int FROM_TYPE_DRAFT = 2;

    //待发布的临时对象

    private List<PhotoSelectInfo> photoList;
    private List<GoodsInfo> goodsList;
    private TopicListInfo topicInfo;

    private String title;
    private String content;
    private String mediaContent; //从后台接口获取的图文对象
    private int fromType;  //0表示第一次编辑图文内容，1表示从已发布的图文详情科编辑过来，2表示从草稿箱编辑过来
    private long articleId; //文章id，第一次从发布中心生成时为0
    private long createTime;
    private long updateTime;

    /**
     * Sorts in place only when there are two or more entries, then writes the whole list as one
     * JSON string, replacing what was stored.
     */
    public static void saveDraftList(List<DraftInfo> list) {
        if (list != null && list.size() > 1) {
            Collections.sort(list, new Comparator<DraftInfo>() {    //按更新时间降序排序
                @Override
                public int compare(DraftInfo o1, DraftInfo o2) {
                    // Descending by updateTime: with o1 at 100 and o2 at 200 this returns 100, a
                    // positive value, so o1 sorts after o2 and the newer draft comes first.
                    return (int) (o2.getUpdateTime() - o1.getUpdateTime());
                }
            });
        }
        String json = JsonUtils.toJson(list);
        LogUtils.debug("saveDraftList() called json: " + json);
        SpUtils.putString("publish", "pubdraft", json);
    }

    public static List<DraftInfo> getDraftList() {
        String json = SpUtils.getString("publish", "pubdraft", null);
        List<DraftInfo> draftInfoList = JsonUtils.parseList(json, DraftInfo.class);
        // Falls back to a new empty list, so callers can loop and add without a null check.
        if (draftInfoList == null) {
            draftInfoList = new ArrayList<>();
        }
        return draftInfoList;
    }

    /**
     * Matches on updateTime, so the draft passed in must carry the updateTime it was last saved
     * with; only the first match is removed, and with no match storage is left untouched.
     */
    public static void removeDraft(DraftInfo draftInfo) {
        if (draftInfo == null) {
            return;
        }
        List<DraftInfo> draftInfoList = getDraftList();
        int index = -1;
        for (int i = 0; i < draftInfoList.size(); i++) {
            if (draftInfoList.get(i).getUpdateTime() == draftInfo.getUpdateTime()) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < draftInfoList.size()) {
            draftInfoList.remove(index);
            saveDraftList(draftInfoList);
        }
    }

    /**
     * Expects a non-null draft. A createTime match replaces that stored entry and stamps a new
     * updateTime; otherwise the draft gets both times set to now and goes to the front, after
     * which saveDraftList re-sorts the list. A new draft with createTime 0 normally finds no
     * match, since drafts stored here got a nonzero createTime when first added.
     */
    public static void saveDraft(DraftInfo draftInfo) {
        List<DraftInfo> draftList = getDraftList();
        int index = -1;
        for (int i = 0; i < draftList.size(); i++) {
            if (draftList.get(i).getCreateTime() == draftInfo.getCreateTime()) {
                index = i;
                break;
            }
        }
        // Unix seconds, not milliseconds, the unit that removeDraft compares and the sort orders
        // by.
        long updateTime = System.currentTimeMillis() / 1000L;
        if (index >= 0) {
            draftInfo.setUpdateTime(updateTime);
            draftList.set(index, draftInfo);
        } else {
            draftInfo.setCreateTime(updateTime);
            draftInfo.setUpdateTime(System.currentTimeMillis() / 1000L);
            draftList.add(0, draftInfo);
        }
        saveDraftList(draftList);
    }

    /**
     * Ignores null, so the temp slot keeps its previous copy; clearDraftTemp is the way to empty
     * it.
     */
    public static void saveDraftTemp(DraftInfo draftInfo) {
        if (draftInfo != null) {
            String json = JsonUtils.toJson(draftInfo);
            LogUtils.debug("saveTempDraft() called json: " + json);
            SpUtils.putString("publish", "pubdrafttep", json);
        }
    }

    public static DraftInfo getDraftTemp() {
        String json = SpUtils.getString("publish", "pubdrafttep", null);
        return JsonUtils.parseBean(json, DraftInfo.class);
    }

    /**
     * Overwrites the temp slot with null instead of a JSON string.
     */
    public static void clearDraftTemp() {
        SpUtils.putString("publish", "pubdrafttep", null);
    }

    public long getArticleId() {
        return articleId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getFromType() {
        return fromType;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public List<PhotoSelectInfo> getPhotoList() {
        return photoList;
    }

    public String getTitle() {
        return title;
    }

    public TopicListInfo getTopicInfo() {
        return topicInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public void setPhotoList(List<PhotoSelectInfo> photoList) {
        this.photoList = photoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicInfo(TopicListInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
