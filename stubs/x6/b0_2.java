// Stand-in for the media format record: its keys, defaults U, builder and copy of the builder.
package x6;

import java.util.List;

public final class b0_2 implements f_2 {
    public static final String V = "0", W = "1", X = "2", Y = "3", Z = "4", a0 = "5", b0 = "6",
            c0 = "7", d0 = "8", e0 = "9", f0 = "a", g0 = "b", h0 = "c", i0 = "d", j0 = "e",
            k0 = "f", l0 = "g", m0 = "h", n0 = "i", o0 = "j", p0 = "k", q0 = "l", r0 = "m",
            s0 = "n", t0 = "o", u0 = "p", v0 = "q", w0 = "r", x0 = "s", y0 = "t", z0 = "u",
            A0 = "v";
    public static final b0_2 U = new b0_2(new a_2());
    public final String a, b, c, u, w, x;
    public final int d, e, f, s, y, C, D, F, I, K, L, M, N, O, P, Q, R, S;
    public final p7.a_2 v;
    public final List z;
    public final b7.d_2 A;
    public final long B;
    public final float E, G;
    public final byte[] H;
    public final t8.b_2 J;

    /**
     * Copies every builder field unchanged, while the library's format constructor normalizes
     * some, such as turning a null list into an empty one.
     */
    public b0_2(a_2 o) {
        a = o.a;
        b = o.b;
        c = o.c;
        d = o.d;
        e = o.e;
        f = o.f;
        s = o.g;
        u = o.h;
        v = o.i;
        w = o.j;
        x = o.k;
        y = o.l;
        z = o.m;
        A = o.n;
        B = o.o;
        C = o.p;
        D = o.q;
        E = o.r;
        F = o.s;
        G = o.t;
        H = o.u;
        I = o.v;
        J = o.w;
        K = o.x;
        L = o.y;
        M = o.z;
        N = o.A;
        O = o.B;
        P = o.C;
        Q = o.D;
        R = o.E;
        S = o.F;
    }

    public static final class a_2 {
        public String a, b, c, h, j, k;
        public int d = -1, e = -1, f = -1, g, l = -1, p = -1, q = -1, s, v, x = -1, y = -1, z, A,
                B, C, D = -1, E = -1, F;
        public p7.a_2 i;
        public List m;
        public b7.d_2 n;
        public long o = Long.MAX_VALUE;
        public float r = -1.0f, t = 1.0f;
        public byte[] u;
        public t8.b_2 w;
    }
}
