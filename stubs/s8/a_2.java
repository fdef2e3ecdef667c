// Stand-in for the bundle util: restores a list of Bundles with a creator.
package s8;

import android.os.Bundle;

import java.util.List;

public final class a_2 {
    public static ca.o0_2 a(x6.f_2.a_2 creator, List list) {
        ca.o0_2 out = new ca.o0_2();
        for (int i = 0; i < list.size(); i++) {
            out.add(creator.h((Bundle) list.get(i)));
        }
        return out;
    }
}
