/*
 * An upload-service component whose only behaviour is inherited from UploadComponent.
 */
package measurement;

public final class UploadFilter extends UploadComponent {
    public UploadFilter(UploadService service) {
        super(service);
    }
}
