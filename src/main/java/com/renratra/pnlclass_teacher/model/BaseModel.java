/*
 * Shared base for the models in this package, offering a helper that turns a JSON reply into a
 * ResponseBean.
 */
package com.renratra.pnlclass_teacher.model;

import com.alibaba.fastjson.JSON;
import com.renratra.pnlclass_teacher.bean.ResponseBean;

public class BaseModel {
    /**
     * 将 JSON 内容解析为 ResponseBean，解析失败时返回空消息的对象
     * @param jsonContent
     * @return
     */
    public ResponseBean getResponseBean(String jsonContent) {
        ResponseBean responseBean=new ResponseBean();
        try{
            responseBean = JSON.parseObject(jsonContent, ResponseBean.class);
        }catch(Exception ex){
            // If parsing throws, the default bean created above is returned with its message set
            // to an empty string.
            responseBean.setMessage("");
        }
        return responseBean;
    }
}
