/*
 * Exercises the full auth repository built by authRepository: e-mail sign-up and sign-in, e-mail
 * links, password resets, the profile document and profile photos. One backend server runs for the
 * whole class, and its URL goes into a system property before any repository is built. Each test
 * then signs out, builds a fresh repository with a recording analytics object and uses a random
 * address. Accounts created by earlier tests therefore never clash.
 */
package app.auth

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import api.error.InvalidEmailLinkException
import api.error.NotAuthenticatedException
import app.analytics.Analytics
import backend.BackendServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthActionCodeException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.BackendSettings
import validation.InvalidEmailException

/**
 * The project's auth repository over the Firebase stand-ins (accounts, e-mail links, the profile
 * document, profile photos) and the replacement backend, which knows the caller from the stand-in's
 * ID token.
 */
@RunWith(RobolectricTestRunner::class)
class UserAuthRepositoryTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start(0)
            // Setting the property before the first test lets BackendSettings.defaultBaseUrl, read
            // while the repository is wired, point at this server.
            System.setProperty(BackendSettings.PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.close()
            // Cleared so that tests in other classes that read the setting are not sent to this
            // closed server.
            System.clearProperty(BackendSettings.PROPERTY)
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val auth = FirebaseAuth.getInstance()
    /**
     * Each entry pairs an analytics event name with its sign-in method parameter, which is all the
     * assertions compare.
     */
    private val events = mutableListOf<Pair<String, String?>>()
    private lateinit var repository: UserAuthRepository

    @Before
    fun buildRepository() {
        // The Firebase auth instance is shared across tests, so a user left signed in by one would
        // otherwise carry into the next.
        auth.signOut()
        val analytics = object : Analytics {
            override fun logEvent(eventName: String, bundle: Bundle) {
                events += eventName to bundle.getString(FirebaseAnalytics.Param.METHOD)
            }
        }
        repository = authRepository(context, analytics)
    }

    private fun newEmail() = "user-${UUID.randomUUID()}@example.com"

    @Test
    fun signedUpUserSignsInAgainAndTheBackendKnowsThemFromTheToken() = runBlocking<Unit> {
        val email = newEmail()
        // Sign-up also signs the user in, so the uid is available at once without a separate
        // sign-in.
        val uid = repository.signUpWithEmail(email, "secret-1").user!!.uid
        assertTrue(repository.isLoggedIn())
        assertEquals(uid, repository.requireUid())

        // Signing out through the repository also deletes the push token (Firebase Messaging, not
        // reachable here), so only the account is signed out.
        auth.signOut()
        assertFalse(repository.isLoggedIn())
        assertThrows(NotAuthenticatedException::class.java) { repository.requireUid() }

        repository.signInWithEmail(email, "secret-1")
        assertEquals(uid, repository.requireUid())
        // The cached info reflects the backend's view of the caller, identified from the ID token,
        // so its id must match the Firebase uid.
        val userInfo = repository.getCachedUserInfo()!!
        assertEquals(uid, userInfo.userData.id)
        assertEquals(email, userInfo.userData.email)
        // Exactly two events in order, one sign-up and one login, each tagged with the email
        // method.
        assertEquals(listOf(FirebaseAnalytics.Event.SIGN_UP to "email", FirebaseAnalytics.Event.LOGIN to "email"), events)
    }

    @Test
    fun wrongPasswordUnknownAccountAndTakenAddressAreRefused() = runBlocking<Unit> {
        val email = newEmail()
        repository.signUpWithEmail(email, "secret-1")
        auth.signOut()

        assertThrows(FirebaseAuthInvalidCredentialsException::class.java) {
            runBlocking { repository.signInWithEmail(email, "secret-2") }
        }
        assertThrows(FirebaseAuthInvalidUserException::class.java) {
            runBlocking { repository.signInWithEmail(newEmail(), "secret-1") }
        }
        assertThrows(FirebaseAuthUserCollisionException::class.java) {
            runBlocking { repository.signUpWithEmail(email, "another-1") }
        }
        // None of the refused calls may leave a user signed in.
        assertFalse(repository.isLoggedIn())
    }

    @Test
    fun emailLinkSignsInOnceAndHandsBackTheLinkTheAppWaitedFor() = runBlocking<Unit> {
        val email = newEmail()
        repository.sendSignInLink(email, "https://app.example/mobile/results/42")
        // The generated link is read from the auth outbox. The last sign-in link to this address
        // is the one just sent.
        val link = auth.outbox.last { it.email == email && it.kind == FirebaseAuth.SIGN_IN_LINK }.link

        // A successful link sign-in returns the continue address that was given when the link was
        // sent.
        assertEquals("https://app.example/mobile/results/42", repository.signInWithEmailLink2(link))
        assertTrue(repository.isLoggedIn())
        assertEquals(email, auth.currentUser!!.email)
        assertEquals(listOf(FirebaseAnalytics.Event.LOGIN to "email_link"), events)

        auth.signOut()
        // A used link is refused on second use. A URL that is not a sign-in link fails with the
        // app's own exception instead.
        assertThrows(FirebaseAuthActionCodeException::class.java) {
            runBlocking { repository.signInWithEmailLink2(link) }
        }
        assertThrows(InvalidEmailLinkException::class.java) {
            runBlocking { repository.signInWithEmailLink2("https://app.example/mobile/results/42") }
        }
    }

    @Test
    fun passwordResetIsSentOnlyToKnownAddresses() = runBlocking<Unit> {
        val email = newEmail()
        // An address with no account is rejected with a validation error.
        assertThrows(InvalidEmailException::class.java) {
            runBlocking { repository.sendPasswordReset(email) }
        }

        repository.signUpWithEmail(email, "secret-1")
        repository.sendPasswordReset(email)
        val reset = auth.outbox.last { it.email == email }
        assertEquals(FirebaseAuth.PASSWORD_RESET, reset.kind)
        // The reset link carries the resetPassword mode, which tells it apart from a sign-in link.
        assertTrue(reset.link.contains("mode=resetPassword"))
    }

    @Test
    fun profileDocumentFollowsTheSignedInUser() = runBlocking<Unit> {
        val uid = repository.signUpWithEmail(newEmail(), "secret-1").user!!.uid
        // The backend keeps the profile document of each user.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("firstName" to "Ana", "screenName" to "puncher", "gymUid" to "gym-ljubljana")).await()

        // The flow may emit null before the document arrives, so the test waits for the first
        // non-null profile.
        val profile = withTimeout(5000) { repository.observeUserInfo().first { it != null } }!!
        assertEquals("Ana", profile.firstName)
        assertEquals("gym-ljubljana", profile.gymUid)
        assertEquals("puncher", repository.fetchUserData()!!.screenName)

        auth.signOut()
        // Once the user is signed out, both the observed profile and a direct fetch give null
        // instead of throwing.
        assertNull(withTimeout(5000) { repository.observeUserInfo().first() })
        assertNull(repository.fetchUserData())
    }

    @Test
    fun profilePhotoIsStoredAndReplacesThePreviousOne() = runBlocking<Unit> {
        val uid = repository.signUpWithEmail(newEmail(), "secret-1").user!!.uid

        // Photos end up as local file URIs under the user's folder, named profile_photo with the
        // source file's extension.
        val first = repository.uploadProfileImageFromUri(uid, Uri.fromFile(photoFile("first.png")))
        val firstFile = File(first.path!!)
        assertEquals("file", first.scheme)
        assertTrue(first.path!!.endsWith("users/$uid/profile_photo.png"))
        assertTrue(firstFile.length() > 0)

        // The backend keeps the photo's address in the profile document.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("profileImageUrl" to first.toString())).await()

        val second = repository.uploadProfileImageFromUri(uid, Uri.fromFile(photoFile("second.jpg")))
        assertTrue(second.path!!.endsWith("users/$uid/profile_photo.jpg"))
        assertTrue(File(second.path!!).isFile)
        // Uploading a photo with another extension writes a new file and removes the earlier one,
        // so only the new photo remains.
        assertFalse(firstFile.exists())
        assertNotEquals(first, second)
    }

    @Test
    fun photosOutsideTheSignedInUsersFolderAreRefused() = runBlocking<Unit> {
        val uid = repository.signUpWithEmail(newEmail(), "secret-1").user!!.uid
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

        // The uid given must be the signed-in user's. Another uid, or no signed-in user at all, is
        // refused.
        assertThrows(NotAuthenticatedException::class.java) {
            runBlocking { repository.uploadProfileImage("someone-else", bitmap, "jpg") }
        }
        auth.signOut()
        assertThrows(NotAuthenticatedException::class.java) {
            runBlocking { repository.uploadProfileImage(uid, bitmap, "jpg") }
        }
    }

    /**
     * Writes a small PNG into the cache directory so the upload has a real file to read.
     */
    private fun photoFile(name: String): File = File(context.cacheDir, name).also { file ->
        file.outputStream().use { out ->
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }
}
