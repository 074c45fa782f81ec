package de.fennolio.android.dialog.builder;

import android.content.Context;
import android.content.res.TypedArray;

import de.fennolio.android.dialog.R;
import de.fennolio.android.dialog.model.ScrollableDialog;

/**
 * An abstract base class for all builders, which allow to create scrollable dialogs.
 *
 * @param <DialogType>
 *         The type of the dialog, the builder should build. The type must be a sub class of
 *         the class {@link ScrollableDialog}
 * @param <BuilderType>
 *         The type of the builder itself
 */
public abstract class AbstractScrollableDialogBuilder<DialogType extends ScrollableDialog, BuilderType extends AbstractScrollableDialogBuilder<DialogType, ?>> extends AbstractListDialogBuilder<DialogType, BuilderType> {

    /**
     * Obtains the value of the attribute "materialDialogShowDividersOnScroll" from a specific style.
     *
     * @param resourceId
     *         The resource id of the style, the value should be obtained from, as an {@link Integer}
     *         value. The resource id must refer to a valid style or 0, if the default style should
     *         be used
     */
    private void obtainShowDividersOnScroll(final int resourceId) {
        // Only one attribute is requested, so it sits at index 0 of the typed array.
        int[] attributeSet = new int[]{R.attr.materialDialogShowDividersOnScroll};
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(resourceId, attributeSet);
        // When the style does not define the attribute, dividers are shown on scroll.
        showDividersOnScroll(typedArray.getBoolean(0, true));
        typedArray.recycle();
    }

    /**
     * Creates a new builder, which allows to create scrollable dialogs.
     *
     * @param context
     *         The context, which should be used by the builder, as an instance of the class {@link
     *         Context}. The context may not be null
     */
    public AbstractScrollableDialogBuilder(final Context context) {
        super(context);
    }

    /**
     * Creates a new builder, which allows to create scrollable dialogs.
     *
     * @param context
     *         The context, which should be used by the builder, as an instance of the class {@link
     *         Context}. The context may not be null
     * @param themeResourceId
     *         The resource id of the theme, which should be used by the builder, as an {@link
     *         Integer} value. The resource id must refer to a valid theme or 0, if the default
     *         theme should be used
     */
    public AbstractScrollableDialogBuilder(final Context context, final int themeResourceId) {
        super(context, themeResourceId);
    }

    /**
     * Sets, whether dividers, which separate a dialog's buttons from its content, should be
     * shown, when the content is scrolled, or not.
     *
     * @param showDividersOnScroll
     *         True, if the dividers should be shown, when the content is scrolled, false otherwise
     * @return The builder, this method has been called upon, as an instance of the type {@link
     * BuilderType}
     */
    @SuppressWarnings("unchecked")
    public final BuilderType showDividersOnScroll(final boolean showDividersOnScroll) {
        getDialog().showDividersOnScroll(showDividersOnScroll);
        // Returning self() as BuilderType lets chained calls keep the concrete builder type. The
        // cast is unchecked because of the recursive generic bound.
        return (BuilderType) self();
    }

    @Override
    protected void obtainStyledAttributes(final int themeResourceId) {
        super.obtainStyledAttributes(themeResourceId);
        // The base class reads its own attributes first. The same theme id, or 0 for the default,
        // is then used for the divider setting.
        obtainShowDividersOnScroll(themeResourceId);
    }

}
