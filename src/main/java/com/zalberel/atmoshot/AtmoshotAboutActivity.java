/*
 * Shows the about screen and wires its three entries: contact goes to the aboutbox EmailUtil,
 * while rate and register go to the shared AtmoshotDialogFactory. The version line is filled once,
 * when the screen is created, from the package manager. Register can start a Facebook login. The
 * result of that login comes back to this activity, which hands it to FacebookLoginHelper's shared
 * callback manager.
 */
package com.zalberel.atmoshot;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eggheadgames.aboutbox.share.EmailUtil;
import com.zalberel.atmoshot.social.AtmoshotDialogFactory;
import com.zalberel.social.FacebookLoginHelper;

/**
 * The about screen: the app's name and version, and the entries that start contact, rate and
 * register.
 */
public class AtmoshotAboutActivity extends AppCompatActivity {

    /**
     * Static starter, so callers need no Intent of their own; the activity passed in is both the
     * context of the Intent and the one that starts the screen.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AtmoshotAboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about_title);

        TextView versionView = (TextView) findViewById(R.id.aboutVersion);
        try {
            // The installed versionName fills the about_version format string; if the package
            // lookup fails, the view keeps its layout text and only a log line is written.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("com.zalberel.atmoshot", " Error : " + e.getMessage());
        }

        findViewById(R.id.aboutContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailUtil.contactUs(AtmoshotAboutActivity.this);
            }
        });
        findViewById(R.id.aboutRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtmoshotDialogFactory.getInstance().showRateDialog(AtmoshotAboutActivity.this);
            }
        });
        findViewById(R.id.aboutRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AtmoshotDialogFactory's registration stores the server's answer itself, so this
                // screen passes no listener.
                AtmoshotDialogFactory.getInstance().showRegisterDialog(AtmoshotAboutActivity.this, null);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Facebook login started from the register dialog ends with a result to this activity.
        super.onActivityResult(requestCode, resultCode, data);
        // This is the same lazily created CallbackManager that showFacebookRegisterDialog
        // registered its login callback on, so forwarding here is what lets that callback run.
        FacebookLoginHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}
