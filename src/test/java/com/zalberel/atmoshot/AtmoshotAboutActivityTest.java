/*
 * Robolectric tests of the about screen, each opened through the favorites drawer's About entry.
 * They check the screen's texts, the contact and rate actions, and registration by email and by
 * social login, including which device record the app keeps afterwards. The helpers choices() and
 * registerByEmail work on the latest dialog shown, so each one relies on the click just before it
 * having opened the expected dialog.
 */
package com.zalberel.atmoshot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.zalberel.atmoshot.fetch.DeviceInfoResponse;
import com.zalberel.atmoshot.social.AtmoshotDialogFactory;
import com.zalberel.social.DialogFactory;
import com.zalberel.spotassist.library.json.IDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAtmoshotApp.class)
public class AtmoshotAboutActivityTest {
    private AtmoshotAboutActivity about;

    /** Opens the about screen the way a user does: the favorites drawer's About entry. */
    @Before
    public void openFromFavoritesDrawer() {
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ((NavigationView) favorites.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);
        // The about screen is built from the intent the drawer action started, so it is launched
        // the way the app itself launches it.
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        about = Robolectric.buildActivity(AtmoshotAboutActivity.class, intent).setup().get();
    }

    @Test
    public void showsNameVersionAndEntries() {
        assertEquals("About", about.getTitle().toString());
        assertEquals(about.getString(R.string.app_name), text(R.id.aboutAppName));
        assertEquals("Version 1.0", text(R.id.aboutVersion));
        assertEquals("Contact us", text(R.id.aboutContact));
        assertEquals("Rate the app", text(R.id.aboutRate));
        assertEquals("Register", text(R.id.aboutRegister));
    }

    @Test
    public void contactStartsMailToTheAppsAddress() {
        about.findViewById(R.id.aboutContact).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@atmoshot.example", mail.getDataString());
    }

    @Test
    public void rateDialogPlayStoreEntryOpensTheMarket() {
        about.findViewById(R.id.aboutRate).performClick();
        // Clicking Rate opens a list of choices, and the second choice is the store entry.
        ListView choices = choices();
        assertEquals("Like on Facebook", choices.getAdapter().getItem(0));
        assertEquals("Rate in Play Store", choices.getAdapter().getItem(1));
        // The position argument, 1, selects the entry; the view passed is null because the click
        // listener does not use it.
        choices.performItemClick(null, 1, 1);

        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zalberel.atmoshot", market.getDataString());
    }

    /** The name is split at spaces (first and second piece kept); the server's answer replaces the device record. */
    @Test
    public void registerByEmailStoresTheServersRecord() throws Exception {
        final AtmoshotApp app = AtmoshotApp.getInstance();
        // Registration waits until the device record has an id, so the update has a record to
        // change.
        TestAtmoshotApp.idleUntil(() -> app.getDeviceInfo().getDevice_id() != null);
        // The old record object is kept so the wait below can compare by identity and detect that
        // it has been replaced.
        final IDeviceInfo before = app.getDeviceInfo();

        // A three-word name: the first and second words are kept and the third is dropped, as the
        // assertions below check.
        registerByEmail("Ann Lee Smith", "ann@example.com");
        TestAtmoshotApp.idleUntil(() -> app.getDeviceInfo() != before);

        IDeviceInfo record = app.getDeviceInfo();
        assertEquals(TestAtmoshotApp.DEVICE_ID, record.getDevice_id());
        assertEquals("Ann", record.getUser().getFirst_name());
        assertEquals("Lee", record.getUser().getLast_name());
        assertEquals("ann@example.com", record.getUser().getEmail());
    }

    /** A refused update keeps the app's own record, which holds the entered user all the same. */
    @Test
    public void refusedRegistrationKeepsTheLocalRecord() throws Exception {
        final AtmoshotApp app = AtmoshotApp.getInstance();
        TestAtmoshotApp.idleUntil(() -> app.getDeviceInfo().getDevice_id() != null);
        // The record as it is before registering; the refused update must leave this very object
        // in place.
        final DeviceInfoResponse before = (DeviceInfoResponse) app.getDeviceInfo();
        // A device the server has never seen: it answers the update with 404.
        Settings.Secure.putString(about.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown-device");

        registerByEmail("Bo", "bo@example.com");
        // On failure the record object does not change, so the test waits for the app's failure
        // log line instead.
        TestAtmoshotApp.idleUntil(() -> ShadowLog.getLogsForTag("com.zalberel.atmoshot").stream()
                .anyMatch(log -> log.msg.startsWith("failure response is")));

        // The same object is kept, yet it holds the entered user, which shows the user is written
        // into the local record before the server answers.
        assertSame(before, app.getDeviceInfo());
        assertEquals("Bo", before.getUser().getFirst_name());
        // A one-word name leaves the last name null.
        assertEquals(null, before.getUser().getLast_name());
        assertEquals("bo@example.com", before.getUser().getEmail());
    }

    /** A registration listener hears of the server's answer: success with the entered email and name, else failure. */
    @Test
    public void registrationListenerHearsTheOutcome() throws Exception {
        TestAtmoshotApp.idleUntil(() -> AtmoshotApp.getInstance().getDeviceInfo().getDevice_id() != null);
        final List<String> heard = new ArrayList<>();
        // Each callback appends one entry, so the list's size counts the answers and its order
        // shows which answer came first.
        DialogFactory.RegistrationListener listener = new DialogFactory.RegistrationListener() {
            @Override
            public void registrationSuccess(String email, String name) {
                heard.add(email + " " + name);
            }

            @Override
            public void registrationFailed() {
                heard.add("failed");
            }

            @Override
            public void registrationCancelled() {
                heard.add("cancelled");
            }
        };
        // Calls the factory directly, skipping the dialogs, with a two-word name.
        AtmoshotDialogFactory.getInstance().processRegister(about, "Ann Lee", "ann@example.com", null, listener);
        // The test waits for the first answer before changing the device id, so only the second
        // call sees the unknown device.
        TestAtmoshotApp.idleUntil(() -> heard.size() == 1);
        // A device the server has never seen: it answers the update with 404.
        Settings.Secure.putString(about.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown-device");
        AtmoshotDialogFactory.getInstance().processRegister(about, "Bo", "bo@example.com", null, listener);
        TestAtmoshotApp.idleUntil(() -> heard.size() == 2);
        // The success entry is the email and the whole entered name, joined by a space.
        assertEquals(Arrays.asList("ann@example.com Ann Lee", "failed"), heard);
    }

    /** The Facebook login starts for a result from the about screen and ends (cancelled) only when that result is back. */
    @Test
    public void registerByFacebookEndsWhenTheLoginsResultComesBack() {
        about.findViewById(R.id.aboutRegister).performClick();
        // Position 0 of the register choices starts the social login.
        choices().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult login = shadowOf(about).getNextStartedActivityForResult();
        // Nothing is cancelled yet: the login is still waiting for its activity result.
        assertFalse(loginCancelled());

        // The cancel result is delivered for the login's own intent, and the cancellation log is
        // expected only after this point.
        shadowOf(about).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(loginCancelled());
    }

    private static boolean loginCancelled() {
        // Matches the exact cancellation message logged under the LoginManager tag.
        return ShadowLog.getLogsForTag("LoginManager").stream().anyMatch(log -> log.msg.equals("login cancelled"));
    }

    /**
     * Asserts the order of the choices each time, because the click below chooses by position.
     */
    private void registerByEmail(String name, String email) {
        about.findViewById(R.id.aboutRegister).performClick();
        ListView choices = choices();
        assertEquals("Facebook", choices.getAdapter().getItem(0));
        assertEquals("Email", choices.getAdapter().getItem(1));
        // Position 1 is the email choice, which opens the name and email form.
        choices.performItemClick(null, 1, 1);

        // The latest dialog is now the email form; its field ids come from the library's R class,
        // not the app's.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(zalberel.com.weather_android.R.id.userName)).setText(name);
        ((EditText) dialog.findViewById(zalberel.com.weather_android.R.id.userEmail)).setText(email);
        // The positive button submits the form and starts the update request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static ListView choices() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choices list is set as the dialog's custom view, so it is the first child of
        // appcompat's custom frame.
        return (ListView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }
}
