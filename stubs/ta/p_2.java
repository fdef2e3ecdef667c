// Stand-in for a lazy holder: makes its value on the first get.
package ta;

import java.util.function.Supplier;

public final class p_2<T> {
    private final Supplier<T> f;
    private T v;

    public p_2(Supplier<T> f) {
        this.f = f;
    }

    public synchronized T get() {
        if (v == null) {
            v = f.get();
        }
        return v;
    }
}
