package measurement;

import java.util.Map;
import java.util.concurrent.Callable;

/** Returns the remote-config values that an AppMetadata holds for one name. */
public final class RemoteConfigFunction implements Callable<Map<String, String>> {
    public final AppMetadata appMetadata;
    public final String name;

    public RemoteConfigFunction(AppMetadata appMetadata, String name) {
        this.appMetadata = appMetadata;
        this.name = name;
    }

    @Override
    public Map<String, String> call() {
        return appMetadata.remoteConfig.get(name);
    }
}
