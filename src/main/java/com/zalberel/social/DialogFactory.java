/*
 * Provides the registration and rating dialogs, leaving the Facebook page id and the actual
 * registration to subclasses. showRegisterDialog lists Facebook and Email. The email path reads a
 * name and address from a form; the Facebook path takes them from FacebookLoginHelper. Both end in
 * processRegister, with a null Facebook id for email. showRateDialog either opens the Facebook
 * page, preferring the Facebook app and falling back to a browser, or opens the Play Store
 * listing, preferring the market scheme and falling back to the web page.
 */
package com.zalberel.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalberel.mobile.ArrayAdapterWithIcon;
import com.zalberel.spotassist.library.AtmoshotAnalyticsHelper;
import com.zalberel.spotassist.library.tools.LocalityTools;

import de.fennolio.android.dialog.MaterialDialog;

import java.util.Arrays;
import java.util.List;

import zalberel.com.weather_android.R;

public abstract class DialogFactory {
	public  abstract String getFacebookPageId();
	
	/**
	 * Within this class only registrationCancelled is called, from the email form's Cancel; the
	 * other outcomes are left to processRegister.
	 */
	public interface RegistrationListener{
		void registrationSuccess(String email,String name);
		void registrationFailed();
		void registrationCancelled();
	}
	
	public void showRegisterDialog(final Context activity,final RegistrationListener registrationListener)
	{
		List<String> items = Arrays.asList(new String[]{"Facebook","Email"});         
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity,R.style.MaterialDialog_Light);		
		builder.setTitle(LocalityTools.getLocalString("register_button_title"));
		List<Integer> images = Arrays.asList(new Integer[]{R.drawable.com_facebook_button_icon,R.drawable.ic_email});
		 
		
		builder.setAdapter(new ArrayAdapterWithIcon(activity,items,images), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// which is the row index, matching the order of items and images: 0 is Facebook, 1
		    	// is Email.
		    	if(which==0)showFacebookRegisterDialog(activity, registrationListener);
		    	if(which==1)showEmailRegisterDialog(activity, registrationListener);
		    }
		});
		builder.show();
	}
	
	public  void showEmailRegisterDialog(final Context context,final RegistrationListener registrationListener)
	{
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent because the dialog hosts the view.
		final View emailDialog = inflater.inflate(R.layout.register_email_dialog, null);
		
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context,R.style.MaterialDialog_Light);
        builder.setView(emailDialog);
   		final EditText userName = (EditText) emailDialog.findViewById(R.id.userName);
   		final EditText userEmail = (EditText) emailDialog.findViewById(R.id.userEmail);

   		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
               // Field text is read when OK is pressed and passed as typed; the null Facebook id
               // separates this path from the Facebook one, which passes the account id.
               processRegister( context,  userName.getText().toString(),
            		   userEmail.getText().toString(), null,  registrationListener);
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	 dialog.cancel();
            	 // The listener may be null, in which case cancelling only closes the dialog.
            	 if(registrationListener!=null)
            		 registrationListener.registrationCancelled();
            }
        });
   	 	builder.create().show();
		
		
	}
	public abstract void processRegister(Context context, String userName, String userEmail,String user_fb_id, final RegistrationListener registrationListener);
	
	
	public  void showFacebookRegisterDialog(final Context activity,final RegistrationListener registrationListener )
	{
		FacebookLoginHelper.showFacebookRegisterDialog(activity, new FacebookLoginHelper.FacebookLoginListener() {
			@Override
			public void loginSuccess(String name, String email,String id) {
				// loginSuccess gives name, email, id in that order, which map to processRegister's
				// userName, userEmail and user_fb_id.
				processRegister(activity,name,email,id, registrationListener);
			}
			
			@Override
			public void loginError(String errorMessage) {
				AtmoshotAnalyticsHelper.getInstance().getLogReporter().logMessage("Facebook response ERROR. response="+errorMessage);
				// Casts the context to Activity, so this error path needs callers to pass an
				// Activity.
				Toast.makeText((Activity) activity,
						"Facebook login error: " + errorMessage, Toast.LENGTH_SHORT)
						.show();
			}

			// A cancelled Facebook login does nothing, and the registration listener is not told.
			@Override 
			public void loginCancel() {
				
			}
		});
	}
	
	
	
	/**
	 * Queries activities that accept text/plain and returns the intent bound to the first package
	 * starting with a listed prefix, or null. Prefixes are tried in array order, so a
	 * com.facebook.android match wins over katana.
	 */
	public static Intent findFacebookClient(Context context) {
	    final String[] KATANA_PACKAGES = { "com.facebook.android", "com.facebook.katana" };
	    final Intent intent = new Intent();
	    intent.setType("text/plain");
	    final PackageManager packageManager = context.getPackageManager();
	    final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	    for (final String packageName : KATANA_PACKAGES) {
	        for (final ResolveInfo resolveInfo : resolveInfos) {
	            final String otherPackageName = resolveInfo.activityInfo.packageName;
	            if (otherPackageName != null && otherPackageName.startsWith(packageName)) {
	                intent.setPackage(otherPackageName);
	                return intent;
	            }
	        }
	    }
	    return null;
	}
	
	public void startFacebookLike(Activity activity)
	{
		  try {
		        // A missing client is routed into the same catch as a failed startActivity, so
		        // both lead to the browser.
		        if (findFacebookClient(activity) == null) {
		            throw new ActivityNotFoundException();
		        }
		        String uri = "facebook:/wall?user=" + getFacebookPageId();
		        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		    } catch (ActivityNotFoundException e) {
		    	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplepage")));
		    }
		
	}
	
	public void playRate(Context context)
	{
		Uri uri;
		try {
		    // The market scheme opens the store app; if no activity handles it, the web listing is
		    // opened instead.
		    uri = Uri.parse("market://details?id=" + context.getPackageName());
		    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException anfe) {
		    uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
		    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}
	
	public void showRateDialog(final Activity activity)
	{
		List<String> items = Arrays.asList(new String[]{"Like on Facebook","Rate in Play Store"});         
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity,R.style.MaterialDialog_Light);		
		builder.setTitle(LocalityTools.getLocalString("rate_app_title"));
		List<Integer> images = Arrays.asList(new Integer[]{R.drawable.facebook,R.drawable.google_play});
		 
		
		builder.setAdapter(new ArrayAdapterWithIcon(activity,items,images), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// 0 opens the Facebook page and 1 opens the Play Store, matching the item order.
		    	if(which==0)startFacebookLike(activity);
		    	if(which==1)playRate(activity);
		    }
		});
		builder.show();
	}

}
