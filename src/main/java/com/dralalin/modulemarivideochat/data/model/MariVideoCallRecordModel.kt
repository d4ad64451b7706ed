/*
 * Mutable record of a channel id with Long end time and duration, all set through the constructor.
 */
package com.dralalin.modulemarivideochat.data.model

class MariVideoCallRecordModel(var channelId: Int, var endedAt: Long, var duration: Long)
