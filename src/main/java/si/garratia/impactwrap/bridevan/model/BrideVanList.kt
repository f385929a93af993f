package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects
import si.garratia.impactwrap.workout.data.model.FavoriteBagItemResponse

/**
 * The generated BrideVanListJsonAdapter relies on this shape; the annotation on sessions is
 * passed on to the list adapter.
 */
@JsonClass(generateAdapter = true)
data class BrideVanList(
    val favoriteBag: FavoriteBagItemResponse?,
    @SkipBadObjects
    val sessions: List<BrideVan?>
)
