/*
 * Part of the stand-in for the app's back-end servers: the cart (list, change quantity, delete), orders
 * (submit, unpaid, all, detail, cancel), pay orders and their payment by WeChat or by the YeePay web page.
 * The carts are those of Carts; orders are kept here per userId. The billing services are stand-ins that
 * take no money, so no request of the app ever makes an order paid: only a test's own call to paid()
 * (WeChat's or YeePay's notice to the back end) does; then the coupon spent shows as used and the products
 * as airport tickets (CouponStore). A voucher is marked used only by used(), the shop counter's scan,
 * which has no screen in the app.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valdato.server.Json.*;

public final class CartEndpoints {
    private static final String NEWO2O = "/newo2o/";
    /** Where the YeePay stand-in's page sends the browser back to the shop. */
    static final String YJ_CALLBACK = "http://203.0.113.10:8888/newo2o/yjpay/callback.json";
    /**
     * The payment page the app is sent to is this stub's own /yjpay/pay.html route, not a YeePay
     * server.
     */
    private static final String YJ_PAY_PAGE = "http://203.0.113.10:8888/yjpay/pay.html";
    private static final String YJ_MERCHANT = "10012345678";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /** One shop's part of a submitted order. */
    private static final class Order {
        String orderId;
        String orderNo;
        String userId;
        String shopId;
        String orderTime;
        /** productId → quantity, in the order submitted. */
        final LinkedHashMap<String, Integer> products = new LinkedHashMap<String, Integer>();
        /** productIds whose voucher the shop has taken. */
        final List<String> used = new ArrayList<String>();
        String couponId = "";
        String payment = "";
        boolean paid;
    }

    /** What one payment covers: the orders submitted together (or one unpaid order paid again). */
    private static final class PayOrder {
        String payOrderNo;
        String userId;
        final List<Order> orders = new ArrayList<Order>();
    }

    private static final Map<String, Order> ORDERS = new LinkedHashMap<String, Order>();
    private static final Map<String, PayOrder> PAY_ORDERS = new LinkedHashMap<String, PayOrder>();
    private static int lastId;

    private final JsonObject catalogue;

    private CartEndpoints(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    static void register(StubServer server) {
        final CartEndpoints cart = new CartEndpoints(server.catalogue);
        server.route(NEWO2O + "cartDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.cartDetail(request);
            }
        });
        server.route(NEWO2O + "updateCart.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.updateCart(request);
            }
        });
        server.route(NEWO2O + "delCart.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.delCart(request);
            }
        });
        server.route(NEWO2O + "submitOrder.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.submitOrder(request);
            }
        });
        server.route(NEWO2O + "secSubmitOrder.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.secSubmitOrder(request);
            }
        });
        server.route(NEWO2O + "payOrderDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.payOrderDetail(request);
            }
        });
        server.route(NEWO2O + "orderPay.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.orderPay(request);
            }
        });
        server.route(NEWO2O + "myUnpayOrder.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.myUnpayOrder(request);
            }
        });
        server.route(NEWO2O + "orderDelete.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.orderDelete(request);
            }
        });
        server.route(NEWO2O + "myOrder.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.myOrder(request);
            }
        });
        server.route(NEWO2O + "orderDetail.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.orderDetail(request);
            }
        });
        server.route("/yjpay/pay.html", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.yjPayPage(request);
            }
        });
        server.route(NEWO2O + "yjpay/callback.json", new StubServer.Endpoint() {
            public Object answer(Request request) {
                return cart.yjCallback(request);
            }
        });
    }

    /**
     * The billing service's notice that the pay order was paid (tests only): the coupon spent is used and
     * the products become the user's airport tickets (CouponStore).
     */
    public static synchronized void paid(String payOrderNo) {
        for (Order order : PAY_ORDERS.get(payOrderNo).orders) {
            order.paid = true;
            if (order.couponId.length() > 0) {
                CouponStore.use(order.userId, order.couponId);
            }
            CouponStore.TicketOrder tickets = CouponStore.addOrder(order.userId, order.orderId, order.orderNo, order.shopId);
            for (Map.Entry<String, Integer> line : order.products.entrySet()) {
                tickets.addTicket(line.getKey(), line.getValue());
            }
        }
    }

    /** The shop counter's scan of an order's voucher for one product (tests only); its airport ticket is used too. */
    public static synchronized void used(String orderId, String productId) {
        Order order = ORDERS.get(orderId);
        order.used.add(productId);
        for (CouponStore.TicketOrder tickets : CouponStore.orders(order.userId)) {
            for (CouponStore.Ticket ticket : tickets.tickets) {
                ticket.used |= tickets.orderId.equals(orderId) && ticket.productId.equals(productId);
            }
        }
    }

    /** The pay order numbers of the user, oldest first. */
    public static synchronized List<String> payOrderNos(String userId) {
        List<String> nos = new ArrayList<String>();
        for (PayOrder payOrder : PAY_ORDERS.values()) {
            if (payOrder.userId.equals(userId)) {
                nos.add(payOrder.payOrderNo);
            }
        }
        return nos;
    }

    // ---- the cart

    private Object cartDetail(Request request) {
        String userId = request.param("userId");
        if (blank(userId)) {
            return failure("请先登录");
        }
        synchronized (Carts.class) {
            Map<String, JsonObject> bySupplier = new LinkedHashMap<String, JsonObject>();
            for (Map.Entry<String, Integer> line : Carts.of(userId).entrySet()) {
                JsonObject product = find(catalogue, "products", "productId", line.getKey());
                String shopId = str(product, "shopId");
                JsonObject item = bySupplier.get(shopId);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("supplierId", shopId);
                    item.addProperty("supplierName", str(find(catalogue, "shops", "shopId", shopId), "name"));
                    item.addProperty("memberId", userId);
                    item.addProperty("totalcount", "0");
                    item.addProperty("yhtcloudPath", "");
                    item.add("products", new JsonArray());
                    bySupplier.put(shopId, item);
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", line.getKey());
                row.addProperty("name", str(product, "name"));
                row.addProperty("price", str(product, "price"));
                row.addProperty("icon", str(product, "image"));
                row.addProperty("count", line.getValue());
                item.getAsJsonArray("products").add(row);
                item.addProperty("totalcount", String.valueOf(Integer.parseInt(item.get("totalcount").getAsString())
                        + line.getValue()));
            }
            JsonArray items = new JsonArray();
            for (JsonObject item : bySupplier.values()) {
                items.add(item);
            }
            JsonObject json = status("0", "");
            json.add("cartItems", items);
            return reply(json);
        }
    }

    private Object updateCart(Request request) {
        String userId = request.param("userId");
        String productId = request.param("productId");
        int quantity = request.intParam("quantity", 0);
        if (blank(userId)) {
            return failure("请先登录");
        }
        if (quantity < 1) {
            return failure("数量不正确");
        }
        synchronized (Carts.class) {
            Map<String, Integer> cart = Carts.of(userId);
            if (!cart.containsKey(productId)) {
                return failure("购物车中没有该商品");
            }
            cart.put(productId, quantity);
        }
        return reply(status("0", "修改成功"));
    }

    private Object delCart(Request request) {
        String userId = request.param("userId");
        String productIds = request.param("productIds");
        if (blank(userId) || blank(productIds)) {
            return failure("请选择商品");
        }
        synchronized (Carts.class) {
            Map<String, Integer> cart = Carts.of(userId);
            int removed = 0;
            for (String productId : productIds.split(",")) {
                if (cart.remove(productId.trim()) != null) {
                    removed++;
                }
            }
            if (removed == 0) {
                return failure("购物车中没有这些商品");
            }
        }
        return reply(status("0", "删除成功"));
    }

    // ---- orders

    /** New orders, one per shop, from the products and quantities (the cart's, or one bought at once). */
    private Object submitOrder(Request request) {
        String userId = request.param("userId");
        String productIds = request.param("productIds");
        String quantities = request.param("quantities");
        if (blank(userId)) {
            return failure("请先登录");
        }
        if (blank(productIds) || blank(quantities)) {
            return failure("请选择商品");
        }
        String[] ids = productIds.split(",");
        String[] counts = quantities.split(",");
        if (ids.length != counts.length) {
            return failure("商品和数量不符");
        }
        synchronized (CartEndpoints.class) {
            PayOrder payOrder = new PayOrder();
            payOrder.userId = userId;
            Map<String, Order> byShop = new LinkedHashMap<String, Order>();
            for (int i = 0; i < ids.length; i++) {
                JsonObject product = find(catalogue, "products", "productId", ids[i].trim());
                int count;
                try {
                    count = Integer.parseInt(counts[i].trim());
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (product == null || count < 1) {
                    return failure("商品或数量不正确");
                }
                String shopId = str(product, "shopId");
                Order order = byShop.get(shopId);
                if (order == null) {
                    order = new Order();
                    order.userId = userId;
                    order.shopId = shopId;
                    byShop.put(shopId, order);
                }
                Integer had = order.products.get(ids[i].trim());
                order.products.put(ids[i].trim(), had == null ? count : had + count);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            for (Order order : byShop.values()) {
                order.orderId = String.valueOf(++lastId);
                order.orderNo = "D" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + lastId);
                order.orderTime = now;
                ORDERS.put(order.orderId, order);
                payOrder.orders.add(order);
            }
            payOrder.payOrderNo = "P" + (100000 + ++lastId);
            PAY_ORDERS.put(payOrder.payOrderNo, payOrder);
            synchronized (Carts.class) {
                for (String id : ids) {
                    Carts.of(userId).remove(id.trim());
                }
            }
            return payOrderReply(payOrder);
        }
    }

    /** Pays an unpaid order again: a new pay order for it alone. */
    private Object secSubmitOrder(Request request) {
        String userId = request.param("userId");
        String orderNo = request.param("orderNo");
        synchronized (CartEndpoints.class) {
            Order order = null;
            for (Order each : ORDERS.values()) {
                if (each.orderNo.equals(orderNo) && each.userId.equals(userId)) {
                    order = each;
                }
            }
            if (order == null) {
                return failure("订单不存在");
            }
            if (order.paid) {
                return failure("订单已支付");
            }
            PayOrder payOrder = new PayOrder();
            payOrder.userId = userId;
            payOrder.payOrderNo = "P" + (100000 + ++lastId);
            payOrder.orders.add(order);
            PAY_ORDERS.put(payOrder.payOrderNo, payOrder);
            return payOrderReply(payOrder);
        }
    }

    private Object payOrderDetail(Request request) {
        synchronized (CartEndpoints.class) {
            PayOrder payOrder = payOrderOf(request);
            return payOrder == null ? failure("订单不存在") : payOrderReply(payOrder);
        }
    }

    /** Records the payment way and coupons chosen and answers what the payment service needs; nothing is paid here. */
    private Object orderPay(Request request) {
        String payment = request.param("payment");
        String couponIds = request.param("couponIds");
        synchronized (CartEndpoints.class) {
            PayOrder payOrder = payOrderOf(request);
            if (payOrder == null) {
                return failure("订单不存在");
            }
            for (Order order : payOrder.orders) {
                if (order.paid) {
                    return failure("订单已支付");
                }
            }
            if (!"1".equals(payment) && !"2".equals(payment)) {
                return failure("请选择支付方式");
            }
            Map<Order, String> chosen = new LinkedHashMap<Order, String>();
            if (!blank(couponIds)) {
                for (String couponId : couponIds.split(",")) {
                    Order owner = null;
                    for (Order order : payOrder.orders) {
                        for (JsonObject coupon : couponsFor(order)) {
                            if (str(coupon, "couponId").equals(couponId.trim())) {
                                owner = order;
                            }
                        }
                    }
                    if (owner == null || chosen.containsKey(owner)) {
                        return failure("优惠券不可用");
                    }
                    chosen.put(owner, couponId.trim());
                }
            }
            for (Order order : payOrder.orders) {
                order.payment = payment;
                order.couponId = chosen.containsKey(order) ? chosen.get(order) : "";
            }
            String amount = money(payMoney(payOrder));
            JsonObject json = status("0", "");
            if ("1".equals(payment)) {
                JsonObject req = new JsonObject();
                req.addProperty("appId", WX_APP_ID);
                req.addProperty("partnerId", "1900000109");
                // The prepayId is built from the pay order number. With WeChat Pay it is the id
                // that WeChat's unified order request returns, so this one was never issued by
                // WeChat.
                req.addProperty("prepayId", "wx" + payOrder.payOrderNo);
                // The nonceStr is the hex of the pay order number's String hash. It comes out the
                // same every time the same pay order is paid again, where WeChat Pay expects a
                // random string for each request.
                req.addProperty("nonceStr", Integer.toHexString(payOrder.payOrderNo.hashCode()));
                req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                req.addProperty("package", "Sign=WXPay");
                // The sign is only the upper-case hex of String.hashCode over the pay order number
                // and amount. WeChat Pay signs every request field with the merchant key using MD5
                // or HMAC-SHA256, so this value would not pass a WeChat check.
                req.addProperty("sign", Integer.toHexString((payOrder.payOrderNo + amount).hashCode()).toUpperCase());
                json.add("payReq", req);
            } else {
                // The data is the plain query text "payOrderNo=…&amount=…" in Base64. YeePay's API
                // sends the request data encrypted, so anyone holding this string can read the
                // amount.
                String data = java.util.Base64.getEncoder().encodeToString(("payOrderNo=" + payOrder.payOrderNo
                        + "&amount=" + amount).getBytes());
                JsonObject yj = new JsonObject();
                yj.addProperty("data", data);
                // The encryptkey is the hex of String.hashCode over the merchant account plus
                // data, not a key encrypted for YeePay. Only yjPayPage's own encryptKey check
                // accepts it, and any change to data or the merchant account makes that page
                // answer that the request is invalid.
                yj.addProperty("encryptkey", encryptKey(data));
                yj.addProperty("merchantaccount", YJ_MERCHANT);
                yj.addProperty("mobilePayUrl", YJ_PAY_PAGE);
                json.add("payYj", yj);
            }
            return reply(json);
        }
    }

    private Object myUnpayOrder(Request request) {
        String userId = request.param("userId");
        if (blank(userId)) {
            return failure("请先登录");
        }
        synchronized (CartEndpoints.class) {
            JsonArray rows = new JsonArray();
            for (Order order : ORDERS.values()) {
                if (order.userId.equals(userId) && !order.paid) {
                    JsonObject row = new JsonObject();
                    row.addProperty("orderNumber", order.orderNo);
                    row.addProperty("orderId", order.orderId);
                    row.addProperty("shopId", order.shopId);
                    row.addProperty("shopName", shopName(order));
                    row.addProperty("totalPrice", money(total(order)));
                    JsonArray products = new JsonArray();
                    int count = 0;
                    for (Map.Entry<String, Integer> line : order.products.entrySet()) {
                        JsonObject product = find(catalogue, "products", "productId", line.getKey());
                        JsonObject item = new JsonObject();
                        item.addProperty("id", line.getKey());
                        item.addProperty("productId", line.getKey());
                        item.addProperty("productName", str(product, "name"));
                        item.addProperty("price", str(product, "price"));
                        item.addProperty("count", String.valueOf(line.getValue()));
                        item.addProperty("icon", str(product, "image"));
                        products.add(item);
                        count += line.getValue();
                    }
                    row.addProperty("totalCount", String.valueOf(count));
                    row.add("products", products);
                    rows.add(row);
                }
            }
            JsonObject json = status("0", "");
            json.add("orderArray", rows);
            return reply(json);
        }
    }

    /** Cancels an unpaid order. */
    private Object orderDelete(Request request) {
        String userId = request.param("userId");
        synchronized (CartEndpoints.class) {
            Order order = ORDERS.get(request.param("orderId"));
            if (order == null || !order.userId.equals(userId)) {
                return failure("订单不存在");
            }
            if (order.paid) {
                return failure("订单已支付，不能取消");
            }
            ORDERS.remove(order.orderId);
            for (PayOrder payOrder : PAY_ORDERS.values()) {
                payOrder.orders.remove(order);
            }
            return reply(status("0", "取消成功"));
        }
    }

    /** The paid orders whose state is in type: "1" every voucher used, "2" some still to use. */
    private Object myOrder(Request request) {
        String userId = request.param("userId");
        String type = request.param("type");
        if (blank(userId) || blank(type)) {
            return failure("请求参数出错");
        }
        synchronized (CartEndpoints.class) {
            JsonArray rows = new JsonArray();
            for (Order order : ORDERS.values()) {
                String state = order.used.containsAll(order.products.keySet()) ? "1" : "2";
                if (order.userId.equals(userId) && order.paid && type.contains(state)) {
                    StringBuilder description = new StringBuilder();
                    for (Map.Entry<String, Integer> line : order.products.entrySet()) {
                        if (description.length() > 0) {
                            description.append(" ");
                        }
                        description.append(str(find(catalogue, "products", "productId", line.getKey()), "name"))
                                .append("x").append(line.getValue());
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("orderId", order.orderId);
                    row.addProperty("orderNo", order.orderNo);
                    row.addProperty("shopId", order.shopId);
                    row.addProperty("shopName", shopName(order));
                    row.addProperty("description", description.toString());
                    row.addProperty("totalPrice", money(total(order)));
                    rows.add(row);
                }
            }
            JsonObject json = status("0", "");
            json.add("orderArray", rows);
            return reply(json);
        }
    }

    private Object orderDetail(Request request) {
        String userId = request.param("userId");
        synchronized (CartEndpoints.class) {
            Order order = ORDERS.get(request.param("orderId"));
            if (order == null || !order.userId.equals(userId)) {
                return failure("订单不存在");
            }
            JsonObject coupon = order.couponId.length() == 0 ? null : find(catalogue, "coupons", "couponId", order.couponId);
            JsonObject info = new JsonObject();
            info.addProperty("orderId", order.orderId);
            info.addProperty("shopId", order.shopId);
            info.addProperty("shopName", shopName(order));
            info.addProperty("orderNo", order.orderNo);
            info.addProperty("totalPrice", money(total(order)));
            info.addProperty("couponName", coupon == null ? "" : str(coupon, "couponName"));
            info.addProperty("payMoney", money(total(order) - couponValue(order)));
            info.addProperty("payment", !order.paid ? "未支付" : "1".equals(order.payment) ? "微信支付" : "易宝支付");
            info.addProperty("orderTime", order.orderTime);
            JsonArray products = new JsonArray();
            for (Map.Entry<String, Integer> line : order.products.entrySet()) {
                JsonObject product = find(catalogue, "products", "productId", line.getKey());
                JsonObject row = new JsonObject();
                row.addProperty("productId", line.getKey());
                row.addProperty("productName", str(product, "name"));
                row.addProperty("price", str(product, "price"));
                row.addProperty("image", str(product, "image"));
                row.addProperty("count", String.valueOf(line.getValue()));
                row.addProperty("qrCode", order.orderNo + "-" + line.getKey());
                row.addProperty("status", order.used.contains(line.getKey()) ? "1" : "0");
                products.add(row);
            }
            info.add("productArray", products);
            JsonObject json = status("0", "");
            json.add("orderInfo", info);
            return reply(json);
        }
    }

    // ---- the YeePay stand-in's page (takes no money) and the shop's callback

    private Object yjPayPage(Request request) {
        String data = request.param("data");
        String no = "";
        String amount = "";
        if (data == null || !YJ_MERCHANT.equals(request.param("merchantaccount"))
                || !encryptKey(data).equals(request.param("encryptkey"))) {
            return page("支付请求无效", "");
        }
        for (String pair : new String(java.util.Base64.getDecoder().decode(data)).split("&")) {
            if (pair.startsWith("payOrderNo=")) {
                no = pair.substring(11);
            } else if (pair.startsWith("amount=")) {
                amount = pair.substring(7);
            }
        }
        synchronized (CartEndpoints.class) {
            PayOrder payOrder = PAY_ORDERS.get(no);
            if (payOrder == null || !paid(payOrder)) {
                // takes no money: only an order paid through paid() links back to the shop's callback
                return page("订单 " + no + " 应付 ￥" + amount + "<br/>本支付服务为模拟服务，不收款，订单仍未支付。", "");
            }
        }
        return page("订单 " + no + " 已支付", "<a href=\"" + YJ_CALLBACK + "?payOrderNo=" + no + "\">返回商户</a>");
    }

    private static boolean paid(PayOrder payOrder) {
        boolean paid = !payOrder.orders.isEmpty();
        for (Order order : payOrder.orders) {
            paid &= order.paid;
        }
        return paid;
    }

    private Object yjCallback(Request request) {
        synchronized (CartEndpoints.class) {
            PayOrder payOrder = PAY_ORDERS.get(request.param("payOrderNo"));
            if (payOrder == null) {
                return failure("订单不存在");
            }
            return reply(paid(payOrder) ? status("0", "支付成功") : status("1", "订单未支付"));
        }
    }

    private static String page(String text, String link) {
        return "<html><head><meta charset=\"UTF-8\"/><title>易宝支付</title></head><body><p>" + text + "</p>"
                + link + "</body></html>";
    }

    private static String encryptKey(String data) {
        return Integer.toHexString((YJ_MERCHANT + data).hashCode());
    }

    // ---- helpers

    private PayOrder payOrderOf(Request request) {
        PayOrder payOrder = PAY_ORDERS.get(request.param("payOrderNo"));
        return payOrder == null || !payOrder.userId.equals(request.param("userId")) ? null : payOrder;
    }

    /** The payOrderDetail answer: each shop's order with its products and the coupons it may use. */
    private JsonObject payOrderReply(PayOrder payOrder) {
        JsonArray orders = new JsonArray();
        double totalPrice = 0;
        for (Order order : payOrder.orders) {
            JsonObject row = new JsonObject();
            row.addProperty("orderId", order.orderId);
            row.addProperty("shopName", shopName(order));
            JsonArray products = new JsonArray();
            for (Map.Entry<String, Integer> line : order.products.entrySet()) {
                JsonObject product = find(catalogue, "products", "productId", line.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("productName", str(product, "name"));
                item.addProperty("price", str(product, "price"));
                item.addProperty("count", String.valueOf(line.getValue()));
                item.addProperty("image", str(product, "image"));
                products.add(item);
            }
            row.add("productArray", products);
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : couponsFor(order)) {
                JsonObject item = new JsonObject();
                item.addProperty("couponId", str(coupon, "couponId"));
                item.addProperty("couponDetail", str(coupon, "couponName"));
                item.addProperty("couponValue", str(coupon, "couponValue"));
                item.addProperty("isUse", str(coupon, "couponId").equals(order.couponId) ? "1" : "0");
                coupons.add(item);
            }
            row.add("couponArray", coupons);
            orders.add(row);
            totalPrice += total(order);
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("payOrderNo", payOrder.payOrderNo);
        pay.addProperty("totalPrice", money(totalPrice));
        pay.add("orderArray", orders);
        JsonObject json = status("0", "");
        json.add("payOrder", pay);
        return reply(json);
    }

    /** The shop's coupons not past their end date whose lowest spend the order reaches. */
    private List<JsonObject> couponsFor(Order order) {
        List<JsonObject> coupons = new ArrayList<JsonObject>();
        for (JsonObject coupon : ShopEndpoints.validCoupons(catalogue, order.shopId)) {
            if (Double.parseDouble(str(coupon, "minMoney")) <= total(order)) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    private double couponValue(Order order) {
        for (JsonObject coupon : couponsFor(order)) {
            if (str(coupon, "couponId").equals(order.couponId)) {
                return Double.parseDouble(str(coupon, "couponValue"));
            }
        }
        return 0;
    }

    private double payMoney(PayOrder payOrder) {
        double money = 0;
        for (Order order : payOrder.orders) {
            money += Math.max(0, total(order) - couponValue(order));
        }
        return money;
    }

    private double total(Order order) {
        double total = 0;
        for (Map.Entry<String, Integer> line : order.products.entrySet()) {
            total += Double.parseDouble(str(find(catalogue, "products", "productId", line.getKey()), "price")) * line.getValue();
        }
        return total;
    }

    private String shopName(Order order) {
        return str(find(catalogue, "shops", "shopId", order.shopId), "name");
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
