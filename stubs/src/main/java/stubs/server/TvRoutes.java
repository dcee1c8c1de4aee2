/*
 * Stand-in for the content API of program B (https://api.example, com.dorronex.xbldhw_tv): answers
 * the paths the start path calls from tv-data.json and the request's fields, in the envelope the
 * program reads ({"rc": 0 | error, "msg": ..., "list": payload}). The bought-goods answer is a
 * plain stand-in: nothing is bought unless a test calls pay().
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class TvRoutes implements ContentServer.Routes {
    private final JsonObject data = ContentServer.load("stubs/server/tv-data.json");
    private final Map<String, Set<Integer>> paid = new ConcurrentHashMap<>();
    private final List<JsonObject> durations = new CopyOnWriteArrayList<>();

    @Override
    public void register(ContentServer server) {
        server.route("common/recommend", r -> {
            JsonElement group = data.getAsJsonObject("groups").get(r.params.get("group_id"));
            if (group == null) return error(2, "no such group");
            JsonObject list = new JsonObject();
            list.add("course", group);
            return ok(list);
        });
        server.route("common/getalbum", r -> {
            JsonElement album = data.getAsJsonObject("albums").get(r.params.get("set_id"));
            return album == null ? error(2, "no such album") : ok(album);
        });
        server.route("common/getuserinfo", r -> {
            JsonElement user = data.getAsJsonObject("users").get(r.params.get("uid"));
            return user == null ? error(3, "no such user") : ok(user);
        });
        server.route("common/getusergoodsinfo", r -> {
            JsonArray sets = new JsonArray();
            Set<Integer> goods = paid.get(r.params.get("uid"));
            for (JsonElement g : data.getAsJsonArray("goods")) {
                JsonObject item = g.getAsJsonObject();
                if (goods != null && goods.contains(item.get("goods_id").getAsInt())) sets.add(item.get("set_id"));
            }
            JsonObject info = new JsonObject();
            info.add("set", sets);
            JsonObject list = new JsonObject();
            list.add("info", info);
            return ok(list);
        });
        // program B's play-time reports (tv-play): kept as sent, answered with an empty list
        server.route("statistics/duration", r -> {
            durations.add(JsonParser.parseString(r.body).getAsJsonObject());
            JsonObject list = new JsonObject();
            list.add("course", new JsonArray());
            return ok(list);
        });
    }

    /** The play-time reports received on statistics/duration, in order. */
    public List<JsonObject> durations() {
        return durations;
    }

    /** A test's own call: the user has bought these goods. */
    public void pay(int uid, int goodsId) {
        paid.computeIfAbsent(String.valueOf(uid), k -> new CopyOnWriteArraySet<>()).add(goodsId);
    }

    private static String ok(JsonElement list) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", 0);
        answer.addProperty("msg", "ok");
        answer.add("list", list);
        return answer.toString();
    }

    private static String error(int rc, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", rc);
        answer.addProperty("msg", msg);
        return answer.toString();
    }
}
