// Stand-in for the Audience Network SDK's HttpResponse: status code, body and error of a request.
package com.facebook.ads.internal;

public class HttpResponse {
    private final int statusCode;
    private final String body;
    private final String error;

    public HttpResponse(int statusCode, String body, String error) {
        this.statusCode = statusCode;
        this.body = body;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public String getError() {
        return error;
    }
}
