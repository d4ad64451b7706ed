/*
 * Data class pairing an integer call status with a message, giving value equality.
 */
package com.dralalin.modulemarivideochat.data.model

data class MariRefuseResponseModel(
    var callStatus: Int = 0,
    var message: String = ""
)
