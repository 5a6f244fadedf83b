/*
 * Part of the stand-in for the app's back-end servers: shop and product pages (detail, product lists,
 * follows and likes, coupons taken, add to cart). The app's shop and product screens and the SDK's
 * read the same three answers (shop detail, a shop's products, product detail), so each carries the
 * fields both read. Shops, products and coupons come from the catalogue; a shop's review count from
 * CommentStore, which serves the reviews; what users do is kept here, per userId (the cart in Carts,
 * which the cart endpoints read too; the coupons taken in CouponStore, which My coupons lists).
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.valdato.server.Json.*;

public final class ShopEndpoints {
    private static final String NEWO2O = "/newo2o/";

    private final JsonObject catalogue;
    /** "type:userId" (type "1" shops, "0" products) → the ids followed or liked, in the order taken. */
    private final Map<String, Set<String>> favorites = new ConcurrentHashMap<String, Set<String>>();

    private ShopEndpoints(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    static void register(StubServer server) {
        final ShopEndpoints shop = new ShopEndpoints(server.catalogue);
        server.route(NEWO2O + "queryShopDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.shopDetail(request);
            }
        });
        server.route(NEWO2O + "queryProductFromShop.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.productsOfShop(request);
            }
        });
        server.route(NEWO2O + "productDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.productDetail(request);
            }
        });
        server.route(NEWO2O + "addFavorite.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.favorite(request, true);
            }
        });
        server.route(NEWO2O + "removeFavorite.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.favorite(request, false);
            }
        });
        server.route(NEWO2O + "receiveCoupon.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.receiveCoupon(request);
            }
        });
        server.route(NEWO2O + "addCart.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.addCart(request);
            }
        });
        server.route(NEWO2O + "attentionMerchant.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.followedShops(request);
            }
        });
        server.route(NEWO2O + "myLike.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return shop.likedProducts(request);
            }
        });
    }

    /** The shop asked for by shopId (the app, the SDK's coupons) or else by poiId (the SDK's map). */
    private JsonObject shopOf(Request request) {
        JsonObject shop = blank(request.param("shopId")) ? null : find(catalogue, "shops", "shopId", request.param("shopId"));
        return shop != null || blank(request.param("poiId")) ? shop : find(catalogue, "shops", "poiId", request.param("poiId"));
    }

    /** The shop's address with its airport's name before it (the lists show the short one). */
    private String fullAddress(JsonObject shop) {
        JsonObject airport = find(catalogue, "airports", "threeCode", str(shop, "airport"));
        return (airport == null ? "" : str(airport, "name")) + str(shop, "address");
    }

    private Set<String> favoritesOf(String type, String userId) {
        String key = type + ":" + userId;
        Set<String> set = favorites.get(key);
        if (set == null) {
            set = new LinkedHashSet<String>();
            favorites.put(key, set);
        }
        return set;
    }

    /**
     * The shop's coupons not past their end date, each marked taken or not for the user (a user not logged
     * in has taken none).
     */
    private JsonArray couponsOfShop(String shopId, String userId) {
        JsonArray coupons = new JsonArray();
        List<String> taken = new ArrayList<String>();
        for (CouponStore.Held held : CouponStore.coupons(userId)) {
            taken.add(held.couponId);
        }
        for (JsonObject coupon : validCoupons(catalogue, shopId)) {
            JsonObject out = coupon.deepCopy();
            JsonObject shop = find(catalogue, "shops", "shopId", shopId);
            out.addProperty("shopLogo", str(shop, "logo"));
            out.addProperty("isReceived", !blank(userId) && taken.contains(str(coupon, "couponId")) ? "1" : "0");
            coupons.add(out);
        }
        return coupons;
    }

    /** The shop's coupons of the catalogue not past their end date (the shop pages offer them, orders may use them). */
    static List<JsonObject> validCoupons(JsonObject catalogue, String shopId) {
        List<JsonObject> coupons = new ArrayList<JsonObject>();
        String today = today();
        for (JsonObject coupon : all(catalogue, "coupons")) {
            if (str(coupon, "shopId").equals(shopId) && str(coupon, "endTime").compareTo(today) >= 0) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    private String favoriteFlag(String type, String userId, String id) {
        return !blank(userId) && favoritesOf(type, userId).contains(id) ? "1" : "0";
    }

    private Object shopDetail(Request request) {
        JsonObject shop = shopOf(request);
        if (shop == null) {
            return failure("店铺不存在");
        }
        String shopId = str(shop, "shopId");
        String userId = request.param("userId");
        JsonObject info = new JsonObject();
        info.addProperty("id", shopId);
        info.addProperty("poiId", str(shop, "poiId"));
        info.addProperty("shopName", str(shop, "name"));
        info.addProperty("title", str(shop, "name"));
        info.addProperty("introduce", str(shop, "desc"));
        info.addProperty("logo", str(shop, "logo"));
        info.addProperty("image", str(shop, "image"));
        info.addProperty("startRank", str(shop, "star"));
        String count = String.valueOf(CommentStore.of(str(shop, "poiId")).size());
        info.addProperty("newCount", count);
        info.addProperty("commentCount", count);
        info.addProperty("allCount", count);
        info.addProperty("address", fullAddress(shop));
        info.addProperty("addressShort", str(shop, "address"));
        info.addProperty("phone", str(shop, "phone"));
        info.addProperty("threeCode", str(shop, "airport"));
        info.addProperty("airterminal", str(shop, "terminal"));
        info.addProperty("floor", str(shop, "floor"));
        info.addProperty("bhours", str(shop, "bhours"));
        info.addProperty("detail", str(shop, "detail"));
        JsonObject json = status("0", "");
        json.addProperty("isFavorite", favoriteFlag("1", userId, shopId));
        json.add("shop", info);
        json.add("couponArray", couponsOfShop(shopId, userId));
        return reply(json);
    }

    /** A product as the product lists show it (shop page, liked products, search, classes), with its shop's name, short address and poi. */
    static JsonObject productRow(JsonObject catalogue, JsonObject product) {
        JsonObject shop = find(catalogue, "shops", "shopId", str(product, "shopId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", str(product, "productId"));
        row.addProperty("name", str(product, "name"));
        row.addProperty("description", str(product, "desc"));
        row.addProperty("price", str(product, "price"));
        row.addProperty("oldPrice", str(product, "oldPrice"));
        row.addProperty("icon", str(product, "image"));
        row.addProperty("shortAddress", str(shop, "address"));
        row.addProperty("shopName", str(shop, "name"));
        row.addProperty("poiId", str(shop, "poiId"));
        return row;
    }

    /** A shop as the shop lists show it (followed shops, search, recommended shops). */
    static JsonObject shopRow(JsonObject shop) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(shop, "shopId"));
        row.addProperty("shopName", str(shop, "name"));
        row.addProperty("startRank", str(shop, "star"));
        row.addProperty("subTitle", str(shop, "desc"));
        row.addProperty("image", str(shop, "image"));
        row.addProperty("addressShort", str(shop, "address"));
        return row;
    }

    /** One page of the shop's products (only the recommended ones when recommend=true); end "1" when more pages follow. */
    private Object productsOfShop(Request request) {
        JsonObject shop = shopOf(request);
        int pageIndex = request.intParam("pageIndex", 0);
        int pageSize = request.intParam("pageSize", 0);
        if (shop == null) {
            return failure("店铺不存在");
        }
        String shopId = str(shop, "shopId");
        if (pageIndex < 1 || pageSize < 1) {
            return failure("分页参数错误");
        }
        boolean recommendOnly = "true".equals(request.param("recommend"));
        List<JsonObject> ofShop = new ArrayList<JsonObject>();
        for (JsonObject product : all(catalogue, "products")) {
            if (str(product, "shopId").equals(shopId)
                    && (!recommendOnly || "true".equals(str(product, "recommend")))) {
                ofShop.add(product);
            }
        }
        JsonArray products = new JsonArray();
        for (JsonObject product : page(ofShop, pageIndex, pageSize)) {
            JsonObject row = productRow(catalogue, product);
            // units sold (the SDK's lists read it): this stand-in counts no sales
            row.addProperty("count", "0");
            products.add(row);
        }
        JsonObject json = status("0", "");
        json.add("products", products);
        json.addProperty("end", morePages(ofShop.size(), pageIndex, pageSize) ? "1" : "0");
        return reply(json);
    }

    private Object productDetail(Request request) {
        String productId = request.param("productId");
        JsonObject product = find(catalogue, "products", "productId", productId);
        if (product == null) {
            return failure("商品不存在");
        }
        String userId = request.param("userId");
        JsonObject shop = find(catalogue, "shops", "shopId", str(product, "shopId"));
        JsonObject info = new JsonObject();
        info.addProperty("id", productId);
        info.addProperty("shopId", str(product, "shopId"));
        info.addProperty("name", str(product, "name"));
        info.addProperty("title", str(product, "name"));
        info.addProperty("description", str(product, "desc"));
        info.addProperty("shopName", str(shop, "name"));
        info.addProperty("topImageUrl", str(product, "image"));
        info.addProperty("icon", str(product, "image"));
        info.addProperty("price", str(product, "price"));
        info.addProperty("oldPrice", str(product, "oldPrice"));
        info.addProperty("phone", str(shop, "phone"));
        info.addProperty("bhours", str(shop, "bhours"));
        info.addProperty("detail", str(product, "detail"));
        info.addProperty("address", fullAddress(shop));
        info.addProperty("poiId", str(shop, "poiId"));
        info.addProperty("threeCode", str(shop, "airport"));
        info.addProperty("airterminal", str(shop, "terminal"));
        info.addProperty("floor", str(shop, "floor"));
        JsonObject json = status("0", "");
        json.addProperty("isFavorite", favoriteFlag("0", userId, productId));
        json.add("product", info);
        json.add("couponArray", couponsOfShop(str(product, "shopId"), userId));
        return reply(json);
    }

    /** Follows (type 1, a shop) or likes (type 0, a product), or takes that back. */
    private Object favorite(Request request, boolean add) {
        String userId = request.param("userId");
        String contentId = request.param("contentId");
        String type = request.param("type");
        if (blank(userId)) {
            return failure("请先登录");
        }
        if (!"1".equals(type) && !"0".equals(type)) {
            return failure("收藏类型错误");
        }
        if (find(catalogue, "1".equals(type) ? "shops" : "products", "1".equals(type) ? "shopId" : "productId", contentId) == null) {
            return failure("1".equals(type) ? "店铺不存在" : "商品不存在");
        }
        Set<String> set = favoritesOf(type, userId);
        if (add ? !set.add(contentId) : !set.remove(contentId)) {
            return failure(add ? "您已经收藏过了" : "您还没有收藏");
        }
        return reply(status("0", add ? "收藏成功" : "取消成功"));
    }

    private Object receiveCoupon(Request request) {
        String userId = request.param("userId");
        String couponId = request.param("couponId");
        if (blank(userId)) {
            return failure("请先登录");
        }
        if (find(catalogue, "coupons", "couponId", couponId) == null) {
            return failure("优惠券不存在");
        }
        if (!CouponStore.receive(userId, couponId)) {
            return failure("您已领取过该优惠券");
        }
        return reply(status("0", "领取成功"));
    }

    private Object addCart(Request request) {
        String userId = request.param("userId");
        String productId = request.param("productId");
        if (blank(userId)) {
            return failure("请先登录");
        }
        if (find(catalogue, "products", "productId", productId) == null) {
            return failure("商品不存在");
        }
        Carts.add(userId, productId, 1);
        return reply(status("0", "加入购物车成功"));
    }

    private Object followedShops(Request request) {
        String userId = request.param("userId");
        if (blank(userId)) {
            return failure("请先登录");
        }
        JsonArray shops = new JsonArray();
        for (String shopId : favoritesOf("1", userId)) {
            shops.add(shopRow(find(catalogue, "shops", "shopId", shopId)));
        }
        JsonObject json = status("0", "");
        json.add("shopArray", shops);
        return reply(json);
    }

    private Object likedProducts(Request request) {
        String userId = request.param("userId");
        if (blank(userId)) {
            return failure("请先登录");
        }
        JsonArray products = new JsonArray();
        for (String productId : favoritesOf("0", userId)) {
            products.add(productRow(catalogue, find(catalogue, "products", "productId", productId)));
        }
        JsonObject json = status("0", "");
        json.add("productsArray", products);
        return reply(json);
    }
}
