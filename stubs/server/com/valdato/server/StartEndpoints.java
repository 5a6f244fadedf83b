/*
 * Part of the stand-in for the app's back-end servers: what the app's start screens load. The home
 * tab (carousel, strip, activity list) and the class tab (first-level classes, recommended shops);
 * the SDK's start-up config and the airport-service tab are SdkServiceEndpoints'. Every answer is
 * computed from the catalogue.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.valdato.server.Json.*;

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
    }

    /** Carousel (topics placed "top") and strip (topics placed "bottom"); both arrays are always sent. */
    JsonObject indexList() {
        JsonArray top = new JsonArray();
        JsonArray bottom = new JsonArray();
        for (JsonObject t : all(catalogue, "topics")) {
            JsonObject topic = new JsonObject();
            for (String k : new String[] {"topicId", "topicContent", "topicTime", "topicImageUrl", "topicType"}) {
                topic.addProperty(k, str(t, k));
            }
            ("top".equals(str(t, "place")) ? top : bottom).add(topic);
        }
        JsonObject body = status("0", "成功");
        body.add("topicTopArray", top);
        body.add("topicButtomArray", bottom);
        return reply(body);
    }

    /** An activity as the activity lists show it (the home tab's, a theme's). */
    static JsonObject activeRow(JsonObject a) {
        JsonObject active = new JsonObject();
        for (String k : new String[] {"activeId", "activeName", "activeImageUrl"}) {
            active.addProperty(k, str(a, k));
        }
        return active;
    }

    /**
     * One page of activities. pageIndex is the 1-based position of the first activity (the app sends
     * 1, 6, 11 ... for pageSize 5); end is "1" while activities remain after this page, else "0".
     */
    JsonObject activeList(Request request) {
        int index = request.intParam("pageIndex", 0);
        int size = request.intParam("pageSize", 0);
        if (index < 1 || size < 1) {
            return failure("分页参数错误");
        }
        List<JsonObject> activities = all(catalogue, "activities");
        JsonArray page = new JsonArray();
        for (int i = index - 1; i < activities.size() && i < index - 1 + size; i++) {
            page.add(activeRow(activities.get(i)));
        }
        JsonObject body = status("0", "成功");
        body.addProperty("end", index - 1 + size < activities.size() ? "1" : "0");
        body.add("activeListArray", page);
        return reply(body);
    }

    /** Classes as the class screens show them (the first level's, a class's second level). */
    static JsonArray classArray(List<JsonObject> classes) {
        JsonArray array = new JsonArray();
        for (JsonObject c : classes) {
            JsonObject item = new JsonObject();
            item.addProperty("classId", str(c, "classId"));
            item.addProperty("className", str(c, "name"));
            item.addProperty("classImageUrl", str(c, "image"));
            array.add(item);
        }
        return array;
    }

    JsonObject firstClass() {
        JsonObject body = status("0", "成功");
        body.add("classArray", classArray(all(catalogue, "classes")));
        return reply(body);
    }

    /** The shops marked "recommend" in the catalogue. */
    JsonObject localRecommend() {
        JsonArray shops = new JsonArray();
        for (JsonObject s : all(catalogue, "shops")) {
            if (s.has("recommend") && s.get("recommend").getAsBoolean()) {
                shops.add(ShopEndpoints.shopRow(s));
            }
        }
        JsonObject body = status("0", "成功");
        body.add("shopArray", shops);
        return reply(body);
    }
}
