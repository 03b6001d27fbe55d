package com.callelix.aot.databinding;

import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Keeps only the root; the animation and progress views are accepted but not stored.
 */
public final class ActivitySplashScreenBinding {
    
    public final RelativeLayout root;

    public ActivitySplashScreenBinding(RelativeLayout root, LottieAnimationView animationView, RelativeLayout progressBar) {
        this.root = root;
    }

}
