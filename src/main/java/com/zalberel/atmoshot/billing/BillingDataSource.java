/*
 * Connects to Play Billing as soon as it is built. Once setup reports OK, it loads product details
 * for the in-app and subscription lists and restores owned purchases, in-app first and then
 * subscriptions, before telling the handler that billing is initialized. Purchases, whether
 * restored or reported through onPurchasesUpdated, go through processPurchases, which fills
 * purchaseMap by sku and then consumes or acknowledges each one. skuDetailsMap and purchaseMap are
 * the state shared by the getters and launchBillingFlow, so launchBillingFlow needs the details of
 * its sku to have arrived first. A disconnect resets the setup fields to the disconnected state.
 */
package com.zalberel.atmoshot.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the Play Billing connection, the products' details and the purchases whose signature
 * Security.verifyPurchase accepts. The billing client answers on the main thread, so every
 * IBillingHandler call is made there.
 */
public class BillingDataSource implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final String TAG = "com.zalberel.atmoshot";

    /**
     * Process-wide; getInstance replaces it only when a different handler asks.
     */
    private static BillingDataSource instance;

    private final BillingClient billingClient;
    private final List<String> inappSkus;
    private final List<String> subscriptionSkus;
    private final List<String> autoConsumeSkus;
    private final IBillingHandler billingHandler;

    /**
     * Filled from querySkuDetails answers and keyed by sku; entries are only ever added, so a
     * product keeps the last details returned for it.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Holds one entry per sku of each verified purchase, so a purchase covering several skus
     * appears under each of them; an entry is removed only after a successful consume of that sku.
     */
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    /**
     * The three setup fields start in the disconnected state, so the getters report something
     * meaningful before onBillingSetupFinished is called.
     */
    private boolean billingSetupComplete = false;
    private int billingSetupCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    private String billingSetupMessage = "Billing service not connected";

    /**
     * One data source for the handler; a new handler (a new ProductsProvider) gets a new one.
     */
    public static BillingDataSource getInstance(Context context, String[] inappSkus, String[] subscriptionSkus,
                                                String[] autoConsumeSkus, IBillingHandler billingHandler) {
        // Handlers are compared by identity: the same handler gets the existing object even if its
        // sku arrays differ, because the arrays are read only when a new object is built.
        if (instance == null || instance.billingHandler != billingHandler)
            instance = new BillingDataSource(context, inappSkus, subscriptionSkus, autoConsumeSkus, billingHandler);
        return instance;
    }

    private BillingDataSource(Context context, String[] inappSkus, String[] subscriptionSkus,
                              String[] autoConsumeSkus, IBillingHandler billingHandler) {
        // Arrays.asList gives views backed by the given arrays, without copying them, so the
        // caller must not change those arrays afterwards.
        this.inappSkus = Arrays.asList(inappSkus);
        this.subscriptionSkus = Arrays.asList(subscriptionSkus);
        this.autoConsumeSkus = Arrays.asList(autoConsumeSkus);
        this.billingHandler = billingHandler;
        // This object is both the purchase listener passed to the builder and the connection
        // listener passed to startConnection.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        billingSetupCode = billingResult.getResponseCode();
        billingSetupMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + billingSetupCode + " " + billingSetupMessage);
        // A failed setup leaves billingSetupComplete false and starts no queries; its code and
        // message stay available through the getters.
        if (billingSetupCode != BillingClient.BillingResponseCode.OK) return;

        billingSetupComplete = true;
        querySkuDetails(BillingClient.SkuType.INAPP, inappSkus);
        querySkuDetails(BillingClient.SkuType.SUBS, subscriptionSkus);
        // Only INAPP is queried here; queryPurchases chains to SUBS itself, so the handler hears
        // about readiness exactly once.
        queryPurchases(BillingClient.SkuType.INAPP);
    }

    @Override
    public void onBillingServiceDisconnected() {
        billingSetupComplete = false;
        billingSetupCode = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
        billingSetupMessage = "Billing service disconnected";
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        // With an empty list no request is made, so those skus never get details.
        if (skus.isEmpty()) return;
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // The result code is not checked: a null list is skipped, and any details that do
                // come back are stored.
                if (skuDetailsList == null) return;
                for (SkuDetails skuDetails : skuDetailsList) {
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }
            }
        });
    }

    // In-app purchases first, then subscriptions; after both the handler learns that billing is ready.
    private void queryPurchases(final String skuType) {
        billingClient.queryPurchasesAsync(skuType, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // isNew is false, so restored purchases fill purchaseMap and get acknowledged or
                // consumed, but onProductPurchased is not called for them.
                processPurchases(purchases, false);
                // Example: the INAPP answer arrives and two subscription skus are configured, so
                // SUBS is queried next, and its answer reaches the else branch and calls the
                // handler once. With no subscription skus, the handler is called right after
                // INAPP.
                if (skuType.equals(BillingClient.SkuType.INAPP) && !subscriptionSkus.isEmpty()) {
                    queryPurchases(BillingClient.SkuType.SUBS);
                } else {
                    billingHandler.onPurchaseHistoryRestored();
                    billingHandler.onBillingInitialized();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases, true);
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel is reported as a skipped purchase with a null sku, since the result does
            // not say which product it was.
            billingHandler.onProductPurchaseSkipped(null);
        } else {
            billingHandler.onBillingError(responseCode, new Exception(billingResult.getDebugMessage()));
        }
    }

    /**
     * Keeps only purchased items whose signature verifies; acknowledges them, or consumes the
     * auto-consumed ones.
     */
    private void processPurchases(List<Purchase> purchases, boolean isNew) {
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending and unspecified purchases are skipped here: they neither enter purchaseMap
            // nor get acknowledged.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            if (!Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                Log.w(TAG, "Purchase signature does not verify: " + purchase.getOrderId());
                // Only new purchases report a bad signature to the handler; restored ones are just
                // logged and left out of purchaseMap.
                if (isNew)
                    billingHandler.onBillingError(BillingClient.BillingResponseCode.ERROR, new Exception("Invalid purchase signature"));
                continue;
            }
            boolean consumed = false;
            for (String sku : purchase.getSkus()) {
                // Stored before consuming, because consumeInappPurchase looks the purchase up in
                // purchaseMap by sku and does nothing if it is absent.
                purchaseMap.put(sku, purchase);
                if (isNew) billingHandler.onProductPurchased(sku, purchase);
                if (autoConsumeSkus.contains(sku)) {
                    consumeInappPurchase(sku);
                    consumed = true;
                }
            }
            // A consumed purchase needs no acknowledgement. Example: a purchase with skus A and B,
            // where only B is auto-consumed, is consumed through B and not acknowledged; a
            // purchase with neither sku auto-consumed is acknowledged if it is not already.
            if (!consumed && !purchase.isAcknowledged()) acknowledge(purchase);
        }
    }

    private void acknowledge(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // The result of the acknowledgement is only logged; neither the handler nor the
                // maps hear of it.
                Log.d(TAG, "onAcknowledgePurchaseResponse: " + billingResult.getResponseCode());
            }
        });
    }

    public boolean isBillingSetupComplete() {
        return billingSetupComplete;
    }

    public String getBillingSetupMessage() {
        return billingSetupMessage;
    }

    /**
     * Returned boxed but never null, since the field is an int.
     */
    public Integer getBillingSetupCode() {
        return billingSetupCode;
    }

    /**
     * Details as last loaded, or null when the store has not answered for this sku.
     */
    public SkuDetails getNonLiveSkuDetails(String sku) {
        // Read from the map with no store request, so the result reflects only the answers
        // received so far.
        return skuDetailsMap.get(sku);
    }

    public boolean isPurchasedNonLive(String sku) {
        // True from the time a verified purchase is processed until a successful consume of that
        // sku removes it.
        return purchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public void launchBillingFlow(Activity activity, String sku) {
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        // Details come only from querySkuDetails, so a sku that is asked for before its answer
        // arrives, or that is in neither list, ends here with an error and no flow.
        if (skuDetails == null) {
            billingHandler.onBillingError(BillingClient.BillingResponseCode.ERROR, new Exception("No product details for " + sku));
            return;
        }
        // The handler hears of the checkout before the billing UI opens; the purchase itself is
        // reported later through onPurchasesUpdated.
        billingHandler.onProductCheckout(sku);
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        // Only a failure to open the flow is reported here; success and user cancel come through
        // onPurchasesUpdated.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            billingHandler.onBillingError(billingResult.getResponseCode(), new Exception(billingResult.getDebugMessage()));
    }

    public void consumeInappPurchase(final String sku) {
        Purchase purchase = purchaseMap.get(sku);
        // A sku missing from purchaseMap means nothing to consume, so no request is made and no
        // callback follows.
        if (purchase == null) return;
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The entry is removed only after the store confirms, so isPurchasedNonLive
                    // stays true while the consume is in flight.
                    purchaseMap.remove(sku);
                } else {
                    billingHandler.onBillingError(billingResult.getResponseCode(), new Exception(billingResult.getDebugMessage()));
                }
            }
        });
    }
}
