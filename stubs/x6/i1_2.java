// Stand-in for a timeline: its period record, set through h.
package x6;

public final class i1_2 {
    public static final class b_2 implements f_2 {
        public static final String t = "i1_0", u = "i1_1", v = "i1_2", w = "i1_3", x = "i1_4";
        public Object a, b;
        public int c;
        public long d, e;
        public a8.a_2 f;
        public boolean g;

        /**
         * Returns void here; the library's version returns this record.
         */
        public void h(Object a, Object b, int c, long d, long e, a8.a_2 f, boolean g) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
        }
    }
}
