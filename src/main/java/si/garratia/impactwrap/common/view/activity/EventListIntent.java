/*
 * Declares one method that builds an Intent from a given Context.
 */
package si.garratia.impactwrap.common.view.activity;

import android.content.Context;
import android.content.Intent;

public interface EventListIntent {
    Intent createIntent(final Context context);
}
