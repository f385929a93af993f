/*
 * Shares an achievement link through the system chooser, logs which app was picked, and renders a
 * 1200x628 card bitmap. After the user makes a choice, the chooser fires a broadcast
 * PendingIntent. A receiver kept in activeShareReceiver catches that broadcast, unregisters itself
 * and sends one share event.
 */
package app.share

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import app.analytics.Analytics
import app.image.loadInto
import app.resources2.DialogStringResources
import app.ui.binding2.ListItemBinding
import app.util.getParcelableExtraCompat
import com.bumptech.glide.Glide
import ui.TextIds

private var activeShareReceiver: BroadcastReceiver? = null

private fun createShareReceiver(achievementId: String, analytics: Analytics) = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Unregisters on first delivery so each share logs at most once, and clears the shared
        // slot only if it still holds this receiver rather than a newer one.
        context?.unregisterReceiver(this)
        if (activeShareReceiver === this) activeShareReceiver = null
        val params = mutableListOf<Pair<String, String>>()
        // If the chosen component is missing, the event is sent without a "method" parameter.
        val component = intent?.getParcelableExtraCompat(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        component?.packageName?.let { method ->
            params += "method" to method
        }
        params += "content_type" to "achievement"
        params += "item_id" to achievementId
        analytics.trackEvent("share", *params.toTypedArray())
    }
}

fun Context.shareAchievement(
    id: String,
    url: String,
    analytics: Analytics,
) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
        putExtra(Intent.EXTRA_SUBJECT, getString(TextIds.achievementShareSubject))
    }
    // Android 12 and later require a PendingIntent to state its mutability; making it mutable lets
    // the chooser add EXTRA_CHOSEN_COMPONENT.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
    // The explicit package limits the broadcast to this app.
    val pi = PendingIntent.getBroadcast(this, 0, Intent("achievement_share_action").setPackage(packageName), flags)
    // Drops any receiver left by an earlier unfinished share before registering the new one.
    activeShareReceiver?.let { applicationContext.unregisterReceiver(it) }
    val receiver = createShareReceiver(id, analytics)
    activeShareReceiver = receiver
    ContextCompat.registerReceiver(
        applicationContext,
        receiver,
        IntentFilter("achievement_share_action"),
        ContextCompat.RECEIVER_EXPORTED
    )
    val shareIntent = Intent.createChooser(
        sendIntent, getString(DialogStringResources.shareChooserTitle), pi.intentSender
    )
    startActivity(shareIntent)
}

suspend fun Context.renderShareCard(subtitle: String, title: String, imageUrl: String?): Bitmap {
    val view = ListItemBinding.inflate(LayoutInflater.from(this)).apply {
        subtitleView.text = subtitle
        titleView.text = title
        Glide.with(this@renderShareCard).asBitmap().load(imageUrl).fitCenter().loadInto(imageView)
    }
    val root = view.root
    // The view is never attached to a window, so it is measured and laid out by hand to give
    // drawToBitmap a size.
    root.measure(
        View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(628, View.MeasureSpec.EXACTLY),
    )
    root.layout(0, 0, 1200, 628)
    return root.drawToBitmap()
}
