/*
 * Wraps one OSS client for asynchronous uploads of either a local file path or an in-memory byte
 * array. getInstance keeps a single shared OSSUtils and stores the newest OssStsBean on every
 * call. On the first call it builds the client, and on later calls it swaps in a fresh credential
 * provider built from that bean. Both upload methods read the client field, so getInstance must
 * run before any upload. Both upload methods forward progress, success and failure to an
 * OssUpCallback, and a client-side error is converted into a ServiceException before it is passed
 * on.
 */
package com.renratra.pnlclass_teacher.other.sdk.Oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.OssStsBean;

public class OSSUtils {
    private OSS oss;
    private OssStsBean ossToken;
    /**
     * Created by the first getInstance call and then reused; its stored token is overwritten on
     * every later call.
     */
    private static OSSUtils instance;

    /**
     * An object built directly here has no client until getOss runs, and only getInstance calls
     * getOss.
     */
    public OSSUtils(OssStsBean ossToken) {
        this.ossToken = ossToken;
    }
    private void setOssToken(OssStsBean ossToken){
        this.ossToken = ossToken;
    }

    /**
     * The bean passed in always replaces the stored one, even when the instance already exists,
     * and getOss then applies it to the client.
     */
    public static OSSUtils getInstance(OssStsBean ossToken){
        if(null == instance){
            instance = new OSSUtils(ossToken);
        }
        instance.setOssToken(ossToken);
        instance.getOss();
        return instance;
    }


    /**
     * The endpoint is read from the token only when the client is first built, so later tokens
     * change the credentials but keep the first endpoint.
     */
    private void getOss(){
        if(oss ==null){
            OSSLog.enableLog();
            OSSCredentialProvider credentialProvider =new MyOSSAuthCredentialsProvider(ossToken);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

            // Uses the application object as the client's context.
            oss = new OSSClient(MApplication.getInstance(),ossToken.getEndPoint(),credentialProvider,conf);
        }else{
            // Each refresh wraps the newly stored token in a new provider.
            oss.updateCredentialProvider(new MyOSSAuthCredentialsProvider(ossToken));
        }
    }


    /**
     * The bucket comes from the ossToken argument, not the stored token. imgName is the object key
     * and is also the value handed to successImg, so callers can match results to uploads.
     */
    public void upFile(final String imgName, String filePath, OssStsBean ossToken,
                       final OssUpCallback ossUpCallback){
        PutObjectRequest putObjectRequest = new PutObjectRequest(ossToken.getBucketName(), imgName, filePath);
        putObjectRequest.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult result) {
                ossUpCallback.successImg(imgName);
            }

            @Override
            public void onFailure(OSSRequest ossRequest, ClientException clientExcepion, ServiceException serviceException) {
                ossUpCallback.failureImg(toServiceException(clientExcepion, serviceException));
            }
        });
    }

    /**
     * Follows the same flow as upFile, but the bucket is passed in directly and the request body
     * is the given bytes instead of a file.
     */
    public void upFileByte(final OssUpCallback ossUpCallback,final String imgName,byte[] uploadData,String bucketName){
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, imgName, uploadData);
        putObjectRequest.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object o, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback() {
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult result) {
                ossUpCallback.successImg(imgName);
            }

            @Override
            public void onFailure(OSSRequest ossRequest, ClientException clientExcepion, ServiceException serviceException) {
                ossUpCallback.failureImg(toServiceException(clientExcepion, serviceException));
            }
        });
    }




    /**
     * A service error is returned unchanged even when a client error is also present. A client
     * error on its own is wrapped with status code -1 and its message, keeping the original as the
     * cause. If both are null, null is returned.
     */
    private static ServiceException toServiceException(ClientException clientException, ServiceException serviceException) {
        if (serviceException != null || clientException == null) {
            return serviceException;
        }
        ServiceException wrapped = new ServiceException(-1, clientException.getMessage(), null, null, null, null);
        wrapped.initCause(clientException);
        return wrapped;
    }

    /**
     * Receives upload events: inProgress gets the sent and total byte counts as the SDK reports
     * them, successImg gets the object key, and failureImg gets the merged error.
     */
    public interface OssUpCallback{
        public void inProgress(long currentSize, long totalSize);
        public void successImg(String imgName);
        public void failureImg(ServiceException serviceException);
    }

}
