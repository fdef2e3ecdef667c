/*
 * Prepares event data before it is sent. It merges default params into an event, caps an event's
 * param count, and turns user properties into Bundles that keep only Long, Double and String
 * values. reset deletes the package's stored data on the upload service's own scheduler.
 */
package measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.measurement.EventPayload;
import app.measurement.ServiceComponent;
import app.measurement.UserProperty;
import app.tasks.DispatchRunnable;

public final class EventStore extends ServiceComponent {
    public EventStore(MeasurementService service) {
        super(service);
    }

    // After an app id change, the app's stored data is dropped at the upload service.
    public void reset() {
        final UploadService uploads = service.getUploadService();
        // The package name is read now, before the task runs.
        final String appId = service.context.getPackageName();
        uploads.scheduler.execute(new DispatchRunnable(uploads, new Runnable() {
            @Override
            public void run() {
                uploads.database.deleteApp(appId);
            }
        }));
    }

    // Adds each default param that the event does not have yet.
    public void stampParams(Bundle params, Bundle defaults) {
        Bundle merged = new Bundle(defaults);
        merged.putAll(params);
        // Params {a=1} with defaults {a=9, b=2} give merged {a=1, b=2}, so only b is added and the
        // event keeps its own a.
        params.putAll(merged);
    }

    // Keeps the first limit params by name and drops the rest.
    public void limitParams(EventPayload payload, int limit) {
        ArrayList<String> names = new ArrayList<>(payload.params.keySet());
        if (names.size() <= limit) {
            return;
        }
        // Sorting fixes which params are kept: limit 2 with names c, a, b keeps a and b and logs a
        // count of 1.
        Collections.sort(names);
        for (int i = limit; i < names.size(); i++) {
            payload.params.remove(names.get(i));
        }
        logger().warning.logValues("Too many params, dropped. event, count", payload.name,
                names.size() - limit);
    }

    public static ArrayList<Bundle> toConditionalList(List<UserProperty> properties) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (UserProperty property : properties) {
            Bundle bundle = new Bundle();
            bundle.putString("origin", property.origin);
            bundle.putString("name", property.name);
            putValue(bundle, "value", property.value);
            bundle.putString("trigger_event_name", property.triggerEventName);
            bundle.putLong("creation_timestamp", property.timestamp);
            list.add(bundle);
        }
        return list;
    }

    public static Bundle toBundle(List<UserProperty> properties) {
        Bundle bundle = new Bundle();
        for (UserProperty property : properties) {
            // A later property with the same name overwrites an earlier one, unless its value type
            // is skipped.
            putValue(bundle, property.name, property.value);
        }
        return bundle;
    }

    private static void putValue(Bundle bundle, String key, Object value) {
        // Null values and other value types are left out without notice.
        if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        }
    }
}
