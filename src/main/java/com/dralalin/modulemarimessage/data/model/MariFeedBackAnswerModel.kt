/*
 * Mutable record of aid, type and nullable content, url and thumb strings.
 */
package com.dralalin.modulemarimessage.data.model

data class MariFeedBackAnswerModel(var aid: Int, var type: Int, var content: String?, var url: String?, var thumb: String?)
