/*
 * Wraps RollbackController in the step names the segment runners call, and adds a property
 * delegate that stores a value in a node's data.
 */
package workout.wear

import workout.wear.RollbackController.RollbackNode
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The names the segment runners use for the rollback controller's steps. A node is opened when a
 * segment starts and closed when it ends; the state is saved when a round or rest ends (normally
 * or skipped), so that going back later returns to it.
 */
fun RollbackController.openNode(id: String): RollbackNode = registerNode(id)

/**
 * Every opened node is closed again, on early exits and cancellation too, as runSegmentChildren
 * does with registerNode.
 */
fun RollbackController.closeNode(node: RollbackNode) = unregisterNode(node)

/** A round or rest ran to its end: it becomes the step that going back returns to. */
fun RollbackController.execute() = saveState()

/** A round or rest was skipped: it is saved as it stands, so going back returns to it. */
fun RollbackController.undo() = saveState()

/** Starts going back; the runners unwind to the root, which then calls [rollback]. */
fun RollbackController.goToPrevious() = startRollback()

/** At the root: the next walk replays the saved nodes and resumes at the saved step. */
fun RollbackController.rollback() = restore()

/**
 * canGoBack and canRollBack are the same check: whether a state has been saved.
 */
val RollbackController.canGoBack: Boolean get() = hasSavedState()

val RollbackController.canRollBack: Boolean get() = hasSavedState()

/** A property kept in the node's data under its name (a typed [rollbackDelegate]). */
fun <T> RollbackNode.rollbackState(defaultValue: T): ReadWriteProperty<Any?, T> =
  object : ReadWriteProperty<Any?, T> {
    // The key is the property's name, so two delegated properties of the same name share one slot
    // in the node; until a value is put, reads give defaultValue.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getValueOrDefault(property.name, defaultValue)
    // Each assignment is stored at once, so the node holds the latest value.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putValue(property.name, value)
  }

fun <T> rollbackProperty(node: RollbackNode, defaultValue: T): ReadWriteProperty<Any?, T> = node.rollbackState(defaultValue)
