// Stand-in for the Qiniu upload SDK (not served): outcome of one upload.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;
    public static final int InvalidArgument = -4;

    /** HTTP status, or a negative code when no reply arrived. */
    public final int statusCode;
    /** Request id from the server's X-Reqid header, if any. */
    public final String reqId;
    /** Error text, null on success. */
    public final String error;
    public final String host;
    public final double duration;
    public final JSONObject response;

    public ResponseInfo(JSONObject json, int statusCode, String reqId, String error, String host, double duration) {
        this.response = json;
        this.statusCode = statusCode;
        this.reqId = reqId;
        this.error = error;
        this.host = host;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError;
    }

    public boolean isServerError() {
        return statusCode >= 500 && statusCode < 600;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", reqId:" + reqId + ", host:" + host
                + ", duration:" + duration + " s, error:" + error + "}";
    }
}
