package com.android.billingclient.api;

/**
 * Test hook: makes the billing stand-in hold a purchase, as the Play Store does for a buyer.
 */
public class HeldPurchases {
    public static void hold(String originalJson, String signature) throws Exception {
        BillingClient.heldPurchases.add(new Purchase(originalJson, signature));
    }

    public static void clear() {
        BillingClient.heldPurchases.clear();
    }
}
