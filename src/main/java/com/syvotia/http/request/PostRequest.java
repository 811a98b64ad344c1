/*
 * Builds one OkHttp POST from a url resolved through EasyHttp and a body set by the caller, then
 * enqueues it on the shared client. Every outcome reaches the callback through the main-thread
 * Handler. The cache mode defaults to the global one, read when the request object is created.
 * NO_CACHE makes the request skip any cache and go to the network.
 */
package com.syvotia.http.request;

import com.google.gson.Gson;
import com.syvotia.http.EasyHttp;
import com.syvotia.http.cache.model.CacheMode;
import com.syvotia.http.callback.SimpleCallBack;
import com.syvotia.http.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A POST request: url, body and cache mode, sent with execute.
 */
public class PostRequest {
    private final String url;
    private RequestBody requestBody;
    /**
     * Read once at construction, so a later global setCacheMode does not change this request.
     */
    private CacheMode cacheMode = EasyHttp.getCacheMode();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * Sends the request asynchronously. The callback gets onSuccess with the body (as a String, or
     * parsed with Gson into its type argument), or onError with an ApiException whose code is the
     * HTTP status for a non-2xx response; either way on the main thread.
     */
    @SuppressWarnings("unchecked")
    public <T> void execute(final SimpleCallBack<T> callBack) {
        Request.Builder builder = new Request.Builder()
                .url(EasyHttp.resolveUrl(url))
                .post(requestBody);
        if (cacheMode == CacheMode.NO_CACHE) {
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        EasyHttp.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, ApiException.handleException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callBack, new ApiException(
                                new IOException("HTTP " + response.code() + " " + response.message()),
                                response.code()));
                        return;
                    }
                    // string() reads the whole body. The finally block closes the response on
                    // every path, including the early return for a non-2xx status.
                    String body = response.body().string();
                    Type type = callBack.getType();
                    final T result;
                    // getType falls back to String, so a callback without a type argument gets the
                    // raw text. A Gson parse failure is caught below and becomes PARSE_ERROR
                    // through handleException.
                    if (type == String.class) {
                        result = (T) body;
                    } else {
                        result = new Gson().fromJson(body, type);
                    }
                    // The parsed value is handed to the main thread, so onSuccess never runs on
                    // OkHttp's thread.
                    EasyHttp.getMainHandler().post(() -> callBack.onSuccess(result));
                } catch (Exception e) {
                    deliverError(callBack, ApiException.handleException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final SimpleCallBack<?> callBack, final ApiException e) {
        EasyHttp.getMainHandler().post(() -> callBack.onError(e));
    }
}
