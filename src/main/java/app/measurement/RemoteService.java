/*
 * Calls the connector side makes on the service. Two return property lists; the rest return
 * nothing, and all may fail with RemoteException.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

// The upload service's calls; a null appId means the caller's own app (params.appId).
public interface RemoteService {
    List<UserProperty> getConditionalProperties(String appId, String origin, RequestParams params)
            throws RemoteException;

    List<UserProperty> getUserProperties(String appId, String origin, boolean includeInternal,
            RequestParams params) throws RemoteException;

    void setUserProperty(UserProperty property, RequestParams params) throws RemoteException;

    void setDefaultEventParams(Bundle eventParams, RequestParams params) throws RemoteException;

    void handleAppRequest(RequestParams params) throws RemoteException;

    void registerApp(RequestParams params) throws RemoteException;
}
