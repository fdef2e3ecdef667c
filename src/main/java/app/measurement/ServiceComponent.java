/*
 * Base class that ties a component to its MeasurementService and tracks whether it has been
 * initialized. Subclasses reach the logger and the worker-thread check through it.
 */
package app.measurement;

import measurement.DiagnosticsLogger;
import measurement.MeasurementService;

// Base of the runtime's components: the service they belong to and their init state.
public class ServiceComponent {
    public final MeasurementService service;
    public boolean initialized;

    public ServiceComponent(MeasurementService service) {
        this.service = service;
    }

    public final DiagnosticsLogger logger() {
        return service.logger;
    }

    public final void checkOnWorkerThread() {
        service.scheduler.checkOnWorkerThread();
    }

    /**
     * A second call throws, so each component can be initialized only once.
     */
    public void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
    }

    /**
     * Throws until initialize has run.
     */
    public final void requireInit() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void checkInitialized() {
        requireInit();
    }
}
