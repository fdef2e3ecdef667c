package measurement;

public final class UploadQueue extends UploadComponent {
    public UploadQueue(MeasurementService2 service) {
        super(service);
    }
}
