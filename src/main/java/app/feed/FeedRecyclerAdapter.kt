/*
 * Turns a list of HomeFeedItem into RecyclerView rows of eight kinds, each built from a view
 * binding or a ComposeView. getItemViewType maps each item subtype to an int code,
 * onCreateViewHolder builds the matching holder for that code, and onBindViewHolder casts the
 * holder back and hands it to one bind or display method. So the codes in those two methods must
 * stay in step, or a cast fails at bind time. The optional constructor callbacks are wired to
 * clicks inside the rows. progressState carries across binds of the progress row, so the weekly
 * goal animates only when needed and can vibrate when the value rises.
 */
package app.feed

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Vibrator
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPanelBinding
import app.binding.TabPagerBinding
import app.binding.TitleSubtitleBinding
import app.binding.WorkoutDetailBinding
import app.goal.GoalValues
import app.goal.WeeklyGoalView
import app.res.ColorIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ThemeIds
import app.resources.PluralIds
import app.util.parseColorOrNull
import app.util.vibrateDouble
import app.workout.chart2.WorkoutSummaryBinder
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.ProgressEntry
import si.garratia.impactwrap.home.data.model.toRichLabel
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import ui.image.ViewHidingRequestListener
import workout.feed.item.richLabelItem
import workout.feed.item.workoutItem

/**
 * targetWidth is the pixel width that pack images are scaled against to get their height. Each
 * callback is optional, but a WorkoutHistory row cannot be bound without onHistoryClick. vibrator
 * is optional and only used by maybeVibrate.
 */
class FeedRecyclerAdapter(
    private val targetWidth: Int,
    private val onWorkoutClick: ((HomeFeedItem.Workout) -> Unit)? = null,
    private val onPackClick: ((HomeFeedItem.Pack) -> Unit)? = null,
    private val onFreeWorkoutClick: (() -> Unit)? = null,
    private val onHistoryClick: ((WorkoutSummary) -> Unit)? = null,
    private val onLinkClick: ((String, String) -> Unit)? = null,
    private val onWorkoutDetailClick: ((HomeFeedItem.Workout) -> Unit)? = null,
    private val onProgressClick: ((Int?) -> Unit)? = null,
    private val vibrator: Vibrator? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a list replaces the whole feed, and notifyDataSetChanged makes every visible row
     * rebind, with no diffing and no item animations.
     */
    var items: List<HomeFeedItem> = emptyList()
        set(newList) {
            field = newList

            notifyDataSetChanged()
        }

    init {
        // With PREVENT_WHEN_EMPTY, RecyclerView holds back restoring the saved scroll state until
        // the adapter has items, so a list that arrives later still gets its scroll position back.
        setStateRestorationPolicy(StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    }

    /**
     * Shared by displayProgress and maybeVibrate and replaced only in the goal view's
     * onAnimationEnded callback. It holds the current value from the last finished animation and
     * whether one has run yet.
     */
    private var progressState: ProgressAnimateState = ProgressAnimateState()

    override fun getItemCount(): Int = items.size

    /**
     * These codes must match the branches in onCreateViewHolder. For example, a Pack returns 6,
     * which builds a FeedHeaderViewHolder over DetailPanelBinding, and bindPack later casts back
     * to that type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HomeFeedItem.Label -> 3
            is HomeFeedItem.RichLabel -> 4
            is HomeFeedItem.Pack -> 6
            is HomeFeedItem.WorkoutHistory -> 5
            is HomeFeedItem.FreeWorkout -> 0
            is HomeFeedItem.Workout -> 2
            is HomeFeedItem.ProTips -> 1
            is HomeFeedItem.Progress -> 7
            else -> throw IllegalStateException("Should be skipped!")
        }
    }

    /**
     * position == 0 is passed to the view-based rows so the first row in the feed gets the
     * first-item background and every other row the normal one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is HomeFeedItem.Label -> {
                bindLabel(item, holder as FeedItemViewHolder, position == 0)
            }

            is HomeFeedItem.RichLabel -> {
                displayRichLabel(item, holder as ComposeViewHolder)
            }

            is HomeFeedItem.Pack -> {
                bindPack(item, holder as FeedHeaderViewHolder, position == 0)
            }

            is HomeFeedItem.Workout -> {
                // The callbacks are passed in explicitly because displayWorkout sits in the
                // companion object, which cannot reach the instance fields.
                displayWorkout(item, holder as ComposeViewHolder, onWorkoutClick, onWorkoutDetailClick)
            }

            is HomeFeedItem.WorkoutHistory -> {
                bindWorkoutHistory(
                    item.additionalProperties.summary,
                    holder as FeedCardViewHolder,
                    position == 0
                )
            }

            is HomeFeedItem.FreeWorkout -> {
                displayFreeWorkout(item, holder as ComposeViewHolder)
            }

            is HomeFeedItem.ProTips -> {
                bindProTips(item, holder as FeedListViewHolder, position == 0)
            }

            is HomeFeedItem.Progress -> {
                displayProgress(item, holder as ComposeViewHolder)
            }

            else -> throw IllegalStateException("Should be skipped while parsing!")
        }
    }

    /**
     * A free-workout row is converted to a rich label and drawn with the same composable as
     * RichLabel rows, with onFreeWorkoutClick as its click.
     */
    private fun displayFreeWorkout(
        item: HomeFeedItem.FreeWorkout,
        viewHolder: ComposeViewHolder,
    ) {
        viewHolder.compose.setContent {
            richLabelItem(item.toRichLabel(), onClick = onFreeWorkoutClick)
        }
    }

    private fun bindWorkoutHistory(
        workoutSummary: WorkoutSummary,
        viewHolder: FeedCardViewHolder,
        isFirstItem: Boolean,
    ) {
        // isLastItem is always false here. The !! means binding a history row when onHistoryClick
        // is null throws NullPointerException.
        WorkoutSummaryBinder.bindItem(
            viewHolder.binding,
            workoutSummary,
            isLastItem = false,
            onHistoryClick!!,
        )

        viewHolder.binding.root.setBackgroundResource(
            if (isFirstItem) {
                DrawableIds.FIRST_ITEM_BACKGROUND
            } else {
                DrawableIds.ITEM_BACKGROUND
            }
        )
    }

    private fun bindLabel(
        item: HomeFeedItem.Label,
        viewHolder: FeedItemViewHolder,
        isFirstItem: Boolean,
    ) {
        val link = item.link

        with(viewHolder.binding) {
            titleText.text = item.title

            subtitleText.apply {
                // OR-ing the flags in is idempotent, so rebinding a recycled view adds the
                // underline and anti-aliasing again without side effects.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                // The subtitle is the link text and is hidden when the label has no link. The
                // click listener is still set either way.
                isVisible = link != null
                text = link?.text
                setOnClickListener {
                    onLinkClick?.invoke(link?.url ?: "", item.title)
                }
            }

            root.setBackgroundResource(
                if (isFirstItem) {
                    DrawableIds.FIRST_ITEM_BACKGROUND
                } else {
                    DrawableIds.ITEM_BACKGROUND
                }
            )
        }
    }

    private fun bindProTips(
        item: HomeFeedItem.ProTips,
        viewHolder: FeedListViewHolder,
        isFirstItem: Boolean,
    ) {
        // Each bind builds a fresh ProTipAdapter and swaps it into the pager, so a recycled row
        // never shows an earlier item's tips.
        val adapter = ProTipAdapter(item.entries)

        with(viewHolder.binding) {
            pager.apply {
                this.adapter = adapter
                // Keeps two pages on each side of the current one built and attached.
                offscreenPageLimit = 2
            }

            // The mediator creates one tab per pager page and keeps tab and page selection in
            // sync. The empty configure lambda leaves the tabs without text, so they act as page
            // dots.
            TabLayoutMediator(proTipsTabLayout, pager) { _, _ ->
                // No-op.
            }.attach()

            proTipsTabLayout.run {
                // With a single tip there is nothing to page between, so the tab row is hidden.
                isVisible = item.entries.size > 1
                val horizontalSpacing = context.resources.getDimensionPixelSize(DimenIds.SPACING)

                for (i in 0 until proTipsTabLayout.tabCount) {
                    // The TabLayout's first child is the strip that holds the tab views, so child
                    // i of it is tab i. Each tab gets horizontal margins only, and requestLayout
                    // applies them.
                    val tab = (proTipsTabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                    val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(
                        horizontalSpacing,
                        0,
                        horizontalSpacing,
                        0
                    )

                    tab.requestLayout()
                }
            }

            root.setBackgroundResource(
                if (isFirstItem) {
                    DrawableIds.FIRST_ITEM_BACKGROUND
                } else {
                    DrawableIds.ITEM_BACKGROUND
                }
            )
        }
    }

    private fun displayProgress(
        item: HomeFeedItem.Progress,
        viewHolder: ComposeViewHolder,
    ) {
        if (onProgressClick == null) {
            // Progress items are only shown when a click callback is set.
            return
        }

        // Only the first entry is shown. With no entries setContent is not called, so the
        // ComposeView keeps whatever it showed before.
        val progressEntry = item.entries.firstOrNull() ?: return

        viewHolder.compose.setContent {
            val modifier = Modifier.padding(16.dp)
            // The fourth argument is the current value stored after the last finished animation,
            // or 0 when none is stored. If userValues is null, goalAmount is null.
            val goalAmountValue = progressEntry.userValues?.run {
                GoalValues(min, max, current, progressState.currentValue ?: 0)
            }

            // Worked case: stored value 3 and new current 5 means animate. Stored 5 and new 5
            // means no animation, unless the first animation has not finished yet.
            val doAnimate = progressState.isFirstTime
                || progressEntry.userValues?.current != progressState.currentValue

            // In onAnimationEnded, maybeVibrate runs before progressState is replaced, so it
            // compares the new value with the previous stored one. Swapping those steps would make
            // the comparison always equal and the phone would never vibrate.
            WeeklyGoalView(
                title = progressEntry.title,
                subTitle = progressEntry.subtitle,
                goalAmount = goalAmountValue,
                modifier = modifier,
                onClick = onProgressClick,
                doAnimate = doAnimate,
                onAnimationEnded = {
                    maybeVibrate(progressEntry)

                    progressState = ProgressAnimateState(
                        isFirstTime = false,
                        currentValue = progressEntry.userValues?.current
                    )
                }
            )
        }
    }

    private fun displayRichLabel(
        item: HomeFeedItem.RichLabel,
        viewHolder: ComposeViewHolder,
    ) {
        val link = item.link

        viewHolder.compose.setContent {
            // A handler exists only when the label has a link. Otherwise null is passed to
            // richLabelItem.
            val clickEventHandler: (() -> Unit)? = if (link != null) {
                {
                    onLinkClick?.invoke(link.url, item.title)
                }
            } else {
                null
            }

            richLabelItem(item, onClick = clickEventHandler)
        }
    }

    private fun bindPack(
        item: HomeFeedItem.Pack,
        viewHolder: FeedHeaderViewHolder,
        isFirstItem: Boolean,
    ) {
        val binding = viewHolder.binding
        val context = binding.root.context
        binding.footerText.text = item.title

        // A missing additionalProperties or workouts list counts as 0. The plural resource picks
        // the form from the count, such as 1 versus 5.
        val workoutCount = item.additionalProperties?.workouts?.size ?: 0
        binding.titleView.text = context.resources
            .getQuantityString(
                PluralIds.WORKOUT_COUNT,
                workoutCount,
                workoutCount
            )

        val media: Media? = item.media
            ?.firstOrNull()

        if (media != null) {
            // The scale keeps the image's aspect ratio at targetWidth. For example, targetWidth
            // 1080 and media width 540 give a ratio of 2.0, so a 300-pixel-high image gets a
            // 600-pixel-high holder.
            val heightRatio = targetWidth.toFloat() / media.width
            with(binding.imageHolder) {
                adjustViewBounds = true
                layoutParams.height = (media.height * heightRatio).toInt()
            }

            // Glide center-crops the image into the holder and sends request events to a
            // ViewHidingRequestListener built around imageViewLoader.
            Glide.with(context)
                .load(media.url)
                .centerCrop()
                .addListener(
                    ViewHidingRequestListener(
                        view = binding.imageViewLoader
                    )
                ).into(binding.imageHolder)
        }

        // Without media the pack uses the placeholder background with secondary text colour. With
        // media it uses the image background with primary text colour.
        if (media == null) {
            applyPackColors(
                binding,
                context,
                DrawableIds.PACK_PLACEHOLDER_BACKGROUND,
                ColorIds.TEXT_SECONDARY
            )
        } else {
            applyPackColors(
                binding,
                context,
                DrawableIds.PACK_IMAGE_BACKGROUND,
                ColorIds.TEXT_PRIMARY
            )
        }

        binding.imageHolder.isVisible = media != null

        with(binding.tagLayout) {
            // Clearing first stops a recycled row from piling up tags left over from earlier
            // binds.
            removeAllViews()
            item.tags?.forEach {
                // Each tag TextView is built from a context themed with the tag theme, so that
                // theme's styling is its default.
                val contextThemeWrapper = ContextThemeWrapper(this.context, ThemeIds.TAG_THEME)
                addView(
                    TextView(contextThemeWrapper).apply {
                        val params: ViewGroup.MarginLayoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )

                        // One spacing dimension serves as the top and end margin and as the
                        // padding on all four sides.
                        val margin = resources.getDimensionPixelSize(DimenIds.SPACING)
                        params.setMargins(0, margin, margin, 0)
                        setPadding(margin, margin, margin, margin)
                        layoutParams = params
                        text = it.name

                        // Colours are applied only when the string parses. Otherwise the themed
                        // default stays in place.
                        it.textColor.parseColorOrNull()?.let {
                            setTextColor(it)
                        }

                        // mutate gives this tag its own copy of the drawable state, so setting its
                        // colour does not recolour other views that share the same resource. The
                        // cast fails unless the resource is a GradientDrawable.
                        it.backgroundColor.parseColorOrNull()?.let {
                            background = it
                                .toInt()
                                .let { backgroundColor ->
                                    ContextCompat
                                        .getDrawable(
                                            context,
                                            DrawableIds.TAG_BACKGROUND
                                        )
                                        ?.mutate()
                                        ?.also {
                                            (it as GradientDrawable)
                                                .setColor(backgroundColor)
                                        }
                                }
                        }
                    }
                )
            }
        }

        with(binding.valueText) {
            // A null price clears the text, so a recycled row never shows an old price.
            text = item.price ?: ""
        }

        // For example, price "4.99" with isBought false shows the price. An empty or null price,
        // or a bought pack, hides it.
        val showPrice = !item.price.isNullOrEmpty() && !item.isBought
        setPriceVisibility(binding, showPrice)

        // The click is on headerView, not the whole row.
        binding.headerView.setOnClickListener {
            onPackClick?.invoke(item)
        }

        binding.root.setBackgroundResource(
            if (isFirstItem) {
                DrawableIds.FIRST_ITEM_BACKGROUND
            } else {
                DrawableIds.ITEM_BACKGROUND
            }
        )
    }

    /**
     * Applies one background to the second divider and one colour state list to both the footer
     * and title text.
     */
    private fun applyPackColors(
        binding: DetailPanelBinding,
        context: Context,
        backgroundId: Int,
        textColorId: Int,
    ) {
        binding.secondDivider.background = AppCompatResources.getDrawable(context, backgroundId)
        val textColor = AppCompatResources.getColorStateList(context, textColorId)

        binding.footerText.setTextColor(textColor)
        binding.titleView.setTextColor(textColor)
    }

    /**
     * Reads the value stored before this animation. Vibration happens only when a vibrator and
     * userValues exist, a stored value exists, and the new value is higher. For example, stored 2
     * and new 3 vibrates, while a null stored value or new value 2 does not.
     */
    private fun maybeVibrate(progressEntry: ProgressEntry) {
        val currentProgress = progressState.currentValue
        val userValues = progressEntry.userValues
        if (vibrator == null || userValues == null) {
            return
        }

        val newValue = userValues.current

        if (currentProgress != null && newValue > currentProgress) {
            vibrateDouble(vibrator)
        }
    }

    /**
     * Codes 0, 2, 4 and 7 all get a bare ComposeView, and each bind replaces its content with
     * setContent. They are still separate view types, so RecyclerView keeps separate recycle pools
     * for them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            3 -> FeedItemViewHolder(
                TitleSubtitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            0, 2, 4 -> ComposeViewHolder(
                ComposeView(parent.context)
            )

            6 -> FeedHeaderViewHolder(DetailPanelBinding.inflate(inflater, parent, false))
            5 -> FeedCardViewHolder(WorkoutDetailBinding.inflate(inflater, parent, false))
            1 -> FeedListViewHolder(TabPagerBinding.inflate(inflater, parent, false))
            7 -> ComposeViewHolder(
                ComposeView(parent.context),
            )

            else -> throw IllegalStateException("Unsupported feed item!")
        }
    }

    companion object {
        /**
         * Sets a workout row's content to workoutItem, with the row click and the extra detail
         * click passed through unchanged.
         */
        fun displayWorkout(
            item: HomeFeedItem.Workout,
            viewHolder: ComposeViewHolder,
            onWorkoutClick: ((HomeFeedItem.Workout) -> Unit)?,
            onWorkoutDetailClick: ((HomeFeedItem.Workout) -> Unit)?,
        ) {
            viewHolder.compose.setContent {
                workoutItem(
                    item = item,
                    onClick = onWorkoutClick,
                    onAdditionalClick = onWorkoutDetailClick
                )
            }
        }
    }
}
