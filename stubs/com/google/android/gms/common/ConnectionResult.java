// Stand-in for Google Play services' ConnectionResult, written for this project: Play services
// can't be had here. Only the status the app compares with.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
