package purchases;

import com.android.billingclient.api.a_2;

import java.util.List;

/**
 * Handed in by the app: forwards every billing result it gets to the app's resultCallback as a
 * plugin message. A list that comes with a result is kept in items.
 */
public final class BillingResponseListener {
    public final PluginMessages.ResultCallback resultCallback;
    public List<?> items;

    public BillingResponseListener(PluginMessages.ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void onListResponse(a_2 result, List<?> list) {
        items = list;
        resultCallback.send(MessageConverters.fromBillingResult(result));
    }

    public void onResponse(a_2 result) {
        resultCallback.send(MessageConverters.fromBillingResult(result));
    }

    public void onResult(a_2 result) {
        resultCallback.send(MessageConverters.fromBillingResult(result));
    }
}
