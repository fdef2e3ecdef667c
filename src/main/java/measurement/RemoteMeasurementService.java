/*
 * Declares the calls the measurement side makes on the remote upload service, beyond those
 * RemoteService already has. These are recording the current screen, getting the app's stored data
 * through a callback, and listing trigger URIs.
 */
package measurement;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdl;

import java.util.List;

import app.measurement.RemoteService;
import app.measurement.RequestParams;

public interface RemoteMeasurementService extends RemoteService {
    void setCurrentScreen(long id, String name, String className, String appId)
            throws RemoteException;

    // Hands the app's stored row to the callback.
    void getAppData(RequestParams params, zzdl callback) throws RemoteException;

    /**
     * The caller waits for the list, and any call may fail with RemoteException.
     */
    List<String> getTriggerUris(RequestParams params) throws RemoteException;
}
