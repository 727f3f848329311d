/*
 * Wraps a single text string with a getter and a setter. The text stays null until it is set.
 */
package com.renratra.pnlclass_teacher.bean;

public class VoiceTextBean {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
