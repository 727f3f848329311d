/*
 * Groups the values a storage access needs as plain String fields with getters and setters: an
 * access token and id, a policy, a signature, an expiry, and several endpoint, bucket and platform
 * strings. Nothing here checks, combines or parses them, so callers choose which endpoint to use
 * and interpret expires themselves.
 */
package com.renratra.pnlclass_teacher.bean;

public class getTokenV2 {

    private String accessToken;
    private String accessId;
    private String policy;
    private String signature;
    /**
     * expires is text, not a number or a date. Comparing it with a clock means parsing it where it
     * is used, and null means the value was never set.
     */
    private String expires;
    private String qiniuEndPoint;
    private String ossEndPoint;
    private String ossServiceEndPoint;
    private String validBucket;
    private String platForm;

    public String getOssServiceEndPoint() {
        return ossServiceEndPoint;
    }

    public void setOssServiceEndPoint(String ossServiceEndPoint) {
        this.ossServiceEndPoint = ossServiceEndPoint;
    }

    public String getValidBucket() {
        return validBucket;
    }

    public void setValidBucket(String validBucket) {
        this.validBucket = validBucket;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getQiniuEndPoint() {
        return qiniuEndPoint;
    }

    public void setQiniuEndPoint(String qiniuEndPoint) {
        this.qiniuEndPoint = qiniuEndPoint;
    }

    public String getOssEndPoint() {
        return ossEndPoint;
    }

    public void setOssEndPoint(String ossEndPoint) {
        this.ossEndPoint = ossEndPoint;
    }
}
