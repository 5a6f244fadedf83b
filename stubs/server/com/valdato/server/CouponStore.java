/*
 * Part of the stand-in for the app's back-end servers: what each user holds, shared by the endpoint
 * classes. Coupons of the catalogue (taken by receiveCoupon.json on shop and product pages, used when an
 * order paid with one, listed and deleted under "my coupons") and airport tickets (the products of a paid
 * order, each with the QR code of the order's voucher, unused until the shop takes it). Users are named by
 * userId.
 */
package com.valdato.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CouponStore {

    /** A coupon a user has received; used once an order paid with it. */
    public static final class Held {
        public final String couponId;
        public volatile boolean used;

        Held(String couponId) {
            this.couponId = couponId;
        }
    }

    /** A paid order: its tickets, one per product. */
    public static final class TicketOrder {
        public final String orderId;
        public final String orderNo;
        public final String shopId;
        public final List<Ticket> tickets = new ArrayList<Ticket>();

        TicketOrder(String orderId, String orderNo, String shopId) {
            this.orderId = orderId;
            this.orderNo = orderNo;
            this.shopId = shopId;
        }

        public synchronized Ticket addTicket(String productId, int count) {
            Ticket ticket = new Ticket(productId, count, orderNo + "-" + productId);
            tickets.add(ticket);
            return ticket;
        }
    }

    /** One product of a paid order; the shop takes it by its QR code. */
    public static final class Ticket {
        public final String productId;
        public final int count;
        public final String qrcode;
        public volatile boolean used;

        Ticket(String productId, int count, String qrcode) {
            this.productId = productId;
            this.count = count;
            this.qrcode = qrcode;
        }
    }

    private static final Map<String, Map<String, Held>> coupons = new HashMap<String, Map<String, Held>>();
    private static final Map<String, List<TicketOrder>> orders = new HashMap<String, List<TicketOrder>>();

    private CouponStore() {
    }

    /** Gives the user the coupon; false when the user holds it already. */
    public static synchronized boolean receive(String userId, String couponId) {
        Map<String, Held> held = coupons.get(userId);
        if (held == null) {
            held = new LinkedHashMap<String, Held>();
            coupons.put(userId, held);
        }
        if (held.containsKey(couponId)) {
            return false;
        }
        held.put(couponId, new Held(couponId));
        return true;
    }

    /** Marks the coupon paid with as used; one the user had not received counts as received. */
    public static synchronized void use(String userId, String couponId) {
        receive(userId, couponId);
        coupons.get(userId).get(couponId).used = true;
    }

    /** The coupons the user holds, in the order received. */
    public static synchronized List<Held> coupons(String userId) {
        Map<String, Held> held = coupons.get(userId);
        return held == null ? new ArrayList<Held>() : new ArrayList<Held>(held.values());
    }

    /** Takes the coupon from the user; false when the user does not hold it. */
    public static synchronized boolean delete(String userId, String couponId) {
        Map<String, Held> held = coupons.get(userId);
        return held != null && held.remove(couponId) != null;
    }

    /** Records a paid order of the user, for its tickets to be added. */
    public static synchronized TicketOrder addOrder(String userId, String orderId, String orderNo, String shopId) {
        List<TicketOrder> list = orders.get(userId);
        if (list == null) {
            list = new ArrayList<TicketOrder>();
            orders.put(userId, list);
        }
        TicketOrder order = new TicketOrder(orderId, orderNo, shopId);
        list.add(order);
        return order;
    }

    /** The user's paid orders, oldest first. */
    public static synchronized List<TicketOrder> orders(String userId) {
        List<TicketOrder> list = orders.get(userId);
        return list == null ? new ArrayList<TicketOrder>() : new ArrayList<TicketOrder>(list);
    }
}
