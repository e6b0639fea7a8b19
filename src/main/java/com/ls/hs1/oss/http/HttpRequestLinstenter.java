package com.ls.hs1.oss.http;

/**
 * Result of an OkGoHttpRequest call: the reply parsed into the data model, or the HTTP code (-1
 * when there is none) with a message.
 */
public interface HttpRequestLinstenter {
    void onSuccessful(Object object);

    void onFailure(int code, String error);
}
