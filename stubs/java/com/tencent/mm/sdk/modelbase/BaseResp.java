/*
 * Stand-in for the WeChat SDK (a billing service, not rebuilt): WeChat's answer; errCode 0 is paid.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
