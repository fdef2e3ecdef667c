// Stand-in for a list record: holds items restored from Bundles.
package x6;

import android.os.Bundle;

public final class j1_2 implements f_2 {
    public static final String c = "j1_items";
    public final ca.o0_2 a;

    public j1_2(ca.o0_2 a) {
        this.a = a;
    }

    public static final class a_2 implements f_2 {
        public static final f_2.a_2 v = new f_2.a_2() {
            public f_2 h(Bundle b) {
                return new j1_2.a_2();
            }
        };
    }
}
