/*
 * Immutable value holding a show flag, h5Url and h5Title strings, and a Long deposit.
 */
package com.dralalin.modulemarimain.data.model

data class TabBarConfigInfo(val show: Int, val h5Url: String, val h5Title: String, val deposit: Long)
