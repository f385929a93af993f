/*
 * Implements EventListIntent by building an explicit Intent that opens EventListActivity from the
 * given context.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.content.Context
import android.content.Intent
import si.garratia.impactwrap.common.view.activity.EventListIntent

class EventListIntentProvider : EventListIntent {
    override fun createIntent(context: Context): Intent = Intent(context, EventListActivity::class.java)
}
