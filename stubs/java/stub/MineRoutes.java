/*
 * Stub server (see StubServer): the mine endpoints (the local user's guests, avatar upload, abilities).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class MineRoutes {

    static void register(StubServer s) {
        // Guests of me, from "guests"[me] (uids), each with the guest's avatar.
        s.route("/api/user/guests", r -> {
            if (s.user(r.me) == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject all = s.data.getAsJsonObject("guests");
            JsonArray list = new JsonArray();
            for (JsonElement e : all != null && all.has(r.me) ? all.getAsJsonArray(r.me) : new JsonArray()) {
                JsonObject u = s.user(e.getAsString()), g = new JsonObject();
                g.addProperty("uid", e.getAsString());
                g.add("big_avatar", u == null ? null : u.get("avatar"));
                list.add(g);
            }
            JsonObject answer = StubServer.ok("");
            answer.add("guests", list);
            return answer;
        });
        // A new avatar is kept in memory at a path of its own and waits for review (avatar_auth 0);
        // an empty picture is refused.
        Map<String, byte[]> uploads = new HashMap<>();
        s.route("/uploads/", r -> uploads.get(r.path));
        s.route("/api/user/avatar", r -> {
            JsonObject me = s.user(r.me);
            if (me == null || r.body.length == 0) {
                return StubServer.fail("头像上传失败");
            }
            String path = "/uploads/" + r.me + "_" + uploads.size() + ".png";
            uploads.put(path, r.body);
            me.addProperty("avatar", path);
            me.addProperty("avatar_auth", 0);
            return StubServer.ok("头像已上传，审核中");
        });
        // Whether me may use a feature: searching who is online is for VIPs.
        s.route("/api/user/ability", r -> {
            JsonObject me = s.user(r.me);
            if (me == null || !"online".equals(r.param("name"))) {
                return StubServer.fail(me == null ? "用户不存在" : "未知功能");
            }
            JsonObject answer = StubServer.ok("");
            answer.addProperty("ability", me.get("vip").getAsBoolean());
            return answer;
        });
    }
}
