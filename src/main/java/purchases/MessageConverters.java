/*
 * Turns a billing result into the plugin message the app side receives, copying its response code
 * and debug message.
 */
package purchases;

import com.android.billingclient.api.a_2;

public final class MessageConverters {
    public static PluginMessages.BillingResultMessage fromBillingResult(a_2 result) {
        return new PluginMessages.BillingResultMessage(result.responseCode, result.debugMessage);
    }
}
