/*
 * An AlertDialog that can take its content from a list adapter and that sets scroll indicators on
 * its scrollable content when it is created. The nested builder gets its dialog from
 * onCreateDialog while the base builder's constructor runs, so every setter acts on that one
 * instance at once, and create() and show() both return it. The divider flag and the list are only
 * read in onCreate, so both must be set before the dialog is first shown.
 */
package de.fennolio.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import de.fennolio.android.dialog.builder.AbstractScrollableDialogBuilder;
import de.fennolio.android.dialog.model.ScrollableDialog;

/**
 * A dialog with a title, a message, a list or a custom view, and buttons.
 */
public class MaterialDialog extends AlertDialog implements ScrollableDialog {

    /**
     * Defaults to true; it is read only in onCreate, so a change made after the dialog has been
     * created does not reach the indicators.
     */
    private boolean showDividersOnScroll = true;

    /**
     * Null until setAdapter is called; onCreate sets indicators on it only when it is present.
     */
    private ListView listView;

    /**
     * Protected, so instances are made through Builder.onCreateDialog.
     */
    protected MaterialDialog(final Context context, final int themeResourceId) {
        super(context, themeResourceId);
    }

    /**
     * Shows the items of an adapter as the dialog's content. Clicking an item notifies the
     * listener with the item's position and closes the dialog.
     */
    public final void setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        // Each call builds a new list, and that list replaces any earlier one as the dialog's
        // view.
        listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The listener is called unconditionally before the dialog closes, so it must not
                // be null.
                listener.onClick(MaterialDialog.this, position);
                dismiss();
            }
        });
        // The list becomes the dialog's custom view, which AlertDialog places in its custom frame
        // when it builds its layout.
        setView(listView);
    }

    @Override
    public final void showDividersOnScroll(final boolean showDividersOnScroll) {
        // Only stored here; onCreate applies it, so call this before the dialog is shown.
        this.showDividersOnScroll = showDividersOnScroll;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The superclass builds the AlertDialog layout here, so findViewById can only find the
        // message's scroll view after this call.
        super.onCreate(savedInstanceState);
        // The scroll indicators of the scrollable content are the dividers, which are shown at the
        // edges of the content, while more of it can be scrolled to.
        int indicators = showDividersOnScroll ? ViewCompat.SCROLL_INDICATOR_TOP | ViewCompat.SCROLL_INDICATOR_BOTTOM : 0;
        // The scroll view exists only in appcompat's alert layout and may be missing, which is why
        // the result is checked for null.
        View messageScrollView = findViewById(androidx.appcompat.R.id.scrollView);
        if (messageScrollView != null) {
            ViewCompat.setScrollIndicators(messageScrollView, indicators);
        }
        if (listView != null) {
            ViewCompat.setScrollIndicators(listView, indicators);
        }
    }

    /**
     * A builder, which allows to create material dialogs.
     */
    public static class Builder extends AbstractScrollableDialogBuilder<MaterialDialog, Builder> {

        /**
         * The base constructor calls onCreateDialog right away, so getDialog is never null in the
         * setters below.
         */
        public Builder(final Context context, final int themeResourceId) {
            super(context, themeResourceId);
        }

        @Override
        protected final MaterialDialog onCreateDialog(final Context context, final int themeResourceId) {
            // Runs from inside the base constructor, before this subclass's own initialisation, so
            // it uses only its arguments.
            return new MaterialDialog(context, themeResourceId);
        }

        public final Builder setTitle(final CharSequence title) {
            // Each setter changes the dialog straight away and returns the builder so calls can be
            // chained.
            getDialog().setTitle(title);
            return this;
        }

        public final Builder setMessage(final CharSequence message) {
            getDialog().setMessage(message);
            return this;
        }

        public final Builder setView(final View view) {
            getDialog().setView(view);
            return this;
        }

        public final Builder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            getDialog().setAdapter(adapter, listener);
            return this;
        }

        public final Builder setPositiveButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
            getDialog().setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public final Builder setNegativeButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
            getDialog().setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public final MaterialDialog create() {
            // Builds nothing new: repeated calls return the same dialog, with every setting
            // already applied.
            return getDialog();
        }

        public final MaterialDialog show() {
            // Shows the same instance that create() returns and then hands it back.
            getDialog().show();
            return getDialog();
        }

    }

}
