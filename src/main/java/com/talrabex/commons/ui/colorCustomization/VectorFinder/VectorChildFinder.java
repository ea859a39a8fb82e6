/*
 * Puts a vector resource on an ImageView as a VectorDrawableCompat whose paths can then be
 * recoloured.
 */
package com.talrabex.commons.ui.colorCustomization.VectorFinder;

import android.widget.ImageView;

/**
 * Reads a vector resource into a VectorDrawableCompat and shows it on the ImageView, so colour
 * changes on its paths show once the view is invalidated. A resource that is not a vector leaves
 * the ImageView as it was and gives a null drawable.
 */
public class VectorChildFinder {

    private final VectorDrawableCompat vectorDrawable;

    public VectorChildFinder(int vectorRes, ImageView imageView) {
        vectorDrawable = VectorDrawableCompat.create(imageView.getContext().getResources(), vectorRes,
                imageView.getContext().getTheme());
        if (vectorDrawable != null) {
            imageView.setImageDrawable(vectorDrawable);
        }
    }

    /**
     * Path setters don't invalidate the drawable, so call invalidate on the view after a change.
     * Returns null when the resource wasn't a vector.
     */
    public VectorDrawableCompat getVectorDrawable() {
        return vectorDrawable;
    }
}
