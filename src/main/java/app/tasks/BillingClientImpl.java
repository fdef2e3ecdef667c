package app.tasks;

import android.content.Context;

import com.google.android.gms.internal.play_billing.BillingService;

/** The app's billing client: the connected service and what requests to it carry. */
public final class BillingClientImpl {
    public final BillingService service;
    public final Context context;
    public final String libraryVersion;
    public final BillingLogger billingLogger;

    public BillingClientImpl(BillingService service, Context context, String libraryVersion,
            BillingLogger billingLogger) {
        this.service = service;
        this.context = context;
        this.libraryVersion = libraryVersion;
        this.billingLogger = billingLogger;
    }
}
