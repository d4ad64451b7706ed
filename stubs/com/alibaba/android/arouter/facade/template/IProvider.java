// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service reached by route path; ARouter makes one instance per class and calls init once. */
public interface IProvider {
    void init(Context context);
}
