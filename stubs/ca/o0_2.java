// Stand-in for an immutable list type: a list with a shared empty instance.
package ca;

import java.util.ArrayList;

public final class o0_2 extends ArrayList {
    public static final o0_2 e = new o0_2();
}
