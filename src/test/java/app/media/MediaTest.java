/*
 * Tests pinning down what MultiTaskHandler and SwitchHandler do for each int selector they are
 * built with: m(t) and s(t) make a fresh handler, and the same call gives different results for
 * different selectors. The cases cover listener callbacks recorded into Rec's log, extractor and
 * codec choices, queries on an in-memory SQLite database, lookups in a component registry, bitmap
 * decoding, and the conversion of Bundles into objects, with one Bundle first sent through a
 * Parcel. Expected values come from the assertions alone. extensionExtractors flips the static
 * FlacLibrary.available switch and sets it back afterwards.
 */
package app.media;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import androidx.media3.decoder.flac.FlacExtractor;
import androidx.media3.decoder.flac.FlacLibrary;
import androidx.media3.decoder.midi.MidiExtractor;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import static x6.b0_2.*;

import x6.*;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Implements five listener interfaces and appends one letter per callback, plus the event's
     * fields for f0 and U, to a single string, so one comparison checks which callbacks fired and
     * in what order.
     */
    static final class Rec implements i1.w_2.b_2, w0_2.b_2, q1.b_2, u1.h.b_2, u1.g_2.a_2 {
        String log = "";

        public void f0(p1.k_2 e) {
            // Fields are appended with no separators, so the expected string has to be read
            // together with the call order.
            log += "f" + e.a + e.b + e.c.a;
        }

        public void U(m_2 e) {
            log += "U" + e.a + e.b + e.c.a;
        }

        public void i() {
            log += "i";
        }

        public void F() {
            log += "F";
        }

        public void J() {
            log += "J";
        }

        public void O() {
            log += "O";
        }

        public void h0() {
            log += "h";
        }

        public void q0() {
            log += "q";
        }

        public void release() {
            log += "r";
        }

        public void a() {
            log += "a";
        }
    }

    /**
     * Each call builds a new handler; none is reused between assertions.
     */
    static MultiTaskHandler m(int t) {
        return new MultiTaskHandler(t);
    }

    static SwitchHandler s(int t) {
        return new SwitchHandler(t);
    }

    @Test
    public void id3FramePredicate() {
        // Expected answers: m(0) accepts both tuples, but rejects the first tuple once its leading
        // 2 is changed to 3, and s(0) rejects the first tuple once its last value is changed to
        // 77.
        assertTrue(m(0).g(2, 67, 79, 77, 0) && m(0).g(3, 77, 76, 76, 84));
        assertFalse(m(0).g(3, 67, 79, 77, 0) || s(0).g(2, 67, 79, 77, 77));
    }

    @Test
    public void extractorFactories() {
        n2.q_2 h = m(0);
        // a(null).f(...) hands back the same handler, so the calls can be chained; the same is
        // checked for s(0) with false.
        assertSame(h, h.a(null).f(true));
        // The first element of the array from d must be an s3.e_2 whose a is 0 for m(0), and a
        // t3.a_2 for s(0).
        assertEquals(0, ((s3.e_2) h.d(null, null)[0]).a);
        assertTrue(s(0).d(null, null)[0] instanceof t3.a_2);
        assertSame(h = s(0), h.a(null).f(false));
    }

    @Test
    public void extensionExtractors() throws Exception {
        // The factory from b() passes its argument through: newInstance(5) gives an extractor
        // whose a is 5.
        assertEquals(5, ((FlacExtractor) m(0).b().newInstance(5)).a);
        // With the library reported unavailable, m(0).b() returns null; the static switch is set
        // back to true so later tests see it available.
        FlacLibrary.available = false;
        assertNull(m(0).b());
        FlacLibrary.available = true;
        // s(0) does not depend on that switch and gives a MidiExtractor from a no-argument
        // newInstance.
        assertTrue(s(0).b().newInstance() instanceof MidiExtractor);
    }

    @Test
    public void listenerEvents() {
        Rec r = new Rec();
        // The m handlers run with selectors 1, 2, 25, 26 and 0, then s with 0 to 4, then s(0).j;
        // the expected log is these calls' letters and fields joined in that order.
        for (int t : new int[] {1, 2, 25, 26, 0}) {
            m(t).invoke(r);
        }
        for (int t = 0; t < 5; t++) {
            s(t).invoke(r);
        }
        s(0).j(r, new i1.k_2());
        assertEquals("f210031iU210031FiJOhqq", r.log);
    }

    @Test
    public void codecRanking() {
        String got = "";
        // Each name adds two digits, the m(0) rank then the s(0) rank, and a space.
        for (String n : new String[] {"OMX.google.a", "c2.android", "OMX.MTK.AUDIO.DECODER.RAW"}) {
            got += m(0).c(new y1.l_2(n)) + "" + s(0).c(new y1.l_2(n)) + " ";
        }
        // SDK 35 here, so the MTK decoder ranks 0.
        assertEquals("11 10 00 ", got);
    }

    @Test
    public void release() {
        Rec r = new Rec();
        // m(0) is given r inside an e2.f0_2.b_2 wrapper and s(0) gets r itself; "ra" means the
        // first ended in release and the second in a, in that order.
        m(0).accept(new e2.f0_2.b_2(r));
        s(0).accept(r);
        assertEquals("ra", r.log);
    }

    /**
     * Set only by eventStoreSql; q reads it, so q can't be used before that test assigns it.
     */
    SQLiteDatabase db;

    /**
     * Callers pass everything after SELECT; the cursor and the handler f go to t6.n_2.n, whose
     * result is returned as is.
     */
    Object q(String sql, t6.n_2.a_2 f) {
        return t6.n_2.n(db.rawQuery("SELECT " + sql, null), f);
    }

    @Test
    public void eventStoreSql() {
        // create(null) opens an in-memory database that lives only for this test; SQLite accepts
        // the untyped columns.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id, backend_name, priority, extras)");
        db.execSQL("CREATE TABLE events (context_id, payload)");
        // Context 1 carries the single byte 7 as Base64 with flags 0, which comes back in c.b[0];
        // priorities are 2, 0 and 1.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'b1', 2, ?), (2, 'b2', 0, NULL),"
                + " (3, 'b3', 1, NULL)", new Object[] {Base64.encodeToString(new byte[] {7}, 0)});
        // Two events for context 1, one for context 2 and none for context 3; the payload bytes
        // run 1 to 6 across the three rows.
        db.execSQL("INSERT INTO events VALUES (1, x'0102'), (1, x'03'), (2, x'040506')");
        // The list holds two entries, for b1 and b2; b3, which has no events, is absent, and b2,
        // stored with NULL extras, has a null b.
        List list = (List) m(18).apply(db);
        m6.j_2 c = (m6.j_2) list.get(0), d = (m6.j_2) list.get(1);
        assertEquals("b1 f 7 b2 d null 2", c.a + " " + c.c + " " + c.b[0] + " " + d.a + " " + d.c
                + " " + d.b + " " + list.size());
        Exception cause = new Exception();
        // Selectors 19 and 20 must throw u6.a_2 with the given exception as cause; fail runs only
        // if apply returns.
        for (int t = 19; t <= 20; t++) {
            try {
                fail("" + m(t).apply(cause));
            } catch (u6.a_2 e) {
                assertSame(cause, e.getCause());
            }
        }
        // "all" yields three rows and "none" yields no rows, since no event has context 9.
        String all = "1 FROM events", none = "1 FROM events WHERE context_id = 9";
        assertEquals("true false", q(all, m(22)) + " " + q(none, m(22)));
        // On no rows m(0) gives null while s(18) gives 0, and m(22) and s(19) give false.
        assertEquals("3 null", q("count(*) FROM events", m(0)) + " " + q(none, m(0)));
        assertEquals("3 0", q("count(*) FROM events", s(18)) + " " + q(none, s(18)));
        assertEquals("true false", q(all, s(19)) + " " + q(none, s(19)));
        // s(0) joins the payloads of all rows in cursor order, {1,2} + {3} + {4,5,6}; with no rows
        // it returns an empty array, not null.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, (byte[]) q("payload FROM events", s(0)));
        assertEquals(0, ((byte[]) q(none, s(0))).length);
    }

    @Test
    public void componentFactories() {
        // The registry gets three bindings keyed by class; each handler's e method looks things up
        // in it.
        ta.v_2 c = new ta.v_2();
        Context ctx = RuntimeEnvironment.getApplication();
        Executor ex = ExecutorsRegistrar.c.get();
        zb.d_2 d = new zb.d_2() {};
        c.a(Context.class, ctx);
        c.a(Executor.class, ex);
        c.a(zb.d_2.class, d);
        // m(0) and m(1) return the registrar's executors a and b, not the bound one; s(0) and m(3)
        // return the bound executor, and m(2) the bound context.
        assertSame(ExecutorsRegistrar.a.get(), m(0).e(c));
        assertSame(ExecutorsRegistrar.b.get(), m(1).e(c));
        assertSame(ex, s(0).e(c));
        assertSame(ex, m(3).e(c));
        assertSame(ctx, m(2).e(c));
        assertSame(ua.m_2.INSTANCE, s(1).e(c));
        // m(4) builds a zb.b_2 whose a contains the bound d; a second call yields the same b
        // object.
        zb.b_2 b = (zb.b_2) m(4).e(c);
        assertTrue(b.a.contains(d));
        assertSame(b.b, ((zb.b_2) m(4).e(c)).b);
    }

    @Test
    public void bitmapDecoding() throws Exception {
        // Robolectric's bitmap host accepts any bytes unless told, as a device does, not to.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 3 by 2 PNG encoded at quality 100, so the bytes decode.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        // The second argument is a length; here it is the full size of the data.
        Bitmap b = s(0).k(out.toByteArray(), out.size());
        assertEquals("3x2", b.getWidth() + "x" + b.getHeight());
        try {
            // Three bytes but length 2: the thrown x1.d_2 wraps an i1.t, and its message ends with
            // both numbers.
            s(0).k(new byte[] {1, 2, 3}, 2);
            fail();
        } catch (x1.d_2 e) {
            assertTrue(e.getCause() instanceof i1.t);
            assertTrue(e.getMessage().endsWith("(data.length = 3, input length = 2)"));
        }
    }

    @Test(expected = NullPointerException.class)
    public void placeholderFails() {
        new PlaceholderStub().fail();
    }

    @Test
    public void formatFromBundle() {
        // String keys get their own key as value and the 18 int keys get their index, so each int
        // field can be matched to its key by position.
        Bundle b = new Bundle();
        for (String k : new String[] {V, W, X, c0, e0, f0}) {
            b.putString(k, k);
        }
        String[] ik = {Y, Z, a0, b0, g0, k0, l0, n0, q0, s0, t0, u0, v0, w0, x0, z0, A0, y0};
        for (int i = 0; i < ik.length; i++) {
            b.putInt(ik[i], i);
        }
        b.putParcelable(d0, new p7.a_2());
        b.putParcelable(i0, new b7.d_2());
        // Byte arrays go under keys ending _0, _1 and _3; r.z is expected to hold two of them.
        for (String i : new String[] {"0", "1", "3"}) {
            b.putByteArray(h0 + "_" + i, new byte[1]);
        }
        b.putLong(j0, 5L);
        b.putFloat(m0, 0.5f);
        b.putFloat(o0, 1.5f);
        b.putByteArray(p0, new byte[2]);
        b.putBundle(r0, new Bundle());
        // As from another process: through a Parcel.
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the Parcel; without it readBundle would start at the end of
        // the written data.
        parcel.writeBundle(b);
        parcel.setDataPosition(0);
        b0_2 r = (b0_2) m(28).h(parcel.readBundle());
        assertEquals("01279a", r.a + r.b + r.c + r.u + r.w + r.x);
        // Order follows ik: got[i] must equal i, so a field read from the wrong key fails at that
        // index.
        int[] got = {r.d, r.e, r.f, r.s, r.y, r.C, r.D, r.F, r.I, r.K, r.L, r.M, r.N, r.O, r.P,
            r.Q, r.R, r.S};
        for (int i = 0; i < ik.length; i++) {
            assertEquals(i, got[i]);
        }
        // Expected: two z entries, the long 5, floats 0.5 and 1.5, and the two-byte array.
        assertEquals("2 5 0.5 1.5 2", r.z.size() + " " + r.B + " " + r.E + " " + r.G + " "
                + r.H.length);
        assertTrue(r.v != null && r.A != null && r.J != null);
        // An empty Bundle gives U's field values and leaves z empty and the three object fields
        // null.
        r = (b0_2) m(28).h(new Bundle());
        assertEquals(U.a + U.d + " " + U.B + U.E, r.a + r.d + " " + r.B + r.E);
        assertTrue(r.z.isEmpty() && r.v == null && r.A == null && r.J == null);
    }

    static Bundle rating(int type, String k, boolean v) {
        // The type goes under z0_2.a; a boolean is added only when a key is given.
        Bundle b = new Bundle();
        b.putInt(z0_2.a, type);
        if (k != null) b.putBoolean(k, v);
        return b;
    }

    @Test
    public void ratingsFromBundle() {
        Bundle b = rating(0, c0_2.e, true);
        b.putBoolean(c0_2.f, true);
        // With both booleans set, m(0) yields a c0_2 with b and c true; without them b is false.
        c0_2 c = (c0_2) m(0).h(b);
        assertTrue(c.b && c.c && !((c0_2) m(0).h(rating(0, null, false))).b);
        b = rating(3, h1_2.e, true);
        // Type 3 with only h1_2.e set gives b true and c false.
        h1_2 u = (h1_2) s(27).h(b);
        assertTrue(u.b && !u.c && !((h1_2) s(27).h(rating(3, null, false))).b);
        b = rating(1, null, false);
        // c with 0.25 stored must exceed c with no float stored by exactly 1.25, with zero
        // tolerance.
        float none = ((s0_2) s(24).h(b)).c;
        b.putFloat(s0_2.d, 0.25f);
        assertEquals(-1.25f, none - ((s0_2) s(24).h(b)).c, 0f);
        Class[] kinds = {c0_2.class, s0_2.class, f1_2.class, h1_2.class};
        // s(26) picks the class from the type alone: 0 to 3 map to c0_2, s0_2, f1_2 and h1_2.
        for (int t = 0; t < 4; t++) {
            assertSame(kinds[t], s(26).h(rating(t, null, false)).getClass());
        }
    }

    static void fails(x6.f_2.a_2 h, Bundle b, String msg) {
        // fail runs only if h returns; the caught message is compared exactly, null included.
        try {
            fail("" + h.h(b));
        } catch (IllegalArgumentException e) {
            assertEquals(msg, e.getMessage());
        }
    }

    @Test
    public void badBundles() {
        // Expected failures: an empty Bundle for m(0), type 9 for s(26), and -2 under f0_2.b_2.t
        // for s(22); only the rating one has a message.
        fails(m(0), new Bundle(), null);
        fails(s(26), rating(9, null, false), "Unknown RatingType: 9");
        Bundle b = new Bundle();
        b.putLong(f0_2.b_2.t, -2L);
        fails(s(22), b, null);
    }

    @Test
    public void itemsFromBundle() {
        // One Bundle grows through the test, so each later handler also sees the keys added for
        // earlier ones.
        Bundle b = new Bundle();
        b.putLong(f0_2.b_2.s, 3L);
        b.putBoolean(f0_2.b_2.v, true);
        f0_2.c_2 c = (f0_2.c_2) s(22).h(b);
        assertEquals("3 false true", c.a + " " + c.c + " " + c.d);
        // Left unset, c.b comes back as Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, c.b);
        b.putParcelable(f0_2.h.d, Uri.parse("a:b"));
        b.putString(f0_2.h.e, "id");
        f0_2.h q = (f0_2.h) s(23).h(b);
        assertEquals("a:b id", q.a + " " + q.b);
        b.putInt(i1_2.b_2.t, 2);
        b.putLong(i1_2.b_2.u, 9L);
        b.putBundle(i1_2.b_2.x, new Bundle());
        i1_2.b_2 p = (i1_2.b_2) s(28).h(b);
        assertEquals("2 9 0 false", p.c + " " + p.d + " " + p.e + " " + p.g);
        // With a Bundle under i1_2.b_2.x, p.f is an object other than a8.a_2.s; with an empty
        // Bundle it is that exact object.
        assertNotSame(a8.a_2.s, p.f);
        assertSame(a8.a_2.s, ((i1_2.b_2) s(28).h(new Bundle())).f);
        ArrayList<Bundle> items = new ArrayList<Bundle>(Arrays.asList(new Bundle(), new Bundle()));
        b.putParcelableArrayList(j1_2.c, items);
        // Each Bundle in the list becomes an element; the second one is a j1_2.a_2.
        assertTrue(((j1_2) s(0).h(b)).a.get(1) instanceof j1_2.a_2);
        // With no list, a is the shared ca.o0_2.e instance.
        assertSame(ca.o0_2.e, ((j1_2) s(0).h(new Bundle())).a);
    }
}
