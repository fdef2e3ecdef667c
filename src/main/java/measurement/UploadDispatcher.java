/*
 * An upload-service component that adds nothing of its own to UploadComponent.
 */
package measurement;

public final class UploadDispatcher extends UploadComponent {
    public UploadDispatcher(UploadService service) {
        super(service);
    }
}
