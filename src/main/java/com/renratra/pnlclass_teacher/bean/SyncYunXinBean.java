/*
 * Plain holder for two token strings, a chat token and an access token, with getters and setters.
 * It has no checks, defaults or derived values.
 */
package com.renratra.pnlclass_teacher.bean;

public class SyncYunXinBean {

    private String chat_token;
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChat_token() {
        return chat_token;
    }

    public void setChat_token(String chat_token) {
        this.chat_token = chat_token;
    }

}
