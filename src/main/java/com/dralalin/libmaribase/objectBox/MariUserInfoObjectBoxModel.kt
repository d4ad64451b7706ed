/*
 * ObjectBox entity keeping a user's uid beside a string payload; an id of 0 gets assigned on the
 * first put.
 */
package com.dralalin.libmaribase.objectBox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class MariUserInfoObjectBoxModel {
    @Id
    var id: Long = 0
    var uid = 0
    var data: String = ""
}
