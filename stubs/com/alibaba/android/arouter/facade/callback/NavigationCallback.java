// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

/** Told how a navigation went. */
public interface NavigationCallback {
    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
