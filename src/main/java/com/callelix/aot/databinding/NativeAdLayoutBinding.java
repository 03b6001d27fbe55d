package com.callelix.aot.databinding;

import android.widget.FrameLayout;

/**
 * Holds only the container view for an ad.
 */
public final class NativeAdLayoutBinding {
  
  public final FrameLayout root;

    public NativeAdLayoutBinding(FrameLayout root) {
        this.root = root;
    }

}
