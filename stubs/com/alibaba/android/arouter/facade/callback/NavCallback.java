// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

/** NavigationCallback where only onArrival must be written. */
public abstract class NavCallback implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public abstract void onArrival(Postcard postcard);

    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
