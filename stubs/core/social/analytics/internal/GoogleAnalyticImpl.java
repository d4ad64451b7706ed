// Stand-in for an outside Firebase Analytics wrapper, written for this project: the service can't
// be had here, so it does nothing.
package core.social.analytics.internal;

import android.app.Application;

public final class GoogleAnalyticImpl {

    public GoogleAnalyticImpl(Application application, String applicationId) {
    }

    public void createFireBaseAnalytics() {
    }
}
