/*
 * Part of the stand-in for the app's back-end servers: the SDK's business guide (guide home, merchant
 * lists and search, merchant detail, products, rest rooms, promotions). Merchants, terminals, rooms and
 * promotions come from the catalogue's "sdk*" keys; a merchant with a shopId sells that shop's products
 * (catalogue "products", grouped by their class). Stars and comment counts come from the reviews in
 * CommentStore, which serves the review paths. Every answer is Base64 of {"result":{…}}.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.valdato.server.Json.*;

public final class SdkBizEndpoints {
    /** Image paths the SDK appends to its own base URL (http://host:8889/NewSdkApi). */
    private static final String SDK_IMAGES = "/img/sdk/";
    /** A merchant's products that are rest rooms carry this type. */
    private static final String ROOM_TYPE = "5";

    private final JsonObject catalogue;

    private SdkBizEndpoints(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    static void register(StubServer server) {
        final SdkBizEndpoints biz = new SdkBizEndpoints(server.catalogue);
        server.route("/NewSdkApi/index/init.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.guideHome(request);
            }
        });
        server.route("/NewSdkApi/pois.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.merchants(request);
            }
        });
        server.route("/NewSdkApi/poi.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.merchant(request);
            }
        });
        server.route("/commodity/queryListByType.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.productsOfType(request);
            }
        });
        server.route("/commodity/queryInfo.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.product(request);
            }
        });
        server.route("/commodity/queryCommodityInfo.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.room(request);
            }
        });
        server.route("/promotion/querybypoiid.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return biz.promotions(request);
            }
        });
    }

    /** Categories, the airport's terminals with their floors, and its recommended merchants. */
    private Object guideHome(Request request) throws Exception {
        String threeCode = request.param("threeCode");
        if (blank(threeCode)) {
            return sdkResult("0", "参数错误", null);
        }
        JsonArray terminals = new JsonArray();
        for (JsonObject terminal : all(catalogue, "sdkTerminals")) {
            if (str(terminal, "airport").equals(threeCode)) {
                JsonObject row = terminal.deepCopy();
                row.remove("airport");
                terminals.add(row);
            }
        }
        JsonArray recommends = new JsonArray();
        for (JsonObject poi : all(catalogue, "sdkPois")) {
            if (str(poi, "airport").equals(threeCode) && poi.has("recommend") && poi.get("recommend").getAsBoolean()) {
                JsonObject row = listRow(poi);
                row.addProperty("icon", SDK_IMAGES + "icon" + str(poi, "majCategory") + ".png");
                row.addProperty("level", str(poi, "floor"));
                recommends.add(row);
            }
        }
        JsonObject rsObject = new JsonObject();
        rsObject.add("categories", StubServer.GSON.toJsonTree(SdkServiceEndpoints.categories(catalogue)));
        rsObject.add("terminals", terminals);
        rsObject.add("recommends", recommends);
        return sdkResult("1", null, rsObject);
    }

    /** One page of the airport's merchants that pass every filter sent; orderBy numStar puts the best first. */
    private Object merchants(Request request) throws Exception {
        int pageIndex = request.intParam("pageIndex", 0);
        int pageSize = request.intParam("pageSize", 0);
        if (blank(request.param("airport")) || pageIndex < 1 || pageSize < 1) {
            return sdkResult("0", "参数错误", null);
        }
        String keyword = request.param("keyword");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject poi : all(catalogue, "sdkPois")) {
            if (matches(poi, "airport", request.param("airport")) && matches(poi, "terminal", request.param("terminal"))
                    && matches(poi, "floor", request.param("floor")) && matches(poi, "area", request.param("area"))
                    && matches(poi, "majCategory", request.param("majCategory"))
                    && matches(poi, "subCategory", request.param("subCategory"))
                    && (blank(keyword) || str(poi, "title").contains(keyword.trim()))) {
                found.add(poi);
            }
        }
        if ("numStar".equals(request.param("orderBy"))) {
            Collections.sort(found, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Float.compare(Float.parseFloat(CommentStore.averageStars(str(b, "id"))),
                            Float.parseFloat(CommentStore.averageStars(str(a, "id"))));
                }
            });
        }
        JsonArray page = new JsonArray();
        for (JsonObject poi : page(found, pageIndex, pageSize)) {
            page.add(listRow(poi));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("count", String.valueOf(found.size()));
        answer.add("rsObject", page);
        return sdkAnswer(answer);
    }

    /** The merchant's detail with its business data and what it sells; an unknown poiId has nothing to answer. */
    private Object merchant(Request request) throws Exception {
        JsonObject poi = find(catalogue, "sdkPois", "id", request.param("poiId"));
        if (poi == null) {
            return null;
        }
        String poiId = str(poi, "id");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", poiId);
        detail.addProperty("name", str(poi, "title"));
        detail.addProperty("thumb", SDK_IMAGES + "poi" + poiId + ".png");
        detail.addProperty("numStar", CommentStore.averageStars(poiId));
        detail.addProperty("numComment", String.valueOf(CommentStore.of(poiId).size()));
        detail.addProperty("images", str(poi, "images"));
        detail.addProperty("note", str(poi, "note"));
        detail.addProperty("promotion", String.valueOf(promotionMask(poiId)));
        detail.addProperty("adImages", str(poi, "adImages"));
        detail.addProperty("ptId", str(poi, "subCategory"));
        if (poi.has("business")) {
            detail.add("business", poi.get("business"));
        }
        JsonObject custom = custom(poi);
        if (custom != null) {
            detail.add("custom", custom);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("rsObject", detail);
        return sdkAnswer(answer);
    }

    /**
     * What the merchant sells: its rest rooms (one group of type 5), or its shop's products grouped
     * by class with the classes as categories. Null when it sells nothing.
     */
    private JsonObject custom(JsonObject poi) {
        JsonArray list = new JsonArray();
        JsonArray categories = new JsonArray();
        JsonArray rooms = new JsonArray();
        for (JsonObject room : all(catalogue, "sdkRooms")) {
            if (str(room, "poiId").equals(str(poi, "id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(room, "id"));
                item.addProperty("name", str(room, "name"));
                item.addProperty("thumb", SDK_IMAGES + "room" + str(room, "id") + ".png");
                item.addProperty("text", str(room, "introduce"));
                item.addProperty("oldPrice", str(room, "oldPrice"));
                item.addProperty("newPrice", str(room, "newPrice"));
                item.addProperty("room", str(room, "room"));
                item.addProperty("bathRoom", str(room, "bathRoom"));
                item.addProperty("ctId", ROOM_TYPE);
                item.addProperty("roomType", str(room, "roomType"));
                rooms.add(item);
            }
        }
        if (rooms.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("name", "休息室");
            group.add("items", rooms);
            list.add(group);
        }
        String shopId = str(poi, "shopId");
        for (JsonObject type : productClasses()) {
            JsonArray items = new JsonArray();
            for (JsonObject product : all(catalogue, "products")) {
                if (!shopId.equals("") && str(product, "shopId").equals(shopId)
                        && str(product, "classId").equals(str(type, "classId"))) {
                    JsonObject item = productRow(product);
                    item.addProperty("text", str(product, "desc"));
                    item.addProperty("ctId", "1");
                    items.add(item);
                }
            }
            if (items.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("name", str(type, "name"));
                group.add("items", items);
                list.add(group);
                JsonObject category = new JsonObject();
                category.addProperty("id", str(type, "classId"));
                category.addProperty("name", str(type, "name"));
                categories.add(category);
            }
        }
        if (list.size() == 0) {
            return null;
        }
        JsonObject custom = new JsonObject();
        custom.addProperty("actionText", categories.size() > 0 ? "查看全部商品" : "");
        custom.add("list", list);
        custom.add("category", categories);
        return custom;
    }

    /** The products of one class (the merchant detail's product categories). */
    private Object productsOfType(Request request) throws Exception {
        String typeId = request.param("typeId");
        JsonObject type = null;
        for (JsonObject productClass : productClasses()) {
            if (str(productClass, "classId").equals(typeId)) {
                type = productClass;
            }
        }
        if (type == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonObject product : all(catalogue, "products")) {
            if (str(product, "classId").equals(typeId)) {
                items.add(productRow(product));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("rsObject", items);
        answer.addProperty("count", String.valueOf(items.size()));
        answer.addProperty("size", String.valueOf(items.size()));
        answer.addProperty("typeId", typeId);
        answer.addProperty("pageIndex", "1");
        answer.addProperty("totalPage", "1");
        return sdkAnswer(answer);
    }

    /** One product; an unknown commodityId has nothing to answer. */
    private Object product(Request request) throws Exception {
        JsonObject product = find(catalogue, "products", "productId", request.param("commodityId"));
        if (product == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", str(product, "productId"));
        detail.addProperty("name", str(product, "name"));
        detail.addProperty("newPrice", str(product, "price"));
        detail.addProperty("oldPrice", str(product, "oldPrice"));
        detail.addProperty("introduce", str(product, "desc"));
        detail.addProperty("images", SDK_IMAGES + "commodity" + str(product, "productId") + ".png");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("rsObject", detail);
        return sdkAnswer(answer);
    }

    /** One rest room with its price list; an unknown commodityId has nothing to answer. */
    private Object room(Request request) throws Exception {
        JsonObject room = find(catalogue, "sdkRooms", "id", request.param("commodityId"));
        if (room == null) {
            return null;
        }
        JsonObject detail = room.deepCopy();
        detail.remove("poiId");
        detail.remove("room");
        detail.remove("bathRoom");
        detail.remove("roomType");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("rsObject", detail);
        return sdkAnswer(answer);
    }

    /** One page (page, size) of the merchant's promotions, oldest first. */
    private Object promotions(Request request) throws Exception {
        String poiId = request.param("poiId");
        int page = request.intParam("page", 0);
        int size = request.intParam("size", 0);
        if (blank(poiId) || page < 1 || size < 1) {
            return sdkResult("0", "参数错误", null);
        }
        List<JsonObject> ofPoi = promotionsOf(poiId);
        JsonArray rows = new JsonArray();
        for (JsonObject promotion : page(ofPoi, page, size)) {
            JsonObject row = promotion.deepCopy();
            row.remove("poiId");
            row.addProperty("thumb", str(row, "img"));
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.addProperty("count", String.valueOf(ofPoi.size()));
        answer.addProperty("page", String.valueOf(page));
        answer.addProperty("size", String.valueOf(size));
        answer.add("rsObject", rows);
        return sdkAnswer(answer);
    }

    private List<JsonObject> promotionsOf(String poiId) {
        List<JsonObject> ofPoi = new ArrayList<JsonObject>();
        for (JsonObject promotion : all(catalogue, "sdkPromotions")) {
            if (str(promotion, "poiId").equals(poiId)) {
                ofPoi.add(promotion);
            }
        }
        return ofPoi;
    }

    /** The kinds of promotion the merchant runs, as bits: 4 coupon, 2 group buy, 1 card. */
    private int promotionMask(String poiId) {
        int mask = 0;
        for (JsonObject promotion : promotionsOf(poiId)) {
            mask |= Integer.parseInt(str(promotion, "type"));
        }
        return mask;
    }

    /** A merchant as the lists show it, with its place. */
    private JsonObject listRow(JsonObject poi) {
        String poiId = str(poi, "id");
        JsonObject row = new JsonObject();
        row.addProperty("id", poiId);
        row.addProperty("title", str(poi, "title"));
        row.addProperty("thumb", SDK_IMAGES + "poi" + poiId + ".png");
        row.addProperty("numStar", CommentStore.averageStars(poiId));
        row.addProperty("promotion", String.valueOf(promotionMask(poiId)));
        row.addProperty("area", str(poi, "area"));
        JsonObject location = new JsonObject();
        location.addProperty("airportCode", str(poi, "airport"));
        JsonObject airport = find(catalogue, "airports", "threeCode", str(poi, "airport"));
        location.addProperty("airportName", airport == null ? "" : str(airport, "name"));
        location.addProperty("airportId", str(poi, "airport"));
        location.addProperty("terminalName", str(poi, "terminal"));
        location.addProperty("floorName", str(poi, "floor"));
        for (JsonObject terminal : all(catalogue, "sdkTerminals")) {
            if (str(terminal, "airport").equals(str(poi, "airport"))
                    && str(terminal, "name").equals(str(poi, "terminal"))) {
                location.addProperty("terminalId", str(terminal, "id"));
                for (JsonElement floor : terminal.getAsJsonArray("floors")) {
                    if (str(floor.getAsJsonObject(), "name").equals(str(poi, "floor"))) {
                        location.addProperty("floorId", str(floor.getAsJsonObject(), "id"));
                    }
                }
            }
        }
        location.addProperty("locationName", str(poi, "title"));
        row.add("location", location);
        return row;
    }

    private static JsonObject productRow(JsonObject product) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(product, "productId"));
        row.addProperty("name", str(product, "name"));
        row.addProperty("thumb", SDK_IMAGES.substring(1) + "commodity" + str(product, "productId") + ".png");
        row.addProperty("newPrice", str(product, "price"));
        row.addProperty("oldPrice", str(product, "oldPrice"));
        return row;
    }

    /** The second-level classes of the catalogue, which type the products. */
    private List<JsonObject> productClasses() {
        List<JsonObject> types = new ArrayList<JsonObject>();
        for (JsonObject productClass : all(catalogue, "classes")) {
            for (JsonElement child : productClass.getAsJsonArray("children")) {
                types.add(child.getAsJsonObject());
            }
        }
        return types;
    }

    private static boolean matches(JsonObject poi, String key, String wanted) {
        return blank(wanted) || str(poi, key).equals(wanted.trim());
    }
}
