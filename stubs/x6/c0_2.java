// Stand-in for a yes/no rating (type 0): rated and value, restored by MultiTaskHandler.
package x6;

import app.media.MultiTaskHandler;

public final class c0_2 extends z0_2 {
    public static final String e = "c0_rated", f = "c0_value";
    public static final f_2.a_2 s = new MultiTaskHandler(27);
    public final boolean b, c;

    public c0_2() {
        b = c = false;
    }

    public c0_2(boolean v) {
        b = true;
        c = v;
    }
}
