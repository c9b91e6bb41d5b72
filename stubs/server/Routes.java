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
            case "/api/member/upAvatar":
                s.user(me).put("avatar", c.str("avatar"));
                return ok(c.str("avatar"));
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
                long uid = c.num("uid", me);
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject a : ApiServer.newestFirst(new ArrayList<>(s.articles.values()))) {
                    long aid = a.getLongValue("id");
                    if (a.getLongValue("uid") == uid) {
                        out.add(dynamic(s, me, uid, a, 1, "发布了帖子"));
                    } else if (s.likes.contains(uid + ":" + aid)) {
                        out.add(dynamic(s, me, uid, a, 2, "赞了帖子"));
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
                long type = c.num("category_type", 0);
                return ok(page(filter(s.allFeeds(me), f -> f.getLongValue("category_type") == type), c.page()));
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
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject t : s.topics.values()) {
                    JSONObject item = new JSONObject(new LinkedHashMap<>());
                    item.put("item_id", t.getLongValue("id"));
                    item.put("item_type", 1);
                    item.put("title", t.getString("title"));
                    item.put("image", t.getString("image"));
                    item.put("abstract", t.getString("abstract"));
                    item.put("description", t.getString("description"));
                    item.put("followStatus", s.follows.contains(me + ">t:" + t.getLongValue("id")) ? 1 : 0);
                    JSONArray articles = new JSONArray();
                    for (JSONObject a : s.articles.values()) {
                        if (a.getJSONArray("topic_ids").contains(t.getIntValue("id"))) {
                            JSONObject brief = new JSONObject(new LinkedHashMap<>());
                            brief.put("aid", a.getLongValue("id"));
                            brief.put("image", a.getString("image"));
                            brief.put("title", a.getString("title"));
                            articles.add(brief);
                        }
                    }
                    item.put("articles", articles);
                    out.add(item);
                }
                return ok(page(out, c.page()));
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

    /** FollowedItem: the topics (item_type 1) and goods (item_type 2) that the user follows. */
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
                    out.add(item(g, 2));
                }
            }
        }
        return out;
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

    static JSONObject dynamic(Store s, long me, long uid, JSONObject a, int type, String msg) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("id", a.getLongValue("id") * 10 + type);
        out.put("aid", a.getLongValue("id"));
        out.put("operationType", type);
        out.put("msg", msg);
        out.put("userInfo", s.userMain(me, uid));
        out.put("article", s.article(me, a));
        return out;
    }
}
