/*
 * Batch upload callback: one succeed after every file, error per failure.
 */
package com.renratra.pnlclass_teacher.other.sdk.qiniu;

public interface IUploadListListener {

    /**
     * 成功
     */
    void succeed();

    /**
     * 失败
     */
    void error(String error);

}
