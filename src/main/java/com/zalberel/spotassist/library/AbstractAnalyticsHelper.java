/*
 * Turns app events such as rating prompts, product checkouts, payments, billing errors and
 * registrations into a category, action, label and string map. A subclass adds its own attributes
 * through fillReportAttributes, and reportEventImpl sends each event to the analytics reporter
 * and, when one is set, to the log reporter. Product events read price and name from the products
 * provider, and setupAnalyticsUserType derives the user type from the same provider. Most report
 * methods call the analytics reporter without a null check, so setNativeDelegates comes first.
 */
package com.zalberel.spotassist.library;

import com.zalberel.spotassist.library.crossdata.IAnalyticsReporter;
import com.zalberel.spotassist.library.crossdata.ILogReporter;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAnalyticsHelper {
    /**
     * Shared formatter for the revenue attribute, giving at least one integer digit and exactly
     * two decimals, so 4.5 becomes "4.50" and 0 becomes "0.00".
     */
    private static final DecimalFormat pf = new DecimalFormat("#0.00");

    /**
     * Protected so subclasses can read product state; it is null until setNativeDelegates, and
     * reportPayProduct and setupAnalyticsUserType return early while it is null.
     */
    protected IProductsProvider productsProvider;
    private IAnalyticsReporter analyticsReporter;
    private ILogReporter logReporter;

    public void setLogReporter( ILogReporter logReporter ) {
        this.logReporter = logReporter;
    }
    /**
     * Should be called by library consumer to attach native objects implementing analytics and product-checking routines
     */
    public void setNativeDelegates( IAnalyticsReporter analyticsReporter, IProductsProvider productsProvider ) {
        this.analyticsReporter = analyticsReporter;
        this.productsProvider = productsProvider;

        // Runs after both delegates are stored, because the user type is read from the provider
        // and pushed to the analytics reporter.
        setupAnalyticsUserType();
    }

    /**
     * Should be called by library consumer to attach details about user, used in the log records and analytics
     */
    public void setUserDetails( String userId, String email ) {
        // Unlike reportEventImpl, this calls the log reporter without a null check, so
        // setLogReporter must come first.
        getLogReporter().setLogReporterUserDetails( userId, email );
        analyticsReporter.setAnalyticsReporterUserDetails( userId, email );
    }

    public IAnalyticsReporter getAnalyticsReporter() {
        return analyticsReporter;
    }

    public ILogReporter getLogReporter() {
        return logReporter;
    }

    /**
     * Subclass hook that adds shared attributes to an event map; most report methods call it after
     * putting their own keys, so a key it writes replaces theirs, but reportPayProduct calls it
     * before adding revenue, price and name.
     */
    public abstract void fillReportAttributes( Map<String, String> m );

    /**
     * The analytics reporter gets the event first; for a rate prompt the log line then reads
     * "reportEvent category:conversion_action action:Rate App rateAction:Rate Yes:{...}", with the
     * map's toString at the end and a null label printed as "null".
     */
    protected void reportEventImpl( String category, String a, String l, Map<String, String> m ) {
        analyticsReporter.reportEvent( category, a, l, m );

        String s = "reportEvent category:" + category + " action:" + a + " " + l + ":" + m;

        if (getLogReporter() != null)
            getLogReporter().logMessage( s );
    }

    /*
        Reports
     */

    public void reportNoGooglePlayApi() {
        String l = "No Google Play Api installed";
        Map<String, String> m = new HashMap<>();
        reportEventImpl( "conversion_action", "No Google Play Api", l, m );
    }

    public void reportLikeFacebook( String screen ) {
        reportRate( "Like Facebook", screen );
    }

    public void reportRateAppstore( String screen ) {
        reportRate( "Rate Appstore", screen );
    }

    public void reportRateAsk( String screen ) {
        reportRate( "Rate Ask", screen );
    }

    public void reportRateYes( String screen ) {
        reportRate( "Rate Yes", screen );
    }

    public void reportRateNo( String screen ) {
        reportRate( "Rate No", screen );
    }

    public void reportRateLater( String screen ) {
        reportRate( "Rate Later", screen );
    }

    /**
     * Shared by the six rate methods: the action goes in both the label and the rateAction
     * attribute, and a null screen is stored as the text "null" so the map holds no null value.
     */
    private void reportRate( String action, String screen ) {
        String l = "rateAction:" + action;

        Map<String, String> m = new HashMap<>();
        m.put( "rateAction", action );
        m.put( "screen", screen == null ? "null" : screen );

        fillReportAttributes( m );

        reportEventImpl( "conversion_action", "Rate App", l, m );
    }


    public void reportProductCheckout( String productSku, String screen ) {
        String l = "product:" + productSku;
        Map<String, String> m = new HashMap<>();
        m.put( "product", productSku == null ? "null" : productSku );
        m.put( "screen", screen == null ? "null" : screen );
        // BigDecimal.valueOf uses the double's shortest decimal form, so a price of 4.99 is sent
        // as "4.99" rather than a long binary expansion.
        m.put( "product_price", BigDecimal.valueOf( productsProvider.getProductPriceUSD( productSku ) ).toString() );
        // A name lookup that throws only drops the product_name key; the checkout event is still
        // reported.
        try {
            String productName = productsProvider.getProductName( productSku );
            m.put( "product_name", productName );
        } catch (Exception e) {
        }

        fillReportAttributes( m );

        reportEventImpl( "conversion_action", "Product Checkout", l, m );
    }

    public void reportSkipBuyProduct( String productSku ) {
        String l = "product:" + productSku;
        Map<String, String> m = new HashMap<>();
        m.put( "product", productSku == null ? "null" : productSku );

        fillReportAttributes( m );

        reportEventImpl( "conversion_action", "Cancel Checkout", l, m );
    }

    public void reportRegistration( String registrationMethod ) {
        Map<String, String> m = new HashMap<>();
        m.put( "method", registrationMethod );

        fillReportAttributes( m );

        // No label here, so the log line shows "null" after the action; the method value is put in
        // the map as given.
        reportEventImpl( "conversion_action", "Registration", null, m );
    }

    public void reportTrialStarted( String screen ) {
        Map<String, String> m = new HashMap<>();
        m.put( "screen", screen == null ? "null" : screen );

        fillReportAttributes( m );

        reportEventImpl( "conversion_action", "Trial Start", null, m );
    }

    public void reportPayProduct( String productSku ) {
        if (productsProvider == null) {
            return;
        }

        // One USD price feeds revenue, product_price and reportRevenue; 4.99 yields "4.99" for
        // both attributes, but 5.0 yields "5.00" through pf and "5.0" through BigDecimal.
        double revenue = productsProvider.getProductPriceUSD( productSku );
        Map<String, String> m = new HashMap<>();
        m.put( "product", productSku == null ? "null" : productSku );

        fillReportAttributes( m );

        m.put( "revenue", pf.format( revenue ) );
        m.put( "product_price", BigDecimal.valueOf( productsProvider.getProductPriceUSD( productSku ) ).toString() );
        m.put( "product_name", productsProvider.getProductName( productSku ) );

        reportEventImpl( "conversion_action", "Product Payment", "product:" + productSku, m );

        getAnalyticsReporter().reportRevenue( productSku, revenue );

        // Re-derived because a payment can change isAnyProductPaid and so the user type.
        setupAnalyticsUserType();
    }

    public void reportFailPayProduct( String productSku, String message, long errorCode ) {
        String l = "product:" + productSku + " " + message + ": with error code:" + errorCode;

        Map<String, String> m = new HashMap<>();
        m.put( "product", productSku == null ? "null" : productSku );
        m.put( "message", message == null ? "null" : message );
        // The cast keeps only the low 32 bits of the code, while the label prints the full long;
        // codes within int range read the same in both.
        m.put( "errorCode", Integer.toString( (int) errorCode ) );

        fillReportAttributes( m );

        reportEventImpl( "conversion_action", "Payment Failed", l, m );
    }

    public void reportBillingProblem( String productSku, String message, long errorCode ) {
        String l = "product:" + productSku + " " + message + ": with error code:" + errorCode;

        Map<String, String> m = new HashMap<>();
        m.put( "product", productSku == null ? "null" : productSku );
        m.put( "message", message == null ? "null" : message );
        m.put( "errorCode", Integer.toString( (int) errorCode ) );

        fillReportAttributes( m );

        reportEventImpl( "conversion_action", "Billing Problem", l, m );
    }

    public void setupAnalyticsUserType() {
        if (productsProvider == null) {
            return;
        }

        String userType;

        // Checks run in priority order, so a gifted user who also paid is reported as "Gift", and
        // a trial user who paid as "Trial".
        if (productsProvider.isGifted()) {
            userType = "Gift";
        } else if (productsProvider.isTrial()) {
            userType = "Trial";
        } else if (productsProvider.isAnyProductPaid()) {
            userType = "Paid";
        } else {
            userType = "Free";
        }

        getAnalyticsReporter().setUserType( userType );
        // The log reporter is optional, as in reportEventImpl.
        if (getLogReporter() != null)
            getLogReporter().setString( "user_type", userType );
    }
}
