/*
 * Carries an app's id and version as request parameters for the measurement service.
 */
package measurement;

import app.measurement.RequestParams;

public final class MetadataParcel extends RequestParams {
    public MetadataParcel(String appId, String appVersion) {
        super(appId, appVersion);
    }
}
