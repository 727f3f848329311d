/*
 * Wraps an authorization object made of three strings: a signature, a source-with-file string and
 * a one-time signature. The outer bean has one field, so callers reach the strings through
 * getAuthorization(), which may return null.
 */
package com.renratra.pnlclass_teacher.bean;

public class TcAuthBean {

    private AuthorizationBean authorization;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    /**
     * Static nested class, so it can be built without an outer TcAuthBean instance. Its three
     * strings are stored as given.
     */
    public static class AuthorizationBean {

        private String signStr;
        private String srcWithFile;
        private String signStrOnce;

        public String getSignStr() {
            return signStr;
        }

        public void setSignStr(String signStr) {
            this.signStr = signStr;
        }

        public String getSrcWithFile() {
            return srcWithFile;
        }

        public void setSrcWithFile(String srcWithFile) {
            this.srcWithFile = srcWithFile;
        }

        public String getSignStrOnce() {
            return signStrOnce;
        }

        public void setSignStrOnce(String signStrOnce) {
            this.signStrOnce = signStrOnce;
        }
    }
}
