/*
 * Builds an IntentFilter for one action that matches only data URIs with the wear scheme, on any
 * host.
 */
package wearable;

import android.content.IntentFilter;

public abstract class WearIntentFilters {
    public static IntentFilter createWearFilter(String action) {
        IntentFilter intentFilter = new IntentFilter(action);
        intentFilter.addDataScheme("wear");
        intentFilter.addDataAuthority("*", null);
        return intentFilter;
    }
}
