/*
 * Central HTTP helper. Every service request goes through getDataFromURLWithQueryData, which adds
 * an app id, a timestamp and a token from Verify, then sends a GET or POST on one shared async
 * client that a holder class creates lazily. A separate path downloads a URL to a file on a
 * single-thread executor and reports through NetWorkCallBack. The client and pool fields are
 * static, so all callers share them.
 */
package com.valdato.android.mapsdk.bussiness.util;

import android.util.Log;

import com.airport360.http.AsyncHttpClient;
import com.airport360.http.AsyncHttpResponseHandler;
import com.airport360.http.BinaryHttpResponseHandler;
import com.airport360.http.RequestParams;
import com.valdato.android.mapsdk.constant.AirportSDK;
import com.valdato.android.mapsdk.constant.Dirs;
import com.valdato.airport.util.Verify;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkRequestAPI {

    /**
     * Reassigned from the holder on each call; the holder's instance is the one actually shared.
     */
    private static AsyncHttpClient client;
    private static ExecutorService threadPool;

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static AsyncHttpClient getAsyncHttpClient() {
        return AsyncHttpClientHolder.client;
    }

    /**
     * Singleton
     */
    private static class AsyncHttpClientHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first
         * getAsyncHttpClient call; JVM class initialization makes this happen once and
         * thread-safely.
         */
        private static AsyncHttpClient client = new AsyncHttpClient();
    }

    public static void downLoad(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
        client = getAsyncHttpClient();
        client.get(url, binaryHttpResponseHandler);
    }


    /**
     * A null map is replaced by a new one; otherwise the caller's map receives the added keys in
     * place. A caller-supplied sdkVersion is kept.
     */
    public static void getDataFromURLWithQueryData(String url, HashMap<String, String> data, int getOrPost,
                                                   AsyncHttpResponseHandler callBack) {
        // 签名：token 由请求参数与私钥一起生成，sdkVersion 为sdk的版本号
        if (data == null) {
            data = new HashMap<String, String>();
        }
        if (!data.containsKey("sdkVersion")) {
            data.put("sdkVersion", "1.0");
        }
        data.put("appId", AirportSDK.APP_ID);
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        // Verify.getToken receives the map after appId, ts and sdkVersion are in it, so any key
        // added after this line would not be seen by it.
        data.put("token", Verify.getToken(data, AirportSDK.APP_KEY));
        // This string is only logged; the request itself sends url and the map separately. The
        // keys are written in HashMap order and are not encoded.
        StringBuilder builder = new StringBuilder();
        if (url.contains("?")) {
            builder.append(url+"&");
        }else{
            builder.append(url+"?");
        }

        Set<String> keys = data.keySet();
        for (String key : keys) {
            builder.append(key).append("=").append(data.get(key)).append("&");
        }
        // Drops the trailing '&' that the loop left after the last pair.
        builder.deleteCharAt(builder.length() - 1);
        Log.i("NetworkRequest", "请求的URL：" + builder.toString());
        RequestParams params = null;
        if (data != null) {
            params = new RequestParams(data);
        }
        // Any other value of getOrPost sends nothing and never calls the handler.
        switch (getOrPost) {
            case METHOD_GET:
                get(url, params, callBack);
                break;

            case METHOD_POST:
                post(url, params, callBack);
                break;
        }
    }


    private static void get(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        client = getAsyncHttpClient();
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    private static void post(String url, RequestParams params,
                             AsyncHttpResponseHandler responseHandler) {
        client = getAsyncHttpClient();
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * Returns the URL unchanged, so callers must pass absolute URLs.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return relativeUrl;
    }

    /**
     * Result callback for download; both methods are called on the executor's worker thread, not
     * the UI thread.
     */
    public static interface NetWorkCallBack {
        void onSuccess();

        void onFailed();
    }

    /**
     * 下载
     *
     * @param urlString
     * @param filename
     * @param callBack
     */
    public static void download(final String urlString, final String filename,
                                final NetWorkCallBack callBack) {
        Thread downLoadThread = new Thread() {
            @Override
            public void run() {
                OutputStream output = null;
                InputStream input = null;
                try {
                    Log.i("info", "filename=" + filename);
                    // Data is written to the path with the airport directory segment replaced by
                    // the cache one; filename itself only has its parent directories created.
                    String magnageUrl = filename.replace(Dirs.AIRPORT,
                            Dirs.CACHE);
                    // Locks on the pool object, which getThreadPool has created before this task
                    // can run, so directory creation is serialized across downloads.
                    synchronized (threadPool) {
                        File f = new File(magnageUrl);
                        if (!f.exists()) {
                            f.getParentFile().mkdirs();
                        }
                        f = new File(filename);
                        if (!f.exists()) {
                            f.getParentFile().mkdirs();
                        }
                    }

                    URL url = new URL(urlString);
                    Log.d("mzmz", "::::DownloadURL::::==" + urlString);
                    input = new BufferedInputStream(url.openStream());
                    byte data[] = new byte[512];
                    int len = 0;

                    output = new FileOutputStream(magnageUrl);

                    while ((len = input.read(data)) != -1) {
                        output.write(data, 0, len);
                    }
                    output.close();
                    Log.d("mzmz", "::::DownloadURL::::==成功！");
                    // Reached only after the whole stream is written. Any exception, such as a
                    // malformed URL or a failed connection, goes to onFailed instead.
                    callBack.onSuccess();
                } catch (Exception e) {
                    Log.d("mzmz", "::::DownloadURL::::==失败");
                    callBack.onFailed();
                    e.printStackTrace();
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        // The Thread is used only as a Runnable: the one-thread pool runs downloads one at a time
        // in the order they were submitted.
        getThreadPool().execute(downLoadThread);
    }

    private static ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(1);
        }
        return threadPool;
    }

}
