/*
 * Startup and the property write each run on the service's worker, and the test blocks on their
 * futures, so the write follows startup and the read follows the write. The read hands
 * UserPropertiesTask a shared AtomicReference and then waits on that reference's monitor for at
 * most ten seconds before printing each property.
 */
package example;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.UserProperty;
import app.measurement.UserPropertiesTask;
import measurement.MeasurementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts measurement, sets a user property and reads it back from the upload service.
@RunWith(RobolectricTestRunner.class)
public class MeasurementExample {
    @Test
    public void setAndReadUserProperty() throws Exception {
        final MeasurementService service =
                new MeasurementService(RuntimeEnvironment.getApplication());
        // get() blocks until the startup work has finished on the worker.
        service.start().get();
        service.scheduler.submit(new Runnable() {
            @Override
            public void run() {
                service.controller.setUserProperty("app", "favorite_color", "blue", true);
            }
        }).get();
        AtomicReference<List<UserProperty>> result = new AtomicReference<>();
        // The task runs while holding result's lock, and wait releases that lock while it waits.
        synchronized (result) {
            new UserPropertiesTask(service.controller, result, "app", null, false).run();
            result.wait(10000);
        }
        for (UserProperty property : result.get()) {
            System.out.println("User property " + property.name + " = " + property.value);
        }
    }
}
