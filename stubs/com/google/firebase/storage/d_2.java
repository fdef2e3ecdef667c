// Stand-in for the storage service: its app, the storage server's address and the send settings.
package com.google.firebase.storage;

import com.google.firebase.App;

public final class d_2 {
    public final App a;
    public final String host;
    public final int port;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    // Total time the retries of one request may wait, in milliseconds.
    public long f = 120000;

    public d_2(App app, String host, int port) {
        this.a = app;
        this.host = host;
        this.port = port;
    }

    public int a() {
        return readTimeout;
    }

    public int b() {
        return connectTimeout;
    }
}
