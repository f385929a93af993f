/*
 * Manages the signed-in user's account and profile on top of Firebase Auth, Firestore, Storage and
 * the app's cloud functions. The cached UserInfo lives in userInfoJob, a Deferred first filled
 * from persistentUserCache (or a legacy preference string) and later swapped for a completed
 * CompletableDeferred by getUserInfo, updateUserInfo and signOut. getUserInfo and updateUserInfo
 * also write the new value to the "UserInfo" cache key that userInfoFlow observes. Profile edits
 * are posted through functions.postUserInfo, and some are mirrored locally through updateUserInfo.
 * authStateFlow turns auth changes into the current user's Firestore document, which
 * observeUserInfo and observeUserProfile read.
 */
package app.auth

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import api.error.InvalidEmailLinkException
import api.error.NotAuthenticatedException
import app.analytics.Analytics
import app.common.ChartState
import app.gym.model.ProfileInfo
import app.messaging.PushRegistrationManager
import app.store.Priority
import app.store.ValueCache
import app.store.readCached
import app.store.writeCached
import app.user.User
import app.user.UserHrmRepository
import app.user.UserInfoRepository
import app.user.UserRepository
import app.util.DateUtils
import coil.Coil
import coil.request.ImageRequest
import collections.WeakList
import com.google.firebase.FirebaseException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageMetadata
import com.squareup.moshi.Moshi
import dispatch.core.withIO
import dispatch.core.DefaultCoroutineScope
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import app.resource.Resource
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.tasks.await
import login.EmailExistence
import network.CloudFunctions
import network.GoogleCloudFunctions
import prefs.SharedPreferencesDelegate
import si.garratia.impactwrap.oneplatform.logic.api.EmailRequest
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.RemoveBagDataRequest
import si.garratia.impactwrap.usershared.data.RemoveHrmRequest
import si.garratia.impactwrap.usershared.data.RemoveProfileImageDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.usershared.data.UserHrm
import si.garratia.impactwrap.usershared.data.UserInfo
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsResponse
import userdata.UserProfile
import validation.InvalidEmailException

class UserAuthRepository(
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage,
    private val firebaseRegister: PushRegistrationManager,
    private val contentResolver: ContentResolver,
    private val functions: CloudFunctions,
    moshi: Provider<Moshi>,
    private val googleFunctions: GoogleCloudFunctions,
    sharedPreferences: SharedPreferences,
    private val analytics: Analytics,
    private val googleApiKey: String,
    coroutineScope: DefaultCoroutineScope,
    private val context: Context,
) : User, UserHrmRepository, UserInfoRepository, UserRepository {

    /**
     * Holds the "UserInfo" entry that userInfoJob mirrors and userInfoFlow observes.
     */
    private val persistentUserCache = ValueCache(
        "PersistentUserRepository",
        context,
        moshi,
        targetStorage = Priority.HIGH
    )

    /**
     * Holds the workout statistics under "Stats", which statisticsFlow reads with a maximum age.
     */
    private val userCache = ValueCache(
        "UserRepository",
        context,
        moshi
    )

    /**
     * Documents here are keyed by the Firebase Auth uid; see currentUserDocument.
     */
    private val usersCollection = firestore.collection("users")

    /**
     * Receives every profile parsed by observeUserInfo or fetchUserData, through
     * dispatchUserEvent.
     */
    private val userListeners = WeakList<(UserProfile) -> Unit>()

    /**
     * Set by sendSignInLink. It defaults to empty, and signInWithEmailLink2 rejects any link while
     * it is empty, so a link can only be used after an email was sent from this install.
     */
    private var lastLoginEmail: String by SharedPreferencesDelegate(sharedPreferences, "")

    /**
     * Persisted flag that defaults to true and is set back to true by signOut.
     */
    var showSelectGymDialog: Boolean by SharedPreferencesDelegate(sharedPreferences, true)

    var openWorkoutUserId: String? by SharedPreferencesDelegate(sharedPreferences)

    /**
     * Kept in memory only, so it is lost if the process dies between sendSignInLink and
     * signInWithEmailLink2, which returns it once and clears it.
     */
    private var pendingEmailLink: String? = null

    /**
     * Starts loading when the repository is built. If the persistent cache has no entry, it parses
     * the legacy "rawCachedUserInfo" preference and writes the result, possibly null, into the
     * cache, so later starts read from the cache.
     */
    private var userInfoJob: Deferred<UserInfo?> = coroutineScope.async {
        val ret = persistentUserCache.readCached<UserInfo>("UserInfo")
        if (ret == null) {
            @Suppress("DEPRECATION")
            val rawUserInfo = sharedPreferences.getString("rawCachedUserInfo", null)
            val gym = rawUserInfo?.let { raw ->
                requireNotNull(moshi.get().adapter(UserInfo::class.java).nonNull().fromJson(raw))
            }
            persistentUserCache.writeCached<UserInfo?>("UserInfo", gym)
            return@async gym
        }
        ret
    }

    private fun dispatchUserEvent(userInfo: UserProfile) {
        userListeners.iterator().forEach { listener ->
            listener.invoke(userInfo)
        }
    }

    /**
     * Rotation uses a filtered matrix transform, so a 4000x3000 bitmap rotated by 90 comes back
     * 3000x4000. The source is recycled, so callers must use only the returned bitmap.
     */
    private fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        val ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmap.recycle()
        return ret
    }

    override fun getCachedUserInfo(): UserInfo? {
        // getCompleted throws while the job is still running or after it failed, and runCatching
        // turns that into null, so calls made before the initial load finishes return null instead
        // of blocking.
        return runCatching { userInfoJob.getCompleted() }.getOrNull()
    }

    /**
     * callbackFlow runs its block for each collector, so the request is posted only when the flow
     * is collected. It then emits one loading state and stays open until the collector cancels.
     */
    override fun saveUserHrm(hrm: UserHrm): Flow<ChartState<Unit>> = callbackFlow {
        val request = EditProfileDataRequest(hrm = hrm)
        functions.postUserInfo(request)

        trySend(ChartState.ChartStateLoading(Unit))
        awaitClose()
    }

    /** Saves [bag] to the profile; the flow reports the save's progress (see [saveUserHrm]). */
    fun saveUserBag(bag: UserBag): Flow<ChartState<Unit>> = callbackFlow {
        functions.postUserInfo(EditProfileDataRequest(bag = bag))

        trySend(ChartState.ChartStateLoading(Unit))
        awaitClose()
    }

    /** Saves the uploaded [imageUrl] as the profile image; the flow reports the save with the url. */
    fun uploadProfileImagePath(imageUrl: String): Flow<ChartState<String>> = callbackFlow {
        // Unlike saveUserBag, this also updates the locally cached user data, so cached readers
        // see the new url at once.
        functions.postUserInfo(EditProfileDataRequest(profileImageUrl = imageUrl))
        updateUserInfo { user -> user.copy(profileImageUrl = imageUrl) }
        trySend(ChartState.ChartStateLoading(imageUrl))
        awaitClose()
    }

    /**
     * Changes only the cached UserInfo; nothing is sent to the server here.
     */
    suspend fun updateUserHrm(hrm: UserHrm?) {
        withIO {
            updateUserInfo { userData ->
                userData.copy(hrm = hrm)
            }
        }
    }

    override fun requireUid(): String {
        return auth.currentUser?.uid
            ?: throw NotAuthenticatedException()
    }

    /**
     * FirebaseAuthInvalidUserException is a FirebaseException too, so it must be caught first.
     * Other Firebase errors become InvalidEmailException only when their message contains
     * "INVALID_EMAIL"; the rest are rethrown.
     */
    override suspend fun sendPasswordReset(email: String) {
        try {
            auth.sendPasswordResetEmail(email).await()
        } catch (e: FirebaseAuthInvalidUserException) {
            throw InvalidEmailException(e)
        } catch (e: FirebaseException) {
            if (e.message?.contains("INVALID_EMAIL") == true) {
                throw InvalidEmailException(e)
            } else {
                throw e
            }
        }
    }

    /**
     * transformLatest cancels a pending document read when the auth state changes again. Signing
     * out (null document) and a missing document both emit null.
     */
    override fun observeUserInfo(): Flow<UserProfile?> {
        return authStateFlow()
            .transformLatest { document ->
                emit(document?.get()?.await())
            }
            .map { snapshot ->
                if (snapshot == null || !snapshot.exists()) {
                    null
                } else {
                    // exists() is true here, so Firestore returns non-null data.
                    UserProfile.parse(snapshot.id, snapshot.data!!).also { userProfile ->
                        dispatchUserEvent(userProfile)
                    }
                }
            }
    }

    override fun observeUserProfile(): Flow<Resource<UserProfile>> {
        val flows = UserAuthRepositoryFlows(auth, functions)
        // flatMapLatest drops the previous user's document flow each time authStateFlow emits.
        return authStateFlow().flatMapLatest { document ->
            UserAuthRepositoryFlows.MappedDocumentFlow(
                flow { UserAuthRepositoryFlows.DocumentFetchFlow().invokeFlow(this, document) }, flows)
        }
    }

    override fun userInfoFlow(): Flow<UserInfo?> {
        // The cache emits untyped values, so each one is cast back to UserInfo.
        return persistentUserCache.observe("UserInfo").map { it as UserInfo? }
    }

    /**
     * Fetches fresh info from the server and replaces userInfoJob, so getCachedUserInfo returns it
     * immediately. Push registration gets the current gym's id, which is null when no gym is set.
     */
    override suspend fun getUserInfo(): UserInfo {
        return withIO {
            val userInfo = functions.getUserInfo()

            userInfoJob = CompletableDeferred(userInfo)
            persistentUserCache.writeCached("UserInfo", userInfo)
            firebaseRegister.checkAndRegister(userInfo.currentGym?.prisaVio?.id)
            userInfo
        }
    }

    /**
     * Local state is reset before auth.signOut, so auth listeners that fire on sign-out no longer
     * see the previous user's cached info.
     */
    suspend fun signOut() {
        userCache.getBags()
        persistentUserCache.getBags()
        userInfoJob = CompletableDeferred(null)
        showSelectGymDialog = true
        firebaseRegister.deleteToken2()
        firestore.clearPersistence()
        auth.signOut()
    }

    suspend fun deleteUser() {
        functions.deleteUser()
    }

    suspend fun removeUserBag() {
        functions.removeUserBagInfo(RemoveBagDataRequest())
    }

    suspend fun removeUserHrm() {
        functions.removeUserHrm(RemoveHrmRequest())
    }

    /**
     * The local copy is cleared before the server call, so the image disappears from cached data
     * even if the request then throws.
     */
    suspend fun removeProfileImage() {
        updateUserInfo { user ->
            user.copy(profileImageUrl = null)
        }
        functions.removeUserImageInfo(RemoveProfileImageDataRequest())
    }

    /**
     * The email and link are stored only after the send succeeds. If await throws, the previous
     * values stay.
     */
    suspend fun sendSignInLink(email: String, link: String?) {
        auth.sendSignInLinkToEmail(email, ActionCodeSettings.newBuilder().also { builder ->
            builder.setHandleCodeInApp(true)
                .setUrl("https://app.example/mobile/emailLink/")
                .setAndroidPackageName("com.example.app", false, null)
        }.build()).await()
        lastLoginEmail = email
        pendingEmailLink = link
    }

    /**
     * After sign-in the user info is loaded, and any profile image is fetched through Coil so it
     * is already loaded when first shown.
     */
    suspend fun signInWithEmail(email: String, password: String) {
        auth.signInWithEmailAndPassword(email, password).await()

        getUserInfo().let { info ->
            val url = info.userData.profileImageUrl
            if (url != null) {
                Coil.imageLoader(context).execute(
                    ImageRequest.Builder(context)
                        .data(url)
                        .build()
                )
            }
        }

        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, "email")
        })
    }

    /**
     * Returns intercepted link
     */
    @Throws(InvalidEmailLinkException::class)
    suspend fun signInWithEmailLink2(link: String): String? {
        // Throws when no email was stored by sendSignInLink or when Firebase does not recognise
        // the string as a sign-in link.
        if (lastLoginEmail.isEmpty() || !auth.isSignInWithEmailLink(link)) {
            throw InvalidEmailLinkException()
        }
        auth.signInWithEmailLink(lastLoginEmail, link).await()

        getUserInfo().let { info ->
            val url = info.userData.profileImageUrl
            if (url != null) {
                Coil.imageLoader(context).execute(
                    ImageRequest.Builder(context)
                        .data(url)
                        .build()
                )
            }
        }

        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, "email_link")
        })
        // Hands back the link saved by sendSignInLink once. A second sign-in returns null.
        val link = pendingEmailLink
        pendingEmailLink = null
        return link
    }

    suspend fun signUpWithEmail(email: String, password: String): AuthResult {
        val ret = auth.createUserWithEmailAndPassword(email, password).await()
        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, "email")
        })
        return ret
    }

    suspend fun updateUserBag(bag: UserBag?) {
        withIO {
            updateUserInfo { userData ->
                userData.copy(bag = bag)
            }
        }
    }

    /**
     * Does nothing when no cached info is available, that is before the initial load completes or
     * after signOut. Otherwise the block maps the old UserData, and the result replaces both
     * userInfoJob and the persistent cache entry.
     */
    private suspend fun updateUserInfo(block: (UserData) -> UserData) {
        withIO {
            val currentUserInfo = getCachedUserInfo() ?: return@withIO
            val userData = currentUserInfo.userData

            val newUser = currentUserInfo.copy(
                userData = block.invoke(userData)
            )
            userInfoJob = CompletableDeferred(newUser)
            persistentUserCache.writeCached("UserInfo", newUser)
        }
    }

    /**
     * The request is picked by precedence: profile, then a non-blank screenName, then bag. For
     * example, screenName "  " with a bag sends only the bag. With nothing usable no request is
     * sent, but the returned flow still emits a loading state.
     */
    suspend fun editProfile(
        profile: ProfileInfo? = null,
        screenName: String? = null,
        bag: UserBag? = null
    ): Flow<ChartState<Unit>> {
        val request = if (profile != null) {
            // A birth date DateUtils parses is sent as "yyyy-MM-dd" in the US locale; otherwise
            // null.
            val birthDate =
                profile.birthDate?.let(DateUtils::toDate)?.let { date ->
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                }
            val email = auth.currentUser?.email
            // A null value for male is sent as "undisclosed".
            val gender = when (profile.male) {
                true -> "male"
                false -> "female"
                null -> "undisclosed"
            }
            EditProfileDataRequest(
                email,
                profile.firstName,
                profile.lastName,
                birthDate,
                gender,
                profile.heightCentimeters?.toInt(),
                profile.weightKg,
                when (profile.metricUnits) {
                    true -> "metric"
                    false -> "imperial"
                },
                profile.screenName,
                profile.hideScore,
                null,
                null
            )
        } else if (!screenName.isNullOrBlank()) {
            // Only the screenName path updates the local cache before posting.
            updateUserInfo { userData ->
                userData.copy(screenName = screenName)
            }
            EditProfileDataRequest(
                screenName = screenName
            )
        } else {
            if (bag != null) {
                EditProfileDataRequest(
                    bag = bag
                )
            } else {
                null
            }
        }

        // The request is posted only when the returned flow is collected.
        return callbackFlow {
            if (request != null) {
                functions.postUserInfo(request)
            }
            trySend(ChartState.ChartStateLoading(Unit))
            awaitClose()
        }
    }

    suspend fun uploadProfileImage(uid: String, bitmap: Bitmap, extension: String): Uri {
        // Any existing profile image is deleted from Storage before the upload. Each fetchUserData
        // call reads Firestore and notifies the listeners.
        if (fetchUserData()?.profileImageUrl != null) {
            deleteStorageFile(fetchUserData()?.profileImageUrl!!)
        }
        val metadata = StorageMetadata.Builder().build()
        // The object path is users/<uid>/profile_photo.<extension>, while the bytes are always
        // JPEG at quality 90.
        val storageReference = storage.getReference("users/$uid/")
            .child("profile_photo.$extension")
        try {
            storageReference.putBytes(
                encodeJpeg(bitmap),
                metadata
            ).await()
        } catch (e: StorageException) {
            // Auth and permission failures from Storage become NotAuthenticatedException; other
            // storage errors are rethrown.
            throw if (e.errorCode == StorageException.ERROR_NOT_AUTHENTICATED || e.errorCode == StorageException.ERROR_NOT_AUTHORIZED) {
                NotAuthenticatedException()
            } else e
        }
        return storageReference.downloadUrl.await()
    }

    private fun encodeJpeg(bitmap: Bitmap): ByteArray {
        return ByteArrayOutputStream().also { stream ->
            bitmap.compress(
                /* format = */ Bitmap.CompressFormat.JPEG,
                /* quality = */ 90,
                /* stream = */ stream
            )
        }.toByteArray()
    }

    /**
     * The uri is opened twice because decoding consumes the first stream and ExifInterface needs
     * its own.
     */
    suspend fun uploadProfileImageFromUri(uid: String, uri: Uri): Uri {
        val inputImage = contentResolver.openInputStream(uri).let { inputStream ->
            BitmapFactory.decodeStream(
                inputStream,
            )
        }

        val stream = contentResolver.openInputStream(uri)
        // A missing orientation tag counts as ORIENTATION_NORMAL.
        val orientation = ExifInterface(stream!!).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only the three plain rotations are handled; any other orientation value leaves the
        // bitmap as decoded.
        val rotatedBitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotateBitmap(inputImage, 90f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(inputImage, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(inputImage, 270f)
            else -> inputImage
        }
        // file: uris take the extension from the path. Other uris map the resolver's MIME type to
        // an extension, and "jpg" is used when neither gives one.
        val type = MimeTypeMap.getSingleton().let { mimeTypeMap ->
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            } else {
                mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri))
            }
        }
        return uploadProfileImage(uid, rotatedBitmap, type ?: "jpg")
    }

    /**
     * A url that Storage cannot turn into a reference is ignored silently. A failed delete of a
     * valid reference throws from await.
     */
    suspend fun deleteStorageFile(url: String) {
        val ref = try {
            storage.getReferenceFromUrl(url)
        } catch (e: IllegalArgumentException) {
            // ignored
            return
        }
        ref.delete().await()
    }

    fun statisticsFlow(refresh: Boolean): Flow<WorkoutHistoryStatisticsResponse> {
        // The maximum age is computed once, when the flow is built, not on each collection.
        val maxAge = statisticsMaxAge()
        return flow {
            // With refresh the cache is skipped, but the fresh result is still written back.
            val cached = if (refresh) {
                null
            } else {
                userCache.readCached<WorkoutHistoryStatisticsResponse>("Stats", maxAge)
            }
            if (cached != null) {
                emit(cached)
            } else {
                val statistics = functions.getUserWorkoutStatistics()
                userCache.writeCached("Stats", statistics)
                emit(statistics)
            }
        }
    }

    /**
     * Suspends until the initial load finishes. After getUserInfo, updateUserInfo or signOut it
     * returns the replacement value at once.
     */
    suspend fun awaitInitialUserInfo(): UserInfo? {
        return userInfoJob.await()
    }

    /**
     * A registered email whose sign-in methods include "password" maps to mail and password. Any
     * other registered email, including one with no method list, maps to the mail link.
     * Unregistered emails map to EMAIL_DOES_NOT_EXIST.
     */
    suspend fun fetchSignInMethods(email: String): EmailExistence {
        return googleFunctions.fetchSignInMethodsForEmail(googleApiKey, EmailRequest(email))
            .let { resp ->
                when {
                    resp.registered -> {
                        if (resp.signinMethods?.contains("password") == true) {
                            EmailExistence.SIGN_IN_WITH_MAIL_AND_PASSWORD
                        } else {
                            EmailExistence.SIGN_IN_WITH_MAIL_LINK
                        }
                    }
                    else -> {
                        EmailExistence.EMAIL_DOES_NOT_EXIST
                    }
                }
            }
    }

    private fun currentUserDocument(): DocumentReference? {
        // Returns null when nobody is signed in.
        return auth.currentUser?.uid?.let { uid -> usersCollection.document(uid) }
    }

    /**
     * Returns null when signed out or when the user document does not exist. A parsed profile is
     * also sent to the listeners.
     */
    suspend fun fetchUserData(): UserProfile? {
        return currentUserDocument()?.get()?.await()?.let { doc ->
            if (!doc.exists()) {
                // This return leaves fetchUserData itself, because let is inline, so listeners are
                // not notified.
                return null
            }

            UserProfile.parse(doc.id, doc.data!!)
        }?.also { userProfile ->
            dispatchUserEvent(userProfile)
        }
    }

    suspend fun requireUserData(): UserProfile {
        return fetchUserData() ?: throw NotAuthenticatedException()
    }

    /**
     * The current document is sent first. Firebase also calls an AuthStateListener when it is
     * registered, so collectors can receive the same document twice at start. The listener is
     * removed when collection ends.
     */
    fun authStateFlow() = callbackFlow<DocumentReference?> {
        val listener = FirebaseAuth.AuthStateListener { ev ->
            trySend(currentUserDocument())
        }
        send(currentUserDocument())
        auth.addAuthStateListener(listener)
        awaitClose {
            auth.removeAuthStateListener(listener)
        }
    }

    fun isLoggedIn(): Boolean {
        return auth.currentUser != null
    }

}
