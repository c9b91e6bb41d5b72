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
 * The API server stand-in's endpoints for a signed-in user (see ApiServer).
 */
final class Routes {

    private Routes() {
    }

    static ApiServer.Answer route(ApiServer server, ApiServer.Call c) {
        Store s = server.store;
        long me = c.uid;
        switch (c.path) {
            // ------------------------------------------------------------------ member
            case "/api/member/getUserInfo": {
                long uid = c.num("uid", me);
                return s.user(uid) == null ? fail("用户不存在") : ok(s.userMain(me, uid));
            }
            case "/api/member/upUsername": {
                String name = c.str("username");
                if (name == null || name.trim().isEmpty()) {
                    return fail("请输入昵称");
                }
                for (JSONObject u : s.users.values()) {
                    if (name.equals(u.getString("username")) && u.getLongValue("uid") != me) {
                        return fail("该昵称已被使用");
                    }
                }
                s.user(me).put("username", name);
                return ok(s.userMain(me, me));
            }
            case "/api/member/upAbstract":
                s.user(me).put("abstract", String.valueOf(c.str("abstract")));
                return ok(s.userMain(me, me));
            case "/api/member/upAvatar": {
                // the app sends the key of the object it uploaded; the avatar is where it is served
                String avatar = c.str("avatar");
                if (avatar == null || avatar.isEmpty() || !server.uploaded("/" + avatar)) {
                    return fail("头像上传失败");
                }
                s.user(me).put("avatar", server.served(avatar));
                return ok(s.user(me).getString("avatar"));
            }
            case "/api/member/followUser": {
                long uid = c.num("uid", 0);
                if (s.user(uid) == null || uid == me) {
                    return fail("不能关注该用户");
                }
                if (c.num("follow_type", 1) == 1) {
                    if (s.follows.add(me + ">" + uid)) {
                        s.notify(uid, me, 2, "关注了你", 0, me, 0);
                    }
                } else {
                    s.follows.remove(me + ">" + uid);
                }
                return ok(followStatus(s.followStatus(me, uid)));
            }
            case "/api/member/userArticleLists": {
                long uid = c.num("uid", me);
                return ok(page(filter(s.allFeeds(me), f -> f.getLongValue("uid") == uid), c.page()));
            }
            case "/api/member/dynamicLists": {
                // 0 liked, 1 favourited, 2 commented, 3 replied to a comment (DongTaiListInfo)
                long uid = c.num("uid", me);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject a : ApiServer.newestFirst(new ArrayList<>(s.articles.values()))) {
                    long aid = a.getLongValue("id");
                    if (s.likes.contains(uid + ":" + aid)) {
                        out.add(dynamic(s, me, uid, a, aid * 10, 0, ""));
                    }
                    if (s.favourites.contains(uid + ":" + aid)) {
                        out.add(dynamic(s, me, uid, a, aid * 10 + 1, 1, ""));
                    }
                    for (JSONObject cm : ApiServer.newestFirst(new ArrayList<>(s.comments.values()))) {
                        if (cm.getLongValue("aid") == aid && cm.getLongValue("creator_uid") == uid) {
                            int type = cm.getLongValue("recomment_id") == 0 ? 2 : 3;
                            out.add(dynamic(s, me, uid, a, cm.getLongValue("id") * 10 + type, type, cm.getString("content")));
                        }
                    }
                }
                return ok(page(out, c.page()));
            }
            case "/api/member/userFansList":
            case "/api/member/userFollowList": {
                long uid = c.num("uid", me);
                List<Long> ids = c.path.endsWith("FansList") ? s.followersOf(uid) : s.followedBy(uid);
                List<JSONObject> out = new ArrayList<>();
                for (long u : ids) {
                    JSONObject brief = s.userBrief(me, u);
                    out.add(brief);
                }
                return ok(page(out, c.page()));
            }
            // ------------------------------------------------------------------ home
            case "/api/home/hotLists": {
                List<JSONObject> all = s.allFeeds(me);
                all.sort(Comparator.comparingDouble((JSONObject f) -> f.getFloatValue("item_score")).reversed());
                return ok(page(all, c.page()));
            }
            case "/api/home/articleLists":
                return ok(page(s.allFeeds(me), c.page()));
            case "/api/home/newTabLists": {
                // the channels name their category: desktop 1, smartHome 2, edc 3
                int named = java.util.Arrays.asList("desktop", "smartHome", "edc").indexOf(c.str("category_type")) + 1;
                long type = named > 0 ? named : c.num("category_type", 0);
                List<JSONObject> feeds = filter(s.allFeeds(me), f -> f.getLongValue("category_type") == type);
                // cursors: a refresh asks only for what is newer than its first post, a next page
                // for what is older than its last one
                long first = c.num("first_created_at", 0);
                long last = c.num("last_created_at", 0);
                if (first > 0) {
                    return ok(page(filter(feeds, f -> f.getLongValue("created_at") > first), 1));
                }
                if (last > 0) {
                    JSONObject out = page(filter(feeds, f -> f.getLongValue("created_at") < last), 1);
                    out.put("page", c.page());
                    return ok(out);
                }
                return ok(page(feeds, c.page()));
            }
            case "/api/home/followLists":
                return ok(page(filter(s.allFeeds(me), f -> s.followsUser(me, f.getLongValue("uid"))
                        || followsAnyTopic(s, me, f)), c.page()));
            case "/api/home/getFollowItem":
                return ok(page(followedItems(s, me, c.str("type")), c.page()));
            case "/api/home/banner":
                return ok(s.data.getJSONObject("banners"));
            case "/api/home/newBanner":
                return ok(s.data.getJSONObject("mini_banners"));
            case "/api/home/recommendFollow": {
                // data is the page's plain list (RecommendListInfo): topics (item_type 1) and goods (0)
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject t : s.topics.values()) {
                    out.add(recommend(s, me, t, 1, "t:", "topic_ids"));
                }
                for (JSONObject g : s.goods.values()) {
                    out.add(recommend(s, me, g, 0, "g:", "goods_ids"));
                }
                return ok(page(out, c.page()).getJSONArray("lists"));
            }
            case "/api/home/searchLists": {
                String q = keywords(c);
                return ok(page(filter(s.allFeeds(me), f -> contains(f.getString("title"), q)
                        || contains(f.getString("content"), q)), c.page()));
            }
            case "/api/home/searchUser": {
                String q = keywords(c);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : s.users.values()) {
                    if (contains(u.getString("username"), q)) {
                        out.add(s.userBrief(me, u.getLongValue("uid")));
                    }
                }
                return ok(page(out, c.page()));
            }
            default:
                return Routes2.route(server, c);
        }
    }

    static JSONObject followStatus(int status) {
        JSONObject out = new JSONObject();
        out.put("follow_status", status);
        return out;
    }

    static String keywords(ApiServer.Call c) {
        String q = c.str("keywords");
        return q == null ? "" : q.trim();
    }

    static boolean contains(String text, String q) {
        return !q.isEmpty() && text != null && text.toLowerCase().contains(q.toLowerCase());
    }

    static boolean followsAnyTopic(Store s, long me, JSONObject feed) {
        for (Object t : feed.getJSONArray("topic")) {
            if (s.follows.contains(me + ">t:" + ((JSONObject) t).getLongValue("id"))) {
                return true;
            }
        }
        return false;
    }

    /** FollowedItem: the topics (item_type 1) and goods (item_type 0) that the user follows. */
    static List<JSONObject> followedItems(Store s, long me, String type) {
        List<JSONObject> out = new ArrayList<>();
        if (type == null || type.isEmpty() || "topic".equals(type)) {
            for (JSONObject t : s.topics.values()) {
                if (s.follows.contains(me + ">t:" + t.getLongValue("id"))) {
                    out.add(item(t, 1));
                }
            }
        }
        if (type == null || type.isEmpty() || "goods".equals(type)) {
            for (JSONObject g : s.goods.values()) {
                if (s.follows.contains(me + ">g:" + g.getLongValue("id"))) {
                    out.add(item(g, 0));
                }
            }
        }
        return out;
    }

    static JSONObject recommend(Store s, long me, JSONObject thing, int type, String kind, String ids) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        long id = thing.getLongValue("id");
        item.put("item_id", id);
        item.put("item_type", type);
        item.put("title", thing.getString("title"));
        item.put("image", thing.getString("image"));
        item.put("abstract", thing.getString("abstract"));
        item.put("description", thing.getString("description"));
        item.put("followStatus", s.follows.contains(me + ">" + kind + id) ? 1 : 0);
        JSONArray articles = new JSONArray();
        for (JSONObject a : s.articles.values()) {
            if (a.getJSONArray(ids).contains((int) id)) {
                JSONObject brief = new JSONObject(new LinkedHashMap<>());
                brief.put("aid", a.getLongValue("id"));
                brief.put("image", a.getString("image"));
                brief.put("title", a.getString("title"));
                articles.add(brief);
            }
        }
        item.put("articles", articles);
        return item;
    }

    static JSONObject item(JSONObject entity, int type) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("id", entity.getLongValue("id"));
        out.put("item_id", entity.getLongValue("id"));
        out.put("item_type", type);
        out.put("title", entity.getString("title"));
        out.put("description", entity.getString("description"));
        out.put("image", entity.getString("image"));
        out.put("follow_status", 1);
        return out;
    }

    static JSONObject dynamic(Store s, long me, long uid, JSONObject a, long id, int type, String msg) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("id", id);
        out.put("aid", a.getLongValue("id"));
        out.put("operationType", type);
        out.put("msg", msg);
        out.put("userInfo", s.userMain(me, uid));
        out.put("article", s.article(me, a));
        return out;
    }
}
