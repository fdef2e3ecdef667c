package app.measurement;

// The app info the connector sends with its calls.
public class RequestParams {
    public final String appId;
    public final String appVersion;

    public RequestParams(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }
}
