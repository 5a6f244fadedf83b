/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a running request. Once it is
 * cancelled no further callback is delivered.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
