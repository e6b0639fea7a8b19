/*
 * Wraps one Alibaba OSS SDK client in a process-wide singleton that reads, writes, lists and
 * deletes objects in the bucket named by the shared OssModel held in Config. init must run first
 * to build the client, because every request method calls through it. Each request runs
 * asynchronously inside the SDK, and results reach the caller only through an OnCompletedCallback:
 * a raw stream, a UTF-8 text body, a list of keys, or an empty string after a write or delete.
 * Object keys are either taken verbatim from the caller or composed from the model's current
 * directory plus the device serial number. cancelTask aborts the most recent download and upload,
 * drops the model and cancels pending OkGo HTTP requests.
 */
package com.ls.hs1.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.oss.http.Config;
import com.ls.hs1.oss.http.OkGoHttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class OSSManager {

    private static final String TAG = "OSSManager";
    /**
     * Single shared instance created lazily by getInstance; it keeps no model of its own and reads
     * bucket and directory from Config on every call.
     */
    static OSSManager ossManager;
    /**
     * Assigned only in init; every request method dereferences it, so calling one before init
     * throws a NullPointerException.
     */
    OSS oss;
    //异步下载
    OSSAsyncTask downTask;

    //异步删除
    OSSAsyncTask deleteBucketTask;

    //上传文件
    OSSAsyncTask putTask;

    /**
     * Returns the shared instance, creating it on first use; creation does not build the OSS
     * client, which still needs init.
     */
    public static OSSManager getInstance() {
        if (ossManager == null) {
            // The second null check inside the class lock stops a thread that waited on the lock
            // from replacing an instance another thread created meanwhile.
            synchronized (OSSManager.class) {
                if (ossManager == null) {
                    ossManager = new OSSManager();
                }
            }
        }

        return ossManager;
    }

    /**
     * Builds the client from the model stored in Config at this moment, using its temporary STS
     * key id, secret and security token; the provider holds those values, so a model set later is
     * only picked up by calling init again.
     */
    public void init(Context context) {
        OssModel ossModel = Config.getInstance().getOssModel();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossModel.getAccessKeyId(), ossModel.getAccessKeySecret(), ossModel.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        // The SDK takes these timeouts in milliseconds, so connecting and socket reads each wait
        // up to 15 seconds.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        // At most five requests run at once, and a failed request is retried up to two more times
        // before its onFailure callback fires.
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // The endpoint also comes from the model, so bucket, region and credentials all change
        // together when init is rerun.
        String endpoint = ossModel.getEndpoint();

        // 创建OSS实例

        oss = new OSSClient(context, endpoint, credentialProvider, conf);
        // Turns on the SDK's own logging, in addition to the Log.d calls in this class.
        OSSLog.enableLog();
    }

    //获取输入流
    public void onGetInputStreamRequest(String name, OnCompletedCallback<InputStream> completedCallback) {
        // Downloads the object whose key is name exactly as given and hands the SDK's open
        // response stream to the callback without reading or closing it, so the callback owns the
        // stream and must close it when done.
        String bucketName = Config.getInstance().getOssModel().getBucketName();
        Log.d(TAG, "bucketName: " + bucketName + "  dir: " + name);
        // 构造下载文件请求

        GetObjectRequest get = new GetObjectRequest(Config.getInstance().getOssModel().getBucketName(), name);
        // Progress is only logged; the caller receives no progress events.
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Storing the task in downTask lets cancelTask abort it; every download method writes this
        // same field, so only the most recently started download stays cancellable.
        downTask = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Log.d(TAG, "asyncGetObject DownloadSuccess" + request.getxOssProcess());
                Log.d(TAG, "Content-Length: " + result.getContentLength());

                InputStream inputStream = result.getObjectContent();

                if (completedCallback != null) {
                    completedCallback.onSuccess(inputStream);
                }

            }

            // A client exception is reported with code 600 and a service exception with the
            // server's own error code and raw message; each non-null exception produces its own
            // onFailure call.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Request exception
                if (clientException != null) {
                    Log.d(TAG, "我请求失败了哦" + clientException.getMessage());

                    // Client exception

                    clientException.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // Service exception
                    Log.d(TAG, "我请求失败了哦" + serviceException.getMessage());

                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });
    }

    //获取指定路径下的文件
    public void onGetDirRequest(String name, OnCompletedCallback<String> completedCallback) {
        // Fetches the object at key name unchanged and delivers its whole body as one UTF-8
        // string, so it suits small text objects such as JSON that fit in memory.
        String bucketName = Config.getInstance().getOssModel().getBucketName();
        Log.d(TAG, "bucketName: " + bucketName + "  dir: " + name);
        // 构造下载文件请求

        GetObjectRequest get = new GetObjectRequest(Config.getInstance().getOssModel().getBucketName(), name);
        downTask = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Log.d(TAG, "asyncGetObject DownloadSuccess");
                Log.d(TAG, "Content-Length: " + result.getContentLength());

                // The body is copied into memory in 2048-byte chunks until read returns -1; for
                // example a 5000-byte object is read as 2048, 2048 and 904 bytes.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }

                    // The callback runs inside the try, so an IOException while reading reaches
                    // onFailure with code 601 and onSuccess is never called for that response.
                    if (completedCallback != null) {
                        completedCallback.onSuccess(baos.toString(StandardCharsets.UTF_8.name()));
                    }
                    Log.d(TAG, "JSON: " + baos.toString(StandardCharsets.UTF_8.name()));
                } catch (IOException e) {
                    e.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("601", e.getMessage());
                    }
                } finally {
                    // The finally block closes the response stream on both the success and the
                    // read-failure path, since the body is fully consumed here.
                    IOUtils.safeClose(inputStream);
                }
            }

            // Same failure mapping as the stream download: 600 for client exceptions, the service
            // error code otherwise.
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Request exception
                if (clientException != null) {
                    Log.d(TAG, "我请求失败了哦" + clientException.getMessage());

                    // Client exception

                    clientException.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // Service exception

                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });
    }

    //获取指定文件 + SN
    public void onGetObjectRequest(String name, OnCompletedCallback<String> completedCallback) {
        // Unlike onGetDirRequest, the key is built by returnObjectName from the current directory
        // and the device serial number; body reading, UTF-8 decoding and error codes match that
        // method.
        String bucketName = Config.getInstance().getOssModel().getBucketName();
        String objectName = returnObjectName(name);
        Log.d(TAG, "bucketName: " + bucketName + "  objectName: " + objectName);

        // 构造下载文件请求

        GetObjectRequest get = new GetObjectRequest(Config.getInstance().getOssModel().getBucketName(), objectName);
        // Overwrites downTask, so starting this download makes any earlier download no longer
        // reachable through cancelTask.
        downTask = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Log.d(TAG, "asyncGetObject DownloadSuccess");
                Log.d(TAG, "Content-Length: " + result.getContentLength());

                // Reads the full body into memory before decoding, so a multi-byte UTF-8 character
                // split across two chunks is still decoded correctly.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                InputStream inputStream = result.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }

                    if (completedCallback != null) {
                        completedCallback.onSuccess(baos.toString(StandardCharsets.UTF_8.name()));
                    }
                    Log.d(TAG, "JSON: " + baos.toString(StandardCharsets.UTF_8.name()));
                } catch (IOException e) {
                    e.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("601", e.getMessage());
                    }
                } finally {
                    IOUtils.safeClose(inputStream);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Request exception
                if (clientException != null) {
                    Log.d(TAG, "我请求失败了哦" + clientException.getMessage());

                    // Client exception

                    clientException.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // Service exception

                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });
    }

    //上传文件
    public void onPutObjectRequest(String name, String uploadJson, OnCompletedCallback<String> completedCallback) {
        // Uploads uploadJson under a key built by returnObjectName; OSS replaces any object
        // already at that key, and success reports an empty string rather than the ETag.
        String bucketName = Config.getInstance().getOssModel().getBucketName();
        String objectName = returnObjectName(name);
        Log.d(TAG, "bucketName: " + bucketName + "  objectName: " + objectName + " json: " + uploadJson);

        // uploadJson must be non-null; an empty string yields an empty byte array and therefore an
        // empty object.
        byte[] content = uploadJson.getBytes(StandardCharsets.UTF_8);
        // 构造上传请求

        PutObjectRequest put = new PutObjectRequest(Config.getInstance().getOssModel().getBucketName(), objectName, content);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // Storing the task in putTask lets cancelTask abort it; the two upload methods share this
        // field, so only the latest upload stays cancellable.
        putTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                if (completedCallback != null) {
                    completedCallback.onSuccess("");
                }

            }

            // Client exceptions map to code 600 and service exceptions to the server error code
            // and raw message, as in the download methods.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    Log.d(TAG, "我请求失败了哦" + clientException.getMessage());

                    // 本地异常如网络异常等

                    clientException.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // 服务异常

                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });
    }

    //根据 指定绝对地址上传文件
    public void onPutCommonObjectRequest(String objectName, String uploadJson, OnCompletedCallback<String> completedCallback) {
        // Same upload as onPutObjectRequest, but objectName is used as the complete key, with no
        // directory or serial number added and no leading slash removed.
        String bucketName = Config.getInstance().getOssModel().getBucketName();
        Log.d(TAG, "bucketName: " + bucketName + "  objectName: " + objectName + " json: " + uploadJson);

        byte[] content = uploadJson.getBytes(StandardCharsets.UTF_8);
        // 构造上传请求

        PutObjectRequest put = new PutObjectRequest(Config.getInstance().getOssModel().getBucketName(), objectName, content);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // Overwrites putTask, so cancelTask reaches only this upload if another one was started
        // earlier.
        putTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                if (completedCallback != null) {
                    completedCallback.onSuccess("");
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    Log.d(TAG, "我请求失败了哦" + clientException.getMessage());

                    // 本地异常如网络异常等

                    clientException.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientException.getMessage());
                    }
                }
                if (serviceException != null) {
                    // 服务异常

                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });
    }

    //删除多个文件
    public void deleteMultipleObjectRequest(Context context, ArrayList<String> objKeyList, OnCompletedCallback<String> completedCallback) {
        // The third argument enables quiet mode, in which the service lists only the keys it
        // failed to delete; the result is not inspected here and success always hands the callback
        // an empty string.
        DeleteMultipleObjectRequest deleteMultipleObjectRequest = new DeleteMultipleObjectRequest(Config.getInstance().getOssModel().getBucketName(), objKeyList, true);

        // The returned task is not stored, so cancelTask does not stop a delete in progress.
        oss.asyncDeleteMultipleObject(deleteMultipleObjectRequest, new OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult>() {
            @Override
            public void onSuccess(DeleteMultipleObjectRequest request, DeleteMultipleObjectResult result) {
                Log.i(TAG, "DeleteMultipleObject success");
                if (completedCallback != null) {
                    completedCallback.onSuccess("");
                }
            }

            @Override
            public void onFailure(DeleteMultipleObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    Log.d(TAG, "我请求失败了哦" + clientExcepion.getMessage());

                    clientExcepion.printStackTrace();
                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientExcepion.getMessage());
                    }
                }
                if (serviceException != null) {
                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });

    }

    //罗列文件
    public void asyncListObjects(ListObjectsRequest listObjects, OnCompletedCallback<ArrayList<String>> completedCallback) {
        // The caller builds the ListObjectsRequest, so bucket, prefix and paging are decided
        // there; this method only turns the returned summaries into a list of keys.
        Log.d(TAG, "ListObjects: 进来了");

        // The returned task is not stored, so cancelTask does not stop a listing in progress.
        oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                // When the result holds no summaries, onSuccess still receives this empty list
                // instead of a failure.
                ArrayList<String> strings = new ArrayList<>();

                if (result.getObjectSummaries() != null && result.getObjectSummaries().size() > 0) {
                    for (OSSObjectSummary summary : result.getObjectSummaries()) {
                        Log.d(TAG, "ListObjects: " + summary.getKey());
                        strings.add(summary.getKey());
                    }
                }

                if (completedCallback != null) {
                    completedCallback.onSuccess(strings);
                }
                Log.d(TAG, "ListObjects: " + result.getObjectSummaries().size());
            }

            // Failures use the same codes as the other requests: 600 for client exceptions, the
            // service error code otherwise.
            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    Log.d(TAG, "我请求失败了哦" + clientExcepion.getMessage());
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();

                    if (completedCallback != null) {
                        completedCallback.onFailure("600", clientExcepion.getMessage());
                    }
                }
                if (serviceException != null) {

                    if (completedCallback != null) {
                        completedCallback.onFailure(serviceException.getErrorCode() + "", serviceException.getRawMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds a key as currentDir, a slash, the device serial and name joined with no separator;
     * for example currentDir "/logs", serial "S1" and name "_cfg.json" give "logs/S1_cfg.json", so
     * name must carry its own separator if one is wanted.
     */
    public String returnObjectName(String name) {
        String sn = DeviceManager.getInstance().getSn();
        OssModel ossModel = Config.getInstance().getOssModel();
        String objectName = "";
        // OSS object keys may not begin with a slash, so one leading slash is dropped; only the
        // first character is removed, so "//logs" still keeps a leading slash.
        if (ossModel.getCurrentDir().startsWith("/")) {
            objectName = ossModel.getCurrentDir().substring(1, ossModel.getCurrentDir().length()) + "/" + sn + name;
        } else {
            objectName = ossModel.getCurrentDir() + "/" + sn + name;
        }
        return objectName;
    }

    /**
     * Turns name into a per-device folder prefix ending in a slash, with one leading slash
     * dropped: "/logs" with serial "S1" becomes "logs/S1/", and "logs" gives the same result.
     */
    public String returnDirtName(String name) {
        String sn = DeviceManager.getInstance().getSn();
        String objectName = "";
        if (name.startsWith("/")) {
            objectName = name.substring(1, name.length()) + "/" + sn + "/";
        } else {
            objectName = name + "/" + sn + "/";
        }
        return objectName;
    }

    /**
     * Cancels the remembered download and upload tasks and nulls the fields, so a second call does
     * nothing to them and a later request stores a fresh task.
     */
    public void cancelTask() {
        if (downTask != null) {
            downTask.cancel();
            downTask = null;
        }
        if (deleteBucketTask != null) {
            deleteBucketTask.cancel();
            deleteBucketTask = null;
        }
        if (putTask != null) {
            putTask.cancel();
            putTask = null;
        }
        // Clearing the shared model means init and every request method, which all read it from
        // Config, depend on a new model being set before they run again.
        Config.getInstance().setOssModel(null);
        // Also cancels outstanding OkGo HTTP requests, so one call stops both OSS transfers and
        // the separate HTTP traffic.
        OkGoHttpRequest.getInstance().cancelAllRequest();
    }

}
