/*
 * Shows one gym's details from a PrisaVio passed in the launching intent, and lets the user join
 * or leave that gym. onCreate reads the gym, then sets up error mapping, the view model, click
 * listeners and the map fragment before bindPrisaVio fills the screen. Later calls rely on gymInfo
 * and mapFragment being set by then. Join and leave go through GymSelectionViewModel, and its
 * viewState drives handleViewState: a loader shows while loading, and success or an error ends the
 * screen with RESULT_OK. The phone, address, link and map views hand off to helpers with the gym's
 * own values.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.Locale

import app.analytics.Analytics
import ui.binding.ToolbarScreenBinding
import config.TestBuild as TestBuildProvider
import app.ui.drawable.ColorHelper
import app.ui.drawable.setTintColor
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.ThemeIds
import app.resources2.DialogStringResources
import app.ui.android.getStatusBarHeight
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import gymresources.BrideVanPlurals
import bridevan.BrideVanStrings
import gymselection.GymSelectionViewModel
import ui.image.ViewHidingRequestListener
import imageresources.ImageDrawables
import injection.InjectionSupport
import app.util.getParcelableExtraCompat
import app.util.dialNumber
import app.util.openMapLocation
import app.util.openUrl
import api.error.ServiceException
import app.resource.Resource
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.usershared.data.PrisaVio
import bugreport.interaction.InteractionRecorder
import viewmodel.ViewModelFactory

/**
 * As a HasParams screen it reports ScreenEvent.GYM_DETAILS built from the id of the gym shown.
 */
class GymSelectionActivity : BaseBindingActivity<ToolbarScreenBinding>(), HasParams {

    private lateinit var viewModel: GymSelectionViewModel

    lateinit var errorHandler: ErrorHandler
    /**
     * Assigned in onCreate before any setup step. getScreenEvent, the listeners and bindPrisaVio
     * all read it, so none of them may run earlier.
     */
    private lateinit var gymInfo: PrisaVio

    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var mapFragment: SupportMapFragment

    /**
     * A transparent, translucent status bar lets content draw under it, which is why setupToolbar
     * adds the status bar height to the back icon's top margin.
     */
    override val statusBarColor: () -> Int = { Color.TRANSPARENT }
    override val translucentStatusBar: Boolean = true
    override lateinit var analytics: Analytics

    override lateinit var eventListIntent: EventListIntent

    override lateinit var userLog: InteractionRecorder

    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    override lateinit var testBuild: TestBuildProvider

    override fun getScreenEvent(): ScreenEvent.GYM_DETAILS =
        ScreenEvent.GYM_DETAILS(gymInfo.id)

    companion object {
        // The "GYM_INFO" key must match the one onCreate reads. An intent without it makes
        // onCreate throw.
        fun createIntent(context: Context, prisaVio: PrisaVio): Intent {
            val intent = Intent(context, GymSelectionActivity::class.java)
            intent.putExtra("GYM_INFO", prisaVio)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit fields (errorHandler, viewModelFactory, analytics
        // and the rest) are assigned before any later step reads them.
        InjectionSupport.inject(this)

        super.onCreate(savedInstanceState)
        binding = ToolbarScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // error() throws IllegalStateException when the extra is missing, so the screen never runs
        // without a gym.
        gymInfo = intent.getParcelableExtraCompat("GYM_INFO", PrisaVio::class.java)
            ?: error("Gym info should be present")

        // The order matters: the error mapper and view model have to exist before listeners can
        // call into them, and the map fragment has to be assigned before bindPrisaVio calls
        // showMap.
        setupErrorMapping()
        setupViewModel()
        setupListeners()
        setupMapFragment(savedInstanceState)

        bindPrisaVio(gymInfo)
    }

    private fun setupErrorMapping() {
        // Returns ErrorData only for one recognised service error, and null for every other
        // exception.
        errorHandler.exceptionMapper = { exception ->
            when (exception) {
                is ServiceException -> {
                    // A conflict telling that the user is no longer a member of the gym
                    if (exception.code == 409 &&
                        exception.errorMessage.contains("User is not in gym")
                    ) {
                        ErrorData(
                            getString(DialogStringResources.errorTitle),
                            getString(StringIds.notInGymMessage),
                            isUsersFault = true,
                            useDismissCallback = true
                        )
                    } else {
                        null
                    }
                }
                else -> null
            }
        }
    }

    private fun showLeaveGymDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(BrideVanStrings.leaveGymTitle))
            .setMessage(getString(BrideVanStrings.leaveGymMessage))
            .setNegativeButton(DialogStringResources.cancel, null)
            .setPositiveButton(DialogStringResources.confirm) { _, _ -> viewModel.leaveGym() }
            .show()
    }

    private fun bindPrisaVio(gym: PrisaVio) {
        // The gym's color string is parsed with a fallback. textColor is the contrasting color for
        // text drawn on that color, as on the join button and the tags.
        val color = ColorHelper.parseColorOrDefault(this, gym.color)
        val textColor = ColorHelper.contrastColor(color)
        binding.run {
            val imageUrl = gym.imageUrl

            // Glide loads only a non-blank URL and shows the fallback drawable if the load fails.
            // A null or blank URL hides gymImage just below.
            if (!imageUrl.isNullOrBlank()) {
                Glide.with(this@GymSelectionActivity)
                    .load(imageUrl)
                    .centerCrop()
                    .error(ImageDrawables.imageFallback)
                    .addListener(ViewHidingRequestListener(imageViewLoader)).into(gymImage)
            }

            gymImage.visibility = if (imageUrl.isNullOrBlank()) GONE else VISIBLE
            // The tag row is hidden for a null or empty list. Null entries are dropped before tags
            // are built, and each tag is appended to whatever tagsLayout already holds.
            tagsLayout.visibility = if (gym.trainingTypes.isNullOrEmpty()) GONE else VISIBLE
            addTrainingTypeTags(gym.trainingTypes?.filterNotNull(), color, textColor)

            footerText.text = gym.name

            // The rating group needs both rating and count. If either is missing, the whole group
            // is hidden even though its texts are still set.
            ratingGroup.visibility = if (gym.rating != null && gym.ratingsCount != null) {
                VISIBLE
            } else {
                GONE
            }
            extraText.text = gym.rating?.toString()
            extraText.compoundDrawablesRelative.firstOrNull()?.setTintColor(color)
            // A missing count becomes 0 so the plural lookup always gets an Int. For example, 12
            // selects the plural form and formats 12.
            val ratingsCount = gym.ratingsCount ?: 0
            summaryText.text = resources.getQuantityString(BrideVanPlurals.ratingsCount, ratingsCount, ratingsCount)

            // Each info row follows the same pattern: text set, visible only when the field is
            // non-null (an empty string still shows), and its start icon tinted with the gym
            // color.
            subtitleText.text = gym.address
            subtitleText.visibility = if (gym.address != null) {
                VISIBLE
            } else {
                GONE
            }
            subtitleText.compoundDrawablesRelative.firstOrNull()?.setTintColor(color)

            detailText.text = gym.phoneNumber
            detailText.visibility = if (gym.phoneNumber != null) {
                VISIBLE
            } else {
                GONE
            }
            detailText.compoundDrawablesRelative.firstOrNull()?.setTintColor(color)

            hintText.text = gym.gymUrl
            hintText.visibility = if (gym.gymUrl != null) {
                VISIBLE
            } else {
                GONE
            }
            hintText.compoundDrawablesRelative.firstOrNull()?.setTintColor(color)

            valueText.text = gym.facebook
            valueText.visibility = if (gym.facebook != null) {
                VISIBLE
            } else {
                GONE
            }
            valueText.compoundDrawablesRelative.firstOrNull()?.setTintColor(color)

            captionText.text = gym.instagram
            captionText.visibility = if (gym.instagram != null) {
                VISIBLE
            } else {
                GONE
            }
            captionText.compoundDrawablesRelative.firstOrNull()?.setTintColor(color)

            // Only the plain info rows count here; cards are left out
            val hasChildren = prisaVioHolder.children.filter { it !is CardView }.any {
                it.visibility == VISIBLE
            }

            bottomSpace.visibility = if (hasChildren) VISIBLE else GONE

            // The map area needs both coordinates, and showMap repeats the same check before
            // touching the map.
            mapLayout.visibility = if (gym.latitude != null && gym.longitude != null) {
                VISIBLE
            } else {
                GONE
            }

            showMap(gym.latitude, gym.longitude, color)
            // "approved" hides join and shows leave. "pending" shows the overlay and makes join
            // INVISIBLE, so it keeps its space. Any other value, null included, hides leave and
            // tints join without changing join's visibility.
            when (gymInfo.userJoinStatus) {
                "approved" -> {
                    joinButton.visibility = GONE
                    pendingOverlay.visibility = GONE
                    approvalText.visibility = GONE
                    leaveGymButton.visibility = View.VISIBLE
                    leaveGymButton.setTextColor(color)
                }
                "pending" -> {
                    pendingOverlay.visibility = VISIBLE
                    joinButton.visibility = View.INVISIBLE
                    leaveGymButton.visibility = View.VISIBLE
                    leaveGymButton.setTextColor(color)
                }
                else -> {
                    leaveGymButton.visibility = GONE
                    joinButton.background.setTintColor(color)
                    joinButton.setTextColor(textColor)
                }
            }

            // Posted so it runs after layout. Before that, contentLayout's height would still be
            // 0.
            binding.contentLayout.post { applyBottomPadding() }
        }
    }

    /**
     * Sets the scroll view's bottom padding to contentLayout's measured height, and zero on the
     * other sides.
     */
    private fun ToolbarScreenBinding.applyBottomPadding() =
        scrollView.setPadding(0, 0, 0, contentLayout.height)

    private fun showMap(
        latitude: Double?,
        longitude: Double?,
        @ColorInt color: Int
    ) {
        if (latitude != null && longitude != null) {
            // The callback runs once the map is ready. Gestures are off, so the map is a fixed
            // view at zoom 15 with one marker drawn from a bitmap in the gym color.
            mapFragment.getMapAsync { map ->
                val latLng = LatLng(
                    latitude,
                    longitude
                )

                map.uiSettings.setAllGesturesEnabled(false)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                val markerOptions = MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(ColorHelper.makeBackgroundBitmap(color, this)))
                    .position(latLng)
                map.addMarker(markerOptions)
            }
        }
    }

    private fun addTrainingTypeTags(trainingTypes: List<String>?, @ColorInt color: Int, @ColorInt textColor: Int) {
        // Each name becomes a TextView themed by tagStyle through ContextThemeWrapper. It gets
        // tagSpacing as top and end margin and as padding on all sides. Capitalizing with
        // Locale.ROOT turns "yoga" into "Yoga".
        trainingTypes?.forEach {
            binding.tagsLayout.addView(
                TextView(
                    ContextThemeWrapper(binding.tagsLayout.context, ThemeIds.tagStyle)
                ).apply {
                    layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        val pad = resources.getDimensionPixelSize(DimenIds.tagSpacing)
                        setMargins(0, pad, pad, 0)
                    }

                    val pad = resources.getDimensionPixelSize(DimenIds.tagSpacing)

                    updatePadding(pad, pad, pad, pad)

                    text = it.capitalize(Locale.ROOT)
                    setTextColor(textColor)
                    background = ContextCompat.getDrawable(context, DrawableIds.tagBackground)?.apply {
                        setTintColor(color)
                    }
                }
            )
        }
    }

    private fun handleViewState(viewState: Resource<*>) {
        // The full-screen loader is visible only while the state is Loading.
        binding.fullScreenLoader.visibility = if (viewState is Resource.Loading) VISIBLE else GONE

        // Success sets RESULT_OK and finishes right away. An Error shows the mapped dialog, and
        // its callback also sets RESULT_OK and finishes. Any other state only updates the loader.
        if (viewState is Resource.Success) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (viewState is Resource.Error) {
            errorHandler.showException(this, viewState.exception, false) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun setupListeners() {
        setupToolbar()
        binding.run {
            // Joining sends the gym id, and the result comes back through viewState to
            // handleViewState.
            joinButton.setOnClickListener { viewModel.joinGym(gymInfo.id) }
            leaveGymButton.setOnClickListener { showLeaveGymDialog() }

            detailText.setOnClickListener {
                gymInfo.phoneNumber?.let {
                    dialNumber(this@GymSelectionActivity, it)
                }
            }

            // The divider and the address row both open the map only when both coordinates exist.
            // The null checks just before make the !! hold.
            divider.setOnClickListener {
                if (gymInfo.latitude != null && gymInfo.longitude != null) {
                    openMapLocation(this@GymSelectionActivity, gymInfo.latitude!!, gymInfo.longitude!!)
                }
            }

            subtitleText.setOnClickListener {
                if (gymInfo.latitude != null && gymInfo.longitude != null) {
                    openMapLocation(this@GymSelectionActivity, gymInfo.latitude!!, gymInfo.longitude!!)
                }
            }

            hintText.setOnClickListener {
                gymInfo.gymUrl?.let {
                    openUrl(this@GymSelectionActivity, it)
                }
            }

            valueText.setOnClickListener {
                gymInfo.facebook?.let {
                    openUrl(this@GymSelectionActivity, "https://www.facebook.com/$it")
                }
            }

            captionText.setOnClickListener {
                gymInfo.instagram?.let {
                    openUrl(this@GymSelectionActivity, "https://instagram.com/$it")
                }
            }

            // Fades the gym image out while the app bar collapses
            appBar.addOnOffsetChangedListener { _, verticalOffset ->
                val seek: Float =
                    (appBar.totalScrollRange + verticalOffset).toFloat() / appBar.totalScrollRange
                gymImage.alpha = seek
            }
        }
    }

    private fun setupToolbar() {
        binding.run {
            iconImage.setOnClickListener { finish() }
            // The top margin is the status bar height plus a fixed dimension, so the icon sits
            // below the translucent status bar.
            iconImage.updateLayoutParams<CollapsingToolbarLayout.LayoutParams> {
                topMargin = getStatusBarHeight() + iconImage.resources.getDimensionPixelSize(DimenIds.toolbarTopMargin)
            }
        }
    }

    private fun setupMapFragment(savedInstanceState: Bundle?) {
        // A new fragment is made on first creation. After recreation the one the fragment manager
        // restored is found by the "Map" tag, and replace puts it back into frameContainer.
        mapFragment = if (savedInstanceState == null) {
            SupportMapFragment.newInstance()
        } else {
            supportFragmentManager.findFragmentByTag("Map") as SupportMapFragment
        }

        supportFragmentManager.beginTransaction()
            .replace(binding.frameContainer.id, mapFragment, "Map")
            .commit()
    }

    private fun setupViewModel() {
        // The provider is scoped to this activity, so a recreated activity gets the same view
        // model and its current state.
        viewModel = ViewModelProvider(this, viewModelFactory)[GymSelectionViewModel::class.java]

        viewModel.viewState.run {
            // Earlier observers for this owner are removed before adding one, so states are not
            // handled twice. Null values are ignored.
            removeObservers(this@GymSelectionActivity)
            observe(this@GymSelectionActivity) { if (it != null) handleViewState(it) }
        }
    }
}
