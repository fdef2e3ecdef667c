// Stand-in for the measurement library's named function: call() runs the function it wraps.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.Callable;

public final class zzm {
    public final String name;
    public final Callable<?> function;

    public zzm(String name, Callable<?> function) {
        this.name = name;
        this.function = function;
    }

    public Object call() throws Exception {
        return function.call();
    }
}
