// Stand-in for the util class: the SDK level.
package l1;

import android.os.Build;

public final class a0_2 {
    public static final int a_5 = Build.VERSION.SDK_INT;
}
