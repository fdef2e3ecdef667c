// Stand-in for the SQLite event store: its function type and cursor helper.
package t6;

import android.database.Cursor;

public final class n_2 {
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
