package retry;

import android.content.Context;

import java.io.IOException;

import requests.StorageRequest;

/** Sends a storage request, and again after a growing wait while the failure is worth a retry. */
public final class BackoffSender {
    public interface Sleeper {
        void sleep(int millis) throws InterruptedException;
    }

    public static Sleeper sleeper = new Sleeper() {
        @Override
        public void sleep(int millis) throws InterruptedException {
            Thread.sleep(millis);
        }
    };

    public final Context context;
    public final int connectTimeout;
    public final int readTimeout;
    // Total time the retries may wait, in milliseconds.
    public final long maxRetryMillis;

    public BackoffSender(Context context, int connectTimeout, int readTimeout,
            long maxRetryMillis) {
        this.context = context;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.maxRetryMillis = maxRetryMillis;
    }

    public void sendWithRetry(StorageRequest request, boolean disconnect) {
        long waited = 0;
        int wait = 1000;
        request.performRequest(connectTimeout, readTimeout, disconnect);
        while (!request.isResultSuccess() && isRetryable(request)
                && waited + wait <= maxRetryMillis) {
            try {
                sleeper.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            waited += wait;
            wait = Math.min(wait * 2, 30000);
            request.performRequest(connectTimeout, readTimeout, disconnect);
        }
    }

    // Network failures, server errors, timeouts and throttling may pass on a later try.
    private static boolean isRetryable(StorageRequest request) {
        int code = request.resultCode;
        return code == 0 ? request.exception instanceof IOException
                : code >= 500 || code == 408 || code == 429;
    }
}
