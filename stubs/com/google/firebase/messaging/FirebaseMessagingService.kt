// Stand-in for com.google.firebase:firebase-messaging (see FirebaseMessaging.kt): the service that
// receives push messages. A push (the runner's `push:` step, a test) creates the app's subclass and
// hands it the message; a new token would be handed to onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Unlike the library, no intent here reaches onMessageReceived.
 */
abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
