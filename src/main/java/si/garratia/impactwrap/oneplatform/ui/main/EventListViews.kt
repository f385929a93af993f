/*
 * Reads the interaction recorder's log and its exports under the names the event list and the bug
 * report sharing use, and names the icon on an event row. An export carries its text and a list of
 * labelled screenshot files, and each labelled file pairs a File with the label it is shared
 * under.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.widget.ImageView
import bugreport.interaction.InteractionRecorder
import java.io.File
import ui.binding.CardItemBinding

/** The interactions recorded so far, oldest first. */
internal fun InteractionRecorder.getInteractions() = interactions

/** The text of an exported log. */
internal val InteractionRecorder.LogExport.logMessage: String get() = interactionsText

/** The screenshots of an exported log. */
internal val InteractionRecorder.LogExport.files: List<InteractionRecorder.LabelledFile> get() = includedScreenshots

/** The file of a shared screenshot, and the name it is shared under. */
internal val InteractionRecorder.LabelledFile.name: File get() = file
/**
 * name returns the File and data returns the label text, so a caller that wants the shared name
 * reads data.
 */
internal val InteractionRecorder.LabelledFile.data: String get() = label

/** The icon of an event row, shown when the event has a screenshot. */
internal val CardItemBinding.hasImageindicator: ImageView get() = iconImage
