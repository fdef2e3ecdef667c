/*
 * An upload-service component with nothing beyond what UploadComponent gives.
 */
package measurement;

public final class UploadQueue extends UploadComponent {
    public UploadQueue(UploadService service) {
        super(service);
    }
}
