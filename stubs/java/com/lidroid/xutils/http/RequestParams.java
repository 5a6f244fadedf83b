/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the parameters of a request.
 * No caller adds any, so it holds none.
 */
package com.lidroid.xutils.http;

public class RequestParams {
}
