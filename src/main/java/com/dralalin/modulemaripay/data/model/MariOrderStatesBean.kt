/*
 * Order state read by Gson; oid is filled from the JSON key "uid", not "oid".
 */
package com.dralalin.modulemaripay.data.model

import com.google.gson.annotations.SerializedName

class MariOrderStatesBean {
    @SerializedName("uid")
    var oid:Long = 0

    var status:Int = 0

    var diamonds:Int = 0

    companion object {
        const val STATUS_OK = 1
    }
}
