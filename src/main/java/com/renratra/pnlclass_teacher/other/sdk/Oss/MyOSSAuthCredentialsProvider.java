/*
 * Turns an OssStsBean holding temporary STS credentials into the federation token that the OSS SDK
 * asks for through getFederationToken.
 */
package com.renratra.pnlclass_teacher.other.sdk.Oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.renratra.pnlclass_teacher.bean.OssStsBean;

public class MyOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    private OssStsBean ossToken;

    public MyOSSAuthCredentialsProvider(OssStsBean ossToken) {
        this.ossToken = ossToken;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        OSSFederationToken ossFederationToken =null;
        // Without a bean the method returns null, so the SDK gets no token to sign requests with.
        if(ossToken!=null){
            String tempKeyId = ossToken.getAccessKeyId();
            String tempKeySecret = ossToken.getAccessKeySecret();
            String stsToken = ossToken.getSecurityToken();
            String expiration = ossToken.getExpiration();
            ossFederationToken = new OSSFederationToken(tempKeyId, tempKeySecret, stsToken, expiration);
        }
        return ossFederationToken;
    }
}
