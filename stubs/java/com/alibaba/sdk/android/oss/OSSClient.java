// Stand-in for the Aliyun OSS Android SDK (not served): PUTs objects over HTTP with OkHttp to the configured endpoint, signed with the STS credentials.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OSSClient implements OSS {

    private final URI endpoint;
    private volatile OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final OkHttpClient client;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this(context, endpoint, credentialProvider, null);
    }

    /** An endpoint without a scheme is taken as http://endpoint. */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String e = endpoint.trim();
        if (!e.startsWith("http://") && !e.startsWith("https://")) e = "http://" + e;
        this.endpoint = URI.create(e);
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? ClientConfiguration.getDefaultConf() : conf;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(this.conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        this.executor = Executors.newFixedThreadPool(this.conf.getMaxConcurrentRequest());
    }

    @Override
    public void updateCredentialProvider(OSSCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /** Runs putObject on a worker thread and reports to the callback there. */
    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                       final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return new OSSAsyncTask<>(executor.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() throws Exception {
                try {
                    PutObjectResult result = putObject(request);
                    if (completedCallback != null) completedCallback.onSuccess(request, result);
                    return result;
                } catch (ClientException e) {
                    if (completedCallback != null) completedCallback.onFailure(request, e, null);
                    throw e;
                } catch (ServiceException e) {
                    if (completedCallback != null) completedCallback.onFailure(request, null, e);
                    throw e;
                }
            }
        }));
    }

    /** PUT of the file or bytes to bucket/key; network failures are retried up to maxErrorRetry times. */
    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        RequestBody body;
        long total;
        String contentType = request.getContentType();
        if (request.getUploadData() != null) {
            if (contentType == null) contentType = guessType(request.getObjectKey());
            body = RequestBody.create(MediaType.parse(contentType), request.getUploadData());
            total = request.getUploadData().length;
        } else if (request.getUploadFilePath() != null) {
            File file = new File(request.getUploadFilePath());
            if (!file.isFile()) throw new ClientException("File does not exist: " + request.getUploadFilePath());
            if (contentType == null) contentType = guessType(file.getName());
            body = RequestBody.create(MediaType.parse(contentType), file);
            total = file.length();
        } else {
            throw new ClientException("Neither uploadData nor uploadFilePath is set");
        }

        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        String date = rfc822Date();
        Request.Builder builder = new Request.Builder().url(objectUrl(bucket, key)).put(body)
                .header("Date", date).header("Content-Type", contentType);
        OSSFederationToken token = credentialProvider == null ? null : credentialProvider.getFederationToken();
        if (token != null && request.isAuthorizationRequired()) {
            StringBuilder toSign = new StringBuilder("PUT\n\n").append(contentType).append('\n').append(date).append('\n');
            if (token.getSecurityToken() != null) {
                builder.header("x-oss-security-token", token.getSecurityToken());
                toSign.append("x-oss-security-token:").append(token.getSecurityToken()).append('\n');
            }
            toSign.append('/').append(bucket).append('/').append(key);
            builder.header("Authorization", "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), toSign.toString()));
        }

        // This stub reports progress only twice, 0 of total before the request and total of total
        // after a successful reply, unlike the SDK, which reports progress as the body's bytes are
        // sent.
        if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, 0, total);
        Response response = execute(builder.build());
        try {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            String requestId = response.header("x-oss-request-id");
            if (!response.isSuccessful()) {
                OSSLog.logError("PutObject failed: " + response.code() + " " + text);
                throw new ServiceException(response.code(), xml(text, "Message"), xml(text, "Code"),
                        requestId != null ? requestId : xml(text, "RequestId"), xml(text, "HostId"), text);
            }
            if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, total, total);
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(response.code());
            result.setRequestId(requestId);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) headers.put(name, response.header(name));
            result.setResponseHeader(headers);
            String etag = response.header("ETag");
            result.setETag(etag == null ? null : etag.replace("\"", ""));
            result.setServerCallbackReturnBody(text.isEmpty() ? null : text);
            return result;
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        } finally {
            response.close();
        }
    }

    private Response execute(Request request) throws ClientException {
        IOException last = null;
        for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
            try {
                return client.newCall(request).execute();
            } catch (IOException e) {
                last = e;
                OSSLog.logDebug("PutObject attempt " + (attempt + 1) + " failed: " + e);
            }
        }
        throw new ClientException(last == null ? "request failed" : last.getMessage(), last);
    }

    /** bucket.host/key, or host/bucket/key when the endpoint is an IP address or localhost. */
    private String objectUrl(String bucket, String key) {
        String host = endpoint.getHost();
        int port = endpoint.getPort();
        String scheme = endpoint.getScheme();
        StringBuilder encodedKey = new StringBuilder();
        for (String part : key.split("/", -1)) {
            if (encodedKey.length() > 0 || key.startsWith("/")) encodedKey.append('/');
            try {
                encodedKey.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String portPart = port == -1 ? "" : ":" + port;
        boolean pathStyle = "localhost".equals(host) || host.matches("[0-9.]+") || host.contains(":");
        if (pathStyle) {
            return scheme + "://" + host + portPart + "/" + bucket + "/" + encodedKey;
        }
        return scheme + "://" + bucket + "." + host + portPart + "/" + encodedKey;
    }

    private static String sign(String secret, String data) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException("Compute signature failed!", e);
        }
    }

    private static String rfc822Date() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String guessType(String name) {
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    private static String xml(String text, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
