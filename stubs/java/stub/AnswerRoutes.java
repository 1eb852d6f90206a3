/*
 * Stub server (see StubServer): the answer endpoints. A user's questions are the ids under "chosen"
 * looked up in "categories"; answers are kept in the list "answers" as {from, to, answers, score}, where
 * answers maps question id -> option index and score = points got * 100 / most points possible.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AnswerRoutes {

    static void register(StubServer s) {
        s.route("/api/answer/questions", r -> {
            List<JsonObject> qs = questions(s, r.param("user_id"));
            if (qs.isEmpty()) {
                return refuse(s, r.param("user_id"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject q : qs) {
                JsonObject o = new JsonObject();
                o.add("id", q.get("id"));
                o.add("title", q.get("title"));
                JsonArray texts = new JsonArray();
                for (JsonElement opt : q.getAsJsonArray("options")) {
                    texts.add(opt.getAsJsonObject().get("text"));
                }
                o.add("options", texts);
                out.add(o);
            }
            JsonObject res = StubServer.ok("");
            res.add("questions", out);
            return res;
        });
        s.route("/api/answer/submit", r -> {
            String to = r.param("user_id");
            List<JsonObject> qs = questions(s, to);
            if (qs.isEmpty()) {
                return refuse(s, to);
            }
            String[] picks = r.param("answers") == null ? new String[0] : r.param("answers").split(",");
            if (picks.length != qs.size()) {
                return StubServer.fail("请回答全部问题");
            }
            int got = 0, most = 0;
            JsonObject given = new JsonObject();
            for (int i = 0; i < picks.length; i++) {
                JsonArray opts = qs.get(i).getAsJsonArray("options");
                int k = picks[i].trim().matches("\\d+") ? Integer.parseInt(picks[i].trim()) : -1;
                if (k < 0 || k >= opts.size()) {
                    return StubServer.fail("答案无效");
                }
                got += opts.get(k).getAsJsonObject().get("points").getAsInt();
                int top = 0;
                for (JsonElement opt : opts) {
                    top = Math.max(top, opt.getAsJsonObject().get("points").getAsInt());
                }
                most += top;
                given.addProperty(qs.get(i).get("id").getAsString(), k);
            }
            JsonObject old = record(s, r.me, to);
            if (old != null) {
                s.list("answers").remove(old);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("from", r.me);
            rec.addProperty("to", to);
            rec.add("answers", given);
            rec.addProperty("score", most == 0 ? 0 : got * 100 / most);
            s.list("answers").add(rec);
            return score(rec, "提交成功");
        });
        s.route("/api/answer/score", r -> {
            String to = r.param("user_id");
            return to == null || s.user(to) == null ? refuse(s, to) : score(record(s, r.me, to), "");
        });
        s.route("/api/answer/answers", r -> {
            String to = r.param("user_id");
            List<JsonObject> qs = questions(s, to);
            if (qs.isEmpty()) {
                return refuse(s, to);
            }
            JsonObject rec = record(s, r.me, to);
            if (rec == null) {
                return StubServer.fail("你还没有回答TA的问题");
            }
            JsonArray out = new JsonArray();
            for (JsonObject q : qs) {
                JsonElement k = rec.getAsJsonObject("answers").get(q.get("id").getAsString());
                JsonObject o = new JsonObject();
                o.add("title", q.get("title"));
                o.addProperty("answer", k == null ? "未回答" : q.getAsJsonArray("options")
                        .get(k.getAsInt()).getAsJsonObject().get("text").getAsString());
                out.add(o);
            }
            JsonObject res = StubServer.ok("");
            res.add("questions", out);
            return res;
        });
    }

    /** The questions uid chose, in the order chosen; empty when none or no such user. */
    static List<JsonObject> questions(StubServer s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject chosen = s.data.getAsJsonObject("chosen");
        if (uid == null || s.user(uid) == null || chosen == null || !chosen.has(uid)) {
            return out;
        }
        for (JsonElement id : chosen.getAsJsonArray(uid)) {
            for (JsonElement c : s.data.getAsJsonArray("categories")) {
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                    if (q.getAsJsonObject().get("id").equals(id)) {
                        out.add(q.getAsJsonObject());
                    }
                }
            }
        }
        return out;
    }

    static JsonObject refuse(StubServer s, String uid) {
        return StubServer.fail(uid == null || s.user(uid) == null ? "没有找到这个用户" : "TA还没有设置缘分问题");
    }

    static JsonObject record(StubServer s, String from, String to) {
        for (JsonElement e : s.list("answers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("from").getAsString().equals(from) && o.get("to").getAsString().equals(to)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject score(JsonObject rec, String reason) {
        JsonObject res = StubServer.ok(reason);
        res.addProperty("has_score", rec != null);
        res.addProperty("score", rec == null ? 0 : rec.get("score").getAsInt());
        return res;
    }
}
