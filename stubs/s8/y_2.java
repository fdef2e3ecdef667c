// Stand-in for a util class: the SDK level.
package s8;

import android.os.Build;

public final class y_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
