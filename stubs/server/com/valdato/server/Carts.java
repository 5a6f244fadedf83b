/*
 * Part of the stand-in for the app's back-end servers: each user's cart, shared by the endpoints that
 * put products in it (addCart.json, ShopEndpoints) and those that list and change it (the cart's).
 */
package com.valdato.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Carts {
    /** userId → productId → quantity, in the order the products were first added. */
    private static final Map<String, LinkedHashMap<String, Integer>> CARTS = new LinkedHashMap<String, LinkedHashMap<String, Integer>>();

    private Carts() {
    }

    /** The user's cart (empty at first); changes to it are kept. */
    public static synchronized LinkedHashMap<String, Integer> of(String userId) {
        LinkedHashMap<String, Integer> cart = CARTS.get(userId);
        if (cart == null) {
            cart = new LinkedHashMap<String, Integer>();
            CARTS.put(userId, cart);
        }
        return cart;
    }

    /** Adds quantity of the product to the user's cart. */
    public static synchronized void add(String userId, String productId, int quantity) {
        LinkedHashMap<String, Integer> cart = of(userId);
        Integer had = cart.get(productId);
        cart.put(productId, had == null ? quantity : had + quantity);
    }
}
