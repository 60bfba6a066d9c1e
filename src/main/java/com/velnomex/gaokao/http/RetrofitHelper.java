/*
 * Builds Retrofit services for the app's API over one shared OkHttpClient. Each request passes
 * through the application interceptors in order (host rewrite, body logging, cache) and then
 * through a network interceptor that sets fixed headers and a timestamp. createApi returns
 * services with RxJava2 call adapters and the Gson converter. testApi returns services with the
 * string converter and no added call adapter. Both use BASE_URL, which is fixed once at class
 * load.
 */
package com.velnomex.gaokao.http;

import com.quarevex.sdk.helper.okhttp.CacheInterceptor;
import com.quarevex.sdk.helper.okhttp.HttpCache;
import com.quarevex.sdk.helper.retrofit.GsonConverter;
import com.quarevex.sdk.helper.retrofit.StringConverterFactory;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper {
    /**
     * Both values are in seconds; TIMEOUT_READ is used for the read and write timeouts.
     */
    private static final int TIMEOUT_CONNECTION = 20;
    private static final int TIMEOUT_READ = 20;

    // The setting "gaokao.api.url" points the app at another server (tests and the start
    // example use the API server's stand-in on this machine); without it the app's own URL stays.
    private static final String BASE_URL = System.getProperty("gaokao.api.url", "https://api.service.example/");

    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    private static CacheInterceptor cacheInterceptor = new CacheInterceptor();//拦截器
    private static Interceptor httpInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // As a network interceptor, this sets the headers on each request actually sent,
            // including redirects and retries; header() replaces any value the caller gave, and
            // tkey carries the current time in milliseconds.
            Request request = chain.request()
                    .newBuilder()
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .header("User-Agent","")
                    .header("ukey", "")
                    .header("uid", "119")
                    .header("vkey", "")
                    .header("tkey", String.valueOf(System.currentTimeMillis()))
                    .header("ihash", "")
                    .header("dkey", "")
                    .header("lkey", "")
                    .build();
            return chain.proceed(request);
        }
    };

    // With the setting, absolute @Url requests (the rely score lists) go to the same server.
    private static Interceptor hostInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl base = HttpUrl.get(BASE_URL);
            HttpUrl url = chain.request().url();
            // The property is checked at call time, and the URL is rewritten only when the host
            // differs: the request takes the base's scheme, host and port, while its path and
            // query stay unchanged.
            if (System.getProperty("gaokao.api.url") != null && !url.host().equals(base.host())) {
                url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
            return chain.proceed(chain.request());
        }
    };

    //日志，缓存
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(hostInterceptor)
            .addInterceptor(interceptor)
            .addNetworkInterceptor(httpInterceptor)
            .addInterceptor(cacheInterceptor)
            .cache(HttpCache.getCache())//设置缓存文件
            .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY)
            .retryOnConnectionFailure(true)
            .build();

    /**
     * 初始化 Retrofit service
     */
    public static <T> T createApi(Class<T> tClass) {
        // Each call builds a new Retrofit and, through GsonConverter.create(), a new shared Gson,
        // while the OkHttpClient is reused.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverter.create())//解析方法
                .build();
        return retrofit.create(tClass);
    }


    public static <T> T testApi(Class<T> tClass) {
        // No call adapter is added, so only Retrofit's built-in call adapters apply, and bodies go
        // through StringConverterFactory.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .build();
        return retrofit.create(tClass);
    }
}
