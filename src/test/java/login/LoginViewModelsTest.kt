/*
 * Tests the password and e-mail look-up view models against a real auth repository, the test
 * Firebase and one backend server shared by the whole class. The server's URL is set as a system
 * property before any test and cleared after all of them. Each test signs out and builds a fresh
 * repository. result() observes a LiveData and idles the main looper until it holds a value that
 * is not loading. Every test uses fresh random addresses.
 */
package login

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.auth.authRepository
import app.gym.model.AccountStatus
import app.resource.Resource
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.BackendSettings

/** The login screens' view models over the auth repository, the Firebase stand-ins and the backend. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelsTest {
    companion object {
        /**
         * Shared by every test in the class and set in startBackend.
         */
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start(0)
            // The URL goes into the property named by BackendSettings.PROPERTY for the code under
            // test to read.
            System.setProperty(BackendSettings.PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.close()
            // Cleared so later test classes don't pick up the closed server's URL.
            System.clearProperty(BackendSettings.PROPERTY)
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val auth = FirebaseAuth.getInstance()
    private lateinit var repository: UserAuthRepository

    @Before
    fun buildRepository() {
        auth.signOut()
        repository = authRepository(context, object : Analytics {
            override fun logEvent(eventName: String, bundle: Bundle) = Unit
        })
    }

    /**
     * A random UUID makes each address unique, so a sign-up never collides with an account another
     * test made.
     */
    private fun newEmail() = "login-${UUID.randomUUID()}@example.com"

    /** Runs the main looper until [live] holds a finished (not loading) resource. */
    private fun <T> result(live: LiveData<Resource<out T>>): Resource<out T> {
        // observeForever makes the LiveData active, so sources that only work while observed
        // start. The empty observer is never removed.
        live.observeForever { }
        // A 10-second real-time deadline; each round idles the main looper, then sleeps 10 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = live.value
            // Both null and Loading mean the work has not finished yet.
            if (value != null && value !is Resource.Loading) return value
            // check throws IllegalStateException naming the last value seen once the deadline
            // passes.
            check(System.currentTimeMillis() < deadline) { "No result, last: $value" }
            Thread.sleep(10)
        }
    }

    @Test
    fun passwordLoginTellsNewUsersFromUsersWithAProfile() {
        val email = newEmail()
        val uid = runBlocking { repository.signUpWithEmail(email, "secret-1") }.user!!.uid
        // Signed out before each login, so every view model starts without a session.
        auth.signOut()

        val firstLogin = PasswordLoginViewModel(repository).apply { loginWithPassword(email, "secret-1") }
        // No users document exists for this uid yet, so the first login reports NEW_USER.
        assertEquals(Resource.Success(AccountStatus.NEW_USER), result(firstLogin.loginState))

        runBlocking {
            // Writing users/{uid} with a first name gives the account a profile, and the next
            // login must then report EXISTING_USER.
            FirebaseFirestore.getInstance().collection("users").document(uid).set(mapOf("firstName" to "Ana")).await()
        }
        auth.signOut()
        val secondLogin = PasswordLoginViewModel(repository).apply { loginWithPassword(email, "secret-1") }
        assertEquals(Resource.Success(AccountStatus.EXISTING_USER), result(secondLogin.loginState))

        auth.signOut()
        val wrongPassword = PasswordLoginViewModel(repository).apply { loginWithPassword(email, "secret-2") }
        val error = result(wrongPassword.loginState)
        // A wrong password for a known address must end in an error carrying
        // FirebaseAuthInvalidCredentialsException.
        assertTrue(error is Resource.Error && error.exception is FirebaseAuthInvalidCredentialsException)
    }

    @Test
    fun emailLookUpOnTheLoginScreens() {
        val email = newEmail()
        runBlocking {
            repository.signUpWithEmail(email, "secret-1")
            auth.signOut()
            repository.signInWithEmail(email, "secret-1")
        }
        auth.signOut()

        val known = LoginViewModel(repository, PasswordLoginViewModel(repository)).apply { checkEmailExists(email) }
        // A known address resolves to the e-mail-and-password sign-in method.
        assertEquals(Resource.Success(EmailExistence.SIGN_IN_WITH_MAIL_AND_PASSWORD), result(known.loginMethod))

        val unknown = LoginViewModel(repository, PasswordLoginViewModel(repository)).apply { checkEmailExists(newEmail()) }
        val error = result(unknown.loginMethod)
        // On the login view model an unknown address is an error, while the password view model's
        // own check below reports NOT_REGISTERED as a success.
        assertTrue(error is Resource.Error && error.exception is FirebaseAuthInvalidUserException)

        val signUp = PasswordLoginViewModel(repository).apply { checkEmailExists(newEmail()) }
        assertEquals(Resource.Success(AccountStatus.NOT_REGISTERED), result(signUp.loginState))
    }
}
