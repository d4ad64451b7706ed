package com.dralalin.main.heartbeat

import chat.api.ChatRepository

/**
 * Sends the user's heartbeat to the server.
 */
class HeartbeatSender {
    fun send() = ChatRepository().sendHeartbeat()
}
