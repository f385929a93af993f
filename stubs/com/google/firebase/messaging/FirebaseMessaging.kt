// Stand-in for com.google.firebase:firebase-messaging (Firebase Cloud Messaging), whose push token
// needs Firebase Installations' server, which these machines cannot reach. Called members only:
// the token and topics here, the app's messaging service base and its messages beside it.
//
// TOKEN: `token` hands out one token for the install (the process), the same until `deleteToken`
// drops it; the next `token` is then a new one. TOPICS: the topics that the app subscribes to are
// kept in `topics` until it unsubscribes. Tasks complete before they are returned.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

/**
 * The token is made locally and topics are kept in memory, unlike FCM, where both come from its
 * servers.
 */
class FirebaseMessaging private constructor() {
    private var installToken: String? = null
    val topics: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    val token: Task<String>
        @Synchronized get() = Tasks.forResult(installToken ?: "fcm-${UUID.randomUUID()}".also { installToken = it })

    @Synchronized
    fun deleteToken(): Task<Void> = Tasks.forResult<Void>(null).also { installToken = null }

    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forResult<Void>(null).also { topics.add(topic) }

    fun unsubscribeFromTopic(topic: String): Task<Void> = Tasks.forResult<Void>(null).also { topics.remove(topic) }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
