package de.fennolio.android.dialog.model;

/**
 * Defines the interface, a dialog, whose content can be scrolled, must implement.
 */
public interface ScrollableDialog {

    /**
     * Sets, whether dividers, which separate a dialog's buttons from its content, should be
     * shown, when the content is scrolled, or not.
     *
     * @param showDividersOnScroll
     *         True, if the dividers should be shown, when the content is scrolled, false otherwise
     */
    void showDividersOnScroll(boolean showDividersOnScroll);

}
