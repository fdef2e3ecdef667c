package app.tasks;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzgh;

import java.util.ArrayList;

/** Keeps the billing log events it is given and writes each to the log. */
public final class BillingLogger {
    public final ArrayList<zzgh> events = new ArrayList<>();

    public void log(zzgh event) {
        events.add(event);
        Log.w("FA", "Billing: " + event);
    }
}
