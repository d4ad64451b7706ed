/*
 * Mutable video record with a path, cover and mid, all defaulted so a no-argument instance is
 * valid. Equality compares all three fields, but hashing uses only mid.
 */
package com.dralalin.modulemarihome.data.model

data class MariVideoModel (
    var path:String?="",
    var cover:String?="",
    var mid: Int=0){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MariVideoModel

        if (path != other.path) return false
        if (cover != other.cover) return false
        if (mid != other.mid) return false

        return true
    }

    /**
     * Objects that are equal share the same mid, so returning mid alone still satisfies the
     * hashCode contract. Records that differ only in path or cover collide in hash sets.
     */
    override fun hashCode(): Int {
        return mid
    }
}
