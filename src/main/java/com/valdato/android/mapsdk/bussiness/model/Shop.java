/*
 * Plain public-field tree mirroring a shop response. The root holds a Jsons object with a status
 * code, a message, a favorite flag, the shop's details and its coupon list. Every value, including
 * counts, times and flags, is kept as a String, so callers parse numbers themselves.
 */
package com.valdato.android.mapsdk.bussiness.model;

import java.util.List;

public class Shop {

    public Jsons JSON;

    /**
     * These are inner, non-static classes, so creating one in code needs an enclosing Shop
     * instance, as in shop.new Jsons().
     */
    public class Jsons {
        public String code;
        public String isFavorite;
        public ShopInfo shop;
        public String message;

        public List<CouponArrayInfo> couponArray;
    }

    public class CouponArrayInfo {
        public String couponId;
        public String shopId;
        public String couponName;
        public String couponBg;
        public String beginTime;
        public String shopLogo;
        public String couponValue;
        public String endTime;
        public String description;
        public String isReceived;
        public String minMoney;
        public String unCouponBg;
    }

    public class ShopInfo {
        public String image;
        public String detail;
        public String phone;
        public String startRank;
        public String commentCount;
        public String bhours;
        public String logo;
        public String servletContextPath;
        public String address;
        public String shopName;
        public String title;
        public String poiId;
        public String allCount;
        public String newCount;
        public String id;
        public String addressShort;
        public String airterminal;
        public String floor;
        public String threeCode;
        public String introduce;
    }
}
