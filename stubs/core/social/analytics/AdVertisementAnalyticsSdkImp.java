// Stand-in for an outside analytics wrapper (advertising id), written for this project: the
// service can't be had here, so it does nothing.
package core.social.analytics;

import android.app.Application;

public final class AdVertisementAnalyticsSdkImp {

    private AdVertisementAnalyticsSdkImp() {
    }

    public static void setGaId(Application application) {
    }
}
