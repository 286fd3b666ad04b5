package com.privavan.tm.app.core.engine.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reversible text encoding of the remembered login name and password (Base64 of UTF-8).
 */
public class DecodeUtils {

    public static String encodeMessage(String message) {
        return Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeMessages(String message) {
        return new String(Base64.decode(message, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
