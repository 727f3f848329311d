// Stand-in for the OkGo 3.x HTTP library (not served): error for a failed HTTP status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;

    public HttpException(String message) {
        super(message);
        this.code = -1;
        this.message = message;
    }

    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
    }

    public static HttpException NET_ERROR() {
        return new HttpException("network error! http response code is 404 or 5xx!");
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
