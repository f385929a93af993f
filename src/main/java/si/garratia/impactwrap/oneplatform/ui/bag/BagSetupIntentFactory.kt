/*
 * Builds the bag setup intent by handing the context and intro flag straight to
 * BagSetupActivity.createIntent.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.content.Context
import android.content.Intent
import intents.IntentFactory

internal class BagSetupIntentFactory : IntentFactory {
    override fun createIntent(context: Context, showIntro: Boolean): Intent {
        return BagSetupActivity.createIntent(context, showIntro)
    }
}
