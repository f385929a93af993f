package app.purchase;

import android.app.Activity;

import com.revenuecat.purchases.Package;

/**
 * Purchase operations returning flows.
 */
public interface PurchaseFlow {
    fh.f_2 observePurchases();

    fh.f_2 startPurchase(
            Activity activity,
            Package purchasePackage,
            String reservationId,
            String eventsId
    );
}
