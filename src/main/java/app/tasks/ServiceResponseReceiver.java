package app.tasks;

import android.os.Bundle;

import com.android.billingclient.api.a_2;

import purchases.BillingResponseListener;

/** Receives the billing service's answer to a request and hands it to the listener as a result. */
public final class ServiceResponseReceiver {
    /** Log reason for a request the service answered with a failure code. */
    public static final int FAILED_ANSWER = 23;
    /** Operation code of request 21, as DispatchCallable logs it. */
    public static final int OPERATION = 14;

    public final BillingResponseListener listener;
    public final BillingLogger billingLogger;

    public ServiceResponseReceiver(BillingResponseListener listener, BillingLogger billingLogger) {
        this.listener = listener;
        this.billingLogger = billingLogger;
    }

    public void answer(int responseCode, Bundle extras) {
        String debugMessage = extras == null ? "" : extras.getString("DEBUG_MESSAGE", "");
        a_2 result = new a_2(responseCode, debugMessage);
        if (responseCode != 0) {
            billingLogger.log(LogEventFactory.create(FAILED_ANSWER, OPERATION, result));
        }
        listener.onResponse(result);
    }
}
