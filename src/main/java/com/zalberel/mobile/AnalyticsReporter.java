/*
 * Sends the app's analytics calls to three backends: Amplitude, Facebook app events and Firebase
 * Analytics. The single instance is created through getInstance, which only sets up Firebase; init
 * must run before reportEvent, reportRevenue or the Application form of reportStartSession,
 * because it sets up Amplitude and creates fbLogger and the Facebook app id. reportEvent is the
 * central path: every event goes to Amplitude under its action name with the params as JSON. It is
 * then mapped, for a few known category and action pairs, to Facebook standard events and to
 * Firebase events. appLogging, set in init, controls whether each call is also written to logcat.
 */
package com.zalberel.mobile;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalberel.spotassist.library.crossdata.IAnalyticsReporter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter implements IAnalyticsReporter {
	private FirebaseAnalytics mFirebaseAnalytics;
	private String facebookAppID;
	private AppEventsLogger fbLogger;
	private boolean appLogging=false;
	private List<String> custom_dimensions;
	private static final String TAG = AnalyticsReporter.class.getSimpleName();
	/**
	 * Created lazily by getInstance, so only the context passed on the first call is ever used;
	 * later contexts are ignored.
	 */
	private static AnalyticsReporter instance = null;
	
	public static AnalyticsReporter getInstance(Context context)
	{
		if(instance == null)
			instance = new AnalyticsReporter(context);
		return instance;
	}
	private AnalyticsReporter(Context context)
	{
		
		//init firebase
		 mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
 
	}
	
	/**
	 * Must be called once before any event is reported; loggingEnabled turns on the logcat lines
	 * in every method.
	 */
	public void init(Application application,String amplitude_api,String facebookAppID,boolean loggingEnabled)
	{
		this.facebookAppID = facebookAppID;
		
		appLogging = loggingEnabled;
		
		// ANDROID_ID is passed to Amplitude as the device id, so events from one device are
		// grouped under it.
		String deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
		Amplitude.getInstance()
		.initialize(application, amplitude_api, deviceId)
		.enableForegroundTracking(application); //used to detect back to foreground/background
		
		// Amplitude emits its own session start and end events here, while reportStartSession and
		// reportEndSession themselves only write to logcat.
		Amplitude.getInstance().trackSessionEvents(true);

		// Init Facebook
		FacebookSdk.sdkInitialize(application);
		fbLogger = AppEventsLogger.newLogger(application);
		
		if(appLogging) Log.i(TAG,"init");
	}
	
	@Override
	public void setAnalyticsReporterUserDetails(String email, String name) {
		// Only a non-null value containing "@" becomes the Amplitude user id; anything else leaves
		// the current id in place.
		if(email!=null && email.contains("@"))Amplitude.getInstance().setUserId(email);
		
	}
	@Override
    public void setUserType(String users_role)
    {
		if(appLogging) Log.i(TAG,"set user type:"+users_role);
	    
		// Replaced with a new single-element list on every call, so only the latest role is held.
		custom_dimensions = new ArrayList<String>();
		custom_dimensions.add(users_role);
	    
		// Amplitude
	    JSONObject obj = new JSONObject();
	    // If the put fails, the empty object is still sent as user properties.
	    try {
			obj.put("User Type", users_role);
		} catch (JSONException e) {
		}
		Amplitude.getInstance().setUserProperties(obj);
	}
	
	/**
	 * Also activates Facebook app events with the id stored by init, so init must have run first.
	 */
	public void reportStartSession( Application application )
	{
		if(appLogging) Log.i(TAG,"reportStartSession - activity");
		reportStartSession();
			
		// Facebook
		AppEventsLogger.activateApp(application, facebookAppID);
	}
	
	@Override
	public void reportStartSession()
	{
		if(appLogging) Log.i(TAG,"reportStartSession");
	}
	@Override
	public void reportEndSession()
	{
		if(appLogging) Log.i(TAG,"reportEndSession");
	}
	@Override
	public void reportScreenOpen(String screenName)
	{
		// The same text goes to the crash log through CrashReporter's log reporter before any
		// analytics call.
		String message = "reportScreenOpen:"+screenName;
		CrashReporter.getInstance().getLogReporter().logMessage(message);
		if(appLogging) Log.i(TAG,message);
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("screen", screenName);
		// For example, reportScreenOpen("Map") becomes an Amplitude event "Open Screen" with
		// {screen: Map}; the Facebook and Firebase mappings match none of these values.
		reportEvent( "ui_action", "Open Screen", screenName,params);
	}
	@Override
	public void reportScreenClose(String screenName)
	{
		if(appLogging) Log.i(TAG,"reportScreenClose:"+screenName);
	}
	/**
	 * The Amplitude event name is the action; category and label only steer the Facebook and
	 * Firebase mapping and the log line. params must not be null, since its keys are iterated here
	 * and read in both helpers.
	 */
	@Override
	public void reportEvent(String category,String action,String label,Map<String,String> params)
	{
		// Amplitude
		JSONObject obj = new JSONObject();
		try {
			// An exception stops the copy, and the keys copied so far are still logged.
			for(String key : params.keySet()) obj.put(key,params.get(key));
		} catch (Exception e){
			
		}
		Amplitude.getInstance().logEvent(action, obj);
		
		// Facebook
		reportFacebookEvents(category,action,label,params);
		
		// Firebase/Fabric
		reportFabricEvents(category,action,label,params);
		
		if(appLogging) Log.i(TAG,"reportEvent:"+category+" "+action+" "+label+":"+params);
	}
	
	/**
	 * Logs one unit at unitPrice. For example, ("pro", 2.99) gives Amplitude revenue 1 × 2.99 and
	 * a Facebook purchase of 2.99 USD with content id "pro".
	 */
	@Override
	public void reportRevenue(String productId, double unitPrice) {
		// Amplitude
		Amplitude.getInstance().logRevenue(productId,1,unitPrice);
		if(appLogging) Log.i(TAG,"reportRevenue:"+productId+" "+unitPrice);
		
		// Facebook
	    Bundle parameters = new Bundle();
	    parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
	    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "products");
	    parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,productId);
	    // BigDecimal.valueOf uses the double's string form, so 2.99 stays 2.99 instead of its
	    // binary expansion.
	    fbLogger.logPurchase(BigDecimal.valueOf(unitPrice), Currency.getInstance("USD"),parameters);
	}
	
	
	
	/**
	 * Maps the conversion_action category and the Registration action to Firebase events; other
	 * combinations send nothing to Firebase.
	 */
	private void reportFabricEvents(String category,String action,String label,Map<String,String> params)
	{
		if("conversion_action".equals(category))
		{
			Bundle bundle = new Bundle();
			// The price fields are filled only when product_price is present; otherwise the event
			// below is logged with an empty bundle.
			if(params.get("product_price")!=null)
			{
				bundle.putString("currency", "USD");
				bundle.putString("price", params.get("product_price"));
				bundle.putString("item_name", params.get("product_name"));
				bundle.putString("item_id",  params.get("product"));
			}
			
			// The action strings are distinct, so at most one of these four events fires per call.
			if("Product Buy Options".equals(action))
				mFirebaseAnalytics.logEvent("add_to_cart", bundle);
			if("Product Checkout".equals(action))
				mFirebaseAnalytics.logEvent("begin_checkout",  bundle);
			if("Product Payment".equals(action))
				mFirebaseAnalytics.logEvent("purchase", bundle);
			if("Share".equals(action))
				mFirebaseAnalytics.logEvent("share", bundle);
		}
		
		// Matches Registration under any category; the method param, which may be null, goes into
		// the bundle.
		if("Registration".equals(action))
		{
			Bundle bundle = new Bundle();
			bundle.putString("method", params.get("method"));
			mFirebaseAnalytics.logEvent("sign_up", bundle);
		}
		if("Registration".equals(action))
		{
			Bundle bundle = new Bundle();
			mFirebaseAnalytics.logEvent("sign_up", bundle);
		}
	}
	
	
	
	/**
	 * Turns four actions into Facebook standard events; the content type and id are attached only
	 * for checkout and screenshot.
	 */
	private void reportFacebookEvents(String category,String action,String label,Map<String,String> params)
	{
		Bundle bundle = new Bundle();
		
		String eventName = null;
		if("Registration".equals(action))
		{
			eventName = AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION;
		}
		else if("Product Checkout".equals(action))
		{
			bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "products");
			bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, params.get("product"));
			
			eventName = AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT;
		}
		else if("Rate App".equals(action))
		{
			String rate_action = params.get("rateAction");
			// A Rate App event counts as a rating only for these two rateAction values; any other
			// value sends nothing.
			if("Rate Appstore".equals(rate_action)||"Like Facebook".equals(rate_action))
			{
				eventName = AppEventsConstants.EVENT_NAME_RATED;
			}
		}
		else if("Product Screenshot".equals(action))
		{
			bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "products");
			bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,  params.get("product"));
			eventName = AppEventsConstants.EVENT_NAME_VIEWED_CONTENT;
		}
		
		
		
		// eventName stays null for unmatched actions, so nothing is sent to Facebook.
		if(eventName!=null)
			fbLogger.logEvent(eventName, bundle);
		
	}
}
