// Stand-in for the AppsFlyer attribution SDK, written for this project: the attribution service
// can't be had here. No ad ever led to this install, so tracking reports it as organic, the way the
// service does for such an install.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        android.util.Log.i("AppsFlyerLib", eventName + " " + eventValues);
    }

    public void startTracking(Context context) {
        final AppsFlyerConversionListener target = listener;
        if (target == null) return;
        final Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", true);
        new Handler(Looper.getMainLooper()).post(() -> target.onConversionDataSuccess(data));
    }
}
