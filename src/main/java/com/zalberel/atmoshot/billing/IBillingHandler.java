/*
 * Callback contract for billing events: a completed purchase with its Purchase details, restored
 * history, errors with code and cause, skipped purchases, checkout and initialization.
 */
package com.zalberel.atmoshot.billing;

import com.android.billingclient.api.Purchase;

public interface IBillingHandler {

    void onProductPurchased(String productId, Purchase details);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);

    void onProductPurchaseSkipped(String productId);

    void onProductCheckout(String productId);

    void onBillingInitialized();
}
