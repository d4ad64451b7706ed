/*
 * Plain mutable holder of a tag URL and an integer id, not Serializable.
 */
package com.dralalin.modulemarivideochat.data.model

class MariTag {
    var url = ""
    var tagId = 0
}
