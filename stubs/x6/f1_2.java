// Stand-in for a star rating (type 2): its creator checks the type.
package x6;

import android.os.Bundle;

public final class f1_2 extends z0_2 {
    public static final f_2.a_2 s = new f_2.a_2() {
        public f_2 h(Bundle b) {
            o9.a_2.j(b.getInt(a, -1) == 2);
            return new f1_2();
        }
    };
}
