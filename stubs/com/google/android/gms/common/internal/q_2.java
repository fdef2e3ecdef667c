// Stand-in for the platform's argument checks: null and empty-string checks that throw.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class q_2 {
    public static <T> T j(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String f(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
