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
        // POST common/getuserinfo (uid): {rc, tm, list: {uinfo: UserInfoBean}}; rc 1 for an unknown uid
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
        // POST https://log.example/upload.php: the player's play reports (LogReport.statDHW), only
        // acknowledged
        server.route("upload.php", r -> "{\"code\":0}");
        registerPay(server);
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
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> u : data.getAsJsonObject("users").entrySet()) {
            if (u.getValue().getAsJsonObject().has("phone")) {
                uidByPhone.put(u.getValue().getAsJsonObject().get("phone").getAsString(), Integer.valueOf(u.getKey()));
            }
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

    // ---- purchase: products, QR and in-app WeChat pay, pay state.
    // A plain billing stand-in: every bill stays unpaid unless a test calls setPaid(bid).
    private final java.util.Map<String, JsonObject> bills = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger billCount = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Marks a bill as paid: its user (of "users", answered by common/getuserinfo, where a user the
     * stand-in signed in is added) becomes VIP for the bought product's days. Tests only.
     */
    public void setPaid(String bid) {
        JsonObject bill = bills.get(bid);
        bill.addProperty("paid", true);
        String uid = bill.get("uid").getAsString();
        if (!data.getAsJsonObject("users").has(uid)) {
            data.getAsJsonObject("users").add(uid, answer(Integer.valueOf(uid)).getAsJsonObject("list").getAsJsonObject("uinfo"));
        }
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(uid);
        user.addProperty("vip", 1);
        user.addProperty("vip_end", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(bill.get("end").getAsLong())));
    }

    private void registerPay(ContentServer server) {
        // POST common/getmenberprice: {rc, tm, list: {msg, res, info: {bkimg, list: [ProductBean...]}}}
        server.route("common/getmenberprice", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("bkimg", "");
            info.add("list", data.getAsJsonArray("products"));
            JsonObject list = new JsonObject();
            list.addProperty("msg", "");
            list.addProperty("res", "");
            list.add("info", info);
            return payEnvelope(list).toString();
        });
        // POST pay/weixin/qrprepare (goods_id, uid): {rc, tm, price, code_url (URL-encoded), bid}
        server.route("pay/weixin/qrprepare", r -> {
            JsonObject bill = newBill(r.params.get("uid"), r.params.get("goods_id"));
            JsonObject o = payEnvelope(null);
            o.addProperty("price", bill.get("price").getAsString());
            o.addProperty("code_url", java.net.URLEncoder.encode("weixin://wxpay/bizpayurl?pr=" + bill.get("bid").getAsString(), "UTF-8"));
            o.addProperty("bid", bill.get("bid").getAsString());
            return o.toString();
        });
        // POST pay/weixin/prepare (uid, goods_id): {rc, tm, bid, data: {appid, partnerid, prepayid, ...}}, made for the bill
        server.route("pay/weixin/prepare", r -> {
            JsonObject bill = newBill(r.params.get("uid"), r.params.get("goods_id"));
            JsonObject d = new JsonObject();
            for (String k : new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"}) {
                d.addProperty(k, k + bill.get("bid").getAsString());
            }
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject o = payEnvelope(null);
            o.addProperty("bid", bill.get("bid").getAsString());
            o.add("data", d);
            return o.toString();
        });
        // POST AppConst.URL_PAY_STATE_SERVER (bid): {rc, status: "1" paid | "0"}
        server.route("pay/weixin/qrstatus", r -> payState(r.params.get("bid")));
        // POST pay/weixin/status (bid): {rc, status: 1 paid | 0}
        server.route("pay/weixin/status", r -> payState(r.params.get("bid")));
    }

    private JsonObject newBill(String uid, String goodsId) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("id").getAsString().equals(goodsId)) {
                JsonObject bill = new JsonObject();
                String bid = String.valueOf(100000 + billCount.incrementAndGet());
                bill.addProperty("bid", bid);
                bill.addProperty("uid", uid);
                bill.addProperty("price", product.get("price").getAsString());
                bill.addProperty("end", System.currentTimeMillis() + product.get("days").getAsLong() * 86400000L);
                bill.addProperty("paid", false);
                bills.put(bid, bill);
                return bill;
            }
        }
        throw new IllegalArgumentException("no such product: " + goodsId);
    }

    private String payState(String bid) {
        JsonObject bill = bid == null ? null : bills.get(bid);
        JsonObject o = payEnvelope(null);
        o.addProperty("status", bill != null && bill.get("paid").getAsBoolean() ? "1" : "0");
        return o.toString();
    }

    private static JsonObject payEnvelope(JsonObject list) {
        JsonObject o = new JsonObject();
        o.addProperty("rc", 0);
        o.addProperty("tm", String.valueOf(System.currentTimeMillis() / 1000));
        if (list != null) o.add("list", list);
        return o;
    }
}
