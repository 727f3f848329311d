// Stand-in for the Aliyun OSS Android SDK (not served): base of all results.
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class OSSResult {
    private int statusCode;
    private Map<String, String> responseHeader;
    private String requestId;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, String> getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(Map<String, String> responseHeader) {
        this.responseHeader = responseHeader;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
