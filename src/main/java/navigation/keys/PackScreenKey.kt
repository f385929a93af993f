/*
 * Parcelable key that opens a pack screen by id, with optional display and result data and a tag
 * that defaults to a random UUID.
 */
package navigation.keys

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import navigation.keys.TaggedKey
import java.util.UUID

@Parcelize
data class PackScreenKey(
  val packId: String,
  val hasHeaderImage: Boolean,
  val title: String? = null,
  val media: Parcelable? = null,
  val sourceRoot: PackDestination? = null,
  val resultKey: String? = null,
  override val tag: String = UUID.randomUUID().toString(),
) : ScreenKey(), TaggedKey {

  sealed class PackDestination : Parcelable {
    @Parcelize
    data object HomeFeed : PackDestination()

    @Parcelize
    data object PackList : PackDestination()
  }

  /**
   * Packs with a header image use the default destination; all others keep the destination from
   * the ScreenKey superclass.
   */
  override val destination: ScreenKey.Destination
    get() = if (hasHeaderImage) ScreenKey.Destination.DefaultDestination else super.destination
}
