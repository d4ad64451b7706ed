package com.dralalin.libmaribase.data.model

/**
 * The AIHelp keys of the app config ("sp_aihelp_key").
 */
class AiHelpKey {
    var appKey: String? = null
    var domain: String? = null
    var appID: String? = null
}
