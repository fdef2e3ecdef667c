/*
 * Collects many small callback implementations in one class, with the int type fixed at
 * construction choosing the branch taken by invoke, apply, e and h. A given instance only makes
 * sense through the interface its type was chosen for, and any type a switch does not list falls
 * to that switch's default branch. Several methods ignore type entirely: g matches fixed value
 * sequences, d builds a fresh one-element array, b probes a FLAC library by reflection, c ranks
 * names, and a and f return this. apply case 18 hands its cursor on together with a new type-21
 * instance, so two modes of this same class run in sequence.
 */
package app.media;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import app.media.f_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import x6.w0_2;
import x6.z0_2;

public final class MultiTaskHandler implements f_2.a_2, l1.k_2.a_2, l1.d_2, u1.h.b_2, y1.s_2.f_2, n2.j_2.a_2.a_3, n2.q_2, a3.g_2.a_2, t6.n_2.a_2, x6.f_2.a_2, s8.j_2.a_2, ta.d_2 {
    /**
     * Final, so an instance keeps one branch of each type-switched method for its whole lifetime.
     */
    public final int type;

    public MultiTaskHandler(int i) {
        this.type = i;
    }

    /**
     * Returns true only when the four values equal one of two fixed sequences; the fourth value is
     * not compared when i is 2, so at i == 2 a match on first, second and third alone is enough.
     */
    @Override
    public boolean g(int i, int first, int second, int third, int fourth) {
        if (first == 67 && second == 79 && third == 77 && (fourth == 77 || i == 2)) {
            return true;
        }
        return first == 77 && second == 76 && third == 76 && (fourth == 84 || i == 2);
    }

    @Override
    public void release() {
    }

    /**
     * Both a and f ignore their argument and return this same instance, so chained configuration
     * calls leave it unchanged.
     */
    @Override
    public n2.q_2 a(j3.o_2.a_2 factory) {
        return this;
    }

    @Override
    public n2.q_2 f(boolean flag) {
        return this;
    }

    /**
     * Ignores the uri and map and delegates to i, so every call gets a new array holding a new
     * s3.e_2.
     */
    @Override
    public n2.n_2[] d(Uri uri, Map map) {
        return i();
    }

    public n2.n_2[] i() {
        return new n2.n_2[]{new s3.e_2(0)};
    }

    @Override
    public Constructor b() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Calls the static isAvailable by reflection; only a result equal to Boolean.TRUE returns
        // the constructor taking an int, while false or null gives null. A missing class or method
        // surfaces as one of the declared exceptions, not as null.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(n2.n_2.class).getConstructor(Integer.TYPE);
        }
        return null;
    }

    @Override
    public void invoke(Object obj) {
        // Types 1 and 25 pass a new error object built from 2, 1003 and a nested object of value
        // 1; type 2 calls i on an i1.w_2.b_2; type 26 calls F; every other type calls i on a
        // w0_2.b_2. A listener of the other kind fails the cast.
        if (type == 1) {
            i1.w_2.b_2 listener = (i1.w_2.b_2) obj;
            listener.f0(new p1.k_2(2, 1003, new p1.d0_2(1)));
        } else {
            if (type == 2) {
                ((i1.w_2.b_2) obj).i();
                return;
            }
            if (type == 25) {
                w0_2.b_2 listener = (w0_2.b_2) obj;
                listener.U(new x6.m_2(2, 1003, new x6.a0_2(1)));
            } else if (type != 26) {
                ((w0_2.b_2) obj).i();
            } else {
                ((w0_2.b_2) obj).F();
            }
        }
    }

    @Override
    public int c(Object obj) {
        String name = ((y1.l_2) obj).a;
        // Names with either prefix score 1; the raw decoder name scores -1 only while l1.a0_2.a_5
        // is below 26, so it gives -1 at 25 and 0 at 26; every other name scores 0.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        return (l1.a0_2.a_5 < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public void accept(Object obj) {
        ((e2.f0_2.b_2) obj).b.release();
    }

    @Override
    public Object apply(Object obj) {
        // Types 19 and 20 never return: each throws u6.a_2 wrapping the given cause. Types 22 and
        // the default step a cursor once.
        switch (this.type) {
            case 18: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // The join keeps only transport contexts that have at least one event row, and
                // distinct drops the repeats the join produces when a context has several events.
                return t6.n_2.n(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new MultiTaskHandler(21));
            }
            case 19: {
                Throwable cause = (Throwable) obj;
                throw new u6.a_2("Timed out while trying to open db.", cause);
            }
            case 20: {
                Throwable cause = (Throwable) obj;
                throw new u6.a_2("Timed out while trying to acquire the lock.", cause);
            }
            case 21: {
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                // Column positions follow the SELECT list of case 18: 1 is backend_name, 2
                // priority, 3 extras, while column 0, the id, is not read. An empty cursor gives
                // an empty list.
                while (cursor.moveToNext()) {
                    m6.j_2.a_2 builder = m6.s_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(w6.a_2.b(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // A SQL NULL stays null instead of reaching Base64.decode; non-null text is
                    // decoded with flag 0, the default.
                    builder.b = extras == null ? null : Base64.decode(extras, 0);
                    arrayList.add(builder.a());
                }
                return arrayList;
            }
            case 22:
                // Moves the cursor forward as a side effect and reports whether a row was there.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default: {
                Cursor cursor = (Cursor) obj;
                // Empty cursor gives null here, whereas SwitchHandler type 18 gives 0 for the same
                // case.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
            }
        }
    }

    @Override
    public Object e(ta.v_2 container) {
        // Types 0 and 1 read ExecutorsRegistrar statics and types 2 and 3 delegate to registrar
        // helpers with the container; any other type builds a zb.b_2 from the set container.h
        // returns for zb.d_2 plus one shared zb.c_2.
        switch (this.type) {
            case 0:
                return ExecutorsRegistrar.a.get();
            case 1:
                return ExecutorsRegistrar.b.get();
            case 2:
                return DatabaseRegistrar.a(container);
            case 3:
                return FirebaseInstallationsRegistrar.a(container);
            default: {
                Set set = container.h(zb.d_2.class);
                // Lazily create the shared instance
                zb.c_2 shared = zb.c_2.b;
                // Checked once without the lock and again under the zb.c_2 class lock, so two
                // threads that both see null do not each create and store an instance.
                if (shared == null) {
                    synchronized (zb.c_2.class) {
                        shared = zb.c_2.b;
                        if (shared == null) {
                            shared = new zb.c_2();
                            zb.c_2.b = shared;
                        }
                    }
                }
                return new zb.b_2(set, shared);
            }
        }
    }

    @Override
    public x6.f_2 h(Bundle bundle) {
        // Each key absent from the bundle takes its value from x6.b0_2.U. Field letters do not
        // line up from g on: builder.g reads defaults.s, h reads u, and so on.
        switch (this.type) {
            case 28: {
                x6.b0_2.a_2 builder = new x6.b0_2.a_2();
                if (bundle != null) {
                    // Set before any getParcelable call so that the parcelables read below are
                    // unparcelled with the class loader of s8.a_2.
                    ClassLoader classLoader = s8.a_2.class.getClassLoader();
                    bundle.setClassLoader(classLoader);
                }
                String string = bundle.getString(x6.b0_2.V);
                x6.b0_2 defaults = x6.b0_2.U;
                builder.a = string == null ? defaults.a : string;
                String string2 = bundle.getString(x6.b0_2.W);
                builder.b = string2 == null ? defaults.b : string2;
                String string3 = bundle.getString(x6.b0_2.X);
                builder.c = string3 == null ? defaults.c : string3;
                builder.d = bundle.getInt(x6.b0_2.Y, defaults.d);
                builder.e = bundle.getInt(x6.b0_2.Z, defaults.e);
                builder.f = bundle.getInt(x6.b0_2.a0, defaults.f);
                builder.g = bundle.getInt(x6.b0_2.b0, defaults.s);
                String string4 = bundle.getString(x6.b0_2.c0);
                builder.h = string4 == null ? defaults.u : string4;
                p7.a_2 parcelable = bundle.getParcelable(x6.b0_2.d0);
                builder.i = parcelable == null ? defaults.v : parcelable;
                String string5 = bundle.getString(x6.b0_2.e0);
                builder.j = string5 == null ? defaults.w : string5;
                String string6 = bundle.getString(x6.b0_2.f0);
                builder.k = string6 == null ? defaults.x : string6;
                builder.l = bundle.getInt(x6.b0_2.g0, defaults.y);
                String prefix = x6.b0_2.h0;
                ArrayList arrayList = new ArrayList();
                // Byte arrays sit under keys made of the prefix, an underscore and the index in
                // base 36, so index 10 uses suffix _a. Reading stops at the first missing index,
                // and entries after a gap are not read.
                for (int index = 0; bundle.getByteArray(prefix + "_" + Integer.toString(index, 36)) != null; index++) {
                    arrayList.add(bundle.getByteArray(prefix + "_" + Integer.toString(index, 36)));
                }
                builder.m = arrayList;
                builder.n = bundle.getParcelable(x6.b0_2.i0);
                builder.o = bundle.getLong(x6.b0_2.j0, defaults.B);
                builder.p = bundle.getInt(x6.b0_2.k0, defaults.C);
                builder.q = bundle.getInt(x6.b0_2.l0, defaults.D);
                builder.r = bundle.getFloat(x6.b0_2.m0, defaults.E);
                builder.s = bundle.getInt(x6.b0_2.n0, defaults.F);
                builder.t = bundle.getFloat(x6.b0_2.o0, defaults.G);
                builder.u = bundle.getByteArray(x6.b0_2.p0);
                builder.v = bundle.getInt(x6.b0_2.q0, defaults.I);
                Bundle nested = bundle.getBundle(x6.b0_2.r0);
                if (nested != null) {
                    // Decoded through t8.b_2.v only when the nested bundle exists; otherwise
                    // builder.w keeps whatever the builder started with.
                    builder.w = (t8.b_2) t8.b_2.v.h(nested);
                }
                builder.x = bundle.getInt(x6.b0_2.s0, defaults.K);
                builder.y = bundle.getInt(x6.b0_2.t0, defaults.L);
                builder.z = bundle.getInt(x6.b0_2.u0, defaults.M);
                builder.A = bundle.getInt(x6.b0_2.v0, defaults.N);
                builder.B = bundle.getInt(x6.b0_2.w0, defaults.O);
                builder.C = bundle.getInt(x6.b0_2.x0, defaults.P);
                builder.D = bundle.getInt(x6.b0_2.z0, defaults.Q);
                builder.E = bundle.getInt(x6.b0_2.A0, defaults.R);
                builder.F = bundle.getInt(x6.b0_2.y0, defaults.S);
                return new x6.b0_2(builder);
            }
            default: {
                // The int under z0_2.a must be 0, checked through o9.a_2.j. The second boolean is
                // read only when the first is true; otherwise the no-argument constructor is used.
                o9.a_2.j(bundle.getInt(z0_2.a, -1) == 0);
                return bundle.getBoolean(x6.c0_2.e, false) ? new x6.c0_2(bundle.getBoolean(x6.c0_2.f, false)) : new x6.c0_2();
            }
        }
    }
}
