/*
 * Holds the forecast product id, test product ids to consume once billing starts, and a map from
 * product id to USD price.
 */
package com.zalberel.atmoshot;

import java.util.HashMap;
import java.util.Map;

public class ProductsConstants {
    private static final boolean BILLING_TEST = false;

    public static String FORECAST_PRODUCT_ID = "forecast_product";

    public static String[] TEST_PRODUCTS_TO_CONSUME = { "android.test.purchased"};

    public static Map<String, Double> productPricesMap = new HashMap<>();

    static{
        productPricesMap.put(FORECAST_PRODUCT_ID, 3.99);
    }
}
