/*
 * Drives MaterialDialog through Robolectric in a bare AppCompat activity. A button dialog must
 * show its title, message and button text and close on a negative click. An adapter dialog must
 * list its items and close on an item click. Both share one listener, whose recorded which values
 * show what each click reports.
 */
package de.fennolio.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDialogTest {

    @Test
    public void showsTitleMessageListAndButtonsAndPassesClicksToTheListener() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        final List<Integer> clicks = new ArrayList<Integer>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(which);
            }
        };

        MaterialDialog dialog = new MaterialDialog.Builder(activity, R.style.MaterialDialog_Light)
                .setTitle("Title").setMessage("Message")
                .setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create();
        dialog.show();
        assertEquals("Title", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-looper tasks, so the dismiss the click triggers has happened before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        MaterialDialog listDialog = new MaterialDialog.Builder(activity, R.style.MaterialDialog_Light)
                .setTitle("Pick")
                .setAdapter(new ArrayAdapter<String>(activity, android.R.layout.select_dialog_item, new String[]{"A", "B"}), listener)
                .show();
        // The item list is the first child of the dialog's custom container.
        ListView list = (ListView) ((ViewGroup) listDialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("B", list.getAdapter().getItem(1));
        // Clicking position 1 passes 1 to the listener as which.
        list.performItemClick(null, 1, 1);
        assertFalse(listDialog.isShowing());

        // The negative button reported BUTTON_NEGATIVE, and the item click reported its position.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE, 1), clicks);
    }
}
