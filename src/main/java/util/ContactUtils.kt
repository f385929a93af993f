/*
 * Puts text on the system clipboard as a plain-text clip, replacing the previous clip; any Context
 * that can reach the clipboard service will do.
 */
package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ContactUtils {
    /**
     * Replaces the clipboard's primary clip with the plain text; the label is the text itself.
     */
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
