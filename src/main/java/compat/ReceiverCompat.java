package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class ReceiverCompat {
    /** Registers with flags where the platform takes them (SDK 26 and up), else without. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.registerReceiver(receiver, filter, flags);
        }
        return context.registerReceiver(receiver, filter);
    }
}
