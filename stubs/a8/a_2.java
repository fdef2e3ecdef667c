// Stand-in for an ad playback state: a default and a Bundle creator.
package a8;

import android.os.Bundle;

public final class a_2 implements x6.f_2 {
    public static final a8.a_2 s = new a8.a_2();
    public static final x6.f_2.a_2 y = new x6.f_2.a_2() {
        public x6.f_2 h(Bundle b) {
            return new a8.a_2();
        }
    };
}
