/*
 * Holds a primary and a secondary image view. It has no inflate method, so the caller supplies
 * both views.
 */
package com.callelix.aot.databinding;

import android.widget.ImageView;

public final class ResourceImageItemBinding {
    
    public final ImageView primaryImage;
    
    public final ImageView secondaryImage;

    public ResourceImageItemBinding(ImageView primaryImage, ImageView secondaryImage) {
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }

}
