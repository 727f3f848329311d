/*
 * Holds a single token string, which is null until setToken is called.
 */
package com.renratra.pnlclass_teacher.bean;

public class TokenBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
