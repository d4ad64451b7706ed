/*
 * Plain holder for a relation list, where each entry carries user profile fields and an optional
 * Relation with images and a rate string.
 */
package com.dralalin.modulemarihome.data.model

class MariSoulMateModel {
    /**
     * Starts as an empty list, so a model built without data has zero entries rather than null.
     */
    val relationList: List<SoulMateList> = ArrayList()

    data class SoulMateList(
        val uid: Int = 0,
        val nickname: String,
        val portrait: String,
        val state: Int,
        val isDND: Int,
        val auth: Int,
        val degree: Int,
        val portraitSmall: String,
        val relation: Relation?
    )

    data class Relation(
        val nameImg: String?,
        val backgroundImg: String?,
        val rate: String
    )
}
