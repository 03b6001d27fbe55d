/*
 * Inflates the splash screen layout and keeps only its RelativeLayout root. The animation and
 * progress views are looked up and handed to the constructor but not stored.
 */
package com.callelix.aot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.callelix.aot.R;

public final class ActivitySplashScreenBinding {
    
    public final RelativeLayout root;

    public ActivitySplashScreenBinding(RelativeLayout root, LottieAnimationView animationView, RelativeLayout progressBar) {
        this.root = root;
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back detached. The cast fails with
        // ClassCastException if the layout's root is not a RelativeLayout.
        View root = inflater.inflate(R.layout.activity_splash_screen, null, false);
        return new ActivitySplashScreenBinding((RelativeLayout) root, root.findViewById(R.id.animation_view),
                root.findViewById(R.id.progress_bar));
    }

}
