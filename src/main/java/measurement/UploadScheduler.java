/*
 * An upload-service component that only inherits UploadComponent's setup and counting.
 */
package measurement;

public final class UploadScheduler extends UploadComponent {
    public UploadScheduler(UploadService service) {
        super(service);
    }
}
