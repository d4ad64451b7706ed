/*
 * Immutable ad entry made of three nullable strings, with value equality and copy.
 */
package com.dralalin.modulemarivideochat.data.model

data class MariVideoAdItem(val htmlUrl: String?, val boxImg: String?, val extra: String?)
