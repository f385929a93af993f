/*
 * Shows the confirmation screen after a session join. It reads three mandatory parcelable
 * arguments: the gym, the session and the join result. The result goes back to the host activity
 * as RESULT_OK right away. A feed-item layout is then filled with an image, the session name and
 * start time, a status pill, the coach avatar or initial, and the bag number and station, all
 * tinted with the gym colour. The close button and a back press both finish the activity, so the
 * caller always receives the result set here.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import app.analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ui.base.BaseBindingFragment
import app.ui.drawable.ColorHelper
import app.ui.drawable.setTintColor
import com.bumptech.glide.Glide
import ui.binding.FeedItemBinding
import injection.InjectedFragment as ContributesFragment
import app.resource.ids.DrawableIds
import app.dalverel.ui.DalveRelSessionResult
import ui.image.ViewHidingRequestListener
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.usershared.data.PrisaVio
import gym.GymSessionStrings
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.util.formatRelativeDateTime
import app.util.getParcelableCompat
import workouts.firstImage

@ContributesFragment
internal class DalveRelSessionSuccessFragment(override val analytics: Analytics) :
    BaseBindingFragment<FeedItemBinding>(),
    HasParams {

    private fun onCloseClicked(v: View) {
        requireActivity().finish()
    }

    /**
     * Screen event reported through the injected analytics when this screen opens.
     */
    override fun getScreenEvent(): ScreenEvent.DalveRelSessionSuccessOpen =
        ScreenEvent.DalveRelSessionSuccessOpen

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FeedItemBinding.inflate(inflater, container, false))
        return requireBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Each of the three arguments is required, and a missing one throws IllegalStateException,
        // so callers must put all keys into the fragment arguments.
        val gym = requireArguments().getParcelableCompat("PrisaVioExtra", PrisaVio::class.java)
            ?: throw IllegalStateException("Mandatory parameter")

        val session = requireArguments().getParcelableCompat("BrideVanExtra", BrideVanData::class.java)
            ?: throw IllegalStateException("Mandatory parameter")

        val result = requireArguments().getParcelableCompat("SessionResultExtra", DalveRelSessionResult::class.java)
            ?: throw IllegalStateException("Mandatory parameter")

        // Hand the join result back to the calling activity.
        activity?.let { activity ->
            val resultIntent = Intent()
            // The result is returned under the same key it arrived with. It is set before any user
            // action, so the caller gets RESULT_OK however the screen is left.
            resultIntent.putExtra("SessionResultExtra", result)
            activity.setResult(Activity.RESULT_OK, resultIntent)
        }

        // assignedBag is null when there is no spot or the spot has no bag. A missing station
        // becomes an empty string, so the blank checks below hide the station row.
        val assignedBag = result.yourSpot?.bagNumber
        val station = result.yourSpot?.stationName ?: ""

        val color = ColorHelper.parseColorOrDefault(requireContext(), gym.color)
        // textColor is derived from color and used for text drawn over the color-tinted footer and
        // button backgrounds.
        val textColor = ColorHelper.contrastColor(color)

        with(requireBinding()) {

            // Session media wins; the gym logo is only shown when there is no usable media.
            val media = session.media?.firstImage()
            // This has no else branch: with neither a non-blank media URL nor a logo URL, no image
            // load starts and both image views keep their layout visibility.
            when {
                media != null && media.url.isNotBlank() -> {
                    imageViewLoader.visibility = View.VISIBLE
                    gymImage.visibility = View.VISIBLE

                    Glide.with(requireContext())
                        .load(media.url)
                        .centerCrop()
                        .error(DrawableIds.defaultImage)
                        .addListener(ViewHidingRequestListener(imageViewLoader))
                        .into(gymImage)
                }
                !gym.logoUrl.isNullOrBlank() -> {
                    imageViewLoader.visibility = View.VISIBLE
                    gymLogo.visibility = View.VISIBLE

                    Glide.with(requireContext())
                        .load(gym.logoUrl)
                        .centerCrop()
                        .error(DrawableIds.defaultImage)
                        .addListener(ViewHidingRequestListener(imageViewLoader))
                        .into(gymLogo)
                }
            }

            secondaryText.text = session.name

            timestampText.text = session.localStartDate.formatRelativeDateTime(requireContext())

            footerText.background.setTintColor(color)
            footerText.setTextColor(textColor)
            footerText.setText(
                if (session.inProgress) {
                    GymSessionStrings.sessionInProgress
                } else {
                    GymSessionStrings.sessionNotStarted
                }
            )

            val coach = session.trainerData
            // This is true only when a coach exists with a name but no image. For example, a name
            // starting with "M" and no image shows "M" in titleText in place of a photo.
            val noPortrait = coach?.image == null && coach?.name != null
            val portrait = avatar

            // The load runs even without a coach or image, and falls back to the default drawable
            // on error.
            Glide.with(requireContext())
                .load(coach?.image)
                .centerCrop()
                .error(DrawableIds.defaultImage)
                .addListener(ViewHidingRequestListener(coachImageLoader))
                .into(portrait)

            // The avatar view is hidden only when the session has no coach at all.
            portrait.isVisible = coach != null
            titleText.isGone = !noPortrait
            coach?.name?.firstOrNull()?.let { initial ->
                titleText.text = initial.toString()
            }

            subtitleText.text = coach?.name
            subtitleText.isVisible = coach?.name != null

            menuIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            menuIcon.isVisible = assignedBag != null

            counterText.isVisible = assignedBag != null
            // The text is formatted even when assignedBag is null, but counterText is hidden in
            // that case.
            counterText.text = requireContext().getString(GymSessionStrings.bagNumberFormat, assignedBag)

            statusIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            statusIcon.isVisible = station.isNotBlank()

            primaryText.text = station
            // This mirrors statusIcon so the station icon and label appear and disappear together.
            primaryText.isGone = station.isBlank()

            actionButton.background.setTintColor(color)
            actionButton.setTextColor(textColor)
            actionButton.setOnClickListener(::onCloseClicked)
        }

        // Back finishes the whole activity instead of popping this fragment, which keeps the
        // RESULT_OK result set above.
        val backPressedCallback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        // The callback is bound to viewLifecycleOwner, so it is removed when this fragment's view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }
}
