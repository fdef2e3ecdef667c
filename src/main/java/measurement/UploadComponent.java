package measurement;

/** A part of the upload service; initializing it counts it there. */
public abstract class UploadComponent {
    public final UploadService service;
    public boolean initialized;

    public UploadComponent(UploadService service) {
        this.service = service;
    }

    public void initializeComponent() {
        initialized = true;
        service.registeredComponents++;
    }
}
