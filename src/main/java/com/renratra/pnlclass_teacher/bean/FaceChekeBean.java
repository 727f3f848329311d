/*
 * Mirrors a nested response: one Response object carrying a double score, a request id and an
 * optional error with a code and message. Fields use capitalized names, while the error setters
 * take lowercase parameters and assign them to those fields.
 */
package com.renratra.pnlclass_teacher.bean;

public class FaceChekeBean {

    private ResponseBean Response;

    public ResponseBean getResponse() {
        return Response;
    }

    public void setResponse(ResponseBean Response) {
        this.Response = Response;
    }

    public static class ResponseBean {

        /**
         * Reads 0.0 until set, which a caller cannot tell apart from a real zero score.
         */
        private double Score;
        private String RequestId;
        /**
         * Stays null unless setError is called, so check it before reading its code or message.
         */
        private ErrorBean Error;


        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public ErrorBean getError() {
            return Error;
        }

        public void setError(ErrorBean error) {
            Error = error;
        }

        public static class ErrorBean {

            private String Code;
            private String Message;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String message) {
                Message = message;
            }
        }
    }
}
