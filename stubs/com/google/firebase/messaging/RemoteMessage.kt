// Stand-in for com.google.firebase:firebase-messaging (see FirebaseMessaging.kt): a push message, read
// from its bundle as the library reads it: the `gcm.*` keys are the library's own (`gcm.n.e=1` with
// `gcm.n.title` and `gcm.n.body` give it a notification), the other keys are its data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet().filterNot { it.startsWith("gcm.") || it.startsWith("google.") }.associateWith { bundle.getString(it).orEmpty() }

    val notification: Notification?
        get() = if (bundle.getString("gcm.n.e") == "1") Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body")) else null

    class Notification(val title: String?, val body: String?)
}
