/*
 * Stand-in for program A's content servers (cdn.example, service.example and AppConst.BASE_URL):
 * the answers the home screen asks for, from stubs/server/app-data.json — the start configuration
 * (the home list), the recommend lists (school, song and anime menus), the program catalogue, and
 * the device report, which is only acknowledged.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AppRoutes implements ContentServer.Routes {
    private final JsonObject data = ContentServer.load("stubs/server/app-data.json");

    @Override
    public void register(ContentServer server) {
        // GET https://cdn.example/confignew.json: {config: [[RecommendInfoEntity...]...]}
        server.route("confignew.json", r -> data.getAsJsonObject("startConfig").toString());
        // POST common/egrecommend.json: {list: [schools, songs, animes]}
        server.route("common/egrecommend.json", r -> data.getAsJsonObject("recommend").toString());
        // POST common/config.json: {rc, tm, list: [ClassResp...]}, the whole catalogue
        server.route("common/config.json", r -> envelope(data.getAsJsonArray("classes")).toString());
        // POST AppConst.URL_MACNINE_INFO: the device report is logged by the program only
        server.route("common/machineinfo", r -> envelope(new JsonArray()).toString());
        // a-core: POST common/getuserinfo (uid): {rc, tm, list: {uinfo: UserInfoBean}}; rc 1 for an unknown uid
        server.route("common/getuserinfo", r -> {
            JsonObject user = data.getAsJsonObject("users").getAsJsonObject(String.valueOf(r.params.get("uid")));
            JsonObject o = envelope(new JsonArray());
            if (user == null) {
                o.addProperty("rc", 1);
                o.remove("list");
            } else {
                JsonObject list = new JsonObject();
                list.add("uinfo", user);
                o.add("list", list);
            }
            return o.toString();
        });
        // POST http://log.example/upload.php: the player's play reports (LogReport.statDHW), only
        // acknowledged
        server.route("upload.php", r -> "{\"code\":0}");
    }

    private static JsonObject envelope(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("rc", 0);
        o.addProperty("tm", String.valueOf(System.currentTimeMillis() / 1000));
        o.add("list", list);
        return o;
    }
}
