/*
 * Holds feedback and details as two Strings. The nested DetailsBean is a separate holder for a
 * file path and an int rotate.
 */
package com.renratra.pnlclass_teacher.bean;

public class SupplyCourseBean {

    private String feedback;
    private String details;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public static class DetailsBean {

        /**
         * filePath is null and rotate is 0 until they are set, and rotate is not limited to any
         * range here.
         */
        private String filePath;
        private int rotate;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getRotate() {
            return rotate;
        }

        public void setRotate(int rotate) {
            this.rotate = rotate;
        }
    }
}
