/*
 * Binds the layout inflated from AnimatorIds.workoutDetail, with a ConstraintLayout root, to
 * nineteen typed children: dividers, text views, a tag FlexboxLayout, a RecyclerView, a
 * CircleImageView and a nested stats ConstraintLayout. inflate builds the tree and passes its root
 * to bind. bind searches for each child by id, starting from the root, in the order the fields are
 * declared. It builds the binding only when all nineteen are found and stops at the first failure
 * with an exception naming that id. The fields are final and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import si.garratia.impactwrap.common.view.CircleImageView;

import app.resource.ids.AnimatorIds;
import app.resource.ids.ViewIds;

/**
 * Every child is found by searching from the root. A view nested inside statsLayout is therefore
 * found the same way as a direct child, as long as it sits somewhere below the root.
 */
public final class WorkoutDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so whatever class the view with this id has, the lookup accepts it.
     */
    @NonNull
    public final View headerDivider;

    @NonNull
    public final View avatarOverlay;

    @NonNull
    public final View actionDivider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final CircleImageView trainerAvatar;

    /**
     * Exposed both as its own field and as a container; its children that have fields here are
     * still looked up from the root, not through this layout.
     */
    @NonNull
    public final ConstraintLayout statsLayout;

    @NonNull
    public final TextView statsLabel;

    @NonNull
    public final View statsDivider;

    /**
     * Typed as AppCompatTextView, so a plain TextView carrying this id would make bind throw
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView caloriesText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final AppCompatTextView levelText;

    @NonNull
    public final RecyclerView workoutList;

    @NonNull
    public final View listDivider;

    @NonNull
    public final AppCompatTextView ctaButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView priceText;

    /**
     * Arguments are matched by position. Several neighbouring parameters share a type (View,
     * TextView, AppCompatTextView), so a reordering that mismatches bind still compiles but swaps
     * views.
     */
    private WorkoutDetailBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull View headerDivider, @NonNull View avatarOverlay,
                                 @NonNull View actionDivider, @NonNull TextView titleText,
                                 @NonNull FlexboxLayout tagsLayout, @NonNull TextView ratingText,
                                 @NonNull CircleImageView trainerAvatar,
                                 @NonNull ConstraintLayout statsLayout,
                                 @NonNull TextView statsLabel, @NonNull View statsDivider,
                                 @NonNull AppCompatTextView caloriesText,
                                 @NonNull TextView durationText,
                                 @NonNull AppCompatTextView levelText,
                                 @NonNull RecyclerView workoutList, @NonNull View listDivider,
                                 @NonNull AppCompatTextView ctaButton,
                                 @NonNull TextView footerText, @NonNull View footerDivider,
                                 @NonNull TextView priceText) {
        this.rootView = rootView;
        this.headerDivider = headerDivider;
        this.avatarOverlay = avatarOverlay;
        this.actionDivider = actionDivider;
        this.titleText = titleText;
        this.tagsLayout = tagsLayout;
        this.ratingText = ratingText;
        this.trainerAvatar = trainerAvatar;
        this.statsLayout = statsLayout;
        this.statsLabel = statsLabel;
        this.statsDivider = statsDivider;
        this.caloriesText = caloriesText;
        this.durationText = durationText;
        this.levelText = levelText;
        this.workoutList = workoutList;
        this.listDivider = listDivider;
        this.ctaButton = ctaButton;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, because attaching in the inflater would return the parent
        // instead of the layout root. The parent must be non-null here, as the signature requires.
        View root = inflater.inflate(AnimatorIds.workoutDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkoutDetailBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the shared error path after the block can report it.
        int id;
        missingId: {
            id = ViewIds.headerDivider;
            View headerDivider = ViewBindings.findChildViewById(rootView, id);
            if (headerDivider == null) {
                break missingId;
            }

            id = ViewIds.avatarOverlay;
            View avatarOverlay = ViewBindings.findChildViewById(rootView, id);
            if (avatarOverlay == null) {
                break missingId;
            }

            id = ViewIds.actionDivider;
            View actionDivider = ViewBindings.findChildViewById(rootView, id);
            if (actionDivider == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.tagsLayout;
            // Throws ClassCastException if the view with this id is not a FlexboxLayout.
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = ViewIds.ratingText;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = ViewIds.trainerAvatar;
            // The avatar must be a CircleImageView or a subclass; any other view class fails this
            // assignment.
            CircleImageView trainerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (trainerAvatar == null) {
                break missingId;
            }

            id = ViewIds.statsLayout;
            ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }

            id = ViewIds.statsLabel;
            TextView statsLabel = ViewBindings.findChildViewById(rootView, id);
            if (statsLabel == null) {
                break missingId;
            }

            id = ViewIds.statsDivider;
            View statsDivider = ViewBindings.findChildViewById(rootView, id);
            if (statsDivider == null) {
                break missingId;
            }

            id = ViewIds.caloriesText;
            AppCompatTextView caloriesText = ViewBindings.findChildViewById(rootView, id);
            if (caloriesText == null) {
                break missingId;
            }

            id = ViewIds.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = ViewIds.levelText;
            AppCompatTextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = ViewIds.workoutList;
            // Throws ClassCastException if the view with this id is not a RecyclerView.
            RecyclerView workoutList = ViewBindings.findChildViewById(rootView, id);
            if (workoutList == null) {
                break missingId;
            }

            id = ViewIds.listDivider;
            View listDivider = ViewBindings.findChildViewById(rootView, id);
            if (listDivider == null) {
                break missingId;
            }

            id = ViewIds.ctaButton;
            // The call-to-action view is an AppCompatTextView, so it is found and typed like the
            // other text fields.
            AppCompatTextView ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null) {
                break missingId;
            }

            // footerText is filled from the view with id primaryText.
            id = ViewIds.primaryText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.footerDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = ViewIds.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. The
            // argument order here must follow the constructor's parameter list exactly.
            return new WorkoutDetailBinding((ConstraintLayout) rootView, headerDivider,
                    avatarOverlay, actionDivider, titleText, tagsLayout, ratingText, trainerAvatar,
                    statsLayout, statsLabel, statsDivider, caloriesText, durationText, levelText,
                    workoutList, listDivider, ctaButton, footerText, footerDivider, priceText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Because lookups stop at the first failure, only one missing id is reported per call,
        // even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
