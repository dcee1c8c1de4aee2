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
        registerSignIn(server);
    }

    private static JsonObject envelope(JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("rc", 0);
        o.addProperty("tm", String.valueOf(System.currentTimeMillis() / 1000));
        o.add("list", list);
        return o;
    }

    // ---- sign-in (plain stand-in): a code issued for a phone logs in that phone's user, a QR
    // ticket or WeChat code issued logs in its user; users come from "users" in the data file,
    // and a phone not there becomes a new user.
    private final java.util.Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, Integer> tickets = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, Integer> uidByPhone = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();

    private void registerSignIn(ContentServer server) {
        for (com.google.gson.JsonElement u : data.getAsJsonArray("users")) {
            uidByPhone.put(u.getAsJsonObject().get("phone").getAsString(), u.getAsJsonObject().get("uid").getAsInt());
        }
        // POST sms/logincode (phone): issues the phone's code, which the SMS would carry
        server.route("sms/logincode", r -> {
            smsCodes.put(r.params.get("phone"), String.valueOf(1000 + random.nextInt(9000)));
            return answer(null).toString();
        });
        // POST session/login/phone (phone, code)
        server.route("session/login/phone", r -> {
            String code = smsCodes.get(r.params.get("phone"));
            return answer(code != null && code.equals(r.params.get("code")) ? uidOf(r.params.get("phone")) : null).toString();
        });
        // the QR page of the login screen issues a ticket for a new user; qrchange and weixin take issued codes
        server.route("app/weixin/qrshow.view", r -> {
            String ticket = Integer.toHexString(random.nextInt());
            tickets.put(ticket, uidOf("qr" + ticket));
            return "<a href=\"qrshow.view?code=" + ticket + "\">" + ticket + "</a>";
        });
        server.route("session/login/qrchange", r -> answer(tickets.remove(String.valueOf(r.params.get("code")))).toString());
        server.route("session/login/weixin", r -> answer(tickets.remove(String.valueOf(r.params.get("code")))).toString());
    }

    /** The code the stand-in issued for this phone (what its SMS would carry), or null. */
    public String issuedCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Issues a WeChat or QR code that logs in this user. */
    public String issueTicket(int uid) {
        String ticket = Integer.toHexString(random.nextInt());
        tickets.put(ticket, uid);
        return ticket;
    }

    private int uidOf(String phone) {
        return uidByPhone.computeIfAbsent(phone, p -> 2000 + uidByPhone.size());
    }

    /** {rc, tm} and, for a user, list.uinfo; a refusal carries no reason, as the program allows. */
    private static JsonObject answer(Integer uid) {
        JsonObject o = new JsonObject();
        o.addProperty("rc", uid == null ? 1 : 0);
        o.addProperty("tm", String.valueOf(System.currentTimeMillis() / 1000));
        if (uid != null) {
            JsonObject uinfo = new JsonObject();
            uinfo.addProperty("uid", uid);
            JsonObject list = new JsonObject();
            list.add("uinfo", uinfo);
            o.add("list", list);
        }
        return o;
    }
}
