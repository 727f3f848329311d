/*
 * Holds one member's five status values as the raw attribute strings that AgroaSignalModel reads
 * from keys such as "12_camera"; no parsing or validation happens here.
 */
package com.example.miaokecloudbasicandroid.bean;

public class AttributesChudin {


    /**
     * online: 成员在线状态
     * camera: 成员摄像头
     * micphone: 成员麦克风
     * handsup: 成员举手
     * brush: 成员画笔
     */

    String online;
    String camera;
    String micphone;
    String handsup;
    String brush;

    /**
     * Each getter returns the last value set, or null if none was set; a member with no matching
     * uid_ key keeps all five values null.
     */
    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getMicphone() {
        return micphone;
    }

    public void setMicphone(String micphone) {
        this.micphone = micphone;
    }

    public String getHandsup() {
        return handsup;
    }

    public void setHandsup(String handsup) {
        this.handsup = handsup;
    }

    public String getBrush() {
        return brush;
    }

    public void setBrush(String brush) {
        this.brush = brush;
    }
}
