/*
 * As a fun interface it can be given as a lambda, e.g. one that records intents in a test instead
 * of launching them.
 */
package activity

import android.content.Intent

/**
 * Starts another activity from an intent. A screen passes its host activity (for example
 * `ActivityStarter(activity::startActivity)`) so that composables can open other screens or apps.
 */
fun interface ActivityStarter {
    fun startActivity(intent: Intent)
}
