/*
 * Part of the stand-in for the app's back-end servers: the home and class screens beyond the tabs'
 * first view. An activity's products, a theme's activities, hot search words and the product / shop
 * search, the second-level classes of a class and one page of a second-level class's products.
 * Every answer is computed from the catalogue.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class HomeEndpoints {

    private final JsonObject catalogue;

    private HomeEndpoints(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    static void register(StubServer server) {
        final HomeEndpoints e = new HomeEndpoints(server.catalogue);
        server.route("/newo2o/activeDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.activeDetail(request);
            }
        });
        server.route("/newo2o/themeDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.themeDetail(request);
            }
        });
        server.route("/newo2o/hotSearch.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.hotSearch();
            }
        });
        server.route("/newo2o/search.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.search(request);
            }
        });
        server.route("/newo2o/secondClass.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.secondClass(request);
            }
        });
        server.route("/newo2o/secondClassDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return e.secondClassDetail(request);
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

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private JsonArray list(String key) {
        JsonArray a = catalogue.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    private static JsonArray list(JsonObject o, String key) {
        JsonArray a = o.getAsJsonArray(key);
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

    /** A product as the product lists show it, with its shop's name, short address and poi. */
    private JsonObject productRow(JsonObject p) {
        JsonObject shop = find("shops", "shopId", str(p, "shopId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", str(p, "productId"));
        row.addProperty("name", str(p, "name"));
        row.addProperty("description", str(p, "desc"));
        row.addProperty("icon", str(p, "image"));
        row.addProperty("price", str(p, "price"));
        row.addProperty("oldPrice", str(p, "oldPrice"));
        row.addProperty("shortAddress", str(shop, "address"));
        row.addProperty("shopName", str(shop, "name"));
        row.addProperty("poiId", str(shop, "poiId"));
        return row;
    }

    /** The products of one activity (activeId). */
    Map<String, Object> activeDetail(Request request) {
        JsonObject active = find("activities", "activeId", String.valueOf(request.param("activeId")));
        if (active == null) {
            return wrap(json("1", "活动不存在"));
        }
        JsonArray products = new JsonArray();
        for (JsonElement id : list(active, "productIds")) {
            JsonObject p = find("products", "productId", id.getAsString());
            if (p != null) {
                products.add(productRow(p));
            }
        }
        Map<String, Object> body = json("0", "成功");
        body.put("end", "0");
        body.put("productsArray", products);
        return wrap(body);
    }

    /** The activities of one theme (themeId). */
    Map<String, Object> themeDetail(Request request) {
        JsonObject theme = find("themes", "themeId", String.valueOf(request.param("themeId")));
        if (theme == null) {
            return wrap(json("1", "专题不存在"));
        }
        JsonArray actives = new JsonArray();
        for (JsonElement id : list(theme, "activeIds")) {
            JsonObject a = find("activities", "activeId", id.getAsString());
            if (a != null) {
                JsonObject row = new JsonObject();
                row.addProperty("activeId", str(a, "activeId"));
                row.addProperty("activeImageUrl", str(a, "activeImageUrl"));
                row.addProperty("activeName", str(a, "activeName"));
                actives.add(row);
            }
        }
        Map<String, Object> body = json("0", "成功");
        body.put("activeListArray", actives);
        return wrap(body);
    }

    /** The hot search words, one string joined with commas. */
    Map<String, Object> hotSearch() {
        StringBuilder key = new StringBuilder();
        for (JsonElement word : list("hotSearch")) {
            if (key.length() > 0) {
                key.append(',');
            }
            key.append(word.getAsString());
        }
        Map<String, Object> body = json("0", "成功");
        body.put("key", key.toString());
        return wrap(body);
    }

    /**
     * Products (type 1: name or description holds the key) or shops (type 2: name or description holds
     * it), the pageIndex-th page (from 1) of pageSize; end is "1" while more pages follow. An empty key
     * holds in every name.
     */
    Map<String, Object> search(Request request) {
        String type = request.param("type");
        String key = request.param("key");
        int page = request.intParam("pageIndex", 0);
        int size = request.intParam("pageSize", 0);
        if (!"1".equals(type) && !"2".equals(type)) {
            return wrap(json("1", "搜索类型错误"));
        }
        if (key == null) {
            return wrap(json("1", "请输入搜索关键字"));
        }
        if (page < 1 || size < 1) {
            return wrap(json("1", "分页参数错误"));
        }
        boolean products = "1".equals(type);
        JsonArray found = new JsonArray();
        for (JsonElement el : list(products ? "products" : "shops")) {
            JsonObject o = el.getAsJsonObject();
            if (str(o, "name").contains(key) || str(o, "desc").contains(key)) {
                found.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < found.size() && i < from + size; i++) {
            JsonObject o = found.get(i).getAsJsonObject();
            if (products) {
                rows.add(productRow(o));
            } else {
                JsonObject shop = new JsonObject();
                shop.addProperty("id", str(o, "shopId"));
                shop.addProperty("shopName", str(o, "name"));
                shop.addProperty("startRank", str(o, "star"));
                shop.addProperty("subTitle", str(o, "desc"));
                shop.addProperty("image", str(o, "image"));
                shop.addProperty("addressShort", str(o, "address"));
                rows.add(shop);
            }
        }
        Map<String, Object> body = json("0", "成功");
        body.put("end", from + size < found.size() ? "1" : "0");
        body.put(products ? "productsArray" : "shopArray", rows);
        return wrap(body);
    }

    /** The second-level classes of a first-level class (classId). */
    Map<String, Object> secondClass(Request request) {
        JsonObject parent = find("classes", "classId", String.valueOf(request.param("classId")));
        if (parent == null) {
            return wrap(json("1", "分类不存在"));
        }
        JsonArray classes = new JsonArray();
        for (JsonElement el : list(parent, "children")) {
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

    /** The second-level class of that id, or null. */
    private JsonObject secondLevelClass(String classId) {
        for (JsonElement el : list("classes")) {
            for (JsonElement child : list(el.getAsJsonObject(), "children")) {
                if (str(child.getAsJsonObject(), "classId").equals(classId)) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The pageIndex-th page (from 1) of pageSize of a second-level class's products. Here end tells
     * whether the page asked for exists: "1" for page 1 (even when the class has no products) and for
     * every page that holds products, "0" past the last one.
     */
    Map<String, Object> secondClassDetail(Request request) {
        String classId = String.valueOf(request.param("classId"));
        int page = request.intParam("pageIndex", 0);
        int size = request.intParam("pageSize", 0);
        if (secondLevelClass(classId) == null) {
            return wrap(json("1", "分类不存在"));
        }
        if (page < 1 || size < 1) {
            return wrap(json("1", "分页参数错误"));
        }
        JsonArray all = new JsonArray();
        for (JsonElement el : list("products")) {
            if (str(el.getAsJsonObject(), "classId").equals(classId)) {
                all.add(el);
            }
        }
        JsonArray rows = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) {
            rows.add(productRow(all.get(i).getAsJsonObject()));
        }
        Map<String, Object> body = json("0", "成功");
        body.put("end", page == 1 || rows.size() > 0 ? "1" : "0");
        body.put("productsArray", rows);
        return wrap(body);
    }
}
