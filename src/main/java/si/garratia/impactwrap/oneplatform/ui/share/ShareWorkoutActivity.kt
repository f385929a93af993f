/*
 * Shows a workout summary as swipeable share cards, lets the user set a custom background photo,
 * and shares the selected card through the system chooser. onCreate injects dependencies, routes
 * picked images to the crop screen, observes two view-model streams and asks the view model to
 * load the workout named by the "share_data_id" extra. When workout data arrives, populateViews
 * builds the pager. The share button hands a rendered card to the view model, and its share stream
 * opens the chooser. A broadcast from the chooser records the picked app, and shareCompleted
 * decides whether onDestroy logs a cancel.
 */
package si.garratia.impactwrap.oneplatform.ui.share

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import viewmodel.ViewModelFactory
import arch.launchOnLifecycle
import com.google.android.material.tabs.TabLayoutMediator
import app.util.getParcelableExtraCompat
import javax.inject.Provider
import ui.binding.TabPagerBinding
import injection.InjectionSupport.Injector
import app.errordialog.ErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import javax.inject.Inject
import bugreport.interaction.InteractionRecorder as UserLog
import app.storage.ImagePickerLauncher
import app.storage.PhotoOptionsDialog
import app.res.ColorIds
import app.resource.Resource
import app.resource.getDataOrNull
import app.workout.share.ShareWorkoutAdapter
import app.workout.share.WorkoutShareViewModel
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.me.CropImageActivity
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import gym.GymSessionStrings
import login.setLoadingState

class ShareWorkoutActivity : BaseBindingActivity<TabPagerBinding>(), HasParams {

    private lateinit var viewModel: WorkoutShareViewModel
    /**
     * Set to true only in shareReceiver.onReceive; if it is still false when the activity is
     * destroyed, "share_cancel" is tracked.
     */
    private var shareCompleted = false
    /**
     * Guards against registering shareReceiver twice on repeated Success emissions, and against
     * unregistering it when it is not registered, which Android rejects with
     * IllegalArgumentException.
     */
    private var shareReceiverRegistered = false
    private lateinit var photoLaunch: ImagePickerLauncher

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler
    /**
     * Assigned only in populateViews, so it exists only after the first successful workout load.
     */
    private lateinit var adapter: ShareWorkoutAdapter

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: Provider<Boolean>

    @Inject
    override lateinit var userLog: UserLog

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    override fun getScreenEvent(): ScreenEvent {
        return ScreenEvent.ShareWorkoutOpen
    }

    override val statusBarColor: () -> Int = { ContextCompat.getColor(this, ColorIds.statusBar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected members, including the overridden
        // ones, are set before the base class's onCreate runs.
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        analytics.trackEvent("share_start")

        photoLaunch = ImagePickerLauncher(this)
        // A null result is ignored; otherwise the string is parsed as a Uri and sent to the crop
        // screen together with the isCropShare flag.
        photoLaunch.setCallback { result, isCropShare ->
            result?.let {
                val url = Uri.parse(result)
                cropImageLauncher.launch(CropImageActivity.createShareIntent(this, url, isCropShare))
            }
        }

        setupViewModel()

        // A missing extra throws IllegalStateException via error(); createIntent always supplies
        // it.
        val workoutId = intent.getStringExtra("share_data_id") ?: error("Workout id missing")

        viewModel.loadWorkout(workoutId)
    }

    override fun onDestroy() {
        if (!shareCompleted) {
            analytics.trackEvent("share_cancel")
        }
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        if (shareReceiverRegistered) {
            unregisterReceiver(shareReceiver)
            shareReceiverRegistered = false
        }
        super.onDestroy()
    }

    /**
     * Shows the choose-photo button only on pages whose item is the custom-image card; INVISIBLE
     * keeps its layout space, so the layout does not shift while paging.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.choosePhotoButton.isInvisible = !adapter.items[position].isAddCustomImage
            super.onPageSelected(position)
        }
    }

    // region Setups

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[WorkoutShareViewModel::class.java]

        // Clears any observer this activity already attached before adding a new one, so a single
        // emission is not handled twice.
        viewModel.getShare().removeObservers(this)
        viewModel.getShare().observe(this) { resource ->
            if (resource != null) {
                // The loader is shown for Loading and hidden for Success and Error.
                setLoading(resource is Resource.Loading)
                if (resource is Resource.Success) {
                    analytics.trackEvent("share_created")
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        // On Success the resource data is the text that is shared.
                        putExtra(Intent.EXTRA_TEXT, resource.data)
                        putExtra(Intent.EXTRA_SUBJECT, getString(GymSessionStrings.GYM_SESSION_SHARE_TITLE))
                    }

                    // Broadcast back to this activity once the user picks a target in the chooser
                    val shareAction = Intent("share_action").setPackage(packageName)
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                    // shares instead of creating a new one each time. FLAG_MUTABLE is added only
                    // from Android 12, where a mutability flag is required; the chooser fills in
                    // the chosen component.
                    val pendingShare = PendingIntent.getBroadcast(
                        this,
                        0,
                        shareAction,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )

                    // Registered on a Success emission when not already registered, and removed
                    // in onReceive or onDestroy; the chooser target broadcast is sent from outside
                    // this app, which is why the receiver is exported.
                    if (!shareReceiverRegistered) {
                        ContextCompat.registerReceiver(
                            this,
                            shareReceiver,
                            IntentFilter("share_action"),
                            ContextCompat.RECEIVER_EXPORTED
                        )
                        shareReceiverRegistered = true
                    }

                    // Passing the IntentSender makes the system send pendingShare, with
                    // EXTRA_CHOSEN_COMPONENT filled in, once the user picks a target.
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            getString(GymSessionStrings.GYM_SESSION_SHARE_VIA),
                            pendingShare.intentSender
                        )
                    )
                } else if (resource is Resource.Error) {
                    errorHandler.showException(this, resource.exception)
                }
            }
        }

        // Only Success is handled; Loading and Error emissions leave the screen unchanged. Each
        // Success rebuilds the pager through populateViews.
        viewModel.getWorkoutData2().removeObservers(this)
        viewModel.getWorkoutData2().observe(this) { resource ->
            if (resource != null) {
                when (resource) {
                    is Resource.Success -> {
                        val data = resource.data
                        populateViews(binding, data)
                    }
                    else -> {}
                }
            }
        }
    }

    // endregion

    // region Binding

    private fun setLoading(isLoading: Boolean) {
        setLoadingState(isLoading, binding.shareButton, binding.loader)
    }

    private fun updateAdapter() {
        // viewModel.workoutId holds the background image URI string set after cropping, or null
        // after the user deletes the image.
        adapter.setBackgroundImage(viewModel.workoutId)
    }

    // endregion

    // region Actions

    private val cropImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleCropResult(result)
    }

    private fun handleCropResult(result: ActivityResult) {
        // Results other than RESULT_OK are ignored. The three checks below are independent, so a
        // cropped image and a canceled flag can both be acted on.
        if (result.resultCode == RESULT_OK) {
            val url = result.data?.getParcelableExtraCompat("cropped_image", Uri::class.java)
            if (url != null) {
                viewModel.workoutId = url.toString()
                updateAdapter()
            }
            // A canceled crop from the camera reopens the camera, and a canceled crop from the
            // gallery reopens the gallery, so the user can choose again.
            if (result.data?.getBooleanExtra("take_photo_canceled", false) == true) {
                photoLaunch.takePhoto(this)
            }
            if (result.data?.getBooleanExtra("gallery_canceled", false) == true) {
                photoLaunch.pickFromGallery()
            }
        }
    }

    private fun showPhotoDialog() {
        // The first argument tells the dialog whether a custom background is currently set.
        val dialog = PhotoOptionsDialog.newInstance(
            viewModel.workoutId != null,
            GymSessionStrings.GYM_SESSION_BACKGROUND_DIALOG_TITLE
        )
        dialog.show(supportFragmentManager, "ProfilePhotoSelectionDialog")

        // Delete wins over take-photo, and any other answer falls back to the gallery. For
        // example, deleteImage false with no "is_take_photo" key opens the gallery.
        dialog.setFragmentResultListener("request_code_photo") { _, bundle ->
            val deleteImage = bundle.getBoolean("deleteImage")
            val takePhoto =
                bundle.getBoolean("is_take_photo", false)
            if (deleteImage) {
                viewModel.workoutId = null
                updateAdapter()
            } else if (takePhoto) {
                photoLaunch.takePhoto(this)
            } else {
                photoLaunch.pickFromGallery()
            }
        }
    }

    private fun populateViews(viewBinding: TabPagerBinding, data: WorkoutSummary) {
        // The image view acts as the back control.
        viewBinding.imageView.setOnClickListener { onBackPressed() }
        viewBinding.shareButton.button.apply {
            setText(GymSessionStrings.GYM_SESSION_CTA)
        }

        // A new adapter is created on every Success. The "backgroundImage" extra may be null when
        // createIntent received no image.
        adapter = ShareWorkoutAdapter()
        viewBinding.viewPager.adapter = adapter
        adapter.setSummaries(data, intent.getStringExtra("backgroundImage"))

        // The empty configure lambda leaves the tabs without text, so they serve only as page
        // indicators linked to the pager.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { _, _ -> }.attach()

        viewBinding.shareButton.button.setOnClickListener {
            launchOnLifecycle {
                setLoading(true)
                // The card at the pager's current position is rendered into a view, and the view
                // model shares it; the loader is shown before rendering starts.
                val view = adapter.createItemView(this@ShareWorkoutActivity, viewBinding.viewPager.currentItem)
                viewModel.shareWorkout(view, data)
            }
        }

        viewBinding.choosePhotoButton.setOnClickListener {
            showPhotoDialog()
        }
        // Registered only after the adapter exists, because the callback reads adapter.items.
        viewBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    // endregion

    // region Broadcast Receiver

    private val shareReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Unregisters itself on the first broadcast, so one chooser pick yields one "share"
            // event. Resetting the flag lets the next Success register it again.
            context?.unregisterReceiver(this)
            shareReceiverRegistered = false
            val params = mutableListOf<Pair<String, Any?>>()
            // "method" is added only when the chooser reports a component, and its value is that
            // app's package name.
            intent?.getParcelableExtraCompat(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)?.let {
                it.packageName?.let {
                    params.add("method" to it)
                }
            }

            params.add("content_type" to "workout")
            // "item_id" is added only if the workout stream currently holds loaded data.
            viewModel.getWorkoutData2().value?.getDataOrNull()?.let { params.add("item_id" to it.id) }

            // For example, picking a messaging app tracks "share" with method set to its package
            // name, content_type "workout" and item_id set to the workout's id.
            analytics.trackEvent("share", *params.toTypedArray())
            shareCompleted = true
        }
    }

    // endregion

    companion object {

        /**
         * The extras written here use the same keys that onCreate and populateViews read back.
         */
        fun createIntent(context: Context, workoutSummaryId: String, image: String?): Intent {
            val intent = Intent(context, ShareWorkoutActivity::class.java)
            intent.putExtra("share_data_id", workoutSummaryId)
            intent.putExtra("backgroundImage", image)
            return intent
        }
    }

}
