package forgotpassword

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.auth.authRepository
import app.common.ChartState
import app.common.ResourceController
import app.errors.ErrorHandler
import auth.forgotpassword.ForgotPasswordScreenKey
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import errors.ValidationError
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.BackendSettings

/** The forgot-password form over the auth repository and the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordViewModelTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start(0)
            System.setProperty(BackendSettings.PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.close()
            System.clearProperty(BackendSettings.PROPERTY)
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val auth = FirebaseAuth.getInstance()
    private val reported = mutableListOf<Throwable>()
    private lateinit var repository: UserAuthRepository

    @Before
    fun buildRepository() {
        auth.signOut()
        repository = authRepository(context, object : Analytics {
            override fun logEvent(eventName: String, bundle: Bundle) = Unit
        })
    }

    private fun newEmail() = "reset-${UUID.randomUUID()}@example.com"

    private fun viewModel(email: String?) = ForgotPasswordViewModel(
        ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), object : ErrorHandler {
            override fun report(throwable: Throwable) {
                reported += throwable
            }
        }),
        repository,
    ).apply {
        key = ForgotPasswordScreenKey(email)
        onStart()
    }

    /** Runs the main looper until the form's state is no longer the running one. */
    private fun finished(viewModel: ForgotPasswordViewModel): ChartState<ForgotPasswordState> {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.state.value
            if (state !is ChartState.ChartStateLoaded) return state
            check(System.currentTimeMillis() < deadline) { "No result, last: $state" }
            Thread.sleep(10)
        }
    }

    @Test
    fun addressThatIsNotValidIsNotSent() {
        val viewModel = viewModel(null)
        viewModel.setEmail("someone.example.com")
        val before = auth.outbox.size

        viewModel.resetPassword()

        val state = viewModel.state.value
        assertTrue(state is ChartState.ChartStateError && state.error is ValidationError)
        assertFalse(state.data!!.emailSent)
        assertEquals(before, auth.outbox.size)
    }

    @Test
    fun addressWithoutAnAccountIsAnErrorAndKeepsTheForm() {
        val email = newEmail()
        val viewModel = viewModel(email)

        viewModel.resetPassword()

        val state = finished(viewModel)
        assertTrue(state is ChartState.ChartStateError)
        assertEquals(email, state.data!!.currentEmail)
        assertFalse(state.data!!.emailSent)
        assertTrue(auth.outbox.none { it.email == email })
    }
}
