/*
 * Sends one HTTP request to the URL a subclass builds and keeps the latest attempt's status,
 * exception and body in fields, so the same object can be sent again. performRequest clears that
 * state first and records any failure rather than throwing. It reads the error stream for status
 * 400 and above. completeTask then turns the state into either the task's result or an exception
 * carrying the status.
 */
package requests;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.App;
import com.google.firebase.storage.k_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One HTTP request to the storage server; keeps the last attempt's status and body. */
public abstract class StorageRequest {
    public final App app;
    // HTTP status of the last attempt, 0 when none came back.
    public int resultCode;
    /**
     * The failure of the last attempt, or null if it ran to the end.
     */
    public Exception exception;
    /**
     * Body of the last response as text; null if the attempt failed before it was read.
     */
    public String rawResponse;

    protected StorageRequest(App app) {
        this.app = app;
    }

    protected abstract String getUrl();

    /**
     * When disconnect is false, the connection is left open, so HttpURLConnection may reuse it for
     * the next request.
     */
    public final void performRequest(int connectTimeout, int readTimeout, boolean disconnect) {
        // Cleared first, so a retry never shows an earlier attempt's status, error or body.
        resultCode = 0;
        exception = null;
        rawResponse = null;
        HttpURLConnection connection = null;
        try {
            // If this throws, the exception is kept and resultCode stays 0, with no connection
            // made.
            app.ensureActive();
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // Sends the request and waits for the status; HttpURLConnection gives -1 when the
            // answer is not valid HTTP.
            resultCode = connection.getResponseCode();
            // getInputStream throws on an error status, so the error stream is read instead, and
            // it may be null.
            InputStream in = resultCode < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // With no stream, the body is the empty string.
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            // Decoded as UTF-8 whatever charset the server names.
            rawResponse = out.toString("UTF-8");
        } catch (Exception e) {
            exception = e;
        } finally {
            // Runs after a failure too, once a connection was opened.
            if (disconnect && connection != null) {
                connection.disconnect();
            }
        }
    }

    public final boolean isResultSuccess() {
        // Only a 2xx with no exception counts; an exception while reading the body fails even
        // after a 200.
        return exception == null && resultCode >= 200 && resultCode < 300;
    }

    public final String getResultBody() {
        return rawResponse;
    }

    /** Sets the result on success, else the request's error: its exception or the answer. */
    public final <T> void completeTask(T result, TaskCompletionSource<T> source) {
        // A null result also fails, even after a 2xx.
        if (isResultSuccess() && result != null) {
            source.setResult(result);
        } else {
            // With no exception, the body becomes the cause's message; e.g. a 404 with body
            // {"error":"not found"} gives an IOException carrying that text, as ListTaskTest
            // checks.
            Exception cause = exception != null ? exception : new IOException(rawResponse);
            // The status and the cause both go into the exception that fails the task.
            source.setException(k_2.b(resultCode, cause));
        }
    }
}
