/*
 * Part of the stand-in for the app's back-end servers: what the app's start screens load. The home
 * tab (carousel, strip, activity list), the class tab (first-level classes, recommended shops), the
 * SDK's start-up config and the airport-service tab (service categories, coupon list, poll).
 * Every answer is computed from the catalogue.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class StartEndpoints {

    private final JsonObject catalogue;

    private StartEndpoints(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    static void register(StubServer server) {
        final StartEndpoints e = new StartEndpoints(server.catalogue);
        server.route("/newo2o/indexList.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.indexList();
            }
        });
        server.route("/newo2o/activeList.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.activeList(request);
            }
        });
        server.route("/newo2o/firstClass.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.firstClass();
            }
        });
        server.route("/newo2o/localrecommend.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.localRecommend();
            }
        });
        server.route("/sdk/config.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return StubServer.base64(e.sdkConfig(request));
            }
        });
        server.route("/NewSdkApi/sdk/config.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return StubServer.base64(e.serviceCategories(request));
            }
        });
        server.route("/NewSdkApi/discountList.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return StubServer.base64(e.discountList(request));
            }
        });
        server.route("/NewSdkApi/intelService/demo/check.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return StubServer.base64(e.poll());
            }
        });
    }

    /** {"JSON": {code, message, ...}}, the wrapping of every /newo2o answer. */
    private static Map<String, Object> json(String code, String message) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("code", code);
        body.put("message", message);
        return body;
    }

    private static Map<String, Object> wrap(Map<String, Object> body) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("JSON", body);
        return answer;
    }

    /** {"result": {code, message, rsObject}}, the wrapping of the SDK's answers. */
    private static Map<String, Object> result(String code, String message, Object rsObject) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", code);
        result.put("message", message);
        if (rsObject != null) {
            result.put("rsObject", rsObject);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", result);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private JsonArray list(String key) {
        JsonArray a = catalogue.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    private JsonObject find(String key, String idKey, String id) {
        for (JsonElement el : list(key)) {
            if (str(el.getAsJsonObject(), idKey).equals(id)) {
                return el.getAsJsonObject();
            }
        }
        return null;
    }

    /** Carousel (topics placed "top") and strip (topics placed "bottom"); both arrays are always sent. */
    Map<String, Object> indexList() {
        JsonArray top = new JsonArray();
        JsonArray bottom = new JsonArray();
        for (JsonElement el : list("topics")) {
            JsonObject t = el.getAsJsonObject();
            JsonObject topic = new JsonObject();
            for (String k : new String[] {"topicId", "topicContent", "topicTime", "topicImageUrl", "topicType"}) {
                topic.addProperty(k, str(t, k));
            }
            ("top".equals(str(t, "place")) ? top : bottom).add(topic);
        }
        Map<String, Object> body = json("0", "成功");
        body.put("topicTopArray", top);
        body.put("topicButtomArray", bottom);
        return wrap(body);
    }

    /**
     * One page of activities. pageIndex is the 1-based position of the first activity (the app sends
     * 1, 6, 11 ... for pageSize 5); end is "1" while activities remain after this page, else "0".
     */
    Map<String, Object> activeList(Request request) {
        int index = request.intParam("pageIndex", 0);
        int size = request.intParam("pageSize", 0);
        if (index < 1 || size < 1) {
            return wrap(json("1", "分页参数错误"));
        }
        JsonArray all = list("activities");
        JsonArray page = new JsonArray();
        for (int i = index - 1; i < all.size() && i < index - 1 + size; i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            JsonObject active = new JsonObject();
            for (String k : new String[] {"activeId", "activeName", "activeImageUrl"}) {
                active.addProperty(k, str(a, k));
            }
            page.add(active);
        }
        Map<String, Object> body = json("0", "成功");
        body.put("end", index - 1 + size < all.size() ? "1" : "0");
        body.put("activeListArray", page);
        return wrap(body);
    }

    Map<String, Object> firstClass() {
        JsonArray classes = new JsonArray();
        for (JsonElement el : list("classes")) {
            JsonObject c = el.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("classId", str(c, "classId"));
            item.addProperty("className", str(c, "name"));
            item.addProperty("classImageUrl", str(c, "image"));
            classes.add(item);
        }
        Map<String, Object> body = json("0", "成功");
        body.put("classArray", classes);
        return wrap(body);
    }

    /** The shops marked "recommend" in the catalogue. */
    Map<String, Object> localRecommend() {
        JsonArray shops = new JsonArray();
        for (JsonElement el : list("shops")) {
            JsonObject s = el.getAsJsonObject();
            if (!s.has("recommend") || !s.get("recommend").getAsBoolean()) {
                continue;
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("id", str(s, "shopId"));
            shop.addProperty("shopName", str(s, "name"));
            shop.addProperty("subTitle", str(s, "desc"));
            shop.addProperty("image", str(s, "image"));
            shop.addProperty("addressShort", str(s, "address"));
            shop.addProperty("startRank", str(s, "star"));
            shops.add(shop);
        }
        Map<String, Object> body = json("0", "成功");
        body.put("shopArray", shops);
        return wrap(body);
    }

    /** The SDK's start-up dictionary: its service categories. An SDK version it does not know gets code "-1". */
    Map<String, Object> sdkConfig(Request request) {
        if (!"1.0".equals(request.param("sdkVersion"))) {
            return result("-1", "不支持的SDK版本", null);
        }
        JsonObject rs = new JsonObject();
        rs.add("categories", list("services"));
        return result("0", "成功", rs);
    }

    /** The service categories of a known airport (threeCode); an unknown one gets code "-1" and no rsObject. */
    Map<String, Object> serviceCategories(Request request) {
        if (find("airports", "threeCode", String.valueOf(request.param("threeCode"))) == null) {
            return result("-1", "没有该机场", null);
        }
        JsonObject rs = new JsonObject();
        rs.add("categories", list("services"));
        return result("0", "成功", rs);
    }

    /**
     * The coupons of one airport terminal (threeCode, terminal), pageIndex-th page (from 1) of pageSize;
     * end is "1" while more pages remain.
     */
    Map<String, Object> discountList(Request request) {
        String threeCode = String.valueOf(request.param("threeCode"));
        String terminal = request.param("terminal");
        int page = request.intParam("pageIndex", 1);
        int size = request.intParam("pageSize", 10);
        JsonObject airport = find("airports", "threeCode", threeCode);
        JsonArray matching = new JsonArray();
        for (JsonElement el : list("discounts")) {
            JsonObject d = el.getAsJsonObject();
            if (airport != null && threeCode.equals(str(d, "airport"))
                    && (terminal == null || terminal.length() == 0 || terminal.equals(str(d, "terminal")))) {
                matching.add(d);
            }
        }
        JsonArray discounts = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < matching.size() && i < from + size; i++) {
            JsonObject d = matching.get(i).getAsJsonObject();
            JsonObject shop = find("shops", "shopId", str(d, "shopId"));
            JsonObject item = new JsonObject();
            item.addProperty("discountId", str(d, "discountId"));
            item.addProperty("discountBgImage", str(d, "bgImage"));
            item.addProperty("discountLogoImage", str(d, "logoImage"));
            item.addProperty("discountMoney", str(d, "money"));
            item.addProperty("discountDescription", str(d, "description"));
            item.addProperty("discountShopName", shop == null ? "" : str(shop, "name"));
            item.addProperty("discountUseCondition", "限" + str(airport, "name") + str(d, "terminal") + "使用");
            discounts.add(item);
        }
        JsonObject rs = new JsonObject();
        rs.addProperty("end", from + size < matching.size() ? "1" : "0");
        rs.add("discountList", discounts);
        return result("0", "成功", rs);
    }

    /** The poll: the server's time (no position known for this device). */
    Map<String, Object> poll() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("time", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("result", result);
        return answer;
    }
}
