/*
 * Part of the stand-in for the app's back-end servers: the home and class screens beyond the tabs'
 * first view. An activity's products, a theme's activities, hot search words and the product / shop
 * search, the second-level classes of a class and one page of a second-level class's products.
 * Every answer is computed from the catalogue.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.valdato.server.Json.*;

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

    /** The ids listed under key (an activity's products, a theme's activities). */
    private static List<String> ids(JsonObject o, String key) {
        List<String> ids = new ArrayList<String>();
        JsonArray a = o.getAsJsonArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            ids.add(a.get(i).getAsString());
        }
        return ids;
    }

    /** The products of one activity (activeId). */
    JsonObject activeDetail(Request request) {
        JsonObject active = find(catalogue, "activities", "activeId", String.valueOf(request.param("activeId")));
        if (active == null) {
            return failure("活动不存在");
        }
        JsonArray products = new JsonArray();
        for (String id : ids(active, "productIds")) {
            JsonObject p = find(catalogue, "products", "productId", id);
            if (p != null) {
                products.add(ShopEndpoints.productRow(catalogue, p));
            }
        }
        JsonObject body = status("0", "成功");
        body.addProperty("end", "0");
        body.add("productsArray", products);
        return reply(body);
    }

    /** The activities of one theme (themeId). */
    JsonObject themeDetail(Request request) {
        JsonObject theme = find(catalogue, "themes", "themeId", String.valueOf(request.param("themeId")));
        if (theme == null) {
            return failure("专题不存在");
        }
        JsonArray actives = new JsonArray();
        for (String id : ids(theme, "activeIds")) {
            JsonObject a = find(catalogue, "activities", "activeId", id);
            if (a != null) {
                actives.add(StartEndpoints.activeRow(a));
            }
        }
        JsonObject body = status("0", "成功");
        body.add("activeListArray", actives);
        return reply(body);
    }

    /** The hot search words, one string joined with commas. */
    JsonObject hotSearch() {
        JsonObject body = status("0", "成功");
        body.addProperty("key", String.join(",", ids(catalogue, "hotSearch")));
        return reply(body);
    }

    /**
     * Products (type 1: name or description holds the key) or shops (type 2: name or description holds
     * it), the pageIndex-th page (from 1) of pageSize; end is "1" while more pages follow. An empty key
     * holds in every name.
     */
    JsonObject search(Request request) {
        String type = request.param("type");
        String key = request.param("key");
        int page = request.intParam("pageIndex", 0);
        int size = request.intParam("pageSize", 0);
        if (!"1".equals(type) && !"2".equals(type)) {
            return failure("搜索类型错误");
        }
        if (key == null) {
            return failure("请输入搜索关键字");
        }
        if (page < 1 || size < 1) {
            return failure("分页参数错误");
        }
        boolean products = "1".equals(type);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : all(catalogue, products ? "products" : "shops")) {
            if (str(o, "name").contains(key) || str(o, "desc").contains(key)) {
                found.add(o);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(found, page, size)) {
            rows.add(products ? ShopEndpoints.productRow(catalogue, o) : ShopEndpoints.shopRow(o));
        }
        JsonObject body = status("0", "成功");
        body.addProperty("end", morePages(found.size(), page, size) ? "1" : "0");
        body.add(products ? "productsArray" : "shopArray", rows);
        return reply(body);
    }

    /** The second-level classes of a first-level class (classId). */
    JsonObject secondClass(Request request) {
        JsonObject parent = find(catalogue, "classes", "classId", String.valueOf(request.param("classId")));
        if (parent == null) {
            return failure("分类不存在");
        }
        JsonObject body = status("0", "成功");
        body.add("classArray", StartEndpoints.classArray(all(parent, "children")));
        return reply(body);
    }

    /** The second-level class of that id, or null. */
    private JsonObject secondLevelClass(String classId) {
        for (JsonObject parent : all(catalogue, "classes")) {
            JsonObject child = find(parent, "children", "classId", classId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The pageIndex-th page (from 1) of pageSize of a second-level class's products; end is "1"
     * while a next page follows, "0" on the last one.
     */
    JsonObject secondClassDetail(Request request) {
        String classId = String.valueOf(request.param("classId"));
        int page = request.intParam("pageIndex", 0);
        int size = request.intParam("pageSize", 0);
        if (secondLevelClass(classId) == null) {
            return failure("分类不存在");
        }
        if (page < 1 || size < 1) {
            return failure("分页参数错误");
        }
        List<JsonObject> ofClass = new ArrayList<JsonObject>();
        for (JsonObject p : all(catalogue, "products")) {
            if (str(p, "classId").equals(classId)) {
                ofClass.add(p);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject p : page(ofClass, page, size)) {
            rows.add(ShopEndpoints.productRow(catalogue, p));
        }
        JsonObject body = status("0", "成功");
        body.addProperty("end", morePages(ofClass.size(), page, size) ? "1" : "0");
        body.add("productsArray", rows);
        return reply(body);
    }
}
