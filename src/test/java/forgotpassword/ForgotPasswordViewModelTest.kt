/*
 * Tests the forgot-password view model with a real auth repository built over the test Firebase
 * Auth. viewModel() wires a ResourceController on the main dispatcher, whose error handler appends
 * to reported, then sets the screen key and calls onStart. The test checks that an invalid address
 * ends in a validation error and adds nothing to the Auth outbox.
 */
package forgotpassword

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.auth.authRepository
import app.common.ChartState
import app.common.ResourceController
import app.errors.ErrorHandler
import auth.forgotpassword.ForgotPasswordScreenKey
import com.google.firebase.auth.FirebaseAuth
import errors.ValidationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The forgot-password form over the auth repository and the Firebase Auth stand-in. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val auth = FirebaseAuth.getInstance()
    /**
     * Errors the controller hands to its handler, collected for each test instance.
     */
    private val reported = mutableListOf<Throwable>()
    private lateinit var repository: UserAuthRepository

    @Before
    fun buildRepository() {
        // The sign-out comes before the repository is built, so it starts with no current user.
        auth.signOut()
        repository = authRepository(context, object : Analytics {
            override fun logEvent(eventName: String, bundle: Bundle) = Unit
        })
    }

    /**
     * With SupervisorJob, one failed child does not cancel the scope's other coroutines.
     */
    private fun viewModel(email: String?) = ForgotPasswordViewModel(
        ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), object : ErrorHandler {
            override fun report(throwable: Throwable) {
                reported += throwable
            }
        }),
        repository,
    ).apply {
        // A null e-mail passes no preset address in the key.
        key = ForgotPasswordScreenKey(email)
        onStart()
    }

    @Test
    fun addressThatIsNotValidIsNotSent() {
        val viewModel = viewModel(null)
        viewModel.setEmail("someone.example.com")
        // The size is read after setup, so only a mail sent by resetPassword could change it.
        val before = auth.outbox.size

        viewModel.resetPassword()

        val state = viewModel.state.value
        assertTrue(state is ChartState.ChartStateError && state.error is ValidationError)
        // The error state still carries data, and its emailSent flag must stay false.
        assertFalse(state.data!!.emailSent)
        assertEquals(before, auth.outbox.size)
    }
}
