// Stand-in for the billing library's table of fixed results: the two the tasks report.
package com.android.billingclient.api;

public final class d_2 {
    /** The request to the billing service failed: the service is unavailable. */
    public static final a_2 h = new a_2(2, "Service unavailable.");
    /** The client is not connected to the billing service. */
    public static final a_2 k = new a_2(-1, "Service connection is disconnected.");
}
