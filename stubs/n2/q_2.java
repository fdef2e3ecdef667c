// Stand-in for the extractors factory type: a, f and d.
package n2;

import android.net.Uri;

import java.util.Map;

public interface q_2 {
    q_2 a(j3.o_2.a_2 factory);

    q_2 f(boolean flag);

    n_2[] d(Uri uri, Map map);
}
