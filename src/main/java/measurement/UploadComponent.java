package measurement;

/** A part of the upload service; initializing it counts it there. */
public abstract class UploadComponent {
    public final MeasurementService2 service;
    public boolean initialized;

    public UploadComponent(MeasurementService2 service) {
        this.service = service;
    }

    public void initializeComponent() {
        initialized = true;
        service.registeredComponents++;
    }
}
