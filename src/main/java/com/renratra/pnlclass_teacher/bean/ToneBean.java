/*
 * Pairs two strings, Capital and Letters, kept under capitalised field names. The setters take
 * lower-case parameters, so the assignments need no this qualifier.
 */
package com.renratra.pnlclass_teacher.bean;

public class ToneBean{
    String Capital;
    String Letters;

    public String getCapital() {
        return Capital;
    }

    public void setCapital(String capital) {
        Capital = capital;
    }

    public String getLetters() {
        return Letters;
    }

    public void setLetters(String letters) {
        Letters = letters;
    }
}
