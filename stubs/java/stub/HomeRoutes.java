/*
 * Stub server (see StubServer): the home endpoints (recommended users, the ring's notifications).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeRoutes {

    static void register(StubServer s) {
        // The users data.json "recommend" lists for me, less those me has blocked.
        s.route("/api/home/recommend", r -> {
            if (s.user(r.me) == null) {
                return StubServer.fail("用户不存在");
            }
            JsonArray users = new JsonArray();
            JsonElement ids = s.data.getAsJsonObject("recommend").get(r.me);
            for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
                JsonObject u = s.user(id.getAsString());
                if (u != null && !UserRoutes.has(s, "blocks", r.me, id.getAsString())) {
                    users.add(u);
                }
            }
            JsonObject answer = StubServer.ok("");
            answer.add("users", users);
            return answer;
        });
        // The notifications sent to me.
        s.route("/api/home/notifies", r -> {
            JsonArray notifies = new JsonArray();
            for (JsonElement e : s.list("notifies")) {
                if (e.getAsJsonObject().get("to").getAsString().equals(r.me)) {
                    notifies.add(e);
                }
            }
            JsonObject answer = StubServer.ok("");
            answer.add("notifies", notifies);
            return answer;
        });
    }
}
