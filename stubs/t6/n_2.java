// Stand-in for the SQLite event store: its constant, function type and cursor helper.
package t6;

import android.database.Cursor;

public final class n_2 {
    public static final j6.b_2 f = new j6.b_2();

    public interface a_2 {
        Object apply(Object o);
    }

    public static Object n(Cursor c, a_2 fn) {
        try {
            return fn.apply(c);
        } finally {
            c.close();
        }
    }
}
