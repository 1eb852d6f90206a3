/*
 * Stub server (see StubServer): the question endpoints (categories, one category's questions, saving
 * the local user's chosen questions into "chosen").
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

class QuestionRoutes {

    static void register(StubServer s) {
        // Categories with their question counts, the user's chosen ids and how many to choose.
        s.route("/api/question/categories", r -> {
            JsonArray cats = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[] {"id", "name", "invite_message"}) {
                    o.add(k, c.get(k));
                }
                o.addProperty("count", c.getAsJsonArray("questions").size());
                cats.add(o);
            }
            JsonElement chosen = chosen(s).get(r.me);
            JsonObject answer = StubServer.ok("");
            answer.add("categories", cats);
            answer.add("chosen", chosen == null ? new JsonArray() : chosen);
            answer.add("need_question_num", s.data.get("need_question_num"));
            return answer;
        });
        s.route("/api/question/category", r -> {
            for (JsonElement e : s.data.getAsJsonArray("categories")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("category_id"))) {
                    JsonObject answer = StubServer.ok("");
                    answer.add("questions", e.getAsJsonObject().get("questions"));
                    return answer;
                }
            }
            return StubServer.fail("分类不存在");
        });
        // Exactly need_question_num distinct known question ids, else refused.
        s.route("/api/question/save", r -> {
            int need = s.data.get("need_question_num").getAsInt();
            Set<String> ids = new LinkedHashSet<>();
            for (String id : (r.param("ids") == null ? "" : r.param("ids")).split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
            if (ids.size() != need) {
                return StubServer.fail("请选择" + need + "个问题");
            }
            Set<String> known = new LinkedHashSet<>();
            for (JsonElement c : s.data.getAsJsonArray("categories")) {
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questions")) {
                    known.add(q.getAsJsonObject().get("id").getAsString());
                }
            }
            if (!known.containsAll(ids)) {
                return StubServer.fail("问题不存在");
            }
            JsonArray saved = new JsonArray();
            ids.forEach(saved::add);
            chosen(s).add(r.me, saved);
            return StubServer.ok("保存成功");
        });
    }

    private static JsonObject chosen(StubServer s) {
        if (!s.data.has("chosen")) {
            s.data.add("chosen", new JsonObject());
        }
        return s.data.getAsJsonObject("chosen");
    }
}
