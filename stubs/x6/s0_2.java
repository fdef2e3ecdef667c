// Stand-in for a percentage rating (type 1): -1 when unrated, restored by SwitchHandler.
package x6;

import app.media.SwitchHandler;

public final class s0_2 extends z0_2 {
    public static final String d = "s0_value";
    public static final f_2.a_2 e = new SwitchHandler(24);
    public final float c;

    public s0_2() {
        c = -1.0f;
    }

    public s0_2(float v) {
        c = v;
    }
}
