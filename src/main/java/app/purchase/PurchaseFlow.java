/*
 * Exposes RevenueCat offerings as a ChartState flow and starts a purchase of a package, returning
 * a flow of PurchaseResult values.
 */
package app.purchase;

import android.app.Activity;

import com.revenuecat.purchases.Package;

public interface PurchaseFlow {
    kotlinx.coroutines.flow.Flow<app.common.ChartState<com.revenuecat.purchases.Offering>> observePurchases();

    kotlinx.coroutines.flow.Flow<app.billing.PurchaseResult> startPurchase(
            Activity activity,
            Package purchasePackage,
            String reservationId,
            String eventsId
    );
}
