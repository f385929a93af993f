/*
 * Parcelable key for the workout packs list, with an optional title and a tag that defaults to a
 * random UUID.
 */
package navigation.keys

import kotlinx.parcelize.Parcelize
import navigation.keys.TaggedKey
import java.util.UUID

@Parcelize
data class WorkoutPacksListScreenKey(
  val screenTitle: String?,
  override val tag: String = UUID.randomUUID().toString(),
) : ScreenKey(), TaggedKey
