/*
 * Stub server (see StubServer): the user endpoints (details, follow, block, greet, next user, calls).
 */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class UserRoutes {

    static void register(StubServer s) {
        // One greeting a day from one user to another; "first" tells the sender's first greeting ever.
        s.route("/api/user/greet", r -> {
            String to = r.param("user_id"), day = LocalDate.now().toString();
            if (s.user(to) == null) {
                return StubServer.fail("用户不存在");
            }
            boolean first = true;
            for (JsonElement e : s.list("greets")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("from").getAsString().equals(r.me)) {
                    first = false;
                    if (g.get("to").getAsString().equals(to) && g.get("day").getAsString().equals(day)) {
                        return StubServer.fail("今天已经和TA打过招呼了");
                    }
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("from", r.me);
            g.addProperty("to", to);
            g.addProperty("day", day);
            g.addProperty("content", r.param("content"));
            s.list("greets").add(g);
            JsonObject answer = StubServer.ok("打招呼成功");
            answer.addProperty("first", first);
            return answer;
        });
        s.route("/api/user/details", r -> details(s, r.me, r.param("user_id")));
        s.route("/api/user/follow", r -> add(s, "follows", r.me, r.param("user_id"), "已经关注过TA了", "关注成功"));
        s.route("/api/user/black", r -> add(s, "blocks", r.me, r.param("user_id"), "已经拉黑TA了", "已拉黑"));
        // A random other user, not blocked by me and not the one me looked at last.
        s.route("/api/user/next", r -> {
            List<String> ids = new ArrayList<>();
            JsonElement last = viewing(s).get(r.me);
            for (JsonElement e : s.data.getAsJsonArray("users")) {
                String id = e.getAsJsonObject().get("uid").getAsString();
                if (!id.equals(r.me) && !has(s, "blocks", r.me, id) && (last == null || !id.equals(last.getAsString()))) {
                    ids.add(id);
                }
            }
            return ids.isEmpty() ? StubServer.fail("没有更多的人了") : details(s, r.me, ids.get(new Random().nextInt(ids.size())));
        });
        // Calls ("calls" {from, to, agreed}): me asks user_id; user_id's request to me is agreed; an agreed call starts.
        s.route("/api/voip/request", r -> {
            String to = r.param("user_id");
            if (s.user(to) == null || to.equals(r.me)) {
                return StubServer.fail("用户不存在");
            }
            if (call(s, r.me, to) != null) {
                return StubServer.fail("已经有通话申请了");
            }
            JsonObject c = pair(r.me, to);
            c.addProperty("agreed", false);
            s.list("calls").add(c);
            return StubServer.ok("已发送通话申请，等待对方同意");
        });
        s.route("/api/voip/agree", r -> {
            JsonObject c = call(s, r.me, r.param("user_id"));
            if (c == null || !c.get("to").getAsString().equals(r.me)) {
                return StubServer.fail("TA没有向你申请通话");
            }
            c.addProperty("agreed", true);
            return StubServer.ok("已同意通话");
        });
        s.route("/api/voip/call", r -> {
            String to = r.param("user_id");
            JsonObject c = call(s, r.me, to);
            // Calling back the one who asked me agrees to the request too.
            if (c == null || !c.get("agreed").getAsBoolean() && !c.get("to").getAsString().equals(r.me)) {
                return StubServer.fail("对方还没有同意通话");
            }
            c.addProperty("agreed", true);
            JsonObject answer = StubServer.ok("");
            answer.addProperty("uid", to);
            answer.add("nickname", s.user(to).get("nickname"));
            answer.add("avatar_url", s.user(to).get("avatar"));
            return answer;
        });
    }

    /** uid's stored fields as seen by me: follow, block, rights (a VIP me sees online and contacts), call, counts. */
    static JsonObject details(StubServer s, String me, String uid) {
        JsonObject u = s.user(uid), viewer = s.user(me);
        if (u == null) {
            return StubServer.fail("用户不存在");
        }
        boolean vip = viewer != null && viewer.get("vip").getAsBoolean();
        JsonObject d = u.deepCopy();
        d.addProperty("error", 0);
        d.addProperty("followed", has(s, "follows", me, uid));
        d.addProperty("block", has(s, "blocks", me, uid));
        d.addProperty("can_message", u.has("can_message") && u.get("can_message").getAsBoolean());
        d.addProperty("can_view_online", vip);
        d.addProperty("can_view_contact", vip);
        JsonObject c = call(s, me, uid);
        d.addProperty("call_status", c == null ? "req_call" : c.get("agreed").getAsBoolean() ? "wait_call"
                : c.get("from").getAsString().equals(me) ? "wait_agree" : "agree");
        int follows = 0, followers = 0;
        for (JsonElement e : s.list("follows")) {
            follows += e.getAsJsonObject().get("from").getAsString().equals(uid) ? 1 : 0;
            followers += e.getAsJsonObject().get("to").getAsString().equals(uid) ? 1 : 0;
        }
        d.addProperty("total_follows", follows);
        d.addProperty("total_followers", followers);
        JsonObject guests = s.data.getAsJsonObject("guests");
        d.addProperty("total_visitors", guests != null && guests.has(uid) ? guests.getAsJsonArray(uid).size() : 0);
        viewing(s).addProperty(me, uid);
        return d;
    }

    /** Adds {from: me, to} to the list once. */
    private static JsonObject add(StubServer s, String list, String me, String to, String again, String done) {
        if (s.user(to) == null || to.equals(me)) {
            return StubServer.fail("用户不存在");
        }
        if (has(s, list, me, to)) {
            return StubServer.fail(again);
        }
        s.list(list).add(pair(me, to));
        return StubServer.ok(done);
    }

    private static JsonObject pair(String from, String to) {
        JsonObject o = new JsonObject();
        o.addProperty("from", from);
        o.addProperty("to", to);
        return o;
    }

    static boolean has(StubServer s, String list, String from, String to) {
        return s.list(list).contains(pair(from, to));
    }

    /** The call between a and b, in either direction. */
    private static JsonObject call(StubServer s, String a, String b) {
        for (JsonElement e : s.list("calls")) {
            JsonObject c = e.getAsJsonObject();
            String from = c.get("from").getAsString(), to = c.get("to").getAsString();
            if (from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a)) {
                return c;
            }
        }
        return null;
    }

    /** The user each me looked at last ("viewing"), for next. */
    private static JsonObject viewing(StubServer s) {
        if (!s.data.has("viewing")) {
            s.data.add("viewing", new JsonObject());
        }
        return s.data.getAsJsonObject("viewing");
    }
}
