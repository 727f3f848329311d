/*
 * Drives password recovery: getCode asks for an SMS code for a phone number, commitPassWord checks
 * that code, and ResetPassWord sends the same code and phone with the new password. The getCode
 * request also carries a token that GetToken derives from the phone number by XOR with a fixed
 * key. Each call reports through the caller's IBaseModel.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPossWordModel extends BaseModel {
    //获取验证码
    public void getCode(String phone, IBaseModel<Boolean> model) {
        Map<String, String> map = new HashMap<>();
        map.put("cellphone", phone);
        // The token is derived from the phone text itself, so GetToken must succeed before the
        // request is sent.
        map.put("token", GetToken(phone));
        OkGoUtil.postByJava("/teacherLogin/phoneCode", map, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                // The String reply is ignored, and any successful response is reported as true.
                model.succeed(true);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                model.error(errorMsg);
            }
        });

    }

    public String GetToken(String data) {
        // The phone text is parsed as a base-10 long, so non-numeric input throws
        // NumberFormatException out of getCode, which has no try block. The key literal is read as
        // binary, equal to 1365.
        long longData = Long.parseLong(data, 10);
        long longKey = Long.parseLong("010101010101", 2);

        //异或
        longData ^= longKey;

        // Example: "7" gives 7 ^ 1365 = 1362, which is returned as the text "1362".
        return "" + longData;
    }

    //验证验证码
    public void commitPassWord(String code, String phone, IBaseModel<String> model) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("cellphone", phone);
        // The server's String reply is passed to succeed unchanged.
        OkGoUtil.postByJava("/teacherLogin/validate", map, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                model.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                model.error(errorMsg);
            }
        });

    }

    //重置密码
    public void ResetPassWord(String code, String phone, String pwd, IBaseModel<Boolean> model) {
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        map.put("cellphone", phone);
        map.put("code", code);
        // The Boolean reply goes to succeed, so a false value is not routed to error.
        OkGoUtil.postByJava("/teacherLogin/resetPwd", map, new DataResponseCallback<Boolean>() {
            @Override
            public void onResponseSuccess(Boolean result) {
                model.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMsg) {
                model.error(errorMsg);
            }
        });
    }
}
