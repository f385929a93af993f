/*
 * Immutable display model for one pack: its text, media, coaches and workouts, the RevenueCat
 * package to buy, bought, free and enrolled flags, a price string, progress, and whether purchase
 * is supported.
 */
package app.home.feed

import com.revenuecat.purchases.Package
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.PackProgress
import si.garratia.impactwrap.workout.data.model.Coach
import si.garratia.impactwrap.workout.data.model.Media

data class PackItem(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val media: Media?,
    val coaches: List<Coach>?,
    val workouts: List<HomeFeedItem.Workout>?,
    val purchasePackage: Package?,
    val isBought: Boolean,
    val isFree: Boolean,
    val isEnrolled: Boolean,
    val price: String?,
    val progress: PackProgress?,
    val purchaseSupported: Boolean
)
