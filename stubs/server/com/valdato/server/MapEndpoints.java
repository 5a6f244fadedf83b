/*
 * Part of the stand-in for the app's back-end servers: the SDK's indoor map packages. Each airport of
 * the catalogue's "mapPackages" has floors (terminal, floor, POIs; a POI with a shopId is that shop of
 * the catalogue). Its package is built from that data on request, in the plainest form the SDK reads:
 * per floor upload/mappackage/<CODE>/<T>/<F>/map.data (a zip, which the map engine turns into map.dat)
 * and poi.json (the Base64 text of the floor's POI array); the manifest maps each address to the MD5
 * of its bytes, so a changed floor or mapVersion shows as an update. Also the offline-map list and the
 * special POIs/areas of an airport.
 */
package com.valdato.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.valdato.server.Json.*;

public final class MapEndpoints {
    private static final String PACKAGE_DIR = "upload/mappackage/";
    /** While a test holds this gate, package files are answered only once it opens (a slow network). */
    public static volatile CountDownLatch gate;

    private final StubServer server;

    private MapEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        final MapEndpoints map = new MapEndpoints(server);
        server.route("/NewSdkApi/mapPackage/mapVersion.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdkAnswer(map.mapVersion(request));
            }
        });
        server.route("/mapPackage/versionList.html", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdkAnswer(map.versionList(request));
            }
        });
        server.route("/NewSdkApi/sdk/specialPoi.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdkAnswer(map.specials(request, "specialPoi"));
            }
        });
        server.route("/NewSdkApi/sdk/specialModel.json", new StubServer.Endpoint() {
            public Object answer(Request request) throws Exception {
                return sdkAnswer(map.specials(request, "specialModel"));
            }
        });
        // every file of every package, built when asked
        for (JsonElement airport : server.catalogue.getAsJsonArray("mapPackages")) {
            final String code = airport.getAsJsonObject().get("threeCode").getAsString();
            for (JsonElement floor : airport.getAsJsonObject().getAsJsonArray("floors")) {
                String dir = PACKAGE_DIR + code + "/" + floor.getAsJsonObject().get("terminal").getAsString() + "/"
                        + floor.getAsJsonObject().get("floor").getAsString() + "/";
                for (final String name : new String[] { "map.data", "poi.json" }) {
                    final String address = dir + name;
                    server.route("/NewSdkApi/" + address, new StubServer.Endpoint() {
                        public Object answer(Request request) throws Exception {
                            CountDownLatch held = gate;
                            if (held != null) {
                                held.await(10, TimeUnit.SECONDS);
                            }
                            byte[] file = map.files(map.airport(code)).get(address);
                            if (file == null) {
                                throw new IOException("no such file " + address);
                            }
                            return file;
                        }
                    });
                }
            }
        }
    }

    /** The package's manifest, or errMessage for an airport without a map. */
    private JsonObject mapVersion(Request request) throws Exception {
        JsonObject result = new JsonObject();
        JsonObject airport = airport(request.param("threeCode"));
        if (airport == null) {
            result.addProperty("errMessage", "该机场暂无地图");
        } else {
            JsonObject rsObject = item(airport);
            rsObject.remove("size");
            rsObject.addProperty("sdkVersion", request.param("sdkVersion"));
            result.add("rsObject", rsObject);
            JsonArray sspoi = new JsonArray();
            for (JsonElement special : specialList(airport, "specialPoi")) {
                JsonObject ss = new JsonObject();
                ss.addProperty("id", special.getAsJsonObject().get("ID").getAsString());
                ss.addProperty("code", special.getAsJsonObject().get("AC").getAsString());
                sspoi.add(ss);
            }
            result.add("sspoi", sspoi);
        }
        return result;
    }

    /** Airports with a map: nearList (within 50 km of longitude/latitude), hotList, and a page of all. */
    private JsonObject versionList(Request request) throws Exception {
        double lon = Double.parseDouble(request.param("longitude"));
        double lat = Double.parseDouble(request.param("latitude"));
        int pageIndex = request.intParam("pageIndex", 1);
        int pageSize = request.intParam("pageSize", 20);
        JsonArray near = new JsonArray();
        JsonArray hot = new JsonArray();
        JsonArray all = new JsonArray();
        JsonArray packages = server.catalogue.getAsJsonArray("mapPackages");
        for (int i = 0; i < packages.size(); i++) {
            JsonObject airport = packages.get(i).getAsJsonObject();
            JsonObject item = item(airport);
            if (distanceKm(lat, lon, airport.get("latitude").getAsDouble(), airport.get("longitude").getAsDouble()) < 50) {
                near.add(item);
            }
            JsonObject info = catalogueAirport(airport.get("threeCode").getAsString());
            if (info != null && info.has("hot") && info.get("hot").getAsBoolean()) {
                hot.add(item);
            }
            if (i >= (pageIndex - 1) * pageSize && i < pageIndex * pageSize) {
                all.add(item);
            }
        }
        JsonObject rsObject = new JsonObject();
        rsObject.add("nearList", near);
        rsObject.add("hotList", hot);
        rsObject.add("list", all);
        JsonObject result = new JsonObject();
        result.add("rsObject", rsObject);
        return result;
    }

    private JsonObject specials(Request request, String kind) {
        JsonObject airport = airport(request.param("threeCode"));
        JsonObject rsObject = new JsonObject();
        rsObject.addProperty("version", airport == null ? "0" : airport.get("mapVersion").getAsString());
        rsObject.add(kind, airport == null ? new JsonArray() : specialList(airport, kind));
        JsonObject result = new JsonObject();
        result.add("rsObject", rsObject);
        return result;
    }

    private static JsonArray specialList(JsonObject airport, String kind) {
        return airport.has(kind) ? airport.getAsJsonArray(kind) : new JsonArray();
    }

    /** {code, name, mapVersion, size, manifest{address: md5}} of an airport's package. */
    private JsonObject item(JsonObject airport) throws Exception {
        String code = airport.get("threeCode").getAsString();
        JsonObject manifest = new JsonObject();
        long size = 0;
        for (Map.Entry<String, byte[]> file : files(airport).entrySet()) {
            manifest.addProperty(file.getKey(), md5(file.getValue()));
            size += file.getValue().length;
        }
        JsonObject info = catalogueAirport(code);
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("name", info != null ? info.get("name").getAsString() : code);
        item.addProperty("mapVersion", airport.get("mapVersion").getAsString());
        item.addProperty("size", String.format("%.1fK", size / 1024.0));
        item.add("manifest", manifest);
        return item;
    }

    /** Address → bytes of every file of the airport's package. */
    private Map<String, byte[]> files(JsonObject airport) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String code = airport.get("threeCode").getAsString();
        String version = airport.get("mapVersion").getAsString();
        for (JsonElement element : airport.getAsJsonArray("floors")) {
            JsonObject floor = element.getAsJsonObject();
            String terminal = floor.get("terminal").getAsString();
            String name = floor.get("floor").getAsString();
            String dir = PACKAGE_DIR + code + "/" + terminal + "/" + name + "/";
            // the floor's map data: one entry, read only by the map engine
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            ZipOutputStream out = new ZipOutputStream(zip);
            ZipEntry entry = new ZipEntry("floor");
            entry.setTime(0);
            out.putNextEntry(entry);
            out.write((code + "/" + terminal + "/" + name + " " + version).getBytes("UTF-8"));
            out.closeEntry();
            out.close();
            files.put(dir + "map.data", zip.toByteArray());
            JsonArray pois = new JsonArray();
            for (JsonElement poi : floor.getAsJsonArray("pois")) {
                pois.add(poi(poi.getAsJsonObject()));
            }
            files.put(dir + "poi.json", StubServer.base64(pois).getBytes("UTF-8"));
        }
        return files;
    }

    /** A POI as poi.json holds it; a shop's POI takes its id (poiId) and name from the catalogue's shop. */
    private JsonObject poi(JsonObject source) {
        String id = source.has("id") ? source.get("id").getAsString() : null;
        String title = source.has("title") ? source.get("title").getAsString() : null;
        JsonObject shop = source.has("shopId") ? find(server.catalogue, "shops", "shopId", str(source, "shopId")) : null;
        if (shop != null) {
            id = shop.has("poiId") ? str(shop, "poiId") : "shop" + str(shop, "shopId");
            title = str(shop, "name");
        }
        JsonObject location = new JsonObject();
        location.addProperty("latitude", source.get("latitude").getAsString());
        location.addProperty("longitude", source.get("longitude").getAsString());
        JsonObject poi = new JsonObject();
        poi.addProperty("id", id);
        poi.addProperty("title", title);
        poi.addProperty("alias", title);
        poi.addProperty("primary", source.has("primary") ? source.get("primary").getAsString() : "");
        poi.addProperty("sub", source.has("sub") ? source.get("sub").getAsString() : "");
        poi.add("location", location);
        return poi;
    }

    private JsonObject airport(String code) {
        return find(server.catalogue, "mapPackages", "threeCode", code);
    }

    private JsonObject catalogueAirport(String code) {
        return find(server.catalogue, "airports", "threeCode", code);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dy = (lat2 - lat1) * 111.32;
        double dx = (lon2 - lon1) * 111.32 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        return Math.sqrt(dx * dx + dy * dy);
    }
}
