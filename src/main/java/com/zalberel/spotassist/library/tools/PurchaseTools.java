/*
 * Decides whether in-app purchases have expired and whether a trial period is running, and formats
 * their end dates. Timestamps are millisecond longs from the static datetimeParser, which must be
 * assigned before any date-based method runs. Products and purchase records come from the products
 * provider of the UIFlowDelegate instance. A purchase expires at its purchase time plus
 * EXPIRE_MS_SECONDS, and a trial lasts TRIAL_LEN_MS_SECONDS from its start string.
 */
package com.zalberel.spotassist.library.tools;

import com.zalberel.spotassist.library.UIFlowDelegate;
import com.zalberel.spotassist.library.crossdata.IDatetimeParser;
import com.zalberel.spotassist.library.crossdata.IProductsProvider;
import com.zalberel.spotassist.library.json.IAuthToken;
import com.zalberel.spotassist.library.json.IPurchase;

public class PurchaseTools {

	/**
	 * These values are milliseconds. 31 * 24 * 3600 is 2,678,400, which fits in an int, and
	 * multiplying by 1000L gives 2,678,400,000 as a long.
	 */
	private static long MONTH_MS_SECONDS = 31 * 24 * 3600 * 1000L;
	private static long WEEK_MS_SECONDS = 7 * 24 * 3600 * 1000L;
	private static long THREE_MIN_MS_SECONDS = 3 * 60 * 1000L;
	private static long TEN_MIN_MS_SECONDS = 10 * 60 * 1000L;

	/**
	 * These are public and mutable, so callers can change the month and trial lengths used by
	 * every check below.
	 */
	public static long EXPIRE_MS_SECONDS = MONTH_MS_SECONDS;
	public static long TRIAL_LEN_MS_SECONDS = WEEK_MS_SECONDS;
	public static IDatetimeParser datetimeParser;

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	private static IProductsProvider getProductsProvider() {
		return UIFlowDelegate.getInstance().getProductsProvider();
	}



	/**
	 * Rebuilds a purchase record for each owned product from its stored purchase time and order
	 * ID, then consumes the ones found expired.
	 */
	public static void checkSpotassistProductsExpired() {
		Iterable<String> ownedProducts = getProductsProvider().listOwnedProducts();
		for (String inappProductID : ownedProducts) {
			String purchaseTimeString = getProductsProvider().getPurchaseTimeString(inappProductID);
			String orderId = getProductsProvider().getOrderId(inappProductID);
			IPurchase purchase = getProductsProvider().getOrCreateProductPurchase(inappProductID, purchaseTimeString, orderId);
			if (isProductExpired(purchase)) {
				getProductsProvider().consumeProductPurchase(purchase.getProductId());
			}
		}
	}

	private static long getProductExpirationDate(IPurchase purchase) {
		return datetimeParser.datetimeForString(purchase.getPurchaseDate()) + EXPIRE_MS_SECONDS;
	}

	/**
	 * Only the month-access and one-month cutaway products can expire, by default after 31 days,
	 * and any other product returns false. The comparison is strict, so a check at exactly the
	 * expiration instant still counts as active.
	 */
	public static boolean isProductExpired(IPurchase purchase) {
		boolean isExpired = false;
		if (purchase.getProductId().equals(getProductsProvider().getMonthAccessProductId())) {
			long expirationDate = getProductExpirationDate(purchase);
			long now = datetimeParser.datetimeForNow();
			isExpired = now > expirationDate;
		} else if (purchase.getProductId().equals(getProductsProvider().getOneMonthCutawayProductId())) {
			long expirationDate = getProductExpirationDate(purchase);
			long now = datetimeParser.datetimeForNow();
			isExpired = now > expirationDate;
		}
		return isExpired;
	}


	/**
	 * Only the month-access product yields a formatted expiry. Any other product, or no recorded
	 * purchase, gives null.
	 */
	public static String getProductExpires(String productId) {
		IPurchase purchase = getProductsProvider().getProductPurchase(productId);
		if (purchase != null && purchase.getProductId().equals(getProductsProvider().getMonthAccessProductId())) {
			long expirationDate = getProductExpirationDate(purchase);
			return datetimeParser.timeToStringLocal(datetimeParser.stringForDatetime(expirationDate));
		}
		return null;
	}




	public static boolean isTrial(IAuthToken token) {
		return isTrialStarted(token) && !isTrialEnded(token);
	}

	public static boolean isTrial(String trialStartedOn) {
		return isTrialStarted(trialStartedOn) && !isTrialEnded(trialStartedOn);
	}

	public static boolean isTrialStarted(IAuthToken token) {
		String trialStartedOn = null;
		if (token != null) {
			trialStartedOn = token.getTrialStartedOn();
		}
		return isTrialStarted(trialStartedOn);
	}

	/**
	 * Any non-empty start string counts as a started trial, whether or not it has ended.
	 */
	public static boolean isTrialStarted(String trialStartedOn) {
		return !isEmpty(trialStartedOn);
	}

	public static boolean isTrialEnded(IAuthToken token) {
		String trialStartedOn = null;
		if (token != null) {
			trialStartedOn = token.getTrialStartedOn();
		}

		return isTrialEnded(	trialStartedOn);
	}

	/**
	 * With the default week, a trial started 604,800,000 ms ago has not ended, and one millisecond
	 * later it has. An empty start means no trial, which is reported as not ended.
	 */
	public static  boolean isTrialEnded(String trialStartedOn) {
		if (isEmpty(trialStartedOn)) {
			return false;
		}
		long trialStart = datetimeParser.datetimeForString(trialStartedOn);
		long currentTimestamp = datetimeParser.datetimeForNow();
		long trialTimestamp = currentTimestamp - trialStart;
		return trialTimestamp > TRIAL_LEN_MS_SECONDS;
	}

	public static String getTrialExpires(IAuthToken token) {
		String trialStartedOn = null;
		if (token != null) {
			trialStartedOn = token.getTrialStartedOn();
		}
		return getTrialExpires(trialStartedOn);
	}

	public static String getTrialExpires(String trialStartedOn) {
		if (isEmpty(trialStartedOn)) {
			return null;
		}
		long trialStart = datetimeParser.datetimeForString(trialStartedOn);
		long trialExpires = trialStart + PurchaseTools.TRIAL_LEN_MS_SECONDS;
		return  datetimeParser.dateToStringLocal(datetimeParser.stringForDatetime(trialExpires));
	}

	public static String getRegisteredTrialMessage(IAuthToken token) {

		// A null token or a missing start string also takes this branch, so token is non-null in
		// the lines below.
		if (!isTrialEnded(token)) {
			return LocalityTools.getLocalString("register_option_enjoy_trial");
		}
		long trialStart = datetimeParser.datetimeForString(token.getTrialStartedOn());
		datetimeParser.dateToStringLocal(datetimeParser.stringForDatetime(trialStart + PurchaseTools.TRIAL_LEN_MS_SECONDS));

		return  LocalityTools.getLocalString("register_option_used_trial");
	}


}
