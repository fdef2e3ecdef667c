package purchases;

import com.android.billingclient.api.a_2;

/** Handed in by the app to receive one billing result. */
public interface BillingCallback {
    void onResponse(a_2 result);
}
