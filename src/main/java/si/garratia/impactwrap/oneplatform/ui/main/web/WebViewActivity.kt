/*
 * Shows a legal document in a web view. onCreate reads the required LegalDocument from the intent
 * extras and fails fast if it is absent. It then gives the action bar an up button and the
 * document's title, and renders a themed WebViewComponent that loads the URL held in the
 * document's body string resource. The same document value chooses the analytics screen event. The
 * Factory companion builds the launching intent under the key that onCreate reads.
 */
package si.garratia.impactwrap.oneplatform.ui.main.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import app.analytics.Analytics
import config.TestBuild
import injection.InjectionSupport.Injector
import bugreport.interaction.InteractionRecorder as UserLog
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.EventLoggingActivity
import theme.ImpactWrapTheme as ThemeWrapper
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.util.getParcelableCompat
import web.injection.LegalDocument
import webcontent.LegalDocumentEvents
import webview.WebViewComponent
import javax.inject.Inject

class WebViewActivity : EventLoggingActivity(), HasParams {
    @Inject
    override lateinit var userLog: UserLog

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: TestBuild

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    private lateinit var webViewType: LegalDocument

    override fun getScreenEvent(): ScreenEvent =
        LegalDocumentEvents.screenEventFor(webViewType = webViewType)

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        // A null extras bundle or a missing parcelable both end in IllegalStateException, so the
        // activity cannot start without a document.
        webViewType = intent.extras?.getParcelableCompat("WEB_VIEW_TYPE", LegalDocument::class.java)
            ?: throw IllegalStateException("Web View Type is required")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(webViewType.titleRes)

        setContentWithEventLogging {
            ThemeWrapper {
                // The body string resource is passed to the web view as the URL to load.
                WebViewComponent(url = getString(webViewType.bodyRes))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                // The up arrow goes to the back dispatcher, so it behaves the same as pressing
                // Back.
                android.R.id.home -> {
                    onBackPressedDispatcher.onBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    companion object Factory {
        fun newIntent(context: Context, type: LegalDocument): Intent =
                Intent(context, WebViewActivity::class.java).apply {
                    // The cast selects the Parcelable overload of putExtra
                    putExtra("WEB_VIEW_TYPE", type as Parcelable)
                }

        /**
         * Returns the same intent as newIntent.
         */
        fun createIntent(context: Context, type: LegalDocument): Intent = newIntent(context, type)
    }
}
