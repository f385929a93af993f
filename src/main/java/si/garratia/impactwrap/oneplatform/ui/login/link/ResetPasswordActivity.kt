/*
 * Shows the reset password link in a WebView. createIntent stores the URI as intent data. onCreate
 * injects the properties BaseBindingActivity declares before calling super.onCreate, then inflates
 * the binding and loads the URI with JavaScript enabled. onDestroy releases the WebView before the
 * base teardown runs.
 */
package si.garratia.impactwrap.oneplatform.ui.login.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import app.analytics.Analytics

import bugreport.interaction.InteractionRecorder

import injection.InjectionSupport.Injector as SupportInjection

import javax.inject.Inject

import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent

import ui.binding.WebViewBinding

import javax.inject.Provider

/**
 * Activity that opens the received reset password link in a web view.
 */
class ResetPasswordActivity : BaseBindingActivity<WebViewBinding>() {

  companion object {
    fun createIntent(context: Context, uri: Uri): Intent {
      return Intent(context, ResetPasswordActivity::class.java).apply {
        data = uri
      }
    }
  }

  /**
   * These overridden properties are declared by the base class and filled by
   * SupportInjection.inject at the start of onCreate.
   */
  @Inject
  override lateinit var userLog: InteractionRecorder

  @Inject
  override lateinit var analytics: Analytics

  @Inject
  override lateinit var testBuild: Provider<Boolean>

  @Inject
  override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

  @Inject
  override lateinit var eventListIntent: EventListIntent

  override fun onCreate(savedInstanceState: Bundle?) {
    SupportInjection.inject(this)
    super.onCreate(savedInstanceState)

    // binding is assigned before setContentView, and onDestroy reads it later.
    binding = WebViewBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // A missing URI throws IllegalStateException, so nothing loads.
    val uri = intent?.data ?: throw IllegalStateException("Received url should not be null!")

    // JavaScript is enabled before loadUrl, so the page runs with scripts on.
    binding.webView.settings.javaScriptEnabled = true
    binding.webView.loadUrl(uri.toString())
  }

  override fun onDestroy() {
    // The WebView is destroyed before super.onDestroy, while the binding is still set.
    binding.webView.destroy()
    super.onDestroy()
  }
}
