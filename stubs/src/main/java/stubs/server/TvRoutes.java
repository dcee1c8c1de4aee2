/*
 * Stand-in for the content API of program B (https://api.example, com.dorronex.xbldhw_tv): answers
 * the paths the start path calls from tv-data.json and the request's fields, in the envelope the
 * program reads ({"rc": 0 | error, "msg": ..., "list": payload}). The bought-goods, sign-in and
 * pay answers are plain stand-ins: nothing is bought unless a test calls pay().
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
        registerSignInAndPay(server);
        // program B's play-time reports: kept as sent, answered with an empty list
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

    // Sign-in and pay (plain stand-ins): the QR login page issues a one-time code that logs in
    // the data file's first user; an order is paid only when a test's own pay() call bought its
    // goods for that user.
    private final Map<String, String> loginCodes = new ConcurrentHashMap<>();
    private final Map<String, String[]> orders = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger issued = new java.util.concurrent.atomic.AtomicInteger();

    private void registerSignInAndPay(ContentServer server) {
        server.route("app/weixin/qrshow.view", r -> {
            if (r.params.containsKey("code")) return "<html><body>ok</body></html>";
            String code = "qr" + issued.incrementAndGet();
            loginCodes.put(code, data.getAsJsonObject("users").keySet().iterator().next());
            String confirm = "http://" + r.host + "/app/weixin/qrshow.view?code=" + code;
            return "<html><body><p>scan " + code + "</p><a id=\"confirm\" href=\"" + confirm + "\">" + confirm + "</a></body></html>";
        });
        server.route("session/login/qrchange", r -> {
            String uid = r.params.get("code") == null ? null : loginCodes.remove(r.params.get("code"));
            return uid == null ? error(4, "invalid code") : ok(data.getAsJsonObject("users").get(uid));
        });
        server.route("common/getsetinfo", r -> {
            JsonObject goods = goods("set_id", r.params.get("set_id"));
            return goods == null ? error(2, "no goods for this set") : ok(goods);
        });
        server.route("pay/weixin/qrprepare", r -> {
            JsonObject goods = goods("goods_id", r.params.get("goods_id"));
            JsonObject answer = new JsonObject();
            if (goods == null) {
                answer.addProperty("rc", 2);
                return answer.toString();
            }
            String bid = "bid" + issued.incrementAndGet();
            orders.put(bid, new String[]{r.params.get("uid"), r.params.get("goods_id")});
            answer.addProperty("rc", 0);
            answer.add("price", goods.get("price"));
            answer.addProperty("code_url", "weixin://wxpay/bizpayurl?pr=" + bid);
            answer.addProperty("bid", bid);
            return answer.toString();
        });
        server.route("pay/weixin/status", r -> {
            String[] order = orders.get(String.valueOf(r.params.get("bid")));
            if (order == null) return error(2, "no such order");
            Set<Integer> goods = paid.get(order[0]);
            JsonObject state = new JsonObject();
            state.addProperty("state", goods != null && goods.contains(Integer.valueOf(order[1])) ? 1 : 0);
            return ok(state);
        });
    }

    private JsonObject goods(String key, String value) {
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get(key).getAsString().equals(value)) return g.getAsJsonObject();
        }
        return null;
    }
}
