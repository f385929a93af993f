/*
 * Receives an email login link as intent data, passes it to LoginStatusViewModel and reacts to the
 * login status it publishes. onCreate injects before super.onCreate, shows a loader layout,
 * subscribes to loginStatus, then calls handleDeepLink. On success the home tab opens, followed by
 * any string the result carries, routed through HandleDeepLinkActivity. Auth errors fall back to
 * the email login screen, and other errors show a dialog and then the landing screen.
 */
package si.garratia.impactwrap.oneplatform.ui.login.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import app.errordialog.ErrorHandler as UserErrorHandler

import app.injection.LoginStatusViewModel

import viewmodel.ViewModelFactory

import com.google.firebase.auth.FirebaseAuthActionCodeException
import com.google.firebase.auth.FirebaseAuthInvalidUserException

import res.R

import injection.InjectionSupport.Injector as SupportInjection

import javax.inject.Inject

import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity

import app.resource.Resource

/**
 * This activity handles incoming login links and takes care of parsing the received link.
 * If the link is valid the user gets logged in and the main screen is opened, followed by
 * the deep link returned with the login result, if any.
 */
class EmailLinkLoginActivity : AppCompatActivity() {

  companion object {
    /**
     * The link goes into the intent data, which onCreate reads and hands to the view model.
     */
    fun createIntent(context: Context, uri: Uri): Intent {
      return Intent(context, EmailLinkLoginActivity::class.java).apply {
        data = uri
      }
    }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  @Inject
  lateinit var userErrorHandler: UserErrorHandler

  private lateinit var viewModel: LoginStatusViewModel

  /**
   * The observer drops null statuses, and Resource values that are neither Success nor Error
   * change nothing here.
   */
  private fun handleResult(result: Resource<Any?>) {
    if (result is Resource.Success<*>) {
      // Home starts first, so the deep link screen opened next stacks above it.
      startActivity(MainActivityIntents.createHomeTabIntent(this))
      (result.data as String?)?.let {
        startActivity(HandleDeepLinkActivity.createIntent(this, it))
      }
      // finishAffinity removes this loader and the activities below it in the task, so back does
      // not return here.
      finishAffinity()
      return
    }

    if (result is Resource.Error<*>) {
      val exception = result.exception
      // An unknown or disabled user or a rejected action code restarts email login, with true
      // passed to createIntent.
      if (exception is FirebaseAuthInvalidUserException ||
          exception is FirebaseAuthActionCodeException) {
        finish()
        startActivity(EmailLoginActivity.createIntent(this, true))
      } else {
        // This activity stays open under the dialog, and dismissing it only starts the landing
        // screen.
        userErrorHandler.showException(this, exception,
            onDismiss = {
                startActivity(LoginLandingActivity.createIntent(this))
            })
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    SupportInjection.inject(this)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.magic_link_loader)

    viewModel =
        ViewModelProvider(this, viewModelFactory).get(LoginStatusViewModel::class.java)
    // Statuses arrive only while this activity's lifecycle is at least started.
    viewModel.loginStatus.observe(this) { result: Resource<Any?>? ->
      result?.let(this::handleResult)
    }

    // intent?.data may be null and is passed on unchanged.
    viewModel.handleDeepLink(intent?.data)
  }
}
