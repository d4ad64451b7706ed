/*
 * Lists the fully qualified class names that MariModuleInit loads by reflection at startup.
 */
package com.dralalin.libmarirouterandeventbus.config

object MariAppConfig {

    //所有module的初始化类必须实现MariModuleAppInit
    val moduleApps: Set<String> = setOf(
        "com.dralalin.libmarirouterandeventbus.MariRouterEventBugInit",
        "com.dralalin.modulemarimessage.MariMessageAppInit",
        "com.dralalin.modulemarilogin.MariLoginAppInit",
        "com.dralalin.modulemarivideochat.MariVideoInit",
        "com.dralalin.modulemaripay.MariPayApp",
        "com.dralalin.libmarigift.MariGiftApp",
        "com.dralalin.modulemarivideoplay.MariVideoPlayerApp",
        "com.dralalin.modulemariweb.MariWebApp"
    )

}
