/*
 * Holds three configuration strings, each defaulting to empty, and toString prints all three.
 */
package com.dralalin.libmaribase.data.model

class RongLibFig(

        var naviServer: String = "",
        var fileServer: String = "",
        var rongCloudAppId: String = ""
) {
    override fun toString(): String {
        return "RongLibFig(naviServer='$naviServer', fileServer='$fileServer', rongCloudAppId='$rongCloudAppId')"
    }
}
