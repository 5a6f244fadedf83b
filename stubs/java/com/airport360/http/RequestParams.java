/*
 * Stand-in for the com.airport360.http client, which no registry serves: the parameters of a
 * request, sent URL-encoded in the query of a GET or the form body of a POST.
 */
package com.airport360.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams(Map<String, String> source) {
        params.putAll(source);
    }

    String encode() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
