package purchases;

/** Messages sent from the billing tasks back to the app's side. */
public final class PluginMessages {
    public static final class BillingResultMessage {
        public final long responseCode;
        public final String debugMessage;

        public BillingResultMessage(long responseCode, String debugMessage) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
        }
    }

    public interface ResultCallback {
        void send(BillingResultMessage message);
    }
}
