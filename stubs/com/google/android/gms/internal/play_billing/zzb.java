// Stand-in for the billing library's request helpers: builds a request's extra Bundle.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

public final class zzb {
    public static Bundle zze(String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        return extras;
    }
}
