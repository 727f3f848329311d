/*
 * Shared helpers for presenters that read server JSON with fastjson: a success check on a parsed
 * response, and two extractors that fall back to empty strings instead of throwing.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.pnlclass_teacher.bean.ResponseBean;

public class BasePresenter {
    /**
     * Only code 200 counts as success; a null response is a failure.
     */
    public boolean isSucceed(ResponseBean responseBean) {
        if(responseBean == null ){
            return false;
        }
        if(responseBean.getCode() == 200){
            return true;
        }
        return false;
    }
    public ResponseBean getResponseBean(String json){
        ResponseBean responseBean = new ResponseBean();
        try {
            // The message comes from key "error" and the data from key "data". If the JSON is
            // invalid or either key is missing, the message ends up empty, and the data is set
            // only when both keys exist. The code is never set here.
            JSONObject jsonObject = JSON.parseObject(json);
            responseBean.setMessage(jsonObject.get("error").toString());
            responseBean.setData(jsonObject.get("data").toString());
        }catch (Exception e){
            responseBean.setMessage("");
        }
        return responseBean;
    }
    public String getStringByKey(String json,String key){

        String result = "";
        try {
            // Invalid JSON, a missing key or a null value all give an empty string. Any other
            // value comes back through toString, so 5 becomes "5".
            JSONObject jsonObject = JSON.parseObject(json);
            result = jsonObject.get(key).toString();
        }catch (Exception e){
            result = "";
        }
        return result;
    }
}
