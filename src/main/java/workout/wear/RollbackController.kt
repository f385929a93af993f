/*
 * Keeps a stack of named nodes, each carrying a key/value map, and lets a rollback snapshot that
 * stack and later rebuild it with the same node objects. The call order is startRollback, then
 * saveState, then edits through RollbackNode.setValue, which land in the snapshot. Then every node
 * is unregistered, restore is called, and the same ids are registered again in the same order.
 * While restoreState is set, registerNode hands back the snapshot copies instead of creating
 * nodes.
 */
package workout.wear

class RollbackController {
  class RollbackNode(
    val nodeId: String,
    private val controller: RollbackController,
    val data: MutableMap<String, Any?> = hashMapOf(),
    val parent: RollbackNode? = null,
  ) {
    @Suppress("UNCHECKED_CAST")
    fun <T> getValueOrDefault(key: String, defaultValue: T): T = (data[key] ?: defaultValue) as T
    /**
     * Null removes the key, so a later read falls back to its default rather than returning a
     * stored null.
     */
    fun putValue(key: String, value: Any?) {
      if (value != null) {
        data[key] = value
      } else {
        data.remove(key)
      }
    }

    /**
     * Writes to this node's copy in the snapshot, not to data; it fails unless saveState has run
     * and neither restore nor clearSavedState has cleared the snapshot since.
     */
    fun setValue(key: String, value: Any?) = controller.setInSavedState(this, key, value)
    val isNewNode: Boolean
      get() {
        val list = controller.savedIds
        // True when no ids are recorded, or when this id was not on the stack at startRollback;
        // the ids stay recorded until a restore finishes re-registering.
        return list == null || !list.contains(nodeId)
      }

    override fun toString(): String = "RollbackNode(id='$nodeId', data=$data)"
  }

  private val nodes: ArrayDeque<RollbackNode> = ArrayDeque()
  private var restoreState: Collection<RollbackNode>? = null
  private var savedState: Collection<RollbackNode>? = null
  private var savedIds: Collection<String>? = null
  private var rollingBack = false

  fun isRollingBack(): Boolean = rollingBack
  fun hasSavedState(): Boolean = savedState != null
  fun clearSavedState() {
    savedState = null
  }

  fun startRollback() {
    rollingBack = true
    savedIds = nodes.map { it.nodeId }
  }

  fun registerNode(id: String): RollbackNode {
    var node: RollbackNode?
    if (restoreState != null) {
      // During restore, the snapshot entry at the current depth is reused, so ids must come back
      // in saved order: a snapshot of [A, B] needs A first, then B, or registration fails.
      node = restoreState!!.elementAtOrNull(nodes.size)
      if (node == null || node.nodeId != id) {
        error(
          "Inconsistency detected. Pre-saved node was '${node?.nodeId ?: "null"}', but new node is '$id'. " +
            "Existing hierarchy: $nodes, Restore hierarchy: $restoreState",
        )
      }
    } else {
      node = RollbackNode(nodeId = id, controller = this)
    }
    nodes.add(node)
    restoreState?.also {
      // Once every snapshot node is back on the stack, restore mode ends and later registrations
      // create fresh nodes.
      if (it.size == nodes.size) {
        restoreState = null
        savedIds = null
      }
    }
    return node
  }

  fun restore() {
    // The stack must be fully unwound first, because registerNode indexes the snapshot by stack
    // depth starting at zero.
    if (nodes.isNotEmpty()) error("Restore can only be called at root. Redundant nodes: $nodes")
    restoreState = savedState ?: error("State not saved")
    savedState = null
    rollingBack = false
  }

  fun saveState() {
    savedState =
      nodes.map { original ->
        RollbackNode(
          nodeId = original.nodeId,
          controller = this,
          data = HashMap(original.data),
          parent = original,
        )
      }
  }

  fun unregisterNode(node: RollbackNode) {
    if (restoreState != null) error("Cannot unregister during restore process")
    // Nodes leave only in reverse order of registration; on an empty stack last() throws
    // NoSuchElementException.
    if (nodes.last() != node) {
      error("You can only unregister last node. Nodes: $nodes, attempted to unregister $node")
    }
    nodes.removeLast()
  }

  private fun setInSavedState(node: RollbackNode, key: String, value: Any?) {
    val list = savedState ?: error("setInSavedState can only be called while rollbacking")
    // The match is by the live node object, not by id.
    val existing = list.firstOrNull { it.parent == node }
    if (existing != null) {
      existing.putValue(key, value)
    } else {
      error("Node $node is not in saved state")
    }
  }
}
