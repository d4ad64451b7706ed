package com.dralalin.libmaribase.data.model

/**
 * One item of a user's media: type "photo" or "video", its path and the video's cover.
 */
class MariMedia {
    var type: String? = null
    var path: String? = null
    var cover: String? = null
}
