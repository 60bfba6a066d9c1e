/*
 * A Retrofit converter factory that turns response bodies into Strings.
 */
package com.quarevex.sdk.helper.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads String response bodies as plain text.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other type lets Retrofit try the next registered converter
        // factory; ResponseBody::string reads the whole body as text.
        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
    }
}
