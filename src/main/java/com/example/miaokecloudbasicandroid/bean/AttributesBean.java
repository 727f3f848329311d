package com.example.miaokecloudbasicandroid.bean;

/**
 * One class member's attributes: the member uid and the per-member state held in an
 * AttributesChudin. Both stay null until set.
 */
public class AttributesBean {

    String uid;
    AttributesChudin attributesChudin;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public AttributesChudin getAttributesChudin() {
        return attributesChudin;
    }

    public void setAttributesChudin(AttributesChudin attributesChudin) {
        this.attributesChudin = attributesChudin;
    }
}
