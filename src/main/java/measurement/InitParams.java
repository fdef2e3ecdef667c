package measurement;

import com.google.android.gms.internal.measurement.zzdt;

/** What the app starts measurement with: its version and the init data. */
public final class InitParams {
    public final long appVersion;
    public final zzdt initData;

    public InitParams(long appVersion, zzdt initData) {
        this.appVersion = appVersion;
        this.initData = initData;
    }
}
