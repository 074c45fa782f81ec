package de.fennolio.android.dialog.builder;

import android.content.Context;

/**
 * An abstract base class for all builders of dialogs. The dialog is created, and the builder's
 * theme attributes are applied to it, when the builder is created.
 *
 * @param <DialogType>
 *         The type of the dialog, the builder should build
 * @param <BuilderType>
 *         The type of the builder itself
 */
public abstract class AbstractListDialogBuilder<DialogType, BuilderType> {

    private final Context context;

    private final DialogType dialog;

    /**
     * Creates a new builder, which uses the default theme.
     *
     * @param context
     *         The context, which should be used by the builder, as an instance of the class {@link
     *         Context}. The context may not be null
     */
    public AbstractListDialogBuilder(final Context context) {
        this(context, 0);
    }

    /**
     * Creates a new builder.
     *
     * @param context
     *         The context, which should be used by the builder, as an instance of the class {@link
     *         Context}. The context may not be null
     * @param themeResourceId
     *         The resource id of the theme, which should be used by the builder, or 0, if the
     *         default theme should be used
     */
    public AbstractListDialogBuilder(final Context context, final int themeResourceId) {
        this.context = context;
        this.dialog = onCreateDialog(context, themeResourceId);
        obtainStyledAttributes(themeResourceId);
    }

    /**
     * Creates the dialog, the builder configures.
     */
    protected abstract DialogType onCreateDialog(final Context context, final int themeResourceId);

    /**
     * Obtains the builder's attributes from a specific theme. This base class has none of its own.
     *
     * @param themeResourceId
     *         The resource id of the theme, or 0, if the default theme should be used
     */
    protected void obtainStyledAttributes(final int themeResourceId) {
    }

    public final Context getContext() {
        return context;
    }

    public final DialogType getDialog() {
        return dialog;
    }

    protected final AbstractListDialogBuilder<DialogType, BuilderType> self() {
        return this;
    }

}
