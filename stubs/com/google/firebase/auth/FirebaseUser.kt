// Stand-in for com.google.firebase:firebase-auth (FirebaseUser), which no package registry serves.
// Written from this project's callers: the signed-in user's uid and e-mail, its ID token (format in
// FirebaseAuth's header) and deleting the account.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64

/**
 * Answers with tasks that are already complete and mints each ID token locally, unlike Firebase,
 * whose tasks finish later.
 */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    private val signInProvider: String,
) {
    private var cachedToken: GetTokenResult? = null

    /**
     * The cached token while it has more than five minutes left, otherwise (or when [forceRefresh])
     * a new one. Fails when the account was deleted.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = synchronized(this) { idToken(forceRefresh) }

    private fun idToken(forceRefresh: Boolean): Task<GetTokenResult> {
        if (auth.accountOf(this) == null) {
            return Tasks.forException(
                FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "The user account has been deleted.")
            )
        }
        val nowSeconds = System.currentTimeMillis() / 1000
        val cached = cachedToken
        if (!forceRefresh && cached != null && cached.expirationTimestamp - nowSeconds > TOKEN_REFRESH_MARGIN_SECONDS) {
            return Tasks.forResult(cached)
        }
        val token = mintToken(nowSeconds)
        cachedToken = token
        return Tasks.forResult(token)
    }

    /** Deletes this user's account; the user is signed out if it is the current one. */
    fun delete(): Task<Void> = try {
        // No recent sign-in is needed, unlike Firebase, which can fail with
        // FirebaseAuthRecentLoginRequiredException.
        auth.deleteAccount(this)
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun mintToken(nowSeconds: Long): GetTokenResult {
        val expires = nowSeconds + TOKEN_LIFETIME_SECONDS
        // The token is unsigned, with an empty signature part, unlike Firebase's ID tokens, which
        // are RS256-signed.
        val header = """{"alg":"none","typ":"JWT"}"""
        val payload = buildString {
            append("{\"iss\":\"stand-in-firebase-auth\",\"aud\":\"stand-in\"")
            append(",\"sub\":").append(jsonString(uid))
            append(",\"user_id\":").append(jsonString(uid))
            if (email != null) append(",\"email\":").append(jsonString(email))
            append(",\"iat\":").append(nowSeconds)
            append(",\"auth_time\":").append(nowSeconds)
            append(",\"exp\":").append(expires)
            append(",\"firebase\":{\"sign_in_provider\":").append(jsonString(signInProvider)).append("}}")
        }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val token = encoder.encodeToString(header.toByteArray()) + "." +
            encoder.encodeToString(payload.toByteArray()) + "."
        return GetTokenResult(token, nowSeconds, expires)
    }

    private companion object {
        const val TOKEN_LIFETIME_SECONDS = 3600L
        const val TOKEN_REFRESH_MARGIN_SECONDS = 300L

        fun jsonString(value: String): String = buildString {
            append('"')
            for (c in value) {
                when {
                    c == '"' -> append("\\\"")
                    c == '\\' -> append("\\\\")
                    c < ' ' -> append(String.format("\\u%04x", c.code))
                    else -> append(c)
                }
            }
            append('"')
        }
    }
}
