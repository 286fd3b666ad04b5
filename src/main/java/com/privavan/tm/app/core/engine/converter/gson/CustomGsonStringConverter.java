/*
 * A Retrofit converter that turns a value into its JSON text through a Gson TypeAdapter.
 */
package com.privavan.tm.app.core.engine.converter.gson;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import retrofit2.Converter;

/**
 * Gson to String converter.
 */
final class CustomGsonStringConverter<T> implements Converter<T, String> {
    private final TypeAdapter<T> adapter;

    CustomGsonStringConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public String convert(T value) throws IOException {
        // A String value abc comes out quoted as "abc", because the adapter writes JSON.
        return adapter.toJson(value);
    }

}
