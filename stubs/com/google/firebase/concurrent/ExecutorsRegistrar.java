// Stand-in for the executors registrar: lazily made shared scheduled executors.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public final class ExecutorsRegistrar {
    public static final ta.p_2<ScheduledExecutorService> a = p(4), b = p(2), c = p(1);

    static ta.p_2<ScheduledExecutorService> p(final int n) {
        return new ta.p_2<ScheduledExecutorService>(new Supplier<ScheduledExecutorService>() {
            public ScheduledExecutorService get() {
                return Executors.newScheduledThreadPool(n);
            }
        });
    }
}
