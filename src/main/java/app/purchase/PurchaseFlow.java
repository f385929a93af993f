package app.purchase;

import android.app.Activity;

import com.revenuecat.purchases.Package;

/**
 * Purchase operations returning flows.
 */
public interface PurchaseFlow {
    kotlinx.coroutines.flow.Flow observePurchases();

    kotlinx.coroutines.flow.Flow startPurchase(
            Activity activity,
            Package purchasePackage,
            String reservationId,
            String eventsId
    );
}
