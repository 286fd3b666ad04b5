/*
 * Plugs one Gson instance into Retrofit for three conversions: response bodies are read as JSON
 * into the declared type, request bodies are written as UTF-8 JSON, and string-converted
 * parameters go through CustomGsonStringConverter. Every converter uses Gson's TypeAdapter for the
 * exact declared Type, so generic types such as a list of entities keep their element type.
 */
package com.privavan.tm.app.core.engine.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters: JSON request and response bodies, and parameters written as JSON text.
 */
public final class CustomGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        return new CustomGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once when Retrofit builds the converter for a method, not on every call.
        TypeAdapter<Object> adapter = adapter(type);
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return adapter.read(gson.newJsonReader(body.charStream()));
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = adapter(type);
        // Uses the adapter of the declared type rather than gson.toJson(value), so the declared
        // parameter type decides the serialization, not the runtime class.
        return (Converter<Object, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new CustomGsonStringConverter<>(adapter(type));
    }

    @SuppressWarnings("unchecked")
    private TypeAdapter<Object> adapter(Type type) {
        return (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
    }
}
