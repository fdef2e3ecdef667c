/*
 * Runs one of two deferred actions, chosen by kind, on a target and argument fixed at
 * construction. Kind 0 calls zzr on a billing client's service with a ServiceResponseReceiver for
 * the listener. Any other kind returns a zzm named "internal.remoteConfig" that wraps a
 * RemoteConfigFunction.
 */
package app.tasks;

import com.google.android.gms.internal.measurement.zzm;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import java.util.concurrent.Callable;

import measurement.AppMetadata;
import measurement.RemoteConfigFunction;
import purchases.BillingResponseListener;

/**
 * Both target and argument are untyped and are cast inside call(). A pairing that does not match
 * kind fails with ClassCastException only when call() runs.
 */
public final class DispatchCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchCallable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                BillingClientImpl client = (BillingClientImpl) target;
                BillingResponseListener listener = (BillingResponseListener) argument;
                try {
                    client.service.zzr(21, client.context.getPackageName(), zzb.zze(client.libraryVersion), new ServiceResponseReceiver(listener, client.billingLogger));
                } catch (Exception e) {
                    BillingLogger billingLogger = client.billingLogger;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.d_2.h;
                    zzgh event = LogEventFactory.create(69, 14, result);
                    billingLogger.log(event);

                    listener.onResponse(result);
                }
                // Kind 0 hands its outcome to the listener, so call() has nothing to return.
                return null;
            }
            default: {
                AppMetadata appMetadata = (AppMetadata) target;
                String name = (String) argument;
                return new zzm("internal.remoteConfig", new RemoteConfigFunction(appMetadata, name));
            }
        }
    }
}
