// Stand-in for the Aliyun OSS Android SDK (not served): temporary access key, secret and security token.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private String tempAk;
    private String tempSk;
    private String securityToken;
    private long expiration;
    private String expirationInGMTFormat;

    public OSSFederationToken(String tempAK, String tempSK, String securityToken, long expiration) {
        this.tempAk = tempAK;
        this.tempSk = tempSK;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    /** expirationInGMTFormat as the STS service gives it, e.g. 2015-11-03T08:51:05Z. */
    public OSSFederationToken(String tempAK, String tempSK, String securityToken, String expirationInGMTFormat) {
        this.tempAk = tempAK;
        this.tempSk = tempSK;
        this.securityToken = securityToken;
        this.expirationInGMTFormat = expirationInGMTFormat;
        if (expirationInGMTFormat != null) {
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                this.expiration = format.parse(expirationInGMTFormat).getTime() / 1000;
            } catch (Exception ignored) {
                this.expiration = 0;
            }
        }
    }

    public String getTempAK() {
        return tempAk;
    }

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public String getTempSK() {
        return tempSk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /** Expiry in seconds since the epoch. */
    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + tempAk + ", expiration=" + expiration + ", expirationInGMT=" + expirationInGMTFormat + "]";
    }
}
