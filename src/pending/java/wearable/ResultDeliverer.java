/*
 * Passes one result to a held ResultHolder. The first deliverResult call sets it and drops the
 * reference, so later calls do nothing, as do calls on an instance built with null.
 */
package wearable;

import com.google.android.gms.common.api.internal.BaseImplementation;

abstract class ResultDeliverer extends ResultCallbackBase {
    private BaseImplementation.ResultHolder resultHolder;

    public ResultDeliverer(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    public final void deliverResult(Object result) {
        BaseImplementation.ResultHolder resultHolder = this.resultHolder;
        if (resultHolder != null) {
            resultHolder.setResult(result);
            this.resultHolder = null;
        }
    }
}
