/*
 * Part of the stand-in for the app's back-end servers: what the endpoint classes share. Reading the
 * catalogue, the two kinds of answer (the shop server's {"JSON":{"code":…,"message":…,…}} and the SDK
 * server's Base64 of {"result":{…}}) and cutting a list into pages.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Json {

    private Json() {
    }

    /** The field as a string; "" when the object or the field is missing or null. */
    static String str(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static boolean blank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** The entries of a catalogue array as they are now (tests may change them); none when it is missing. */
    static List<JsonObject> all(JsonObject catalogue, String array) {
        List<JsonObject> entries = new ArrayList<JsonObject>();
        JsonArray json = catalogue.getAsJsonArray(array);
        for (int i = 0; json != null && i < json.size(); i++) {
            entries.add(json.get(i).getAsJsonObject());
        }
        return entries;
    }

    /** The first entry of the catalogue array whose field has the value, or null. */
    static JsonObject find(JsonObject catalogue, String array, String field, String value) {
        for (JsonObject entry : all(catalogue, array)) {
            if (str(entry, field).equals(value)) {
                return entry;
            }
        }
        return null;
    }

    /** Today as the catalogue's dates are written (yyyy-MM-dd), so that they compare as strings. */
    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** One page (pageIndex from 1) of the list; empty past its end. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** Whether pages follow that one. */
    static boolean morePages(int total, int pageIndex, int pageSize) {
        return pageIndex * pageSize < total;
    }

    // ---- the shop server (/newo2o): {"JSON":{"code":"0"|"1","message":…,…}}

    static JsonObject status(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json;
    }

    static JsonObject reply(JsonObject json) {
        JsonObject reply = new JsonObject();
        reply.add("JSON", json);
        return reply;
    }

    static JsonObject failure(String message) {
        return reply(status("1", message));
    }

    // ---- the SDK server: Base64 of {"result":{…}}

    static String sdkAnswer(JsonObject result) throws Exception {
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return StubServer.base64(answer);
    }

    /** {"result":{"code":…,"errMessage":…,"rsObject":…}}, without the parts that are null. */
    static String sdkResult(String code, String errMessage, JsonElement rsObject) throws Exception {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        if (errMessage != null) {
            result.addProperty("errMessage", errMessage);
        }
        if (rsObject != null) {
            result.add("rsObject", rsObject);
        }
        return sdkAnswer(result);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
