// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an Activity, Fragment or IProvider as the target of a route path. RUNTIME: ARouter.init reads it. */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
