// Stand-in for the AgentWeb library (not served): file downloads started by the page.
package com.just.agentweb.download;

public interface AgentWebDownloader {

    /** Details of one download request. */
    class Extra {
        protected String url;
        protected String userAgent;
        protected String contentDisposition;
        protected String mimetype;
        protected long contentLength;
        protected String fileName;

        public String getUrl() {
            return url;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public String getContentDisposition() {
            return contentDisposition;
        }

        public String getMimetype() {
            return mimetype;
        }

        public long getContentLength() {
            return contentLength;
        }

        public String getFileName() {
            return fileName;
        }

        public Extra setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
    }
}
