package measurement;

import java.util.HashMap;
import java.util.Map;

/** An app's metadata: its remote-config values, by name. */
public final class AppMetadata {
    public final HashMap<String, Map<String, String>> remoteConfig = new HashMap<>();
}
