package measurement;

public final class UploadFilter extends UploadComponent {
    public UploadFilter(MeasurementService2 service) {
        super(service);
    }
}
