package measurement;

public final class UploadScheduler extends UploadComponent {
    public UploadScheduler(MeasurementService2 service) {
        super(service);
    }
}
