/*
 * Stand-in for the com.airport360.http client, which no registry serves: the callbacks of a
 * request, run on the main thread. Each onSuccess form hands on to the shorter one, so a caller
 * overrides whichever it needs.
 */
package com.airport360.http;

import org.apache.http.Header;

public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onSuccess(int statusCode, Header[] headers, String content) {
        onSuccess(statusCode, content);
    }

    public void onFailure(Throwable error, String content) {
    }

    void sendSuccess(int statusCode, Header[] headers, byte[] body) {
        onSuccess(statusCode, headers, new String(body, java.nio.charset.Charset.forName("UTF-8")));
    }
}
