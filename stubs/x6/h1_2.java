// Stand-in for an up/down rating (type 3): rated and value, restored by SwitchHandler.
package x6;

import app.media.SwitchHandler;

public final class h1_2 extends z0_2 {
    public static final String e = "h1_rated", f = "h1_value";
    public static final f_2.a_2 s = new SwitchHandler(27);
    public final boolean b, c;

    public h1_2() {
        b = c = false;
    }

    public h1_2(boolean v) {
        b = true;
        c = v;
    }
}
