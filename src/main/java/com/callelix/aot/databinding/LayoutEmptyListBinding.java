package com.callelix.aot.databinding;

import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Keeps only the root; the empty-state animation is not stored.
 */
public final class LayoutEmptyListBinding {

    public final LinearLayout root;

    public LayoutEmptyListBinding(LinearLayout root, LottieAnimationView emptyAnimation) {
        this.root = root;
    }

}
