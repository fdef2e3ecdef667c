package measurement;

public final class UploadDispatcher extends UploadComponent {
    public UploadDispatcher(MeasurementService2 service) {
        super(service);
    }
}
