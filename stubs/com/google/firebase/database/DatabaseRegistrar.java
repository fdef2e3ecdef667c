// Stand-in for the database registrar: its factory takes the Context from the container.
package com.google.firebase.database;

import android.content.Context;

public final class DatabaseRegistrar {
    public static Object a(ta.v_2 c) {
        return c.h(Context.class).iterator().next();
    }
}
