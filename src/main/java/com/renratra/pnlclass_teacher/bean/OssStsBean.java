/*
 * Holds temporary storage credentials and the target endpoint and bucket name as plain strings
 * filled from a response. expiration is kept as text and is never parsed or compared here. Any
 * check that the credentials are still usable must therefore be made by the caller before
 * accessKeyId, accessKeySecret and securityToken are used together.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 阿里云 OSS 的 STS 临时凭证（/courseware/getStsToken）
 */
public class OssStsBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Raw expiration text, in whatever format the response supplies; no conversion happens in this
     * class.
     */
    private String expiration;
    private String endPoint;
    private String bucketName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
