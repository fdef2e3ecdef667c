// Stand-in for a storage reference: a path in a storage service, located on its server.
package com.google.firebase.storage;

import android.net.Uri;

public final class q_2 {
    public final d_2 b;
    public final String path;

    public q_2(d_2 storage, String path) {
        this.b = storage;
        this.path = path;
    }

    public Uri c() {
        return new Uri.Builder().scheme("http").encodedAuthority(b.host + ":" + b.port)
                .path("/" + path).build();
    }
}
