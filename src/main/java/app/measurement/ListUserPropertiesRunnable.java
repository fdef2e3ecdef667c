package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

import measurement.ServiceConnector;

// Lists the app's user properties for an origin (name), internal ones left out.
public final class ListUserPropertiesRunnable extends QueryUserPropertiesRunnable {
    public ListUserPropertiesRunnable(ServiceConnector connector, AtomicReference result,
            String name, String value, RequestParams params) {
        super(connector, result, name, value, params, false);
    }
}
