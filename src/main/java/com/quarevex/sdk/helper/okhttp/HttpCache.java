/*
 * Builds an OkHttp disk cache of at most 10 MB in the HttpCache folder of the app's cache
 * directory.
 */
package com.quarevex.sdk.helper.okhttp;

import com.quarevex.sdk.base.BaseApplication;

import java.io.File;

import okhttp3.Cache;

public class HttpCache {
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public static Cache getCache() {
        return new Cache(new File(BaseApplication.getContext().getCacheDir(), "HttpCache"), CACHE_SIZE);
    }
}
