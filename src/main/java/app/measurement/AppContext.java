/*
 * Serves the upload service's remote calls by running each on the service's scheduler. Queries
 * (properties, trigger URIs, app data) go through call, which submits the work and blocks the
 * binder thread until the worker returns the result from UploadDatabase. Writes go through queue
 * and return at once, so a failure there never reaches the caller. Because every database touch
 * runs on the one worker, reads and writes from different callers do not interleave.
 */
package app.measurement;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdl;

import java.util.List;
import java.util.concurrent.Callable;

import app.tasks.DispatchRunnable;
import measurement.RemoteMeasurementService;
import measurement.UploadService;

// The upload service's end of the connection: each call is work on the service's worker. The
// calls that need no answer are queued there in arrival order (DispatchRunnable kind 9).
public final class AppContext implements RemoteMeasurementService {
    public final UploadService service;

    public AppContext(UploadService service) {
        this.service = service;
    }

    @Override
    public List<UserProperty> getConditionalProperties(String appId, String origin,
            RequestParams params) throws RemoteException {
        // Conditional properties always include internal names, since includeInternal is fixed at
        // true here; a null appId falls back to the caller's params.appId.
        return query("conditional_properties", appId == null ? params.appId : appId, origin, true);
    }

    @Override
    public List<UserProperty> getUserProperties(String appId, String origin,
            boolean includeInternal, RequestParams params) throws RemoteException {
        return query("user_attributes", appId == null ? params.appId : appId, origin,
                includeInternal);
    }

    /**
     * The table name picks which property table is read; the Callable copies the arguments into
     * final fields so the worker reads the values the caller passed.
     */
    private List<UserProperty> query(final String table, final String appId, final String origin,
            final boolean includeInternal) throws RemoteException {
        return call(new Callable<List<UserProperty>>() {
            @Override
            public List<UserProperty> call() {
                return service.database.getProperties(table, appId, origin, includeInternal);
            }
        });
    }

    @Override
    public List<String> getTriggerUris(final RequestParams params) throws RemoteException {
        return call(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                return service.database.getTriggerUris(params.appId);
            }
        });
    }

    @Override
    public void getAppData(final RequestParams params, zzdl callback) throws RemoteException {
        // The callback gets the Bundle only after the worker finishes, so this binder call blocks
        // until then.
        callback.zza(call(new Callable<Bundle>() {
            @Override
            public Bundle call() {
                return service.database.getApp(params.appId);
            }
        }));
    }

    // Waits for the worker's answer; a failure there reaches the caller as a RemoteException.
    private <T> T call(Callable<T> work) throws RemoteException {
        try {
            // get() waits for the worker, so this thread is held until the query ends or fails.
            return service.scheduler.submit(work).get();
        } catch (Exception e) {
            // Interrupts and execution failures alike are wrapped, with the original exception
            // kept as the cause.
            throw (RemoteException) new RemoteException(e.toString()).initCause(e);
        }
    }

    @Override
    public void setUserProperty(final UserProperty property, final RequestParams params) {
        queue(new Runnable() {
            @Override
            public void run() {
                service.database.setUserProperty(params.appId, property);
            }
        });
    }

    // Empty params are stored as they are (action 1); others also rewrite the app's raw events.
    @Override
    public void setDefaultEventParams(Bundle eventParams, RequestParams params) {
        queue(new RawEventsTask(this, eventParams, params.appId, eventParams.isEmpty() ? 1 : 0));
    }

    @Override
    public void handleAppRequest(RequestParams params) {
        queue(new SetupTask(this, params, 0));
    }

    @Override
    public void registerApp(RequestParams params) {
        queue(new SetupTask(this, params, 1));
    }

    @Override
    public void setCurrentScreen(long id, String name, String className, final String appId) {
        // The values are built on the calling thread and only written on the worker; updateApp
        // adds the app's row first if it does not exist yet.
        final ContentValues values = new ContentValues();
        values.put("screen_id", id);
        values.put("screen_name", name);
        values.put("screen_class", className);
        queue(new Runnable() {
            @Override
            public void run() {
                service.database.updateApp(appId, values);
            }
        });
    }

    /**
     * Each write is wrapped in a DispatchRunnable with the service, rather than given to the
     * scheduler bare.
     */
    private void queue(Runnable task) {
        service.scheduler.execute(new DispatchRunnable(service, task));
    }
}
