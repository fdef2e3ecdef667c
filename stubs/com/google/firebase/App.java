// Stand-in for the app handle: its Context, and whether it was deleted.
package com.google.firebase;

import android.content.Context;

public final class App {
    public final Context context;
    public boolean deleted;

    public App(Context context) {
        this.context = context;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("App was deleted");
        }
    }
}
