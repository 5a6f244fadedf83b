/*
 * Stand-in for the com.airport360.http client, which no registry serves: a handler that takes the
 * answer's body as bytes.
 */
package com.airport360.http;

import org.apache.http.Header;

public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(byte[] binaryData) {
    }

    @Override
    void sendSuccess(int statusCode, Header[] headers, byte[] body) {
        onSuccess(body);
    }
}
