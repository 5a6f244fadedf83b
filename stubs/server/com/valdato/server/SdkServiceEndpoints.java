/*
 * Part of the stand-in for the app's back-end servers: the SDK's airport service (SDK config and
 * service categories, airports and terminals, airlines, discount coupons received per user or
 * device), coupon details (for the app's My coupons too) and the airport list (for the app's too). Its shop
 * and product pages are answered by ShopEndpoints. Coupons received are kept in memory.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.valdato.server.Json.*;

public final class SdkServiceEndpoints {

    /** Image paths the SDK appends to its own base URL (http://host:8889/NewSdkApi). */
    private static final String SDK_IMAGES = "/img/sdk/";
    /** Full image URLs of the shop pages. */
    private static final String SHOP_IMAGES = "http://203.0.113.10:8888/img/";

    /** The apps the SDK serves: appId (package name) → the key its manifest must carry. */
    private static final Map<String, String> APP_KEYS = Collections.singletonMap("com.valdato.airport",
            "valdato-airport-sdk");

    /** Coupons received: user id or device id → discountId → whether the shop has taken it. */
    private static final Map<String, Map<String, Boolean>> RECEIVED = new LinkedHashMap<String, Map<String, Boolean>>();

    private final JsonObject catalogue;

    private SdkServiceEndpoints(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    static void register(StubServer server) {
        final SdkServiceEndpoints sdk = new SdkServiceEndpoints(server.catalogue);
        server.route("/sdk/config.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.sdkConfig(request);
            }
        });
        server.route("/NewSdkApi/sdk/config.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.serviceCategories(request);
            }
        });
        server.route("/NewSdkApi/intelService/demo/check.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return StubServer.base64(poll());
            }
        });
        server.route("/o2oapi/getCity.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.cities(request);
            }
        });
        server.route("/NewSdkApi/airline/queryList.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return result(sdk.airlines());
            }
        });
        server.route("/NewSdkApi/discountList.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.discountList(request);
            }
        });
        server.route("/NewSdkApi/discountDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.discountDetail(request);
            }
        });
        server.route("/NewSdkApi/receiveDiscount.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.receiveDiscount(request);
            }
        });
        server.route("/NewSdkApi/receiveRecord.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.receiveRecord(request);
            }
        });
        server.route("/NewSdkApi/deleteDiscount.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdk.deleteDiscount(request);
            }
        });
    }

    /**
     * The shop's till: marks a received coupon as used (nothing in the apps does this). Returns false
     * when the user or device holds no such coupon.
     */
    public static synchronized boolean redeem(String identity, String discountId) {
        Map<String, Boolean> coupons = RECEIVED.get(identity);
        if (coupons == null || !coupons.containsKey(discountId)) {
            return false;
        }
        coupons.put(discountId, Boolean.TRUE);
        return true;
    }

    /** A coupon received earlier, whatever its validity today (e.g. one that has expired since). */
    public static synchronized void received(String identity, String discountId) {
        coupons(identity).put(discountId, Boolean.FALSE);
    }

    private static Map<String, Boolean> coupons(String identity) {
        Map<String, Boolean> coupons = RECEIVED.get(identity);
        if (coupons == null) {
            coupons = new LinkedHashMap<String, Boolean>();
            RECEIVED.put(identity, coupons);
        }
        return coupons;
    }

    /** The SDK's answer: Base64 of {"result": {"code": code, "rsObject": rsObject}}. */
    private static String result(String code, Object rsObject) throws Exception {
        return sdkResult(code, null, rsObject == null ? null : StubServer.GSON.toJsonTree(rsObject));
    }

    private static String result(Object rsObject) throws Exception {
        return result("0", rsObject);
    }

    // ---- SDK start-up and the service home

    /** The categories for an app whose token was signed with its own key; code "-1" otherwise. */
    private Object sdkConfig(Request request) throws Exception {
        String key = APP_KEYS.get(request.param("appId"));
        if (key == null || !token(request, key).equals(request.param("token"))) {
            return result("-1", null);
        }
        return result(Collections.singletonMap("categories", categories(catalogue)));
    }

    /** The token the SDK signs each request with (see the app's util.Verify). */
    private static String token(Request request, String key) throws Exception {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            if (!e.getKey().equals("token")) {
                pairs.add(e.getKey() + "=" + e.getValue());
            }
        }
        Collections.sort(pairs);
        StringBuilder joined = new StringBuilder();
        for (String pair : pairs) {
            joined.append(joined.length() > 0 ? "," : "").append(pair);
        }
        String md5 = md5(joined.toString());
        return md5(md5.substring(md5.length() - 1) + md5.substring(1, md5.length() - 1) + md5.substring(0, 1) + key);
    }

    private static String md5(String text) throws Exception {
        return Json.md5(text.getBytes("UTF-8"));
    }

    /** The service categories (catalogue "sdkCategories") as the SDK reads them, each with its children. */
    static List<Object> categories(JsonObject catalogue) {
        List<Object> categories = new ArrayList<Object>();
        for (JsonObject c : all(catalogue, "sdkCategories")) {
            Map<String, Object> first = new LinkedHashMap<String, Object>();
            first.put("id", str(c, "id"));
            first.put("name", str(c, "name"));
            first.put("image", SDK_IMAGES + "category" + str(c, "id") + ".png");
            first.put("bgColorName", str(c, "bgColorName"));
            first.put("labelHidden", "false");
            List<Object> children = new ArrayList<Object>();
            for (JsonObject child : all(c, "children")) {
                Map<String, Object> second = new LinkedHashMap<String, Object>();
                second.put("id", str(child, "id"));
                second.put("name", str(child, "name"));
                second.put("labelHidden", "false");
                children.add(second);
            }
            first.put("categories", children);
            categories.add(first);
        }
        return categories;
    }

    /** The service categories of a terminal known to the airport list; none for an unknown one. */
    private Object serviceCategories(Request request) throws Exception {
        boolean known = terminalById(request.intParam("airterminalId", -1)) != null;
        return result(Collections.singletonMap("categories", known ? categories(catalogue) : new ArrayList<Object>()));
    }

    private static Object poll() {
        return Collections.singletonMap("result",
                Collections.singletonMap("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
    }

    // ---- airports, terminals and airlines

    /** Every terminal, numbered in catalogue order from 1: threeCode, airport name, terminal, city. */
    private List<JsonObject> terminals() {
        List<JsonObject> terminals = new ArrayList<JsonObject>();
        int airportId = 0;
        for (JsonObject airport : all(catalogue, "airports")) {
            airportId++;
            for (JsonElement t : airport.getAsJsonArray("terminals")) {
                JsonObject terminal = new JsonObject();
                terminal.addProperty("airportId", airportId);
                terminal.addProperty("airterminalId", terminals.size() + 1);
                terminal.addProperty("name", t.getAsString());
                terminal.addProperty("airterminal", str(airport, "name") + t.getAsString());
                terminal.addProperty("threeCode", str(airport, "threeCode"));
                terminal.addProperty("city", str(airport, "city"));
                terminal.addProperty("pinyin", str(airport, "pinyin"));
                terminal.addProperty("hot", airport.get("hot").getAsBoolean());
                terminals.add(terminal);
            }
        }
        return terminals;
    }

    private JsonObject terminalById(int id) {
        List<JsonObject> terminals = terminals();
        return id >= 1 && id <= terminals.size() ? terminals.get(id - 1) : null;
    }

    /**
     * The cities with their terminals: hot cities, then the cities under the first letter of their pinyin
     * (the app's airport list and the SDK's ask the same, signed as every SDK request is).
     */
    private Object cities(Request request) throws Exception {
        String appKey = APP_KEYS.get(request.param("appId"));
        if (appKey == null || !token(request, appKey).equals(request.param("token"))) {
            return failure("签名错误");
        }
        Map<String, List<JsonObject>> byCity = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject terminal : terminals()) {
            String city = str(terminal, "city");
            if (!byCity.containsKey(city)) {
                byCity.put(city, new ArrayList<JsonObject>());
            }
            byCity.get(city).add(terminal);
        }
        JsonArray hot = new JsonArray();
        Map<String, JsonArray> byLetter = new TreeMap<String, JsonArray>();
        for (List<JsonObject> terminals : byCity.values()) {
            JsonObject first = terminals.get(0);
            JsonObject city = new JsonObject();
            city.addProperty("city", str(first, "city"));
            JsonArray airports = new JsonArray();
            for (JsonObject t : terminals) {
                JsonObject airport = new JsonObject();
                for (String key : new String[] { "airportId", "airterminalId", "name", "airterminal", "threeCode" }) {
                    airport.add(key, t.get(key));
                }
                airports.add(airport);
            }
            city.add("airport", airports);
            if (first.get("hot").getAsBoolean()) {
                hot.add(city);
            }
            String letter = str(first, "pinyin").substring(0, 1).toUpperCase();
            if (!byLetter.containsKey(letter)) {
                byLetter.put(letter, new JsonArray());
            }
            byLetter.get(letter).add(city);
        }
        JsonArray allCity = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("alphaName", e.getKey());
            group.add("cityAndAirport", e.getValue());
            allCity.add(group);
        }
        JsonObject here = terminals().get(0);
        JsonObject currentCity = new JsonObject();
        currentCity.addProperty("airport", str(catalogue.getAsJsonArray("airports").get(0).getAsJsonObject(), "name"));
        currentCity.addProperty("city", str(here, "city"));
        JsonObject json = new JsonObject();
        json.addProperty("code", "0");
        json.addProperty("currentAirterminal", str(here, "name"));
        json.add("currentCity", currentCity);
        json.add("hotCity", hot);
        json.add("allCity", allCity);
        return reply(json);
    }

    private List<Object> airlines() {
        List<Object> airlines = new ArrayList<Object>();
        for (JsonObject a : all(catalogue, "airlines")) {
            Map<String, Object> airline = new LinkedHashMap<String, Object>();
            airline.put("twoCode", str(a, "twoCode"));
            airline.put("name", str(a, "name"));
            airline.put("image", SDK_IMAGES + "airline" + str(a, "twoCode") + ".png");
            airlines.add(airline);
        }
        return airlines;
    }

    // ---- discount coupons

    /** The user id when there is one, else the device id; null when the request has neither. */
    private static String identity(Request request) {
        String userId = request.param("userId");
        if (userId != null && userId.length() > 0) {
            return userId;
        }
        String accessToken = request.param("accessToken");
        return accessToken != null && accessToken.length() > 0 ? accessToken : null;
    }

    private JsonObject discount(String discountId) {
        return find(catalogue, "discounts", "discountId", discountId);
    }

    private JsonObject shopOf(JsonObject discount) {
        return find(catalogue, "shops", "shopId", str(discount, "shopId"));
    }

    private static boolean expired(JsonObject discount) {
        return str(discount, "validTime").compareTo(today()) < 0;
    }

    /** Valid coupons of the shops at the airport's terminal, for every airline or the one asked for, a page at a time. */
    private Object discountList(Request request) throws Exception {
        String threeCode = request.param("threeCode");
        String terminal = request.param("terminal");
        String twoCode = request.param("twoCode") == null ? "" : request.param("twoCode");
        List<Object> found = new ArrayList<Object>();
        for (JsonObject d : all(catalogue, "discounts")) {
            JsonObject shop = shopOf(d);
            if (shop != null && str(shop, "airport").equals(threeCode) && str(shop, "terminal").equals(terminal)
                    && !expired(d) && (str(d, "twoCode").length() == 0 || str(d, "twoCode").equals(twoCode))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("discountId", str(d, "discountId"));
                row.put("discountBgImage", SHOP_IMAGES + "discount" + str(d, "discountId") + ".png");
                row.put("discountLogoImage", str(shop, "image"));
                row.put("discountMoney", str(d, "money"));
                row.put("discountDescription", str(d, "description"));
                row.put("discountShopName", str(shop, "name"));
                row.put("discountUseCondition", str(d, "condition"));
                found.add(row);
            }
        }
        int size = Math.max(1, request.intParam("pageSize", 10));
        int index = Math.max(1, request.intParam("pageIndex", 1));
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("end", morePages(found.size(), index, size) ? "1" : "0");
        page.put("discountList", page(found, index, size));
        return result(page);
    }

    /**
     * A coupon's detail, for the SDK's coupon screens and the app's (which asks with a coupon of its My
     * coupons: an app coupon's couponId is the discountId of the same coupon here). Received means the
     * user or device holds it here, or the user holds it among the app's coupons (CouponStore).
     */
    private synchronized Object discountDetail(Request request) throws Exception {
        JsonObject d = discount(request.param("discountId"));
        if (d == null) {
            return result("1", null);
        }
        JsonObject shop = shopOf(d);
        String identity = identity(request);
        boolean taken = identity != null && RECEIVED.containsKey(identity)
                && RECEIVED.get(identity).containsKey(str(d, "discountId"));
        for (CouponStore.Held held : CouponStore.coupons(request.param("userId"))) {
            taken |= held.couponId.equals(str(d, "discountId"));
        }
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("discountId", str(d, "discountId"));
        detail.put("discountShopImage", str(shop, "image"));
        detail.put("discountShopLogo", str(shop, "image"));
        detail.put("discountShopName", str(shop, "name"));
        detail.put("discountShopId", str(shop, "shopId"));
        detail.put("discountMoney", str(d, "money"));
        detail.put("discountUseCondition", str(d, "condition"));
        detail.put("discountIntroduce", str(d, "description"));
        detail.put("discountUseRange", str(shop, "name") + "（" + str(shop, "address") + "）");
        detail.put("discountValidTime", str(d, "validTime"));
        detail.put("discountAttention", str(d, "condition") + "，每人限领一张，不与其他优惠同享");
        detail.put("discountHasGetDiscount", taken ? "1" : "0");
        detail.put("discountQrcode", "DISCOUNT-" + str(d, "discountId") + (taken ? "-" + identity : ""));
        return result(Collections.singletonMap("discountDetail", detail));
    }

    /** "1" when the user or device takes a valid coupon it does not hold yet. */
    private synchronized Object receiveDiscount(Request request) throws Exception {
        String identity = identity(request);
        JsonObject d = discount(request.param("discountId"));
        boolean ok = identity != null && d != null && !expired(d)
                && !coupons(identity).containsKey(str(d, "discountId"));
        if (ok) {
            coupons(identity).put(str(d, "discountId"), Boolean.FALSE);
        }
        return result(Collections.singletonMap("receiveResult", ok ? "1" : "0"));
    }

    /** The coupons held: recordType 0 usable, 1 used, 2 expired unused. */
    private synchronized Object receiveRecord(Request request) throws Exception {
        String identity = identity(request);
        int type = request.intParam("recordType", -1);
        List<Object> records = new ArrayList<Object>();
        if (identity != null && RECEIVED.containsKey(identity)) {
            for (Map.Entry<String, Boolean> e : RECEIVED.get(identity).entrySet()) {
                JsonObject d = discount(e.getKey());
                int state = e.getValue() ? 1 : (expired(d) ? 2 : 0);
                if (state == type) {
                    JsonObject shop = shopOf(d);
                    Map<String, Object> record = new LinkedHashMap<String, Object>();
                    record.put("discountId", str(d, "discountId"));
                    record.put("discountShopLogo", str(shop, "image"));
                    record.put("discountMoney", str(d, "money"));
                    record.put("discountUseCondition", str(d, "condition"));
                    record.put("discountShopName", str(shop, "name"));
                    record.put("discountValidTime", str(d, "validTime"));
                    records.add(record);
                }
            }
        }
        return result(Collections.singletonMap("recordList", records));
    }

    private synchronized Object deleteDiscount(Request request) throws Exception {
        String identity = identity(request);
        boolean ok = identity != null && RECEIVED.containsKey(identity)
                && RECEIVED.get(identity).remove(request.param("discountId")) != null;
        return result(Collections.singletonMap("deleteResult", ok ? "1" : "0"));
    }
}
