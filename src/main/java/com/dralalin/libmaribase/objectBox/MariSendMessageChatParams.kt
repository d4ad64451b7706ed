/*
 * ObjectBox entity storing a count and a sign per receiver; an id of 0 lets ObjectBox assign one
 * on insert.
 */
package com.dralalin.libmaribase.objectBox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class MariSendMessageChatParams(
    @Id var id: Long = 0,
    val receiveId: Int,
    var count: Int,
    var sign: String
)
