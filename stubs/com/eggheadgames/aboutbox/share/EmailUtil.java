// Stand-in for the about-box library's EmailUtil (com.eggheadgames:aboutbox), which is not served here:
// contactUs opens a mail to the app's contact address (string resource "contact_email").
package com.eggheadgames.aboutbox.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EmailUtil {

    public static void contactUs(Activity activity) {
        int emailId = activity.getResources().getIdentifier("contact_email", "string", activity.getPackageName());
        int appNameId = activity.getApplicationInfo().labelRes;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(emailId)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(appNameId));
        activity.startActivity(intent);
    }
}
