/*
 * Launches external apps for a URL, an email draft, the phone dialer and a map search. Each
 * catches ActivityNotFoundException when no app can handle the intent, and only sendEmail reports
 * that outcome.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

fun openUrl(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    try {
        context.startActivity(intent)
    } catch(e: ActivityNotFoundException) {
        //No Activity found.
    }
}

/**
 * @return true if user has an email-application for sending emails.
 */
fun sendEmail(context: Context, recipient: String): Boolean {
    // ACTION_SENDTO with a mailto URI limits matching to mail apps.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null))
    return try {
        context.startActivity(intent)
        true
    } catch(e : ActivityNotFoundException) {
        false
    }
}

fun dialNumber(context: Context, number: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$number")
    try {
        context.startActivity(intent)
    } catch(e : ActivityNotFoundException) {
        //No number-dialer.
    }
}

fun openMapLocation(context: Context, latitude: Double, longitude: Double) {
    // Goes through openUrl, so a missing browser or maps app is silently ignored.
    openUrl(context, "https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
}
