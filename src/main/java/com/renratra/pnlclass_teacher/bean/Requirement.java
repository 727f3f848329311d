/*
 * Serializable holder of requirement text lines and a list of Images from the same package. Java
 * serialization of it also needs Images and the List instance to be serializable.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class Requirement implements Serializable {

    private String[] requirementText;
    private List<Images> images;

    public String[] getRequirementText() {
        return requirementText;
    }

    public void setRequirementText(String[] requirementText) {
        this.requirementText = requirementText;
    }

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }
}
