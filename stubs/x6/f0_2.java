// Stand-in for a media item: its clipping record (b_2, c_2) and request record (h).
package x6;

import android.net.Uri;

public final class f0_2 {
    public static class b_2 implements f_2 {
        public static final b_2 f = new b_2(new a_2());
        public static final String s = "f0_0", t = "f0_1", u = "f0_2", v = "f0_3", w = "f0_4";
        public final long a, b;
        public final boolean c, d, e;

        b_2(a_2 o) {
            a = o.a;
            b = o.b;
            c = o.c;
            d = o.d;
            e = o.e;
        }

        /**
         * Builder values go straight into fields, skipping the range checks the library's builder
         * setters make.
         */
        public static final class a_2 {
            public long a, b = Long.MIN_VALUE;
            public boolean c, d, e;
        }
    }

    public static final class c_2 extends b_2 {
        public c_2(b_2.a_2 o) {
            super(o);
        }
    }

    public static final class h implements f_2 {
        public static final String d = "f0_h0", e = "f0_h1", f = "f0_h2";
        public final Uri a;
        public final String b;

        public h(a_2 o) {
            a = o.a;
            b = o.b;
        }

        public static final class a_2 {
            public Uri a;
            public String b;
        }
    }
}
