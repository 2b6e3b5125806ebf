// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: text decoding.
package com.yc.pedometer.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public final class GBUtils {
    private static final GBUtils instance = new GBUtils();

    public static GBUtils getInstance(Context context) { return instance; }

    public String customerIDAsciiByteToString(byte[] value) { return value == null ? "" : new String(value, StandardCharsets.US_ASCII).trim(); }
}
