package com.dralalin.libmaribase.data.model

/**
 * Answer of GET base/config/app. The JSON-valued settings (aiHelp, rongLibFig, scale and the two
 * tab bar configs) come as strings and are stored as they are.
 */
class MariConfig {
    var config: Config? = null

    class Config {
        var agoraAppId: String? = null
        var whatsapp: String? = null
        var aiHelp: String? = null
        var aiHelpisShow: Int = 0
        var email: String? = null
        var appsFlyerKey: String? = null
        var facebook_app_id: String? = null
        var rongLibFig: String? = null
        var scale: String? = null
        var snedMessageCharge: Int = 1
        var tabbarConfig_rank_h5: String? = null
        var tabbarConfig_game_h5: String? = null
    }
}
