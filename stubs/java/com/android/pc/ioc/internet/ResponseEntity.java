/*
 * Stand-in for the com.android.pc.ioc HTTP library, which no registry serves: one answer as handed
 * to an AjaxCallBack. key is the request's key (0 unless the caller set one), status 0 when the
 * server answered and 1 on a network error, content the answer's body.
 */
package com.android.pc.ioc.internet;

public class ResponseEntity {
    public static final int SUCCESS = 0;
    public static final int NET_ERROR = 1;

    private final int key;
    private final int status;
    private final String content;

    public ResponseEntity(int key, int status, String content) {
        this.key = key;
        this.status = status;
        this.content = content;
    }

    public int getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getContentAsString() {
        return content;
    }
}
