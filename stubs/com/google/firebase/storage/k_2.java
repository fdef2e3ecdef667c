// Stand-in for the storage exception: the HTTP status (0 if none) and the cause.
package com.google.firebase.storage;

public final class k_2 extends Exception {
    public final int httpResultCode;

    private k_2(int httpResultCode, Throwable cause) {
        super("Storage request failed" + (httpResultCode != 0 ? ", HTTP " + httpResultCode : ""),
                cause);
        this.httpResultCode = httpResultCode;
    }

    public static k_2 b(int httpResultCode, Throwable cause) {
        return new k_2(httpResultCode, cause);
    }
}
