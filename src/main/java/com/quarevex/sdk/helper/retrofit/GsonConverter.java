/*
 * Plugs Gson into Retrofit so response bodies are parsed into the requested type by one shared
 * Gson that skips public fields. create() builds that Gson into a static field and returns a new
 * factory. Adapters are fetched from the Gson when Retrofit asks for a converter. Each convert
 * call reads the whole body as text, logs it, and feeds it back through a Gson JsonReader. Because
 * the Gson is static, calling create() again replaces the one that every existing converter uses
 * to build its reader.
 */
package com.quarevex.sdk.helper.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.quarevex.sdk.utils.LogUtils;
import com.squareup.okhttp.internal.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverter extends Converter.Factory {
    /**
     * Shared by all factories and converters and null until create() runs; responseBodyConverter
     * dereferences it, so create() has to run first.
     */
    private static Gson gson;

    public static GsonConverter create() {
        // 数据过滤，public 字段不解析
        gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.PUBLIC)
                .create();
        return new GsonConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        // Each converter keeps the adapter of its own type, so requests made at the same time
        // read their own types.
        return new GsonResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // The returned converter reads ResponseBody, so a request body goes through the same
        // adapter path.
        return new GsonResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)));
    }

    static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<?> adapter;

        GsonResponseBodyConverter(TypeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory, so the text can be logged before it is
            // parsed.
            String json = value.string();
            LogUtils.l("请求到的JSON串:------>>>>" + json);
            MediaType mediaType = value.contentType();
            // Falls back to UTF-8 when the response has no content type or its content type names
            // no charset.
            Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
            // The text is encoded and decoded again with the response charset.
            ByteArrayInputStream bis = new ByteArrayInputStream(json.getBytes(charset));
            InputStreamReader isr = new InputStreamReader(bis, charset);
            JsonReader jsonReader = gson.newJsonReader(isr);
            try {
                return (T) adapter.read(jsonReader);
            } finally {
                // Runs whether or not parsing throws, so the body is closed on failure too.
                value.close();
            }
        }
    }
}
