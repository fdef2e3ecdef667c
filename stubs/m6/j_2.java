// Stand-in for the transport context: made by its builder from name, priority, extras.
package m6;

public final class j_2 extends s_2 {
    public final String a;
    public final byte[] b;
    public final w6.a_2 c;

    j_2(a_2 o) {
        a = o.a;
        b = o.b;
        c = o.c;
    }

    public static final class a_2 {
        public String a;
        public byte[] b;
        public w6.a_2 c;

        public a_2 b(String s) {
            a = s;
            return this;
        }

        public a_2 c(w6.a_2 p) {
            c = p;
            return this;
        }

        public s_2 a() {
            return new j_2(this);
        }
    }
}
