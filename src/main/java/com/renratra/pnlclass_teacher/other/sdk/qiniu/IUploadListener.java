/*
 * Single upload callback: succeed gets the stored key, error the message.
 */
package com.renratra.pnlclass_teacher.other.sdk.qiniu;

public interface IUploadListener {

    /**
     * 成功
     */
    void succeed(String key);

    /**
     * 失败
     */
    void error(String error);

}
