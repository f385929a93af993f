package app.http2

/** Setting values by id, with a mask recording which ids have been set. */
internal class Settings() {
  private val values = IntArray(10)
  private var presentMask = 0

  /** Returns the header table size, or -1 if it is not set.  */
  fun headerTableSize() = if (isSet(1)) values[1] else -1

  /**
   * Falls back to 65535 when id 7 has not been set.
   */
  fun initialWindowSize() = if (isSet(7)) values.get(7) else 65535

  fun maxConcurrentStreams() = if (isSet(4)) values[4] else Int.MAX_VALUE

  fun maxFrameSize(defaultValue: Int) = if (isSet(5)) values[5] else defaultValue

  operator fun get(id: Int) = values[id]

  /** Returns true if a value has been assigned for [id].  */
  fun isSet(id: Int) = presentMask and (1 shl id) != 0

  /**
   * Counts the ids that have been set, not the slots in values.
   */
  fun size() = Integer.bitCount(presentMask)

  /** Overwrites this with every value that is set in [other].  */
  fun merge(other: Settings) {
    for (i in 0 until 10) {
      if (!other.isSet(i)) continue
      set(i, other[i])
    }
  }

  operator fun set(
    id: Int,
    value: Int
  ): Settings {
    // Ids outside 0..9 are ignored, so they are neither stored nor marked as set.
    if (id in 0 until values.size) {
      presentMask = presentMask or (1 shl id)
      values[id] = value
    }
    return this
  }

  companion object
}
