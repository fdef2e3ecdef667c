/*
 * A second type-switched set of callbacks beside MultiTaskHandler: the final int type picks the
 * branch in invoke, apply, e and h, while the other methods act the same for every instance. It
 * decodes image bytes into a Bitmap through n1.c_2, supplies a t3.a_2 and a reflective MIDI
 * constructor, and ranks names by prefix. It also reads cursors into a long, a boolean or one
 * joined byte array, and rebuilds several x6 objects from Bundle keys, using the int under z0_2.a
 * to check or pick the target class.
 */
package app.media;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import ca.o0_2;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import app.media.f_2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Map;

import x6.f1_2;
import x6.h1_2;
import x6.i1_2;
import x6.j1_2;
import x6.s0_2;
import x6.z0_2;

public final class SwitchHandler implements f_2.b_2, l1.k_2.b_2, l1.d_2, x1.b_2.a_2, y1.s_2.f_2, n2.j_2.a_2.a_3, n2.q_2, a3.g_2.a_2, t6.n_2.a_2, x6.f_2.a_2, l1.k_2.a_2, ta.d_2 {
    public final int type;

    public SwitchHandler(int i) {
        this.type = i;
    }

    public SwitchHandler(q1.b_2.a_2 ignored, int i) {
        this.type = i;
    }

    /**
     * Both failures of n1.c_2.a become x1.d_2: an i1.t keeps a message giving the array length and
     * the length passed in, while an IOException is wrapped with no message of its own.
     */
    public Bitmap k(byte[] data, int length) throws x1.d_2 {
        try {
            return n1.c_2.a(data, length);
        } catch (i1.t decodeError) {
            throw new x1.d_2("Could not decode image data with BitmapFactory. (data.length = " + data.length
                    + ", input length = " + length + ")", decodeError);
        } catch (IOException ioError) {
            throw new x1.d_2(ioError);
        }
    }

    /**
     * Always false, so unlike MultiTaskHandler.g no value sequence ever matches.
     */
    @Override
    public boolean g(int i, int first, int second, int third, int fourth) {
        return false;
    }

    @Override
    public n2.q_2 a(j3.o_2.a_2 factory) {
        return this;
    }

    @Override
    public n2.q_2 f(boolean flag) {
        return this;
    }

    @Override
    public n2.n_2[] d(Uri uri, Map map) {
        return i();
    }

    public n2.n_2[] i() {
        return new n2.n_2[]{new t3.a_2()};
    }

    @Override
    public Constructor b() throws ClassNotFoundException, NoSuchMethodException {
        // Unlike MultiTaskHandler.b there is no availability check; the no-argument constructor is
        // returned directly, and a missing class throws ClassNotFoundException.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(n2.n_2.class).getConstructor();
    }

    @Override
    public void invoke(Object obj) {
        // Types 0, 1 and 2 call J, O and h0 on a q1.b_2; any other type calls q0.
        switch (this.type) {
            case 0:
                ((q1.b_2) obj).J();
                return;
            case 1:
                ((q1.b_2) obj).O();
                return;
            case 2:
                ((q1.b_2) obj).h0();
                return;
            default:
                ((q1.b_2) obj).q0();
                return;
        }
    }

    @Override
    public int c(Object obj) {
        y1.l_2 codecInfo = (y1.l_2) obj;
        // Only the first prefix counts here, with no version check: such names score 1 and all
        // others 0.
        return codecInfo.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public void accept(Object obj) {
        ((u1.g_2.a_2) obj).a();
    }

    @Override
    public void j(Object obj, i1.k_2 flags) {
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 18: {
                Cursor cursor = (Cursor) obj;
                // An empty cursor gives 0 rather than null; the long is autoboxed for the Object
                // return.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 19: {
                Cursor cursor = (Cursor) obj;
                // Uses the row count, so the cursor is not moved; no rows gives false.
                return cursor.getCount() > 0;
            }
            default: {
                Cursor cursor = (Cursor) obj;
                // Join all blobs of the first column into one array
                ArrayList list = new ArrayList();
                int total = 0;
                // Two passes: collect each blob and sum the lengths, then copy them back to back.
                // Blobs of 3 and 5 bytes give an 8-byte array, with the second starting at offset
                // 3; no rows give an empty array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    total += blob.length;
                }
                byte[] result = new byte[total];
                int offset = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = (byte[]) list.get(index);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            }
        }
    }

    @Override
    public Object e(ta.v_2 container) {
        // Type 0 reads ExecutorsRegistrar.c; any other type returns ua.m_2.INSTANCE and never
        // touches the container.
        switch (this.type) {
            case 0:
                return ExecutorsRegistrar.c.get();
            default:
                return ua.m_2.INSTANCE;
        }
    }

    @Override
    public x6.f_2 h(Bundle bundle) {
        switch (this.type) {
            case 22: {
                x6.f0_2.b_2.a_2 builder = new x6.f0_2.b_2.a_2();
                x6.f0_2.b_2 defaults = x6.f0_2.b_2.f;
                // Both longs are checked through o9.a_2.j: the first must be non-negative, the
                // second non-negative or Long.MIN_VALUE, so -1 fails either check. The builder of
                // x6.f0_2.b_2 ends up in an x6.f0_2.c_2.
                long value = bundle.getLong(x6.f0_2.b_2.s, defaults.a);
                o9.a_2.j(value >= 0L);
                builder.a = value;
                long limit = bundle.getLong(x6.f0_2.b_2.t, defaults.b);
                o9.a_2.j(limit == Long.MIN_VALUE || limit >= 0L);
                builder.b = limit;
                builder.c = bundle.getBoolean(x6.f0_2.b_2.u, defaults.c);
                builder.d = bundle.getBoolean(x6.f0_2.b_2.v, defaults.d);
                builder.e = bundle.getBoolean(x6.f0_2.b_2.w, defaults.e);
                return new x6.f0_2.c_2(builder);
            }
            case 23: {
                x6.f0_2.h.a_2 builder = new x6.f0_2.h.a_2();
                builder.a = bundle.getParcelable(x6.f0_2.h.d);
                builder.b = bundle.getString(x6.f0_2.h.e);
                bundle.getBundle(x6.f0_2.h.f);
                return new x6.f0_2.h(builder);
            }
            case 24: {
                // The int under z0_2.a must be 1. A stored value of -1, the same as the default
                // for a missing key, selects the no-argument s0_2 constructor.
                o9.a_2.j(bundle.getInt(z0_2.a, -1) == 1);
                float value = bundle.getFloat(s0_2.d, -1.0f);
                return value == -1.0f ? new s0_2() : new s0_2(value);
            }
            case 26: {
                // Tags 0 to 3 go to the h of x6.c0_2.s, s0_2.e, f1_2.s and h1_2.s in turn; any
                // other value, including -1 for a missing key, throws IllegalArgumentException.
                int ratingType = bundle.getInt(z0_2.a, -1);
                if (ratingType == 0) {
                    return x6.c0_2.s.h(bundle);
                }
                if (ratingType == 1) {
                    return s0_2.e.h(bundle);
                }
                if (ratingType == 2) {
                    return f1_2.s.h(bundle);
                }
                if (ratingType == 3) {
                    return h1_2.s.h(bundle);
                }
                throw new IllegalArgumentException(a0.k_2.l("Unknown RatingType: ", ratingType));
            }
            case 27: {
                // Same pattern as the default branch of MultiTaskHandler.h, but the int must be 3
                // and the result is an h1_2.
                o9.a_2.j(bundle.getInt(z0_2.a, -1) == 3);
                if (bundle.getBoolean(h1_2.e, false)) {
                    return new h1_2(bundle.getBoolean(h1_2.f, false));
                }
                return new h1_2();
            }
            case 28: {
                int index = bundle.getInt(i1_2.b_2.t, 0);
                // The duration default is one above Long.MIN_VALUE. A missing nested bundle falls
                // back to a8.a_2.s, and all values reach the new object through its h method, with
                // two null leading arguments.
                long duration = bundle.getLong(i1_2.b_2.u, -9223372036854775807L);
                long offset = bundle.getLong(i1_2.b_2.v, 0L);
                boolean flag = bundle.getBoolean(i1_2.b_2.w, false);
                Bundle nested = bundle.getBundle(i1_2.b_2.x);
                a8.a_2 state = nested != null ? (a8.a_2) a8.a_2.y.h(nested) : a8.a_2.s;
                i1_2.b_2 result = new i1_2.b_2();
                result.h(null, null, index, duration, offset, state, flag);
                return result;
            }
            default: {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(j1_2.c);
                // A missing list becomes o0_2.e; otherwise the list goes with j1_2.a_2.v to
                // s8.a_2.a.
                o0_2 items = parcelableArrayList == null ? o0_2.e : s8.a_2.a(j1_2.a_2.v, parcelableArrayList);
                return new j1_2(items);
            }
        }
    }
}
