// Stand-in for a media source: its holder of a releasable part.
package e2;

public final class f0_2 {
    public static final class b_2 {
        public final u1.h.b_2 b;

        public b_2(u1.h.b_2 b) {
            this.b = b;
        }
    }
}
