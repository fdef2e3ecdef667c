// Stand-in for the app's result callback: receives results as a Bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzdl {
    void zza(Bundle bundle) throws RemoteException;
}
