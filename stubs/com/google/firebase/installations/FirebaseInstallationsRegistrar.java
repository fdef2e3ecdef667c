// Stand-in for the installations registrar: its factory takes an Executor from the container.
package com.google.firebase.installations;

import java.util.concurrent.Executor;

public final class FirebaseInstallationsRegistrar {
    public static Object a(ta.v_2 c) {
        return c.h(Executor.class).iterator().next();
    }
}
