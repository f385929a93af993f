/*
 * Turns purchase-related throwables into dialog data for an ErrorHandler and returns null for any
 * case it does not map.
 */
package purchases

import api.error.ServiceException
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import app.resource.attrs.AttrIds
import app.resources2.DialogStringResources
import com.revenuecat.purchases.PurchasesErrorCode
import billing.PurchaseError
import billing.PurchaseException

fun ErrorHandler.mapPurchaseError(t: Throwable): ErrorData? {
    return when (t) {
        is PurchaseException -> null
        is PurchaseError -> {
            // Each listed RevenueCat error code gets its own message resource, and every other
            // code falls back to the generic purchase-failed one.
            when (t.error.code) {
                PurchasesErrorCode.PurchaseNotAllowedError -> {
                    createGenericErrorData(
                        AttrIds.purchaseNotAllowed
                    )
                }
                PurchasesErrorCode.PaymentPendingError -> {
                    createGenericErrorData(
                        AttrIds.paymentPending
                    )
                }
                // Network errors take their text from DialogStringResources instead of AttrIds.
                PurchasesErrorCode.NetworkError -> {
                    createGenericErrorData(
                        DialogStringResources.networkError
                    )
                }
                else -> {
                    createGenericErrorData(
                        AttrIds.purchaseFailed
                    )
                }
            }
        }
        is ServiceException -> {
            // The substring test is case-sensitive, so a message "Error: Pack not enrolled"
            // matches but "pack not enrolled" does not and gives null.
            if (t.errorMessage.contains("Pack not enrolled")) {
                createGenericErrorData(
                    AttrIds.packNotEnrolled
                )
            } else null
        }
        else -> null
    }
}
