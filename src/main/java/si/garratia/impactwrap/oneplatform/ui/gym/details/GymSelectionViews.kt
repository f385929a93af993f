/*
 * Names the views of the shared toolbar screen binding for the gym details screen, and exposes the
 * view model's join and leave result under the name the screen reads. All of it is visible only
 * within this module, and each name returns the binding's own view, so the roles rest on how that
 * layout is used here.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.details

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.gym.GymSelectionViewModel
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader
import ui.binding.ToolbarScreenBinding

/** The result of the last join or leave request. */
internal val GymSelectionViewModel.viewState get() = joinGymResponse

/** The views of the gym details screen. */
internal val ToolbarScreenBinding.gymImage: ImageView get() = badgeImage
internal val ToolbarScreenBinding.imageViewLoader: View get() = animation
internal val ToolbarScreenBinding.tagsLayout: LinearLayout get() = listRow
/**
 * A ConstraintLayout Group: setting its visibility applies to every view it references.
 */
internal val ToolbarScreenBinding.ratingGroup: Group get() = group
/**
 * prisaVioHolder is the binding's actionRow container.
 */
internal val ToolbarScreenBinding.prisaVioHolder: ViewGroup get() = actionRow
internal val ToolbarScreenBinding.bottomSpace: Space get() = spacer
/**
 * The map area is the binding's cardView, exposed only as a View.
 */
internal val ToolbarScreenBinding.mapLayout: View get() = cardView
internal val ToolbarScreenBinding.joinButton: Button get() = actionButton
/**
 * The leave action is the binding's titleText, a TextView rather than a Button.
 */
internal val ToolbarScreenBinding.leaveGymButton: TextView get() = titleText
internal val ToolbarScreenBinding.approvalText: TextView get() = statusText
internal val ToolbarScreenBinding.pendingOverlay: View get() = infoText
/**
 * Typed as ImpactWrapFullScreenLoader, so callers reach that class's own methods.
 */
internal val ToolbarScreenBinding.fullScreenLoader: ImpactWrapFullScreenLoader get() = loader
