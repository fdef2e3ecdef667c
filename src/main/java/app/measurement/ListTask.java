/*
 * Runnable with two actions that share Object fields, cast back in run according to action. Action
 * 0 builds request params through the ConsentHost's service connector and posts a
 * ListUserPropertiesRunnable onto the connector's worker, carrying the atomic reference and two
 * strings. Action 1 sends a ListRequest for a storage reference, with a result limit and page
 * token, through a BackoffSender. It parses a successful body into a result and settles the
 * TaskCompletionSource with it. The sender is built in the constructor from the reference's
 * storage instance.
 */
package app.measurement;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

import measurement.ServiceConnector;

import org.json.JSONException;

import requests.ListRequest;
import requests.StorageRequest;
import retry.BackoffSender;

public final class ListTask implements Runnable {
    public final int action;
    // AtomicReference for action 0, storage reference for action 1.
    public final Object reference;
    // ConsentHost for action 0, Integer result limit for action 1.
    public final Object limitOrHost;
    public final String pageToken;
    // String for action 0, TaskCompletionSource for action 1.
    public final Object completionOrName;
    // String for action 0, BackoffSender for action 1.
    public final Object senderOrValue;

    public ListTask(ConsentHost consentHost, AtomicReference atomicReference, String name, String value) {
        this.action = 0;
        this.reference = atomicReference;
        // Action 0 never uses a page token.
        this.pageToken = null;
        this.completionOrName = name;
        this.senderOrValue = value;
        this.limitOrHost = consentHost;
    }

    public ListTask(com.google.firebase.storage.q_2 storageReference, Integer maxResults, String pageToken, TaskCompletionSource completionSource) {
        this.action = 1;
        com.google.android.gms.common.internal.q_2.j(storageReference);
        this.reference = storageReference;
        this.limitOrHost = maxResults;
        this.pageToken = pageToken;
        this.completionOrName = completionSource;
        com.google.firebase.storage.d_2 storage = storageReference.b;
        storage.a.ensureActive();
        Context context = storage.a.context;
        this.senderOrValue = new BackoffSender(context, storage.b(), storage.a(), storage.f);
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ServiceConnector connector = ((ConsentHost) this.limitOrHost).measurementService.getServiceConnector();
                AtomicReference atomicReference = (AtomicReference) this.reference;
                String name = (String) this.completionOrName;
                String value = (String) this.senderOrValue;
                connector.requireInit();
                connector.requireConnected();
                RequestParams requestParams = connector.createRequestParams(false);
                connector.runOnWorker(new ListUserPropertiesRunnable(connector, atomicReference, name, value, requestParams));
                return;
            }
            default: {
                com.google.firebase.storage.q_2 storageReference = (com.google.firebase.storage.q_2) this.reference;
                StorageRequest request = new ListRequest(storageReference.c(), storageReference.b.a, (Integer) this.limitOrHost, this.pageToken);
                ((BackoffSender) this.senderOrValue).sendWithRetry(request, true);
                com.google.firebase.storage.h result;
                if (request.isResultSuccess()) {
                    try {
                        result = com.google.firebase.storage.h.a(storageReference.b, request.getResultBody());
                    } catch (JSONException e) {
                        // A body that does not parse fails the task with the wrapped exception and
                        // returns, so completeTask is not reached.
                        Log.e("ListTask", "Unable to parse response body. " + request.rawResponse, e);
                        ((TaskCompletionSource) this.completionOrName).setException(com.google.firebase.storage.k_2.b(0, e));
                        return;
                    }
                } else {
                    // A failed request still reaches completeTask, with a null result.
                    result = null;
                }
                TaskCompletionSource source = (TaskCompletionSource) this.completionOrName;
                // Nothing is completed when no source was given.
                if (source != null) {
                    request.completeTask(result, source);
                }
                return;
            }
        }
    }
}
