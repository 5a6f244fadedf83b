/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: runs a request through
 * java.net.HttpURLConnection on a worker thread and delivers its callbacks on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Sends the request; the callback receives the answer's body as a String. */
    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, RequestParams params,
            final RequestCallBack<T> callBack) {
        // params is never read here, so no query or form goes out, whereas xUtils sends its
        // entries with the request.
        final HttpHandler<T> handler = new HttpHandler<T>();
        start(handler, callBack, new Task<T>() {
            public T run(HttpURLConnection conn) throws Exception {
                conn.setRequestMethod(method.name());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(conn.getInputStream(), body, 0, null, null);
                return (T) body.toString("UTF-8");
            }
        }, url);
        return handler;
    }

    /** Saves the answer to target, reporting progress; the callback receives the file. */
    public HttpHandler<File> download(String url, final String target, boolean autoResume, boolean autoRename,
            final RequestCallBack<File> callBack) {
        // autoResume and autoRename are ignored: the file is always written from the start under
        // target, whereas xUtils can resume a partial file and rename it from the answer's
        // headers.
        final HttpHandler<File> handler = new HttpHandler<File>();
        start(handler, callBack, new Task<File>() {
            public File run(HttpURLConnection conn) throws Exception {
                File file = new File(target);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(conn.getInputStream(), out, conn.getContentLength(), handler, callBack);
                } finally {
                    out.close();
                }
                return file;
            }
        }, url);
        return handler;
    }

    private interface Task<T> {
        T run(HttpURLConnection conn) throws Exception;
    }

    private <T> void start(final HttpHandler<T> handler, final RequestCallBack<T> callBack, final Task<T> task,
            final String url) {
        post(handler, new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        throw new HttpException(code, conn.getResponseMessage(), null);
                    }
                    final ResponseInfo<T> info = new ResponseInfo<T>(code, task.run(conn));
                    post(handler, new Runnable() {
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e
                            : new HttpException(0, e.toString(), e);
                    post(handler, new Runnable() {
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    private static void post(final HttpHandler<?> handler, final Runnable callback) {
        MAIN.post(new Runnable() {
            public void run() {
                // Cancelling only stops the callbacks here, and the transfer runs on to its end,
                // whereas xUtils' cancel also aborts the request itself.
                if (!handler.isCancelled()) {
                    callback.run();
                }
            }
        });
    }

    private static <T> void copy(InputStream in, OutputStream out, final long total, HttpHandler<T> handler,
            final RequestCallBack<T> callBack) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                if (callBack != null && total > 0) {
                    final long current = done;
                    post(handler, new Runnable() {
                        public void run() {
                            callBack.onLoading(total, current, false);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
    }
}
