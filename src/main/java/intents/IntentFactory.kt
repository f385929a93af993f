/*
 * Declares one abstract intent builder, createIntent; create is an alias that forwards both
 * arguments to it unchanged.
 */
package intents

import android.content.Context
import android.content.Intent

/**
 * Makes the intent that opens the bag and sensor set-up; with [showIntro] the set-up ends on its
 * completed screen.
 */
interface IntentFactory {
    fun createIntent(context: Context, showIntro: Boolean): Intent

    fun create(context: Context, showIntro: Boolean): Intent = createIntent(context, showIntro)
}
