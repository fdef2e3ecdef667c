// Stand-in for a component: holds a set and the shared zb.c_2.
package zb;

import java.util.Set;

public final class b_2 {
    public final Set a;
    public final c_2 b;

    public b_2(Set a, c_2 b) {
        this.a = a;
        this.b = b;
    }
}
