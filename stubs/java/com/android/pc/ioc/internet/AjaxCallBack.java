/*
 * Stand-in for the com.android.pc.ioc HTTP library, which no registry serves: the callback of a
 * request, run on the main thread. A request whose callback's stop() answers true is dropped.
 */
package com.android.pc.ioc.internet;

public abstract class AjaxCallBack {

    public abstract void callBack(ResponseEntity status);

    public boolean stop() {
        return false;
    }
}
