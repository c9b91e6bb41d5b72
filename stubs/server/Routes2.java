package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import static server.ApiServer.fail;
import static server.ApiServer.filter;
import static server.ApiServer.ok;
import static server.ApiServer.page;

/**
 * The API server stand-in's endpoints for posts, comments, topics, goods, messages, uploads and
 * video (see ApiServer).
 */
final class Routes2 {

    private Routes2() {
    }

    static ApiServer.Answer route(ApiServer server, ApiServer.Call c) {
        Store s = server.store;
        long me = c.uid;
        JSONObject a;
        switch (c.path) {
            // ------------------------------------------------------------------ posts
            case "/api/article/articleInfo":
                a = s.articles.get(c.num("aid", 0));
                return a == null ? fail("内容已被删除") : ok(s.article(me, a));
            case "/api/article/likeArticle":
                a = s.articles.get(c.num("aid", 0));
                if (a == null) {
                    return fail("内容已被删除");
                }
                if (c.num("like_type", 1) == 1) {
                    if (s.likes.add(me + ":" + a.getLongValue("id"))) {
                        s.notify(a.getLongValue("uid"), me, 4, "赞了你的帖子", a.getLongValue("id"), a.getLongValue("id"), 0);
                    }
                } else {
                    s.likes.remove(me + ":" + a.getLongValue("id"));
                }
                return ok(likeResult(s, me, a));
            case "/api/article/favourite":
                a = s.articles.get(c.num("aid", 0));
                if (a == null) {
                    return fail("内容已被删除");
                }
                if (c.num("favourite_type", 1) == 1) {
                    s.favourites.add(me + ":" + a.getLongValue("id"));
                } else {
                    s.favourites.remove(me + ":" + a.getLongValue("id"));
                }
                return ok(likeResult(s, me, a));
            case "/api/article/delArticle":
                a = s.articles.get(c.num("aid", 0));
                if (a == null || a.getLongValue("uid") != me) {
                    return fail("只能删除自己的帖子");
                }
                s.articles.remove(a.getLongValue("id"));
                return ok(null);
            case "/api/article/getArticleLikeUsers": {
                long aid = c.num("aid", 0);
                List<JSONObject> out = new ArrayList<>();
                for (long u : s.users.keySet()) {
                    if (s.likes.contains(u + ":" + aid)) {
                        out.add(s.userBrief(me, u));
                    }
                }
                return ok(page(out, c.page()));
            }
            case "/api/article/publish":
            case "/api/article/upArticle":
                return publish(s, me, c);
            // ------------------------------------------------------------------ comments
            case "/api/comment/commentLists": {
                long aid = c.num("aid", 0);
                if (!s.articles.containsKey(aid)) {
                    return fail("内容已被删除");
                }
                List<JSONObject> top = new ArrayList<>();
                for (JSONObject cm : s.comments.values()) {
                    if (cm.getLongValue("aid") == aid && cm.getLongValue("recomment_id") == 0) {
                        top.add(s.comment(me, cm, true));
                    }
                }
                if ("hot".equals(c.str("type"))) {
                    top.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("zan_num")
                            + o.getIntValue("recomment_num")).reversed());
                } else {
                    top = ApiServer.newestFirst(top);
                }
                return ok(page(top, c.page()));
            }
            case "/api/comment/replyCommentLists": {
                long parent = c.num("comment_id", 0);
                long lastId = c.num("last_id", 0);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : s.repliesOf(parent)) {
                    if (r.getLongValue("id") > lastId) {
                        out.add(s.comment(me, r, false));
                    }
                }
                return ok(page(out, 1));
            }
            case "/api/comment/addComment":
            case "/api/comment/replyComment":
                return addComment(server, me, c);
            case "/api/comment/likeComment": {
                JSONObject cm = s.comments.get(c.num("id", 0));
                if (cm == null) {
                    return fail("评论已被删除");
                }
                if ("unlike".equals(c.str("type"))) {
                    s.commentLikes.remove(me + ":" + cm.getLongValue("id"));
                } else if (s.commentLikes.add(me + ":" + cm.getLongValue("id"))) {
                    s.notify(cm.getLongValue("creator_uid"), me, cm.getLongValue("recomment_id") == 0 ? 5 : 6, "赞了你的评论", cm.getLongValue("aid"),
                            cm.getLongValue("recomment_id") == 0 ? cm.getLongValue("id") : cm.getLongValue("recomment_id"), cm.getLongValue("recomment_id") == 0 ? 0 : cm.getLongValue("id"));
                }
                return ok(null);
            }
            case "/api/comment/delComment": {
                JSONObject cm = s.comments.get(c.num("id", 0));
                if (cm == null || cm.getLongValue("creator_uid") != me) {
                    return fail("只能删除自己的评论");
                }
                s.comments.remove(cm.getLongValue("id"));
                s.comments.values().removeIf(r -> r.getLongValue("recomment_id") == cm.getLongValue("id"));
                return ok(null);
            }
            // ------------------------------------------------------------------ topics
            case "/api/topic/topicInfo": {
                JSONObject t = s.topics.get(c.num("id", 0));
                return t == null ? fail("话题不存在") : ok(topic(s, me, t));
            }
            case "/api/topic/followTopic":
                return followThing(s, me, "t:", s.topics.get(c.num("id", 0)), c);
            case "/api/topic/topicArticle": {
                long topicId = c.num("topic_id", 0);
                List<JSONObject> feeds = filter(s.allFeeds(me), f -> {
                    for (Object t : f.getJSONArray("topic")) {
                        if (((JSONObject) t).getLongValue("id") == topicId) {
                            return true;
                        }
                    }
                    return false;
                });
                // the app's tabs: hot, new (sub_type article or reply) and essence
                String type = String.valueOf(c.str("type"));
                if (type.equals("hot")) {
                    feeds.sort(Comparator.comparingDouble((JSONObject f) -> f.getFloatValue("item_score")).reversed());
                } else if (type.equals("essence")) {
                    feeds = filter(feeds, f -> f.getIntValue("is_essence") == 1);
                } else if ("reply".equals(c.str("sub_type"))) {
                    feeds.sort(Comparator.comparingLong((JSONObject f) -> lastReply(s, f.getLongValue("id"))).reversed());
                }
                return ok(page(feeds, c.page()));
            }
            case "/api/topic/recommendCategory":
                return ok(s.data.getJSONArray("topic_categories"));
            case "/api/topic/topicLists": {
                long category = c.num("category_id", 0);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject t : s.topics.values()) {
                    if (category == 0 || t.getLongValue("category_id") == category) {
                        out.add(topic(s, me, t));
                    }
                }
                return ok(page(out, c.page()));
            }
            // ------------------------------------------------------------------ goods
            case "/api/goods/goodsInfo": {
                JSONObject g = s.goods.get(c.num("id", 0));
                return g == null ? fail("商品不存在") : ok(goods(s, me, g));
            }
            case "/api/goods/followGoods":
                return followThing(s, me, "g:", s.goods.get(c.num("id", 0)), c);
            case "/api/goods/goodsArticles": {
                long id = c.num("goods_id", 0);
                return ok(page(filter(s.allFeeds(me), f -> s.articles.get(f.getLongValue("id"))
                        .getJSONArray("goods_ids").contains((int) id)), c.page()));
            }
            case "/api/goods/goodsLists": {
                String q = Routes.keywords(c);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject g : s.goods.values()) {
                    if (q.isEmpty() || Routes.contains(g.getString("title"), q)) {
                        out.add(goods(s, me, g));
                    }
                }
                return ok(page(out, c.page()));
            }
            case "/api/tabGoods/category":
                return ok(s.data.getJSONArray("goods_categories"));
            case "/api/tabGoods/index": {
                long category = c.num("category_id", 0);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject g : s.goods.values()) {
                    if (category == 0 || g.getLongValue("category_id") == category) {
                        JSONObject tab = new JSONObject(new LinkedHashMap<>());
                        tab.put("id", g.getLongValue("id"));
                        tab.put("title", g.getString("title"));
                        tab.put("images", g.getJSONArray("images"));
                        tab.put("minPrice", String.valueOf(g.getDoubleValue("min_price")));
                        tab.put("maxPrice", String.valueOf(g.getDoubleValue("max_price")));
                        tab.put("recommendReason", g.getString("description"));
                        tab.put("url", g.getString("url"));
                        out.add(tab);
                    }
                }
                return ok(page(out, c.page()));
            }
            case "/api/promotion/goodsInfo":
            case "/api/promotion/goodsUrl":
                return goodsCard(s, c);
            // ------------------------------------------------------------------ messages
            case "/api/notice/getNewMsgCount": {
                JSONObject out = new JSONObject();
                out.put("notice_num", s.unread(me));
                return ok(out);
            }
            case "/api/notice/getNewMsgLists": {
                List<JSONObject> all = s.messagesOf(me);
                JSONObject out = page(all, c.page());
                out.put("new_message_total", s.unread(me));
                for (JSONObject m : all) {
                    s.readUpTo.put(me, Math.max(s.readUpTo.getOrDefault(me, 0L), m.getLongValue("id")));
                }
                return ok(out);
            }
            // ------------------------------------------------------------------ video
            case "/api/vodToken": {
                JSONObject out = new JSONObject();
                out.put("auth", "vod-" + c.str("video_id"));
                return ok(out);
            }
            default:
                return null;
        }
    }

    static JSONObject likeResult(Store s, long me, JSONObject a) {
        return s.feed(me, a);
    }

    static long lastReply(Store s, long aid) {
        long last = 0;
        for (JSONObject cm : s.comments.values()) {
            if (cm.getLongValue("aid") == aid) {
                last = Math.max(last, cm.getLongValue("created_at"));
            }
        }
        return last;
    }

    static ApiServer.Answer followThing(Store s, long me, String kind, JSONObject thing, ApiServer.Call c) {
        if (thing == null) {
            return fail("内容不存在");
        }
        String key = me + ">" + kind + thing.getLongValue("id");
        if (c.num("follow_type", 1) == 1) {
            s.follows.add(key);
        } else {
            s.follows.remove(key);
        }
        return ok(Routes.followStatus(s.follows.contains(key) ? 1 : 0));
    }

    /** How many posts list this topic or goods id under field (topic_ids, goods_ids). */
    static int postsNaming(Store s, String field, long id) {
        int posts = 0;
        for (JSONObject a : s.articles.values()) {
            if (a.getJSONArray(field).contains((int) id)) {
                posts++;
            }
        }
        return posts;
    }

    static JSONObject topic(Store s, long me, JSONObject t) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.putAll(t);
        long id = t.getLongValue("id");
        out.put("article_num", postsNaming(s, "topic_ids", id));
        out.put("follow_num", s.count("", ">t:" + id));
        out.put("is_follow", s.follows.contains(me + ">t:" + id) ? 1 : 0);
        return out;
    }

    static JSONObject goods(Store s, long me, JSONObject g) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.putAll(g);
        long id = g.getLongValue("id");
        out.put("goods_id", id);
        out.put("follow_num", s.count("", ">g:" + id));
        out.put("is_follow", s.follows.contains(me + ">g:" + id) ? 1 : 0);
        out.put("article_num", postsNaming(s, "goods_ids", id));
        return out;
    }

    /** GoodsCardInfo for a goods link: the goods whose url it is, else the link itself. */
    static ApiServer.Answer goodsCard(Store s, ApiServer.Call c) {
        String url = c.str("url");
        if (url == null || !url.startsWith("http")) {
            return fail("请粘贴商品链接");
        }
        JSONObject card = new JSONObject(new LinkedHashMap<>());
        card.put("url", url);
        card.put("skuId", c.str("skuId") != null ? c.str("skuId") : String.valueOf(Math.abs(url.hashCode())));
        card.put("platform", url.contains("jd") ? "jd" : "web");
        card.put("title", url);
        for (JSONObject g : s.goods.values()) {
            if (url.equals(g.getString("url"))) {
                card.put("title", g.getString("title"));
                card.put("imgUrl", g.getString("image"));
            }
        }
        return ok(card);
    }

    static ApiServer.Answer addComment(ApiServer server, long me, ApiServer.Call c) {
        Store s = server.store;
        String content = c.str("content");
        String image = c.str("image");
        if ((content == null || content.trim().isEmpty()) && (image == null || image.isEmpty())) {
            return fail("请输入内容");
        }
        JSONObject cm = new JSONObject(new LinkedHashMap<>());
        cm.put("id", s.newId());
        JSONObject article;
        if (c.path.endsWith("replyComment")) {
            JSONObject to = s.comments.get(c.num("recomment_id", 0));
            if (to == null) {
                return fail("评论已被删除");
            }
            long top = to.getLongValue("recomment_id") != 0 ? to.getLongValue("recomment_id") : to.getLongValue("id");
            cm.put("aid", to.getLongValue("aid"));
            cm.put("recomment_id", top);
            cm.put("reply_id", to.getLongValue("id"));
            article = s.articles.get(to.getLongValue("aid"));
            s.notify(to.getLongValue("creator_uid"), me, 3, "回复了你的评论", to.getLongValue("aid"), top, cm.getLongValue("id"));
        } else {
            article = s.articles.get(c.num("aid", 0));
            if (article == null) {
                return fail("内容已被删除");
            }
            cm.put("aid", article.getLongValue("id"));
            cm.put("recomment_id", 0);
            s.notify(article.getLongValue("uid"), me, 1, "评论了你的帖子", article.getLongValue("id"), cm.getLongValue("id"), cm.getLongValue("id"));
        }
        if (article == null) {
            return fail("内容已被删除");
        }
        cm.put("content", content == null ? "" : content);
        // as with an avatar, the app sends the key of the picture it uploaded; the comment shows it where it is served
        cm.put("image", image == null || image.isEmpty() ? "" : server.served(image));
        cm.put("creator_uid", me);
        cm.put("created_at", Store.now());
        s.comments.put(cm.getLongValue("id"), cm);
        return ok(s.comment(me, cm, true));
    }

    /** publish / upArticle: the JSON body is PublishUploadInfo; the answer is the new FeedModel. */
    static ApiServer.Answer publish(Store s, long me, ApiServer.Call c) {
        JSONObject in = c.json;
        if (in == null || in.getString("title") == null || in.getString("title").trim().isEmpty()) {
            return fail("请填写标题");
        }
        JSONObject a;
        if (c.path.endsWith("upArticle")) {
            a = s.articles.get(in.getLongValue("aid"));
            if (a == null || a.getLongValue("uid") != me) {
                return fail("只能编辑自己的帖子");
            }
        } else {
            a = new JSONObject(new LinkedHashMap<>());
            a.put("id", s.newId());
            a.put("uid", me);
            a.put("created_at", Store.now());
            a.put("category_type", 0);
        }
        a.put("title", in.getString("title"));
        a.put("content", in.getString("content"));
        a.put("media_content", in.getString("media_content"));
        JSONArray newImages = in.getJSONArray("new_images") == null ? new JSONArray() : in.getJSONArray("new_images");
        a.put("new_images", newImages);
        JSONArray images = new JSONArray();
        for (Object o : newImages) {
            images.add(((JSONObject) o).getString("images"));
        }
        a.put("images", images);
        a.put("thumb_images", images);
        a.put("image", images.isEmpty() ? "" : images.getString(0));
        a.put("video_url", in.getString("video_url"));
        long topicId = in.getLongValue("topic_id");
        a.put("topic_ids", topicId > 0 ? ApiServer.array((int) topicId) : new JSONArray());
        JSONArray goodsIds = new JSONArray();
        if (in.getJSONArray("goods_ids") != null) {
            for (Object id : in.getJSONArray("goods_ids")) {
                goodsIds.add(((Number) id).intValue());
            }
        }
        a.put("goods_ids", goodsIds);
        s.articles.put(a.getLongValue("id"), a);
        return ok(s.feed(me, a));
    }
}
