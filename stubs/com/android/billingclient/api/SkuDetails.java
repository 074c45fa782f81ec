/*
 * Holds only a sku and title, where the library's class parses the store's JSON.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String title;

    SkuDetails(String sku, String title) {
        this.sku = sku;
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + title;
    }
}
