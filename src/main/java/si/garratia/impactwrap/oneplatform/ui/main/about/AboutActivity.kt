/*
 * Shows the about screen: a version label, terms and privacy links that open WebViewActivity, a
 * developer line whose name is a tappable email link, and a header that fades and shrinks as the
 * app bar collapses. onCreate injects before super, inflates the binding, fills the texts and
 * wires the listeners, then builds the developer line in setupLinks.
 */
package si.garratia.impactwrap.oneplatform.ui.main.about

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.res.ColorIds
import app.res.StringIds
import app.ui.android.sendEmail
import app.ui.android.setStatusBarAppearance
import bugreport.interaction.InteractionRecorder
import javax.inject.Provider
import com.google.android.material.appbar.AppBarLayout
import gym.GymSessionStrings
import injection.InjectionSupport
import javax.inject.Inject
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity
import ui.binding.CoordinatorScreenBinding
import web.injection.LegalDocument

class AboutActivity : BaseBindingActivity<CoordinatorScreenBinding>(), HasParams {

    companion object {
        fun createIntent(context: Context) = Intent(context, AboutActivity::class.java)
    }

    @JvmField
    var showBuildNumber = false
    @JvmField
    var buildNumber = 0L
    /**
     * Read in onCreate, so it has to be assigned before then or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var versionName: String
    override lateinit var userLog: InteractionRecorder

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: Provider<Boolean>

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    override fun getScreenEvent() =
        ScreenEvent.AboutOpen

    /**
     * The unused View parameter lets this serve as a setOnClickListener function reference; the
     * other click handlers take it for the same reason.
     */
    private fun onTermsClick(view: View) {
        startActivity(WebViewActivity.createIntent(this, LegalDocument.TERMS_OF_SERVICE))
    }

    private fun onPrivacyClick(view: View) {
        startActivity(WebViewActivity.createIntent(this, LegalDocument.PRIVACY_POLICY))
    }

    // Fades the version text and shrinks the icon as the app bar collapses
    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // Scroll range of the bar; verticalOffset runs from 0 when expanded down to about minus
        // this value when collapsed.
        val availableScrollSize = layout.height - binding.toolbar.height

        // Alpha falls three times as fast as the bar moves: with a range of 300, offset 0 gives 1,
        // offset -100 gives 0, and further offsets go below 0.
        binding.favoriteView.alpha = (verticalOffset * 3 + availableScrollSize) / availableScrollSize.toFloat()
        // Scale runs linearly from 1.0 expanded to 0.7 collapsed; offset -150 with range 300 gives
        // 0.3 * 0.5 + 0.7 = 0.85.
        val scale = 0.3f * ((verticalOffset + availableScrollSize) / availableScrollSize.toFloat()) + 0.7f
        binding.iconView.scaleX = scale
        binding.iconView.scaleY = scale
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupLinks() {
        val stringBuilder = SpannableStringBuilder()
        val linkToDeveloper = getString(GymSessionStrings.d0)
        val developerName = getString(StringIds.b0)
        @ColorInt val linkColor = ContextCompat.getColor(this, ColorIds.e)

        stringBuilder.append(linkToDeveloper).append(" ")
        stringBuilder.append(developerName)

        // The span is placed from the end of the builder so it covers just the name: an intro of
        // 10 chars and a name of 5 give 16 chars, span 11 to 16.
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The email address comes from the same resource shown as the name.
                val address = getString(StringIds.b0)
                val subject = getString(GymSessionStrings.M0)

                if (!sendEmail(this@AboutActivity, address, subject)) {
                    Toast.makeText(this@AboutActivity, StringIds.I, Toast.LENGTH_LONG).show()
                }
            }

            // Replaces ClickableSpan's default drawing, which would use the theme's link color and
            // an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
                ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

            }
        }, stringBuilder.length - developerName.length, stringBuilder.length, 0)

        // Without LinkMovementMethod the TextView ignores taps on the span.
        binding.descriptionView.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionView.setText(stringBuilder, TextView.BufferType.SPANNABLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the @Inject members are set when the base
        // class's onCreate runs.
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // For versionName abc, buildNumber 57 and showBuildNumber true this is abc-57, which is
        // then formatted into the version string resource.
        val displayedVersionName = if (showBuildNumber) "$versionName-$buildNumber" else versionName
        val version = getString(GymSessionStrings.L, displayedVersionName)
        setStatusBarAppearance(ColorIds.k, true)

        binding.favoriteView.text = version

        binding.footerBinding.termsView.setOnClickListener(this::onTermsClick)
        binding.headerBinding.titleView.setText(GymSessionStrings.n0)
        binding.headerBinding.privacyView.setOnClickListener(this::onPrivacyClick)
        binding.timeView.text = HtmlCompat.fromHtml(getString(GymSessionStrings.K), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.appBarLayout.addOnOffsetChangedListener { layout, verticalOffset ->
            onAppBarOffsetChanged(layout, verticalOffset)
        }
        binding.logoImageView.setOnClickListener(this::onBackClick)

        setupLinks()
    }

}
