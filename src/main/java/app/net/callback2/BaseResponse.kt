/*
 * Envelope for API replies: Gson fills each field from its primary JSON name or, failing that, the
 * alternate one.
 */
package app.net.callback2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 基础请求返回
 */
class BaseResponse<T> : Serializable {

    /**
     * result stays -1 when neither key appears, so such a reply never equals SUCCESS.
     */
    @SerializedName(value = "result", alternate = ["code"])
    var result: Int = -1
    @SerializedName(value = "message", alternate = ["error"])
    var message: String? = null
    @SerializedName(value = "data", alternate = ["initResult"])
    var data: T? = null

    override fun toString(): String {
        return "MariBaseResponse(result=$result, message=$message, data=$data)"
    }

    companion object {
        val SUCCESS = 0
    }

}
