/*
 * Stand-in for the WeChat SDK (a billing service, not rebuilt): a request from WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
