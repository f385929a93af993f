/*
 * An open module whose methods return the Firebase SDKs' default instances; a subclass such as
 * FirebaseModule can override any of them.
 */
package app.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

/**
 * Module of the Firebase clients (AuthProvider, FirestoreProvider, StorageProvider and
 * AnalyticsProvider ask it): each method hands out the process-wide default instance.
 */
open class AppModule {
    open fun auth(): FirebaseAuth = FirebaseAuth.getInstance()

    open fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    open fun storage(): FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * Only analytics needs a Context; the other clients come from the default app with no
     * argument.
     */
    open fun analytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}

/** The name the component (AppComponent2) builds this module under. */
class FirebaseModule : AppModule()
