// Stand-in for com.google.firebase:firebase-auth (ActionCodeSettings), which no package registry
// serves. Written from this project's callers: the settings of an e-mail sign-in link, made with
// newBuilder(); the stand-in FirebaseAuth builds the link from [url]. The Android package settings
// are accepted and have no effect (no e-mail leaves the process).
package com.google.firebase.auth

class ActionCodeSettings private constructor(val url: String, private val handleCodeInApp: Boolean) {
    fun canHandleCodeInApp(): Boolean = handleCodeInApp

    class Builder internal constructor() {
        private var url: String? = null
        private var handleCodeInApp = false

        /** The link the e-mail leads to; the sign-in parameters are added to its query. */
        fun setUrl(url: String): Builder = apply { this.url = url }

        fun setHandleCodeInApp(status: Boolean): Builder = apply { handleCodeInApp = status }

        fun setAndroidPackageName(packageName: String, installIfNotAvailable: Boolean, minimumVersion: String?): Builder = this

        fun build(): ActionCodeSettings {
            val link = requireNotNull(url) { "Cannot build ActionCodeSettings with null URL. Call #setUrl(String) before calling build()" }
            return ActionCodeSettings(link, handleCodeInApp)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
