/*
 * Part of the stand-in for the app's back-end servers: the reviews of the SDK server
 * (/NewSdkApi/poiComment/query.html and add.html), one store for every screen that reads or writes
 * them (the app's shop reviews, the SDK's merchant comments). A review belongs to a poiId: a shop's
 * (catalogue "shops") or a business-guide merchant's (catalogue "sdkPois"). The catalogue's reviews
 * come first, then those written, kept in memory.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.valdato.server.Json.*;

public final class CommentStore {
    private static JsonObject catalogue;
    private static final List<JsonObject> COMMENTS = new ArrayList<JsonObject>();

    private CommentStore() {
    }

    /** Serves both paths from the server's catalogue (its reviews are read the first time only). */
    static synchronized void register(StubServer server) {
        if (catalogue == null) {
            catalogue = server.catalogue;
            COMMENTS.addAll(all(catalogue, "poiComments"));
        }
        server.route("/NewSdkApi/poiComment/query.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return query(request);
            }
        });
        server.route("/NewSdkApi/poiComment/add.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return add(request);
            }
        });
    }

    /** The poi's reviews, newest first. */
    static synchronized List<JsonObject> of(String poiId) {
        List<JsonObject> ofPoi = new ArrayList<JsonObject>();
        for (JsonObject comment : COMMENTS) {
            if (str(comment, "poiId").equals(poiId)) {
                ofPoi.add(0, comment);
            }
        }
        return ofPoi;
    }

    /** The poi's average stars with one decimal ("0" when nobody has reviewed it). */
    static String averageStars(String poiId) {
        List<JsonObject> ofPoi = of(poiId);
        if (ofPoi.isEmpty()) {
            return "0";
        }
        int sum = 0;
        for (JsonObject comment : ofPoi) {
            sum += Integer.parseInt(str(comment, "numStar"));
        }
        return String.valueOf(Math.round(sum * 10f / ofPoi.size()) / 10f);
    }

    /**
     * One page of the poi's reviews, newest first. A poi nobody has reviewed has nothing to answer
     * (no body); a page past the last one answers code "0".
     */
    private static Object query(Request request) throws Exception {
        String poiId = request.param("poiId");
        int pageIndex = request.intParam("pageIndex", 0);
        int pageSize = request.intParam("pageSize", 0);
        if (blank(poiId) || !"0".equals(request.param("type")) || pageIndex < 1 || pageSize < 1) {
            return sdkResult("0", "参数错误", null);
        }
        List<JsonObject> ofPoi = of(poiId);
        if (ofPoi.isEmpty()) {
            return null;
        }
        List<JsonObject> onPage = page(ofPoi, pageIndex, pageSize);
        if (onPage.isEmpty()) {
            return sdkResult("0", "没有更多数据", null);
        }
        JsonArray page = new JsonArray();
        for (JsonObject comment : onPage) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(COMMENTS.indexOf(comment) + 1));
            row.addProperty("poiId", poiId);
            row.addProperty("type", "0");
            row.addProperty("author", str(comment, "author"));
            row.addProperty("numStar", str(comment, "numStar"));
            row.addProperty("avgFee", str(comment, "avgFee"));
            row.addProperty("text", str(comment, "text"));
            row.add("timestamp", timestamp(comment.get("time").getAsLong()));
            page.add(row);
        }
        JsonObject rsObject = new JsonObject();
        rsObject.addProperty("count", String.valueOf(ofPoi.size()));
        rsObject.add("poiComments", page);
        return sdkResult("1", null, rsObject);
    }

    /** Keeps a review: author (the userId), a known poi, 0 to 5 stars, some text; avgFee optional. */
    private static Object add(Request request) throws Exception {
        if (!"POST".equals(request.method)) {
            return sdkResult("0", "请求方式错误", null);
        }
        String author = request.param("author");
        String poiId = request.param("poiId");
        String text = request.param("text");
        int numStar = request.intParam("numStar", -1);
        String avgFee = request.param("avgFee");
        if (blank(author)) {
            return sdkResult("0", "请先登录", null);
        }
        if (blank(poiId) || (find(catalogue, "shops", "poiId", poiId) == null && find(catalogue, "sdkPois", "id", poiId) == null)) {
            return sdkResult("0", "店铺不存在", null);
        }
        if (blank(text)) {
            return sdkResult("0", "请填写评论内容", null);
        }
        if (numStar < 0 || numStar > 5) {
            return sdkResult("0", "评分错误", null);
        }
        if (avgFee != null) {
            try {
                Float.parseFloat(avgFee);
            } catch (NumberFormatException e) {
                return sdkResult("0", "人均消费错误", null);
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("poiId", poiId);
        comment.addProperty("author", author);
        comment.addProperty("numStar", String.valueOf(numStar));
        comment.addProperty("avgFee", avgFee == null ? "" : avgFee);
        comment.addProperty("text", text);
        comment.addProperty("time", new Date().getTime());
        synchronized (CommentStore.class) {
            COMMENTS.add(comment);
        }
        return sdkResult("1", null, null);
    }

    /** A time as the fields of a serialized java.util.Date. */
    private static JsonObject timestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        JsonObject stamp = new JsonObject();
        stamp.addProperty("time", String.valueOf(time));
        stamp.addProperty("year", String.valueOf(calendar.get(Calendar.YEAR) - 1900));
        stamp.addProperty("month", String.valueOf(calendar.get(Calendar.MONTH)));
        stamp.addProperty("date", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        stamp.addProperty("day", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        stamp.addProperty("hours", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        stamp.addProperty("minutes", String.valueOf(calendar.get(Calendar.MINUTE)));
        stamp.addProperty("seconds", String.valueOf(calendar.get(Calendar.SECOND)));
        stamp.addProperty("timezoneOffset", String.valueOf(
                -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000));
        return stamp;
    }
}
