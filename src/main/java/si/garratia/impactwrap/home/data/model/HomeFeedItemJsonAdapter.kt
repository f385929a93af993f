/*
 * Reads the home feed's mixed items with Moshi's polymorphic adapter: the "type" value picks which
 * HomeFeedItem subtype to parse, and writing adds that label back. Unknown is registered both
 * under its own key and as the fallback, so items with the unknown key and items whose label the
 * app lacks end up as the same type.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import feed.FeedItemType

/**
 * Reads and writes a [HomeFeedItem] by its "type" label, the [FeedItemType] key. An entry of a
 * type the app does not know is read as [HomeFeedItem.Unknown], keeping only its title.
 */
class HomeFeedItemJsonAdapter(moshi: Moshi) : JsonAdapter<HomeFeedItem>() {

    /**
     * The factory returns an untyped adapter, so it is cast once here and kept for both
     * directions.
     */
    @Suppress("UNCHECKED_CAST")
    private val runtimeAdapter: JsonAdapter<HomeFeedItem> =
        PolymorphicJsonAdapterFactory.of(HomeFeedItem::class.java, "type")
            .withSubtype(HomeFeedItem.WorkoutHistory::class.java, FeedItemType.WORKOUT_HISTORY.key)
            .withSubtype(HomeFeedItem.Workout::class.java, FeedItemType.WORKOUT.key)
            .withSubtype(HomeFeedItem.Pack::class.java, FeedItemType.PACK.key)
            .withSubtype(HomeFeedItem.FreeWorkout::class.java, FeedItemType.FREE_WORKOUT.key)
            .withSubtype(HomeFeedItem.RichLabel::class.java, FeedItemType.RICH_LABEL.key)
            .withSubtype(HomeFeedItem.Label::class.java, FeedItemType.LABEL.key)
            .withSubtype(HomeFeedItem.ProTips::class.java, FeedItemType.PRO_TIPS.key)
            .withSubtype(HomeFeedItem.Progress::class.java, FeedItemType.PROGRESS.key)
            .withSubtype(HomeFeedItem.Unknown::class.java, FeedItemType.UNKNOWN.key)
            .withFallbackJsonAdapter(moshi.adapter<Any>(HomeFeedItem.Unknown::class.java))
            .create(HomeFeedItem::class.java, emptySet(), moshi) as JsonAdapter<HomeFeedItem>

    /**
     * Both directions go through the polymorphic adapter, so this class adds no parsing of its
     * own.
     */
    override fun fromJson(reader: JsonReader): HomeFeedItem? = runtimeAdapter.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: HomeFeedItem?) {
        runtimeAdapter.toJson(writer, value)
    }

    override fun toString(): String = "GeneratedSealedJsonAdapter(HomeFeedItem)"
}
