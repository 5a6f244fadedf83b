/*
 * Stand-in for the app's back-end servers (the fixed hosts 203.0.113.x on ports 8888, 8889 and 8880),
 * which can't be had. It runs on the JDK's HttpServer on a loopback port; the JVM's proxy setting
 * (http.proxyHost/http.proxyPort) makes the app's requests to those hosts arrive here with no URL in
 * the app changed. Requests are routed by path; the catalogue is read from catalogue.json beside this
 * file, and what users do is kept in memory by the endpoint classes.
 */
package com.valdato.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class StubServer {

    /**
     * One endpoint: answers a String (sent as it is), a byte[] (sent as it is), an object (sent as JSON),
     * or null when there is nothing to answer (sent as 404, which the app sees as no body).
     */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();
    private static StubServer running;

    public final JsonObject catalogue;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<String, Endpoint>();

    /**
     * Starts the stand-in on the port of the server.port property (18088 by default). The JDK server
     * is kept in the system properties, so that each of a test run's class loaders (Robolectric makes
     * one per sandbox) serves the same port with its own endpoints while its tests run.
     */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            running.registerEndpoints();
        }
        running.attach();
        return running;
    }

    private void registerEndpoints() {
        ShopEndpoints.register(this);
        StartEndpoints.register(this);
        SdkServiceEndpoints.register(this);
        CartEndpoints.register(this);
        AccountEndpoints.register(this);
        MapEndpoints.register(this);
        HomeEndpoints.register(this);
        SdkBizEndpoints.register(this);
        CommentStore.register(this);
    }

    private StubServer() throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(System.getProperty("server.catalogue",
                "stubs/server/catalogue.json")), "UTF-8");
        try {
            catalogue = GSON.fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
    }

    private final HttpHandler handler = new HttpHandler() {
        public void handle(HttpExchange exchange) throws IOException {
            serve(exchange);
        }
    };

    /** Makes this class loader's endpoints the ones that answer on the shared port. */
    private void attach() throws IOException {
        String key = StubServer.class.getName();
        HttpServer http = (HttpServer) System.getProperties().get(key);
        if (http == null) {
            int port = Integer.parseInt(System.getProperty("server.port", "18088"));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.start();
            System.getProperties().put(key, http);
        } else if (System.getProperties().get(key + ".handler") != handler) {
            http.removeContext("/");
        } else {
            return;
        }
        http.createContext("/", handler);
        System.getProperties().put(key + ".handler", handler);
    }

    /** Serves path (repeated slashes taken as one) with the endpoint. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = routes.get(request.path);
            if (endpoint != null) {
                Object answer = endpoint.answer(request);
                if (answer == null) {
                    status = 404;
                    answer = "nothing at " + request.path;
                }
                body = answer instanceof byte[] ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes("UTF-8");
            } else if (request.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                body = placeholderImage(request.path);
            } else {
                status = 404;
                body = ("no endpoint " + request.path).getBytes("UTF-8");
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString().getBytes("UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A solid square whose colour follows the image's name, so that different pictures look different. */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The Base64 form of a JSON answer, for the endpoints whose answers the app decodes. */
    public static String base64(Object answer) throws IOException {
        String json = answer instanceof String ? (String) answer : GSON.toJson(answer);
        return java.util.Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
    }
}
