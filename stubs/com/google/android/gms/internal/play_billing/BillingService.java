// Stand-in for the store's billing service: answers as for an unpaid user (billing unavailable).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

import app.tasks.ServiceResponseReceiver;

/** Not final: only a test's own subclass may answer otherwise. */
public class BillingService {
    public void zzr(int apiVersion, String packageName, Bundle extras,
            ServiceResponseReceiver receiver) throws RemoteException {
        Bundle answer = new Bundle();
        answer.putString("DEBUG_MESSAGE", "Billing is not available for this user.");
        receiver.answer(3, answer);
    }
}
