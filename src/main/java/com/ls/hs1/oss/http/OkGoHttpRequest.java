package com.ls.hs1.oss.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP requests to the cloud API on okhttp. Replies are read with Gson into the data model of the
 * HttpConfig, and the listener is called on the main thread.
 */
public class OkGoHttpRequest {
    /**
     * Java system property that points the cloud API at another server, e.g.
     * "http://127.0.0.1:8080". When it is set, its scheme, host and port replace those of every
     * request url (path and query stay); when it is unset, urls are used as given.
     */
    public static final String CLOUD_API_PROPERTY = "hs1.cloud.api";

    private static volatile OkGoHttpRequest okGoHttpRequest;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static OkGoHttpRequest getInstance() {
        if (okGoHttpRequest == null) {
            synchronized (OkGoHttpRequest.class) {
                if (okGoHttpRequest == null) {
                    okGoHttpRequest = new OkGoHttpRequest();
                }
            }
        }
        return okGoHttpRequest;
    }

    /**
     * GETs the url of config with its parameters as the query. On HTTP 2xx the body is parsed into
     * the data model and passed to onSuccessful; otherwise onFailure gets the HTTP code, or -1 when
     * there is no reply or the body is not valid JSON. A cancelled request calls neither. context
     * is not needed here: cancelAllRequest cancels every request.
     */
    public void onGet(Context context, HttpConfig config, HttpRequestLinstenter listener) {
        HttpUrl.Builder builder = HttpUrl.get(config.getHttpUrl()).newBuilder();
        String api = System.getProperty(CLOUD_API_PROPERTY);
        if (!TextUtils.isEmpty(api)) {
            HttpUrl server = HttpUrl.get(api);
            builder.scheme(server.scheme()).host(server.host()).port(server.port());
        }
        if (config.getMapParameter() != null) {
            for (Map.Entry<String, String> e : config.getMapParameter().entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, () -> listener.onFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        String message = response.message();
                        deliver(call, () -> listener.onFailure(code, message));
                        return;
                    }
                    Object data = gson.fromJson(body.string(), config.getDataModel());
                    deliver(call, () -> listener.onSuccessful(data));
                } catch (IOException | JsonParseException e) {
                    deliver(call, () -> listener.onFailure(-1, e.getMessage()));
                }
            }
        });
    }

    /**
     * Cancels every request still running; their listeners are not called.
     */
    public void cancelAllRequest() {
        client.dispatcher().cancelAll();
    }

    private void deliver(Call call, Runnable result) {
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                result.run();
            }
        });
    }
}
