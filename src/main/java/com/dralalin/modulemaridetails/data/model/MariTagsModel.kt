/*
 * Tag with an id, a count and a content string; toString prints all three.
 */
package com.dralalin.modulemaridetails.data.model

class MariTagsModel {
    override fun toString(): String {
        return "TagsModel(id=$id, count=$count, content='$content')"
    }

    var id = 0
    var count = 0
    var content: String = ""
}
