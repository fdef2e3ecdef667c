/*
 * Builds a billing log event from a reason, an operation and the result's response code and debug
 * message.
 */
package app.tasks;

import com.android.billingclient.api.a_2;
import com.google.android.gms.internal.play_billing.zzgh;

public final class LogEventFactory {
    public static zzgh create(int reason, int operation, a_2 result) {
        return new zzgh(reason, operation, result.responseCode, result.debugMessage);
    }
}
