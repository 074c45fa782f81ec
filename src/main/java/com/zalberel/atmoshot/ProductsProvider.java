/*
 * Links the app's product checks to a BillingDataSource. The constructor obtains the data source
 * for the in-app SKU list and registers itself as its IBillingHandler, so initialization, purchase
 * and error callbacks arrive here. A product counts as available when it is purchased, the device
 * holds an "ALL" gift candy, or a trial is running. buyProductId confirms billing setup before
 * launching the purchase flow. The two currentTransacted fields carry the product and starting
 * screen of a purchase across the checkout, purchase, skip and error callbacks for analytics. Many
 * IProductsProvider methods here only throw UnsupportedOperationException.
 */
package com.zalberel.atmoshot;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zalberel.atmoshot.billing.BillingDataSource;
import com.zalberel.atmoshot.billing.IBillingHandler;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;
import com.zalberel.spotassist.library.SpotassistAnalyticsHelper;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.json.Candie;
import com.zalberel.spotassist.library.json.IPurchase;
import com.zalberel.spotassist.library.tools.LocalityTools;
import com.zalberel.spotassist.library.tools.PurchaseTools;
import com.zalberel.weather.formatters.DatetimeParser;

import de.fennolio.android.dialog.MaterialDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductsProvider implements IProductsProvider, IBillingHandler
{
	private static final String TAGBASE = "ProductsProvider";
	/**
	 * Product of the purchase in progress: set at checkout, named in skip and failure reports,
	 * cleared when a purchase completes, is skipped or fails.
	 */
	private String currentTransactedProduct = null;
	/**
	 * Screen a purchase was started from, set in buyProductId and reported with the checkout.
	 */
	private String currentTransactedScreen = null;
	/**
	 * Static lists shared by every instance; the static block adds the forecast product to the
	 * product list, and the subscription list stays empty.
	 */
	public static ArrayList<String> availableProductIds =  new ArrayList<String>();

	public static ArrayList<String> availableSubscriptionIds =  new ArrayList<String>();

	static {
		availableProductIds.add(ProductsConstants.FORECAST_PRODUCT_ID);
	}

	/**
	 * These arrays go to the billing data source and are walked again by listOwnedProducts; the
	 * subscription and auto-consume arrays are empty, so the forecast product is the only SKU
	 * handled.
	 */
	public static final String[] INAPP_SKUS = { ProductsConstants.FORECAST_PRODUCT_ID};
	public static final String[] SUBSCRIPTION_SKUS = {};
	static final String[] AUTO_CONSUME_SKUS = {};

	private BillingDataSource billingDataSource;

	public ProductsProvider(Context ctx) {
		// Passing this object as the handler makes billing events call back into
		// onBillingInitialized, onProductPurchased and onBillingError.
		billingDataSource = BillingDataSource.getInstance(ctx, INAPP_SKUS, SUBSCRIPTION_SKUS, AUTO_CONSUME_SKUS, this);
	}

	/**
	 * Set only through setContext; the billing alert and the error toast use it, so it must be set
	 * before they run.
	 */
	private Context ctx;

	public void setContext (Context ctx)
	{
		this.ctx = ctx;

		if (SpotassistAnalyticsHelper.getInstance().getLogReporter() != null)
			SpotassistAnalyticsHelper.getInstance().getLogReporter().logMessage(getClass().getName() + ": setContext - " + ctx.getClass().getName());
	}

	/**
	 * Returns true only when billing setup is complete and, if both ids are given, the forecast
	 * product's details can be read; buyProductId passes two nulls, so only setup completion
	 * counts there.
	 */
	public boolean checkBillingAvailable(String checkProductId1, String checkProductId2, boolean isCheckMessage) {
		boolean hasPermission = false;
		hasPermission = billingDataSource.isBillingSetupComplete();

		//setup may be complete while product details are still unavailable
		if (hasPermission && checkProductId1 != null && checkProductId2 != null){
			try {
				// Only the forecast product is probed, whatever ids were passed; if reading its
				// details throws, the two given ids' details are logged and billing is reported
				// unavailable.
				getProductName(ProductsConstants.FORECAST_PRODUCT_ID);
			} catch (Exception e) {
				SkuDetails product1 = billingDataSource.getNonLiveSkuDetails(checkProductId1);
				SkuDetails product2 = billingDataSource.getNonLiveSkuDetails(checkProductId2);

				AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("SkuDetails for " + checkProductId1 + "=" + product1 + " " + checkProductId2 + "=" + product2);
				AtmoshotAnalyticsHelper.getInstance().getLogReporter().logNonFatalException(e);
				hasPermission = false;
			}
		}

		// With isCheckMessage, a failed check is reported to analytics and an alert is shown in
		// the context from setContext.
		if (!hasPermission && isCheckMessage){
			AtmoshotAnalyticsHelper.getInstance().reportBillingProblem(checkProductId1, billingDataSource.getBillingSetupMessage(), billingDataSource.getBillingSetupCode());
			showBillingUnavailableAlert(getBillingContext(), billingDataSource.getBillingSetupCode());
		}

 		return hasPermission;
	}


	/**
	 * Builds a one-button dialog from localized strings and appends the error code to title and
	 * message when it is known. Any exception while building or showing it is logged as non-fatal
	 * instead of reaching the caller.
	 */
	public static void showBillingUnavailableAlert(Context ctx, Integer errorCode){
		try {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx, R.style.MaterialDialog_Light);

			String title = LocalityTools.getLocalString("billing_error_title");
			if (errorCode != null)
				title = title + " : " + errorCode;

			builder.setTitle(title);

			String message = LocalityTools.getLocalString("billing_error_message");
			if (errorCode != null)
				message = message + " Google Play error code: " + errorCode;

			String errorMessageWithCode = message;
			builder.setMessage(message);

			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("showBillingUnavailableAlert: errorCode=" + errorCode + " errorMessageWithCode=" + errorMessageWithCode);

			// Create the Dialog here
			builder.create().show();
		}
		catch(Exception ex){
			AtmoshotAnalyticsHelper.getInstance().getLogReporter().logNonFatalException(ex);
		}
	}

	public BillingDataSource getBillingDataSource()
	{
		return billingDataSource;
	}

	/**
	 * Reads the title from the stored SKU details; checkBillingAvailable treats an exception here
	 * as details not yet available.
	 */
	public String getProductName(String productId)
	{
		SkuDetails sd = billingDataSource.getNonLiveSkuDetails(productId);

		return sd.getTitle();
	}

	public Context getBillingContext()
	{
		return ctx;
	}

	public boolean isProductPurchased(String productId){
		return getBillingDataSource().isPurchasedNonLive(productId);
	}

	/**
	 * Purchase state is read first, but a gift or a running trial makes the product available
	 * regardless of it.
	 */
	private boolean isProductAvailable(String productId) {
		boolean productPurchased = isProductPurchased(productId);
		return isGifted() || productPurchased || isTrial();
	}

	@Override
	public double getProductPriceUSD(String productId) {
		// Ids missing from the price map give 0; the forecast product gives 3.99.
		if (ProductsConstants.productPricesMap.containsKey(productId))
			return ProductsConstants.productPricesMap.get(productId);

		return 0;
	}

	@Override
	public boolean isCanopyRangeAvailable() {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public boolean isCanopyPatternAvailable() {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public boolean isForecastAvailable() {
		return isProductAvailable(ProductsConstants.FORECAST_PRODUCT_ID);
	}

	@Override
	public boolean isCutawayAvailable() {
		throw new UnsupportedOperationException("Not supported");
	}

	/**
	 * The forecast product is the only payable one here, so this follows isForecastAvailable,
	 * gifts and trials included.
	 */
	@Override
	public boolean isAnyProductPaid() {
		return isForecastAvailable();
	}

	@Override
	public boolean isGifted() {
		return isCandiesHaveGifts(AtmoshotApp.getInstance().getDeviceInfo().getCandies());
	}

	/**
	 * True if any candy's gift equals "ALL"; a null list or no match gives false.
	 */
	public static boolean isCandiesHaveGifts(List<Candie> candies) {
		boolean res = false;

		if (candies != null){
			for(Candie candie : candies){
				if ("ALL".equals(candie.getGift())){
					res = true;
				}
			}
		}

		return res;
	}

	@Override
	public void showProductWithMonthlyOffer(Object activity,
											String productId, String monthlyProductId, String offerMonths) {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public String getCanopyRangeProductId() {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public String getCanopyPatternProductId() {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public String getMonthAccessProductId() {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public String getForecastProductId() {
		return ProductsConstants.FORECAST_PRODUCT_ID;
	}

	@Override
	public String getOneMonthCutawayProductId() {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public String getCutawaySubscriptionProductId() {
		throw new UnsupportedOperationException("Not supported");
	}

	//----------------

	public void buyProductId(Object activity, String productId, String fromScreen){
		AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("buyProductId productId=" + productId);

		if (!checkBillingAvailable(null, null, true))
			return;

		AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("buyProductId productId=" + productId + " fromScreen=" + fromScreen);
		this.currentTransactedScreen = fromScreen;

		Activity ac = (Activity) activity;

		// launch purchase flow
		billingDataSource.launchBillingFlow(ac, productId);
	}

	/**
	 * Reports checkout with the screen saved by buyProductId, then remembers the product for later
	 * success, skip or failure reports.
	 */
	public void onProductCheckout(String productId)
	{
		AtmoshotAnalyticsHelper.getInstance().reportProductCheckout(productId, currentTransactedScreen);
		this.currentTransactedProduct = productId;
	}

	public void onProductPurchaseSkipped(String _productId)
	{
		// A null id falls back to the product remembered at checkout; both transaction fields are
		// cleared afterwards.
		String productId = (_productId == null) ? this.currentTransactedProduct : _productId;
		AtmoshotAnalyticsHelper.getInstance().reportSkipBuyProduct(productId);
		this.currentTransactedProduct = null;
		this.currentTransactedScreen = null;
	}

	@Override
	public List<String> listOwnedProducts() {
		List<String> ownedList = new ArrayList<>();
		for(String sku : INAPP_SKUS){
			if(isProductPurchased(sku)) {
				if (!ownedList.contains(sku))
					ownedList.add(sku);
			}
		}

		for(String sku : SUBSCRIPTION_SKUS){
			if(isProductPurchased(sku)) {
				if (!ownedList.contains(sku))
					ownedList.add(sku);
			}
		}

		return ownedList;
	}

	public String getPurchaseTimeString(String productId) {
		// Purchase time from the stored purchase is in milliseconds, which is what the Date
		// constructor takes.
		long dateTs = billingDataSource.getPurchase(productId).getPurchaseTime();
		Date date = new Date(dateTs);

		return getPurchaseTimeString(date);
	}

	public static String getPurchaseTimeString(Date date) {
		// The current time is formatted first as a fallback, returned if formatting the given date
		// throws NumberFormatException.
		String res = DatetimeParser.getInstance().stringForDatetime(DatetimeParser.getInstance().datetimeForNow());

		try{
			res = DatetimeParser.getInstance().stringForDatetime(date.getTime());
		}
		catch(NumberFormatException nfe){}

		return res;
	}

	public String getOrderId(String productId){
		return billingDataSource.getPurchase(productId).getOrderId();
	}

	public IPurchase getProductPurchase(String productId) {
		throw new UnsupportedOperationException("Not supported");
	}

	public IPurchase getOrCreateProductPurchase(String productId, String token, String orderId) {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public void consumeProductPurchase(String productId) {
		throw new UnsupportedOperationException("Not supported");
	}

	@Override
	public boolean isTrialStarted() {
		// The trial methods pass the trial start date held in the app's device info to
		// PurchaseTools.
		return PurchaseTools.isTrialStarted(AtmoshotApp.getInstance().getDeviceInfo().getTrial_started_on());
	}

	@Override
	public boolean isTrialEnded() {
		return PurchaseTools.isTrialEnded(AtmoshotApp.getInstance().getDeviceInfo().getTrial_started_on());
	}

	@Override
	public boolean isTrial() {
		return PurchaseTools.isTrial(AtmoshotApp.getInstance().getDeviceInfo().getTrial_started_on());
	}

	@Override
	public String getTrialExpires() {
		return PurchaseTools.getTrialExpires(AtmoshotApp.getInstance().getDeviceInfo().getTrial_started_on());
	}

	@Override
	public void onProductPurchased(String productId, Purchase purchase) {
		AtmoshotAnalyticsHelper.getInstance().reportPayProduct(productId);
		this.currentTransactedProduct = null;
		this.currentTransactedScreen = null;
	}

	/**
	 * Runs post-setup work when the billing data source reports it is ready.
	 */
	@Override
	public void onBillingInitialized() {
		setupAtmoshotBilling();
	}

	@Override
	public void onPurchaseHistoryRestored() {
		//nothing here
	}

	@Override
	public void onBillingError(int responseCode, Throwable billingException) {
		AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("onBillingError errorCode=" + responseCode);
		AtmoshotAnalyticsHelper.getInstance().getLogReporter().logNonFatalException(billingException);

		// Shows a short toast in the setContext context, so ctx must be set before billing errors
		// can arrive.
		Toast.makeText(ctx, "Google Play payment error. Please try later.", Toast.LENGTH_SHORT).show();


		// The first non-null of localized message, message, or cause's message becomes the failure
		// text; with none, null is reported.
		String errorMessage = null;

		if (billingException!= null){
			if (billingException.getLocalizedMessage() != null){
				errorMessage = billingException.getLocalizedMessage();
			}
			else
				if (billingException.getMessage() != null){
					errorMessage = billingException.getMessage();
				}
				else
					if (billingException.getCause() != null)
						errorMessage = billingException.getCause().getMessage();
		}

		AtmoshotAnalyticsHelper.getInstance().reportFailPayProduct(this.currentTransactedProduct, errorMessage, responseCode);
		this.currentTransactedProduct = null;
		this.currentTransactedScreen = null;
	}

	/**
	 * Hands the id to the data source's in-app consume call and returns true.
	 */
	public boolean consumePurchase(String productId){
		AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("consumePurchase productId=" + productId);

		boolean result = false;

		result = true;

		//right now we consume inapp purchases only
		billingDataSource.consumeInappPurchase(productId);

		return result;
	}

	/**
	 * Consumes owned products whose ids appear in TEST_PRODUCTS_TO_CONSUME, then runs the expiry
	 * check; an exception from that check is logged so setup still finishes.
	 */
	private void setupAtmoshotBilling(){
		//consume owned test purchases
		List<String> purchasedProducts = listOwnedProducts();
		for(String productId : purchasedProducts){
			for(String testProduct : ProductsConstants.TEST_PRODUCTS_TO_CONSUME){
				if (testProduct.equals(productId)){
					consumePurchase(productId);
				}
			}
		}


		try{
			PurchaseTools.checkSpotassistProductsExpired();
		}
		catch(Exception ex){
			Log.e(TAGBASE, ex.getLocalizedMessage(), ex);
		}
	}

	/**
	 * Reports every activity result as handled without looking at it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		boolean eventWasHandled = true;

		return eventWasHandled;
	}




}
