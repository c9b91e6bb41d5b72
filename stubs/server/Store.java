/*
 * Builds an in-memory model from seed JSON, with users, topics, goods, articles and comments
 * indexed by id, and with follows and likes kept as encoded strings in sets; it then assembles
 * JSON views for a given viewer. Like, fan, post and comment counts are not stored: each call
 * recounts them by scanning the sets and maps, so the counts track any change to those
 * collections. New users and messages take their ids from one counter, so the first id handed out
 * is 1001. A message counts as new while its id is above the per-user read-up-to id.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The API server stand-in's in-memory store: users, posts, comments, topics, goods, messages and
 * the relations between them, seeded from stubs/server/seed.json. Entities are JSON objects with
 * the field names of the app's beans; the views add what depends on who asks (is_like,
 * follow_status, ...).
 */
public class Store {

    final JSONObject data;
    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    final Map<Long, JSONObject> articles = new LinkedHashMap<>();
    final Map<Long, JSONObject> comments = new LinkedHashMap<>();
    final Map<Long, JSONObject> topics = new LinkedHashMap<>();
    final Map<Long, JSONObject> goods = new LinkedHashMap<>();
    final List<JSONObject> messages = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** "a>b": a follows user b; "u>t:1" follows topic 1; "u>g:1" follows goods 1. */
    final Set<String> follows = new HashSet<>();
    /** "uid:aid" */
    final Set<String> likes = new HashSet<>();
    final Set<String> favourites = new HashSet<>();
    /** "uid:commentId" */
    final Set<String> commentLikes = new HashSet<>();
    /** uid -> messages read up to this id */
    final Map<Long, Long> readUpTo = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    long nextId = 1000;

    Store(JSONObject data) {
        this.data = data;
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getLong("uid"), u);
        }
        for (Object o : data.getJSONArray("topics")) {
            JSONObject t = (JSONObject) o;
            topics.put(t.getLong("id"), t);
        }
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            goods.put(g.getLong("id"), g);
        }
        for (Object o : data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            articles.put(a.getLong("id"), a);
        }
        for (Object o : data.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            comments.put(c.getLong("id"), c);
        }
        for (Object o : data.getJSONArray("follows")) {
            follows.add((String) o);
        }
        for (Object o : data.getJSONArray("likes")) {
            likes.add((String) o);
        }
        for (Object o : data.getJSONArray("messages")) {
            messages.add((JSONObject) o);
        }
    }

    /** The store as seed.json gives it, its "{base}" URLs pointing at base. */
    public static Store seeded(String base) {
        try {
            String seed = new String(Files.resource("/server/seed.json"), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(seed.replace("{base}", base)));
        } catch (IOException e) {
            throw new IllegalStateException("no seed data", e);
        }
    }

    long newId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------------------- users

    JSONObject user(long uid) {
        return users.get(uid);
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("telephone"))) {
                return u;
            }
        }
        return null;
    }

    JSONObject newUser(String phone) {
        JSONObject u = new JSONObject(new LinkedHashMap<>());
        long uid = newId();
        u.put("uid", uid);
        u.put("username", "");
        u.put("avatar", "");
        u.put("abstract", "");
        u.put("telephone", phone);
        u.put("created_at", now());
        users.put(uid, u);
        return u;
    }

    String newToken(long uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    boolean followsUser(long a, long b) {
        return follows.contains(a + ">" + b);
    }

    /** 0 not following, 1 following, 2 following each other. */
    int followStatus(long viewer, long uid) {
        if (!followsUser(viewer, uid)) {
            return 0;
        }
        return followsUser(uid, viewer) ? 2 : 1;
    }

    int count(String prefix, String suffix) {
        int n = 0;
        for (String f : follows) {
            if (f.startsWith(prefix) && f.endsWith(suffix)) {
                n++;
            }
        }
        return n;
    }

    List<Long> followersOf(long uid) {
        List<Long> out = new ArrayList<>();
        for (long u : users.keySet()) {
            if (followsUser(u, uid)) {
                out.add(u);
            }
        }
        return out;
    }

    List<Long> followedBy(long uid) {
        List<Long> out = new ArrayList<>();
        for (long u : users.keySet()) {
            if (followsUser(uid, u)) {
                out.add(u);
            }
        }
        return out;
    }

    /** UserInfo as posts and comments carry it. */
    JSONObject userBrief(long viewer, long uid) {
        JSONObject u = user(uid);
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("uid", uid);
        out.put("username", u == null ? "" : u.getString("username"));
        out.put("avatar", u == null ? "" : u.getString("avatar"));
        out.put("abstract", u == null ? "" : u.getString("abstract"));
        out.put("followStatus", followStatus(viewer, uid));
        out.put("follow_status", followStatus(viewer, uid));
        return out;
    }

    /** UserMainInfo: the profile with its counts. */
    JSONObject userMain(long viewer, long uid) {
        JSONObject u = user(uid);
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.putAll(u);
        if (viewer != uid) {
            out.remove("telephone");
        }
        int zan = 0;
        int posts = 0;
        for (JSONObject a : articles.values()) {
            if (a.getLongValue("uid") == uid) {
                posts++;
                zan += countFor(likes, a.getLongValue("id"));
            }
        }
        out.put("fans_num", followersOf(uid).size());
        out.put("follow_num", followedBy(uid).size());
        out.put("zan_num", zan);
        out.put("article_num", posts);
        out.put("followStatus", followStatus(viewer, uid));
        return out;
    }

    // ---------------------------------------------------------------------------- posts

    /** How many "uid:id" pairs of a relation (likes, favourites, comment likes) name this id. */
    static int countFor(Set<String> pairs, long id) {
        int n = 0;
        for (String pair : pairs) {
            if (pair.endsWith(":" + id)) {
                n++;
            }
        }
        return n;
    }

    int commentCount(long aid) {
        int n = 0;
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("aid") == aid) {
                n++;
            }
        }
        return n;
    }

    JSONArray topicsOf(JSONObject article) {
        JSONArray out = new JSONArray();
        for (Object id : article.getJSONArray("topic_ids")) {
            JSONObject t = topics.get(((Number) id).longValue());
            if (t != null) {
                out.add(t);
            }
        }
        return out;
    }

    /** FeedModel: a post in a list. */
    JSONObject feed(long viewer, JSONObject a) {
        long aid = a.getLongValue("id");
        long uid = a.getLongValue("uid");
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.putAll(a);
        out.remove("topic_ids");
        out.remove("goods_ids");
        out.put("user_info", userBrief(viewer, uid));
        out.put("topic", topicsOf(a));
        out.put("like_num", countFor(likes, aid));
        out.put("fav_num", countFor(favourites, aid));
        out.put("comment_num", commentCount(aid));
        out.put("is_like", likes.contains(viewer + ":" + aid) ? 1 : 0);
        out.put("is_fav", favourites.contains(viewer + ":" + aid) ? 1 : 0);
        out.put("follow_status", followStatus(viewer, uid));
        out.put("item_score", countFor(likes, aid) * 10 + commentCount(aid) * 5 + (float) (aid % 7));
        out.put("share_url", data.getString("share_base") + "/article/" + aid);
        return out;
    }

    /** Article: a post with everything its page shows. */
    JSONObject article(long viewer, JSONObject a) {
        JSONObject out = feed(viewer, a);
        long aid = a.getLongValue("id");
        out.put("creator_uid", a.getLongValue("uid"));
        out.put("topic_lists", out.remove("topic"));
        JSONArray goodsList = new JSONArray();
        for (Object id : a.getJSONArray("goods_ids")) {
            JSONObject g = goods.get(((Number) id).longValue());
            if (g != null) {
                goodsList.add(g);
            }
        }
        out.put("goods_lists", goodsList);
        JSONArray likers = new JSONArray();
        for (long u : users.keySet()) {
            if (likes.contains(u + ":" + aid)) {
                likers.add(userBrief(viewer, u));
            }
        }
        out.put("like_lists", likers);
        return out;
    }

    List<JSONObject> allFeeds(long viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : ApiServer.newestFirst(new ArrayList<>(articles.values()))) {
            out.add(feed(viewer, a));
        }
        return out;
    }

    // ---------------------------------------------------------------------------- comments

    /** Comment, with its first replies under reply_data when it is a top-level comment. */
    JSONObject comment(long viewer, JSONObject c, boolean withReplies) {
        long id = c.getLongValue("id");
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.putAll(c);
        out.put("user_info", userBrief(viewer, c.getLongValue("creator_uid")));
        out.put("uid", c.getLongValue("creator_uid"));
        out.put("zan_num", countFor(commentLikes, id));
        out.put("is_like", commentLikes.contains(viewer + ":" + id) ? 1 : 0);
        JSONObject article = articles.get(c.getLongValue("aid"));
        out.put("is_author", article != null && article.getLongValue("uid") == c.getLongValue("creator_uid") ? 1 : 0);
        long replyId = c.getLongValue("reply_id");
        if (replyId != 0 && comments.containsKey(replyId)) {
            JSONObject to = user(comments.get(replyId).getLongValue("creator_uid"));
            out.put("reply_uid", to.getLongValue("uid"));
            out.put("reply_name", to.getString("username"));
        }
        if (withReplies) {
            List<JSONObject> replies = repliesOf(id);
            out.put("recomment_num", replies.size());
            JSONArray first = new JSONArray();
            for (JSONObject r : replies.subList(0, Math.min(2, replies.size()))) {
                first.add(comment(viewer, r, false));
            }
            out.put("reply_data", first);
        }
        return out;
    }

    List<JSONObject> repliesOf(long commentId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments.values()) {
            if (c.getLongValue("recomment_id") == commentId) {
                out.add(c);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------------------- messages

    /** A message to user `to`; itemType is the app's Message type (0 system ... 14), operationId the comment it is about. */
    void notify(long to, long from, int itemType, String msg, long aid, long itemId, long operationId) {
        if (to == from) {
            return;
        }
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("id", newId());
        m.put("uid", to);
        m.put("from_uid", from);
        m.put("item_type", itemType);
        m.put("msg", msg);
        m.put("aid", aid);
        m.put("item_id", itemId);
        m.put("operation_id", operationId);
        m.put("created_at", now());
        messages.add(m);
    }

    List<JSONObject> messagesOf(long uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.getLongValue("uid") == uid) {
                JSONObject view = new JSONObject(new LinkedHashMap<>());
                view.putAll(m);
                long from = m.getLongValue("from_uid");
                if (from != 0) {
                    view.put("user_info", userBrief(uid, from));
                    view.put("follow_status", followStatus(uid, from));
                }
                JSONObject a = articles.get(m.getLongValue("aid"));
                if (a != null) {
                    view.put("image", a.getString("image"));
                    view.put("content", a.getString("title"));
                }
                JSONObject comment = comments.get(m.getLongValue("operation_id"));
                if (comment != null) {
                    view.put("msg", comment.getString("content"));
                    view.put("comment_image", comment.getString("image"));
                }
                // 1 = new since the list was last opened, 0 = history
                view.put("status", m.getLongValue("id") > readUpTo.getOrDefault(uid, 0L) ? 1 : 0);
                out.add(view);
            }
        }
        return ApiServer.newestFirst(out);
    }

    int unread(long uid) {
        int n = 0;
        for (JSONObject m : messages) {
            if (m.getLongValue("uid") == uid && m.getLongValue("id") > readUpTo.getOrDefault(uid, 0L)) {
                n++;
            }
        }
        return n;
    }

    JSONObject startInfo() {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        JSONObject version = data.getJSONObject("version");
        // the package's size, as the download serves it
        version.put("app_size", Files.appPackage(java.net.URI.create(version.getString("url")).getPath()).length);
        out.put("version", version);
        return out;
    }
}
