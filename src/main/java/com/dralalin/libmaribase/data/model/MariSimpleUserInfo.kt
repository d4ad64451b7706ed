package com.dralalin.libmaribase.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Cached name and portrait of another user, stored by UserInfoStore. ObjectBox owns id, so finding
 * a user by uid needs a query. Also read from the server as a plain response body.
 */
@Entity
class MariSimpleUserInfo {
    @Id
    var id: Long = 0
    var uid: Int = 0
    var portrait: String? = null
    var nickname: String? = null
}
