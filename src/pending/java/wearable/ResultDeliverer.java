package wearable;

import com.google.android.gms.common.api.internal.f_2;

/**
 * Hands a result to its holder at most once.
 */
abstract class ResultDeliverer extends ResultCallbackBase {
    private f_2 resultHolder;

    public ResultDeliverer(f_2 resultHolder) {
        this.resultHolder = resultHolder;
    }

    public final void deliverResult(Object result) {
        f_2 resultHolder = this.resultHolder;
        if (resultHolder != null) {
            resultHolder.setResult(result);
            // Clearing the holder makes any later deliverResult call a no-op, and it drops the
            // reference to the holder.
            this.resultHolder = null;
        }
    }
}
