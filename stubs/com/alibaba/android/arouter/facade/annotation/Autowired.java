// Stand-in for ARouter (com.alibaba.android.arouter), written for this project: a small working
// replacement with only the members the app calls. Routes come from the app's own @Route
// annotations, found at ARouter.init (no dex scanning, no generated route tables).
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Field filled by ARouter.inject from the intent extras or fragment arguments; name "" means the field name. */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    String name() default "";
}
