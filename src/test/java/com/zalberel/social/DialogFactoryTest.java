package com.zalberel.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zalberel.com.weather_android.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogFactoryTest {

    @Test
    public void emailRegisterDialogOkSendsTheNameAndEmail() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        final String[] registered = new String[3];
        DialogFactory factory = new DialogFactory() {
            @Override
            public String getFacebookPageId() {
                return "page";
            }

            @Override
            public void processRegister(Context context, String userName, String userEmail, String user_fb_id, RegistrationListener registrationListener) {
                registered[0] = userName;
                registered[1] = userEmail;
                registered[2] = user_fb_id;
            }
        };

        factory.showEmailRegisterDialog(activity, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userName)).setText("Ann Lee");
        ((EditText) dialog.findViewById(R.id.userEmail)).setText("ann@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new String[]{"Ann Lee", "ann@example.com", null}, registered);
        assertFalse(dialog.isShowing());
    }
}
