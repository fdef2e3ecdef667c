/*
 * An upload-service component with no state or behaviour beyond UploadComponent.
 */
package measurement;

public final class SessionStore extends UploadComponent {
    public SessionStore(UploadService service) {
        super(service);
    }
}
