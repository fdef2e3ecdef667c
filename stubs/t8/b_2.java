// Stand-in for a color info record: restored from a Bundle by its creator.
package t8;

import android.os.Bundle;

public final class b_2 implements x6.f_2 {
    public static final x6.f_2.a_2 v = new x6.f_2.a_2() {
        public x6.f_2 h(Bundle b) {
            return new b_2();
        }
    };
}
