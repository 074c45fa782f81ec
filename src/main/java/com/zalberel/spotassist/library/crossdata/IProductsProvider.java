package com.zalberel.spotassist.library.crossdata;

import com.zalberel.spotassist.library.json.IPurchase;

import java.util.List;

public interface IProductsProvider {
    boolean isCutawayAvailable();
    boolean isCanopyPatternAvailable();
    boolean isCanopyRangeAvailable();

    boolean isForecastAvailable();

    List<String> listOwnedProducts();

    /**
     * Checks whether any product has been paid.
     */
    boolean isAnyProductPaid();

    /**
     * Product name string
     */
    String getProductName(String productId);

    /**
     * These ids are what the productId parameters of the other methods take.
     */
    String getMonthAccessProductId();
    String getCutawaySubscriptionProductId();
    String getOneMonthCutawayProductId();
    String getCanopyPatternProductId();
    String getCanopyRangeProductId();
    String getForecastProductId();

    /**
     * Price in US dollars, as a double.
     */
    double getProductPriceUSD(String productId);

    IPurchase getProductPurchase(String productId);
    String getPurchaseTimeString(String productId);
    String getOrderId(String productId);

    /**
     * activity is an Object here. Each implementation decides which type it actually accepts.
     */
    void buyProductId(Object activity, String productId, String productName);
    void showProductWithMonthlyOffer(Object activity, String productId, String productName, String monthCutawayPrice);

    void consumeProductPurchase(String productId);

    /**
     * Gets saved product purchase record or creates a new one.
     * @param orderId - unique identifier of the purchase
     * @param purchaseTime - time of the purchase
     * @return - returns saved or created product purchase
     */
    IPurchase getOrCreateProductPurchase(String productId, String orderId, String purchaseTime);

    boolean isTrial();
    boolean isTrialStarted();
    boolean isTrialEnded();
    String getTrialExpires();
    boolean isGifted();
}
