/*
 * An OkHttp interceptor that rewrites each request to FORCE_CACHE when no network is connected, so
 * the request is answered from the cache alone.
 */
package com.quarevex.sdk.helper.okhttp;

import com.quarevex.sdk.base.BaseApplication;
import com.quarevex.sdk.receiver.NetworkChang;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Without a network, requests are answered from the cache.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkChang.isConnected(BaseApplication.getContext())) {
            // If nothing is cached, OkHttp answers FORCE_CACHE with a 504 response instead of
            // going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        return chain.proceed(request);
    }
}
