/*
 * Reports a failed HTML5 page load to the server's error log as a string map of the URL, the
 * request body and the response, with no callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Html5LogModel {

    public void saveLoadHtml5Error(String postUrl, String postData, String returnData) {
        try {
            // If encoding throws, including on a null URL, the exception is swallowed and postUrl
            // is sent unencoded.
            postUrl = URLEncoder.encode(postUrl, "utf-8");
        } catch (Exception e) {

        }
        Map<String, String> params = new HashMap<>();
        params.put("postUrl", postUrl);
        params.put("postData", postData);
        params.put("returnData", returnData);
        OkGoUtil.postByJava("/log/err-html", params, null);
    }


}
