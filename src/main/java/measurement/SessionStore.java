package measurement;

public final class SessionStore extends UploadComponent {
    public SessionStore(MeasurementService2 service) {
        super(service);
    }
}
