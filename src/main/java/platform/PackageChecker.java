package platform;

import android.content.Context;
import android.os.Build;

/** Reads the state of the app's own package. */
public final class PackageChecker {
    public final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    public static PackageChecker of(Context context) {
        return new PackageChecker(context);
    }

    /** An instant app runs with restricted components. */
    public boolean isRestricted() {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
