// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.Serializable;

/** One navigation request: a route path and the extras that go with it. */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The extras: an Activity's intent extras or a Fragment's arguments. */
    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /** Puts the value as a JSON string, made by the app's SerializationService route. */
    public Postcard withObject(String key, Object value) {
        SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
        if (json == null) {
            throw new IllegalStateException("ARouter: withObject needs a SerializationService route");
        }
        extras.putString(key, value == null ? null : json.object2Json(value));
        return this;
    }

    public Object navigation() {
        return navigation(null, null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, callback);
    }
}
