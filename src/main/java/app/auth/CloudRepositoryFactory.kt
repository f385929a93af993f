/*
 * Assembles a UserAuthRepository from thirteen injected dependencies. The factory stores one
 * Provider per dependency, and get() resolves twelve of them. It passes those objects, along with
 * the still-unresolved Moshi provider, to createFromResolved, which forwards them in order to the
 * repository constructor. create() only wraps providers into a factory, while createFromResolved
 * lets callers that already hold the objects skip the providers. Every get() call builds a new
 * repository, and whether its dependencies are shared depends on what the providers return.
 */
package app.auth

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import app.analytics.Analytics
import app.messaging.PushRegistrationManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import network.CloudFunctions
import network.GoogleCloudFunctions

/**
 * The parameter order here is repeated in create(), get() and createFromResolved(), so adding or
 * removing a dependency means editing all four lists together.
 */
class CloudRepositoryFactory(
    private val auth: Provider<FirebaseAuth>,
    private val firestore: Provider<FirebaseFirestore>,
    private val storage: Provider<FirebaseStorage>,
    private val firebaseRegister: Provider<PushRegistrationManager>,
    private val contentResolver: Provider<ContentResolver>,
    private val functions: Provider<CloudFunctions>,
    private val moshi: Provider<Moshi>,
    private val googleFunctions: Provider<GoogleCloudFunctions>,
    private val sharedPreferences: Provider<SharedPreferences>,
    private val analytics: Provider<Analytics>,
    private val googleApiKey: Provider<String>,
    private val coroutineScope: Provider<dispatch.core.DefaultCoroutineScope>,
    private val context: Provider<Context>,
) : Factory<UserAuthRepository> {
    companion object {
        /**
         * Static so Java or generated callers can build the factory without an instance; it
         * resolves nothing, so no provider is touched until get() runs.
         */
        @JvmStatic
        fun create(
            auth: Provider<FirebaseAuth>,
            firestore: Provider<FirebaseFirestore>,
            storage: Provider<FirebaseStorage>,
            firebaseRegister: Provider<PushRegistrationManager>,
            contentResolver: Provider<ContentResolver>,
            functions: Provider<CloudFunctions>,
            moshi: Provider<Moshi>,
            googleFunctions: Provider<GoogleCloudFunctions>,
            sharedPreferences: Provider<SharedPreferences>,
            analytics: Provider<Analytics>,
            googleApiKey: Provider<String>,
            coroutineScope: Provider<dispatch.core.DefaultCoroutineScope>,
            context: Provider<android.content.Context>,
        ): CloudRepositoryFactory {
            return CloudRepositoryFactory(
                auth,
                firestore,
                storage,
                firebaseRegister,
                contentResolver,
                functions,
                moshi,
                googleFunctions,
                sharedPreferences,
                analytics,
                googleApiKey,
                coroutineScope,
                context,
            )
        }

        /**
         * Takes resolved objects for every dependency except moshi, which stays a Provider so the
         * repository decides when to obtain a Moshi instance.
         */
        fun createFromResolved(
            auth: FirebaseAuth,
            firestore: FirebaseFirestore,
            storage: FirebaseStorage,
            firebaseRegister: PushRegistrationManager,
            contentResolver: ContentResolver,
            functions: CloudFunctions,
            moshi: Provider<Moshi>,
            googleFunctions: GoogleCloudFunctions,
            sharedPreferences: SharedPreferences,
            analytics: Analytics,
            googleApiKey: String,
            coroutineScope: dispatch.core.DefaultCoroutineScope,
            context: android.content.Context,
        ): UserAuthRepository {
            // Arguments are positional and must follow the UserAuthRepository constructor's
            // parameter order.
            return UserAuthRepository(
                auth,
                firestore,
                storage,
                firebaseRegister,
                contentResolver,
                functions,
                moshi,
                googleFunctions,
                sharedPreferences,
                analytics,
                googleApiKey,
                coroutineScope,
                context,
            )
        }
    }

    override fun get(): UserAuthRepository {
        // Each provider's get() is called once per repository built here, left to right in
        // argument order, while moshi is passed through without calling get().
        val instance = createFromResolved(
            auth.get(),
            firestore.get(),
            storage.get(),
            firebaseRegister.get(),
            contentResolver.get(),
            functions.get(),
            moshi,
            googleFunctions.get(),
            sharedPreferences.get(),
            analytics.get(),
            googleApiKey.get(),
            coroutineScope.get(),
            context.get(),
        )
        return instance
    }
}
