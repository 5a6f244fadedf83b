/*
 * Stand-in for the com.airport360.http client, which no registry serves: runs each request through
 * java.net.HttpURLConnection on a worker thread and delivers the handler's callbacks on the main
 * thread.
 */
package com.airport360.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void get(String url, AsyncHttpResponseHandler handler) {
        get(url, null, handler);
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        String query = params == null ? "" : params.encode();
        send(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query, null, handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        send(url, params == null ? "" : params.encode(), handler);
    }

    private void send(final String url, final String form, final AsyncHttpResponseHandler handler) {
        MAIN.post(new Runnable() {
            public void run() {
                handler.onStart();
            }
        });
        pool.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (form != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    final int code = conn.getResponseCode();
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    final byte[] body = read(in);
                    final List<Header> headers = new ArrayList<Header>();
                    for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                        if (e.getKey() != null) {
                            for (String value : e.getValue()) {
                                headers.add(new BasicHeader(e.getKey(), value));
                            }
                        }
                    }
                    MAIN.post(new Runnable() {
                        public void run() {
                            if (code >= 300) {
                                handler.onFailure(new Exception("HTTP " + code), new String(body));
                            } else {
                                handler.sendSuccess(code, headers.toArray(new Header[headers.size()]), body);
                            }
                            handler.onFinish();
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            handler.onFailure(e, e.toString());
                            handler.onFinish();
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toByteArray();
    }
}
