// Stand-in for an outside crash-reporting wrapper, written for this project: the service can't be
// had here, so it does nothing.
package core.social.analytics.internal;

public final class HybridCrashlyticsHandler {

    private static final HybridCrashlyticsHandler INSTANCE = new HybridCrashlyticsHandler();

    public static HybridCrashlyticsHandler getInstance() {
        return INSTANCE;
    }
}
