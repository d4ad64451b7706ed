/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is handed to
 * ChatRepository for upload. An incoming message with a notification body is shown as a system
 * notification that opens MariMainActivity when tapped. The channel id "push" is used both by the
 * builder and by the channel created on Oreo and later, so the two strings must stay equal or the
 * notification is not posted on those versions.
 */
package com.dralalin.modulemarimain.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dralalin.main.R
import chat.api.ChatRepository
import com.dralalin.modulemarimain.ui.MariMainActivity

class MariFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        sendTokenToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // Messages with only a data payload, or with a notification that has no body, produce
            // no notification.
            it.body?.let {
                showNotification(it)
            }
        }
    }

    private fun sendTokenToServer(token: String?) {
        // The token is uploaded only on API 23 and above and only when non-null; in every other
        // case it is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (token != null) {
                ChatRepository().uploadFirebaseToken(token)
            }
        }
    }


    private fun showNotification(message: String) {
        val intent = Intent(this, MariMainActivity::class.java)
        // CLEAR_TOP reuses an existing MariMainActivity in the task and closes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_ONE_SHOT makes the PendingIntent usable for a single launch.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "push")
            .setSmallIcon(R.drawable.mari_base_icon_logo)
            .setContentTitle(getString(R.string.mari_app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new message replace the notification already shown rather than
        // add another.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
