// Stand-in for com.google.firebase:firebase-auth (GetTokenResult), which no package registry
// serves. An ID token minted by the stand-in FirebaseUser (format in FirebaseAuth's header), with
// its times in seconds since the epoch.
package com.google.firebase.auth

/**
 * Firebase's version also offers claims and sign-in provider.
 */
class GetTokenResult internal constructor(
    val token: String?,
    val issuedAtTimestamp: Long,
    val expirationTimestamp: Long,
)
